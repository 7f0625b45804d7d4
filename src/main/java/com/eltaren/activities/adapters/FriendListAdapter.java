/*
 * Lists friends and pending friend requests under sticky section headers, each header carrying the
 * count of its section. The adapter reads the list it is given, so the caller controls order and
 * contents. Counts are recomputed on every notifyDataSetChanged. Accept and decline buttons start
 * a background call, mark the person busy and redraw. When the call finishes, the adapter redraws
 * again and posts a FriendUpdateEvent.
 */
package com.eltaren.activities.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.events.FriendUpdateEvent;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Person;
import com.squareup.picasso.Picasso;

import java.util.List;

import de.greenrobot.event.EventBus;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 *
 * @summary Friend list Adapter
 *
 */
public class FriendListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	
	Context context;
	LayoutInflater inflater;
	List<Person> friends;
	/**
	 * Cached section sizes read by getHeaderView. They start at zero and change only through
	 * setCounters.
	 */
	int request_count = 0;
	int friend_count = 0;
	
	public FriendListAdapter(Context context, List<Person> friends) {
		this.context = context;
		this.friends = friends;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
		return (friends != null) ? friends.size() : 0;
	}

	@Override
	public Person getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id no longer points to the same person after the list
		// changes.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = (View) inflater.inflate(R.layout.friendlist_item, parent, false);
			
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.friendlist_item_picture);
			holder.displayname = (TextView) convertView.findViewById(R.id.friendlist_item_displayname);
			holder.displayname.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			holder.login = (TextView) convertView.findViewById(R.id.friendlist_item_login);
			holder.login.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
			holder.accept = (ImageButton) convertView.findViewById(R.id.friend_invitation_accept);
			holder.decline = (ImageButton) convertView.findViewById(R.id.friend_invitation_decline);
			holder.busy = (RelativeLayout) convertView.findViewById(R.id.friendlist_item_busyindicator);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Person person = friends.get(position);
        if (person != null) {
      		Picasso.with(context).load(friends.get(position).getProfilePicture())
      			.error(R.drawable.no_profile_picture)
      			.placeholder(R.drawable.no_profile_picture)
      			.resize(140, 140)
      			.centerCrop()
      			.into(holder.picture);
      		
        	holder.displayname.setText(friends.get(position).getDisplayname());
        	holder.login.setText("@" + friends.get(position).getLogin());
        	
        	// A busy person shows the progress overlay, and the buttons stop taking clicks so a
        	// request cannot be sent twice while one is running.
        	if (person.getIsBusy()) {
        		holder.busy.setVisibility(View.VISIBLE);
        		holder.accept.setClickable(false);
        		holder.decline.setClickable(false);
        	} else {
        		holder.busy.setVisibility(View.GONE);
        		holder.accept.setClickable(true);
        		holder.decline.setClickable(true);
        	}
        	
        	// Listeners are attached again on each bind because a recycled row's buttons would
        	// otherwise still act on the person bound earlier. Each listener captures this bind's
        	// final person.
        	if (person.getStatus() == PersonStatus.PENDING) {
        		holder.accept.setVisibility(View.VISIBLE);
        		holder.accept.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					AcceptInviteTask acceptInviteTask = new AcceptInviteTask(context);
    		        	acceptInviteTask.execute(new Person[]{person});
    		        	// The person is marked busy right after the task starts, and the redraw
    		        	// shows the overlay and disables both buttons.
    		        	person.setIsBusy(true);
    					notifyDataSetChanged();
    				}
    			});
        		holder.decline.setVisibility(View.VISIBLE);
        		holder.decline.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					DeclineInviteTask declineInviteTask = new DeclineInviteTask(context);
    		        	declineInviteTask.execute(new Person[]{person});
    		        	person.setIsBusy(true);
    					notifyDataSetChanged();
    				}
    			});
        	} else {
        		// INVISIBLE rather than GONE keeps the row layout the same width whether or not
        		// buttons show.
        		holder.accept.setVisibility(View.INVISIBLE);
        		holder.decline.setVisibility(View.INVISIBLE);
        	}
        }
           
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = (View) inflater.inflate(R.layout.friendlist_header, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.friendlist_header_title);
			holder.title.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_EXTRABOLD));
			holder.count = (TextView) convertView.findViewById(R.id.friendlist_header_count);
			holder.count.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		
		Person person = friends.get(position);
		if (person != null) {
			PersonStatus status = person.getStatus();
			// Statuses other than PENDING and FRIEND keep the default text "OTHERS" with "(0)" and
			// leave the background as it is.
			String headerText = "OTHERS";
			String headerCount = "(0)";
			
			switch(status)
			{
				case PENDING:
					headerText = context.getResources().getString(R.string.friends_view_header_request);
					// For example, with two pending people and three friends, the request header
					// reads "(2)" and the friends header reads "(3)".
					headerCount = "(" + String.valueOf(request_count) + ")";
					convertView.setBackgroundColor(context.getResources().getColor(R.color.orangelight));
					break;
				case FRIEND:
					headerText = context.getResources().getString(R.string.friends_view_header_friends);
					headerCount = "(" + String.valueOf(friend_count) + ")";
					convertView.setBackgroundColor(context.getResources().getColor(R.color.green));
					break;
			}
			
			holder.title.setText(headerText);
			holder.count.setText(headerCount);
		}
		
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The sticky list draws one header per run of adjacent rows that share an id. PENDING and
		// every other non-FRIEND status get 0, and FRIEND gets 1. For example, statuses PENDING,
		// PENDING, FRIEND give ids 0, 0, 1 and so two headers. A null person keeps its position as
		// its id.
		long headerId = position;
		Person person = friends.get(position);
		if (person != null)
		{
			PersonStatus status = person.getStatus();
			switch(status)
			{
				case PENDING:
					headerId = 0;
					break;
				case FRIEND:
					headerId = 1;
					break;
				default:
					headerId = 0;
					break;
			}
		}
		
		return headerId;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Counters are refreshed before super notifies, so headers redrawn by that notification
		// show the new counts.
		this.setCounters();
		super.notifyDataSetChanged();
	}
	
	/**
	 * Recounts the whole list on each call. Statuses other than FRIEND and PENDING are counted in
	 * neither field.
	 */
	public void setCounters() {
		int friendCnt = 0;
		int requestCnt = 0;
		
		for(Person p : friends)
		{
			if (p.getStatus() == PersonStatus.FRIEND)
				friendCnt++;
			else if (p.getStatus() == PersonStatus.PENDING)
				requestCnt++;
		}
		friend_count = friendCnt;
		request_count = requestCnt;
	}
	/**   
   * @summary Accept an user that invites you to be his friend
   *    
   */
	private class AcceptInviteTask extends AsyncTask<Person, Void, Boolean> {
		
		Context context;
		
		public AcceptInviteTask(Context context) {
			this.context = context;
		}
		
        @Override
        protected Boolean doInBackground(Person... persons) {
            Person person = persons[0];
            // Sends the accept request for the person's login off the main thread, and its Boolean
            // result goes to onPostExecute.
            Boolean response = UserBusiness.AcceptInvite(person.getLogin());
            return response;
        }
        @Override
        protected void onPostExecute(Boolean response) {
        	// The result is not checked. The list redraws, and a FriendUpdateEvent is posted on
        	// the default EventBus after every attempt.
        	notifyDataSetChanged();
        	EventBus.getDefault().post(new FriendUpdateEvent());
        }   
	}
	
	/**   
	 * @summary Decline an user that invites you to be his friend
	 *    
	 */
	private class DeclineInviteTask extends AsyncTask<Person, Void, Boolean> {
		
		Context context;
		
		public DeclineInviteTask(Context context) {
			this.context = context;
		}
		
		@Override
		protected Boolean doInBackground(Person... persons) {
			Person person = persons[0];
			// Mirrors AcceptInviteTask, calling the decline request for the person's login
			// instead.
			Boolean response = UserBusiness.DeclineInvite(person.getLogin());
			return response;
		}
		@Override
		protected void onPostExecute(Boolean response) {
			// As with accepting, the redraw and the FriendUpdateEvent happen whatever the Boolean
			// result is.
			notifyDataSetChanged();
			EventBus.getDefault().post(new FriendUpdateEvent());
		}   
	}

	/**
	 * Header row view cache, reused through setTag like the item holder.
	 */
	private static class HeaderViewHolder {
		TextView title;
		TextView count;
	}
	
	/**
	 * Row view cache. The busy layout overlays the row while an accept or decline request is
	 * running.
	 */
	private static class ViewHolder {
		ImageView picture;
		TextView displayname;
		TextView login;
		ImageButton accept;
		ImageButton decline;
		RelativeLayout busy;
	}
}
