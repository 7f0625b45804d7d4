/*
 * Adapts a list of Photo items to a grid. Each cell shows either a thumbnail or, for items without
 * a photo id, the time the item was taken, formatted with the hour_format pattern. Cells are
 * recycled through a ViewHolder tag, and binding errors are logged instead of thrown.
 */
package com.eltaren.activities.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.sqlite.model.Photo;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Grid adapter for photos
 */
public class PhotoGridAdapter extends ArrayAdapter<Photo> {

	Context context;
	LayoutInflater inflater;

	/**
	 * Accept an Arraylist of {@link Photo} used inside grid.
	 */
	public PhotoGridAdapter(Context context, List<Photo> photos) {
		// Resource id 0 is passed because getView inflates photo_grid_item itself and never relies
		// on the base class layout.
		super(context, 0, photos);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflate layout
		final ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout_ attributes on the item's root in the XML are
			// not applied.
			convertView = inflater.inflate(R.layout.photo_grid_item, null);

			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.hour);
			holder.textView.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			holder.imageView = (ImageView) convertView.findViewById(R.id.picture);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding is logged, and the cell is returned cleared of the
		// previous item's content.
		try {
			Photo photo = getItem(position);
			if (photo != null) {

				// Items without a photo id display the hour text
				// instead of a picture
				if (photo.getPhoto_id() != null) {
					holder.textView.setVisibility(TextView.INVISIBLE);
					holder.imageView.setVisibility(ImageView.VISIBLE);
					String url = photo.getUrlThumbnail(160);
					// Clearing the bitmap first keeps a recycled cell from showing the previous
					// photo until Picasso delivers the 160 thumbnail.
					holder.imageView.setImageBitmap(null);
					Picasso.with(context).load(url).into(holder.imageView);
				} else {
					holder.textView.setVisibility(TextView.VISIBLE);
					holder.imageView.setVisibility(ImageView.INVISIBLE);
					// The formatter is rebuilt on every bind from the string resource, so the
					// pattern follows whichever resource set is active.
					DateTimeFormatter formatter = DateTimeFormat.forPattern(context.getString(R.string.hour_format));
					holder.textView.setText(formatter.print(photo.getTaken_at()));
				}
			}
		} catch (Exception e) {
			Log.w("PhotoGridAdapter", "Could not bind item at position " + position, e);
			holder.textView.setText(null);
			holder.imageView.setImageBitmap(null);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView textView;
		ImageView imageView;
	}
}
