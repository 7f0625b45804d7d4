/*
 * Shows people as grid cells with a picture and display name, marking each as selected or not. The
 * selection state is read from each Person on every bind, so a cell reflects whatever the model
 * holds when the grid redraws.
 */
package com.eltaren.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.sqlite.model.Person;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @summary Friend Grid Adapter
 *
 */
public class FriendGridAdapter extends ArrayAdapter<Person>{
	
	Context context;
	LayoutInflater inflater;

	/**
	 * The item layout given to super only serves ArrayAdapter defaults, since getView inflates
	 * friend_grid_item itself.
	 */
	public FriendGridAdapter(Context context, List<Person> friends) {
		super(context, R.layout.friend_grid_item, friends);
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the grid's layout params on the
			// cell.
			convertView = (View) inflater.inflate(R.layout.friend_grid_item, parent, false);
			
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.friend_grid_item_picture);
			holder.displayname = (TextView) convertView.findViewById(R.id.friend_grid_item_displayname);
			holder.displayname.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			holder.uncheck_mask = (ImageView) convertView.findViewById(R.id.friend_grid_item_uncheck_mask);
			holder.check_mask = (ImageView) convertView.findViewById(R.id.friend_grid_item_check_mask);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Person model = getItem(position);
        if (model != null) {
  			// Shows the no_profile_picture drawable while loading and on failure, with the picture
  			// cropped to 140x140.
  			Picasso.with(context).load(model.getProfilePicture())
					 			 .error(R.drawable.no_profile_picture)
					 			 .placeholder(R.drawable.no_profile_picture)
			      				 .resize(140, 140)
			      				 .centerCrop()
			      				 .into(holder.picture);
  			
        	holder.displayname.setText(model.getDisplayname());
        	
        	// Selected cells show the check mask and a green name. Unselected cells show the
        	// uncheck mask and a gray name. Both branches set every view because cells are
        	// recycled.
        	if (!model.getSelected()) {
    			holder.uncheck_mask.setVisibility(View.VISIBLE);
    			holder.check_mask.setVisibility(View.INVISIBLE);
    			holder.displayname.setTextColor(context.getResources().getColor(R.color.text_gray));
    		} else {
    			holder.uncheck_mask.setVisibility(View.INVISIBLE);
    			holder.check_mask.setVisibility(View.VISIBLE);
    			holder.displayname.setTextColor(context.getResources().getColor(R.color.green));
    		}
  		}
  		
  		return convertView;
	}
	
	/**
	 * Caches a cell's views through setTag so recycled cells skip findViewById.
	 */
	private static class ViewHolder {
		ImageView picture;
		TextView displayname;
		ImageView uncheck_mask;
		ImageView check_mask;
	}
}
