/*
 * Grid adapter for the people attending an album, showing each person's profile picture, display
 * name and an invitable marker. Rows are recycled through a tag-held ViewHolder. The marker and a
 * progress spinner are switched on and off from the person's status, their busy flag and whether
 * the entry is the signed-in user.
 */
package com.eltaren.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltaren.AppContext;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Person;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The adapter representing attendants.
 *
 */
public class AttendingGridAdapter extends ArrayAdapter<Person> {
	
	Context context;
	LayoutInflater inflater;
	
	public AttendingGridAdapter(final Context context,
			final List<Person> attendants) {
		// The layout id given to super is not used for rows, because getView inflates
		// attendant_grid_item itself.
		super(context, R.layout.friend_grid_item, attendants);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			
			// Inflated with the parent but not attached, so the grid's layout params apply while
			// the grid adds the view itself.
			view = inflater.inflate(R.layout.attendant_grid_item, parent, false);
			
			holder = new ViewHolder();
			
			holder.progress = (ProgressBar) view.findViewById(R.id.attenting_item_progress);
			
			holder.picture = (ImageView) view
                    .findViewById(R.id.attending_item_picture);
            holder.displayname = (TextView) view
                    .findViewById(R.id.attending_item_displayname);
            holder.mask = (ImageView) view.findViewById(R.id.attending_item_mask);
            holder.invitable = (ImageView) view.findViewById(R.id.attending_item_invitable);
            
            holder.displayname.setTypeface(FontUtils.get(context.getAssets(),
                    OpenSansEnum.OPEN_SANS_REGULAR));
            
         // we keep a reference to holder
            view.setTag(holder);
		} else {
			// we fetch the holder
            holder = (ViewHolder) view.getTag();
		}

		// We get the person from the adapter
        final Person person = getItem(position);
		
		// Picasso loads the picture resized to 140 by 140 and center-cropped, and shows
		// no_profile_picture while loading and on error.
		if (person != null) {
			// We use Picasso
	        Picasso.with(context)
	                .load(person.getProfilePicture())
	                .error(R.drawable.no_profile_picture)
	                .placeholder(R.drawable.no_profile_picture)
	                .resize(140, 140).centerCrop().into(holder.picture);
	
	        // We set the displayname
	        holder.displayname.setText(person.getDisplayname());
	        
	        // Friends never show the invitable marker or the spinner. For anyone else, a busy
	        // person shows the spinner instead of the marker.
	        final PersonStatus status = person.getStatus();
	        if(status != null && status.equals(PersonStatus.FRIEND)) {
	        	holder.invitable.setVisibility(View.INVISIBLE);
	        	holder.progress.setVisibility(View.INVISIBLE);
	        } else {
	        	if(person.getIsBusy()) {
	        		holder.invitable.setVisibility(View.INVISIBLE);
	        		holder.progress.setVisibility(View.VISIBLE);
	        	} else {
	        		holder.invitable.setVisibility(View.VISIBLE);
	        		holder.progress.setVisibility(View.INVISIBLE);
	        	}
	        	
	        	// Compared by login against AppContext's current user. This runs after the busy
	        	// check, so it hides the marker even when that check showed it.
	        	if(person.getLogin().equals(AppContext.getInstance().getUser().getLogin())) {
	        		holder.invitable.setVisibility(View.INVISIBLE);
	        	}
	        }
			
		}
		
		return view;
	}
	
	private static class ViewHolder {
        ImageView picture;
        TextView displayname;
        ImageView mask;
        ImageView invitable;
        ProgressBar progress;
    }
	
}
