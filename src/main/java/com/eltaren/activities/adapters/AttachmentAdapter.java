package com.eltaren.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.eltaren.application.R;
import com.eltaren.sqlite.model.Photo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of AttachmentActivity: the album's photos, one square thumbnail each.
 */
public class AttachmentAdapter extends ArrayAdapter<Photo> {

	LayoutInflater inflater;

	public AttachmentAdapter(Context context, List<Photo> photos) {
		super(context, R.layout.photo_grid_item, photos);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_grid_item, parent, false);
			convertView.findViewById(R.id.hour).setVisibility(View.GONE);
		}

		ImageView picture = (ImageView) convertView.findViewById(R.id.picture);
		// Cleared first, so a recycled cell does not show the previous photo while loading.
		picture.setImageBitmap(null);
		Picasso.with(getContext()).load(getItem(position).getUrlThumbnail(160)).into(picture);

		return convertView;
	}
}
