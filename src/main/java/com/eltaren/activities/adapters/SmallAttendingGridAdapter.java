/*
 * Shows up to four participant profile pictures in a small grid. Each picture is loaded through
 * Picasso as a 140x140 center crop, with a no-profile placeholder and error image.
 */
package com.eltaren.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.eltaren.application.R;
import com.eltaren.sqlite.model.Person;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SmallAttendingGridAdapter extends ArrayAdapter<Person> {

	Context context;
	LayoutInflater inflater;
	
	public SmallAttendingGridAdapter(Context context, List<Person> participants) {
		super(context, R.layout.participant_grid_item, participants);
		
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The grid never shows more than four cells. Seven participants give a count of 4 and
		// three give 3, and the extra participants stay in the list but are never requested by
		// position.
		int c = super.getCount();
		if(c > 4) c = 4;
		return c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.participant_grid_item, parent, false);
			
			holder = new ViewHolder();
			
			holder.picture = (ImageView) convertView.findViewById(R.id.participant_grid_item_picture);
			holder.uncheck_mask = (ImageView) convertView.findViewById(R.id.participant_grid_item_uncheck_mask);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null participant skips the load, leaving a recycled cell with its previous picture.
		Person participant = (Person) getItem(position);
		if (participant != null) {
			Picasso.with(context).load(participant.getProfilePicture()).error(R.drawable.no_profile_picture).placeholder(R.drawable.no_profile_picture).resize(140, 140).centerCrop().into(holder.picture);
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView picture;
		ImageView uncheck_mask;
	}	
}
