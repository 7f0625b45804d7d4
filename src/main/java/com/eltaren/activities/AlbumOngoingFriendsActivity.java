/*
 * Lets the user pick friends to invite into one album, whose id arrives as a string intent extra
 * and is parsed once in onCreate. The friends list is one shared list that the grid adapter
 * displays. refreshFriendList refills it from the local friends source. Grid taps and the
 * select-all button flip each Person's selected flag and keep selectedFriendsCount in step with
 * those flags. addFriends collects the logins of selected friends and hands them to
 * AddSelectedTask, which sends the invitation off the main thread and then closes the screen on
 * success or shows an error dialog on failure.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltaren.activities.adapters.FriendGridAdapter;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.sqlite.model.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_album_ongoing_friends)
public class AlbumOngoingFriendsActivity extends RoboActivity {

	@InjectView(R.id.add_friend_gridview)
	GridView gridView;
	
	@InjectView(R.id.add_friends_header_title)
	TextView headerTitle;
	
	@InjectView(R.id.add_friends_done)
	ImageButton doneButton;
	
	@InjectView(R.id.add_friends_all_button)
	ImageButton addAllButton;
	
	@InjectView(R.id.add_friends_progress)
	ProgressBar progressBar;
	
	@InjectView(R.id.add_friends_all_text)
	TextView add_friends_all_text;
	
	@InjectView(R.id.add_friends_sms_text)
	TextView add_friends_sms_text;
	
	FriendGridAdapter friendGridAdapter;
	List<Person> friends = new ArrayList<Person>();
	int selectedFriendsCount = 0;
	/**
	 * Parsed from the "album_id" extra; a missing or non-numeric extra makes Long.parseLong throw
	 * in onCreate.
	 */
	Long album_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		album_id = Long.parseLong(this.getIntent().getStringExtra("album_id"));
		
		// set fonts 
		headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
		add_friends_all_text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
		add_friends_sms_text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
		
		
		// The adapter is built over the same list object that refreshFriendList clears and refills
		// in place, so notifyDataSetChanged is enough to show new contents; assigning a new list
		// to the field would detach it from the grid.
		friendGridAdapter = new FriendGridAdapter(this, friends);
		gridView.setAdapter(friendGridAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Any exception, such as a position outside the list, is swallowed so a tap never
				// crashes the screen.
				try
				{
					Person friend = friends.get(position);
					
					// The flag and the counter always move together, one step in the same
					// direction, so selectedFriendsCount stays equal to the number of selected
					// friends that addAll compares against.
					if(friend.getSelected())
					{
						// clicked selected friend so unselect
						friend.setSelected(false);
						selectedFriendsCount--;
					}
					else
					{
						// clicked deselected friend, so select
						friend.setSelected(true);
						selectedFriendsCount++;
					}
					
					// update image resource
					friendGridAdapter.notifyDataSetChanged();
				}
				catch(Exception e)
				{
					// skip
				}
			}
		});

		// The spinner stays hidden until AddSelectedTask shows it.
		progressBar.setVisibility(View.GONE);
		
		refreshFriendList();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Only a cancelled result is acted on, and it closes this screen; any other result code is
	  // ignored.
	  if (resultCode == RESULT_CANCELED) {
          //Handle cancel
		  finish();
      }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, and again each time the screen returns to the
		// front, for example after coming back from FindFriendActivity opened by addSMS.
		refreshFriendList();
	}
	
	/**
	 * Builds a dialog from the information layout with the message in bold; any failure while
	 * inflating or showing it is ignored.
	 */
	public void showInformationDialog(String message)
	{
		try
		{
			Dialog informationDialog = new Dialog(this, R.style.EltarenDialog);
			View addFriendDialog = getLayoutInflater().inflate(R.layout.information_dialog, null);
			TextView text = (TextView)addFriendDialog.findViewById(R.id.information_dialog_text);
			text.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
			text.setText(message);
			informationDialog.setContentView(addFriendDialog);
			informationDialog.show();
		}
		catch(Exception ex)
		{
			// ignore
		}	
	}
	
	/**
	 * Acts as a toggle: when every friend is already selected it clears all, otherwise it selects
	 * all. With 3 friends and 3 selected, all become unselected and the count is 0; with 2 of 3
	 * selected, all become selected and the count is 3. With an empty list, 0 equals 0, so the
	 * clear branch runs.
	 */
	public void addAll(View v)
	{
		Boolean selectDeselect = false;
		
		if(selectedFriendsCount == friends.size())
		{
			// all has been selected
			selectDeselect = false;
			selectedFriendsCount = 0;
			addAllButton.setImageResource(R.drawable.btn_all);
		}
		else
		{
			selectDeselect = true;
			selectedFriendsCount = friends.size();
			addAllButton.setImageResource(R.drawable.btn_all_active);
		}
		
		// loop and all
		for(Person p : friends)
		{
			p.setSelected(selectDeselect);
		}
		
		friendGridAdapter.notifyDataSetChanged();
		
	}
	
	public void addSMS(View v)
	{
		//show this intent
		Intent intent = new Intent(this, FindFriendActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Only friends whose selected flag is set are sent, by login; with none selected no task
	 * starts and nothing visible happens.
	 */
	public void addFriends(View v)
	{
		try
		{
			ArrayList<String> invitedFriends = new ArrayList<String>();
			for(Person p : friends)
			{
				if(p.getSelected())
				{
					// send all logins for invitation
					invitedFriends.add(p.getLogin());
				}
			}

			// send
			if(invitedFriends.size() > 0)
			{
				AddSelectedTask task = new AddSelectedTask(this);
				task.execute(invitedFriends);
			}
		}
		catch(Exception e)
		{
			// do nothing
		}
	}
	
	private class AddSelectedTask extends AsyncTask<List<String>, Void, Boolean>
	{
		Context context;
		
		public AddSelectedTask(Context c)
		{
			this.context = c;
		}
		
		@Override
		protected void onPreExecute() {
			// Hiding the done button while the spinner shows keeps a second invitation from being
			// started until this one finishes.
			doneButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Boolean doInBackground(List<String>... params) {
			// Runs off the main thread; album_id is read from the activity, and params[0] is the
			// login list built in addFriends.
			return AlbumBusiness.InviteInAlbum(album_id, params[0]);
		}
		
		@Override
        protected void onPostExecute(Boolean response)
        {
			// On success the activity finishes; the buttons are restored in both cases, so after a
			// failure the done button is usable again.
			if(response)
			{
				finish();
			}
			else
			{
				// something went wrong
				showInformationDialog(getString(R.string.dialog_message_album_invite_friends_error));
			}
			
			doneButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}
	
	private void refreshFriendList() {
		List<Person> response = UserBusiness.ListFriendsLocal();
		// A null or empty result leaves the current list, counter and button as they were.
		if(response != null && response.size() > 0)
        {
           friends.clear();
    	   friends.addAll(response);
    	   Collections.sort(friends);
    	   // The counter is rebuilt from the flags the loaded Person objects carry, so it matches
    	   // what the grid shows instead of assuming nothing is selected.
    	   selectedFriendsCount = 0;
    	   for (Person p : friends) {
    		   if (p.getSelected()) {
    			   selectedFriendsCount++;
    		   }
    	   }
    	   // The select-all button shows its active image only when every friend is selected, the
    	   // same test addAll makes.
    	   addAllButton.setImageResource(selectedFriendsCount == friends.size()
    			   ? R.drawable.btn_all_active : R.drawable.btn_all);
    	   friendGridAdapter.notifyDataSetChanged();
        }
	}

	
}
