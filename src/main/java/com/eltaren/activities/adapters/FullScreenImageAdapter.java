package com.eltaren.activities.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltaren.events.AlbumGalleryDisplayInfoEvent;
import com.eltaren.sqlite.model.Photo;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Pages of AlbumGalleryActivity: each photo of the list fills the screen. A tap on a photo posts
 * an AlbumGalleryDisplayInfoEvent, on which the gallery shows or hides the photo's details.
 */
public class FullScreenImageAdapter extends PagerAdapter {

	Context context;
	List<Photo> photos;

	public FullScreenImageAdapter(Context context, List<Photo> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventBus.getDefault().post(new AlbumGalleryDisplayInfoEvent());
			}
		});
		Picasso.with(context).load(photos.get(position).getUrl()).into(imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * After a photo is removed from the list, every page is built again, so none shows a photo
	 * that moved to another position.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
