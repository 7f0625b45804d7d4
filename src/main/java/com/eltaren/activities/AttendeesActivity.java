/*
 * Shows the attendees of one album, given by the "album_id" extra, in a RecyclerView. The
 * attendees list is shared with AttendeesListAdapter and refilled from the local store by
 * refreshAttendees. onCreate starts ListAttendeesTask, which asks AlbumBusiness to fetch
 * participants in the background and then refreshes from local data. onResume also reloads album
 * details (title, public flag, owner) and the list, so the screen first shows stored attendees and
 * updates once the fetch completes.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.eltaren.Eltaren;
import com.eltaren.adapters.AttendeesListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ParticipantBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_attendees)
public class AttendeesActivity extends RoboActionBarActivity {

	private static final String TAG = AttendeesActivity.class.getName();

	@InjectView(R.id.attendees_toolbar)
	Toolbar toolbar;

	@InjectView(R.id.attendees_recycler_view)
	RecyclerView recyclerView;

	AttendeesListAdapter adapter;

	LinearLayoutManager layoutManager;

	/**
	 * This is the same list instance passed to the adapter. refreshAttendees empties and refills
	 * it in place rather than reassigning the field, so the adapter keeps reading current data.
	 */
	List<Person> attendees = new ArrayList<Person>();

	/**
	 * This is 0 when the intent carries no "album_id"; the local lookups and the fetch then run
	 * with that value.
	 */
	Long albumId;

	/**
	 * Both stay null until initializeInformations finds the album locally, and they are handed to
	 * the adapter as they are.
	 */
	Boolean albumPublic;

	String albumOwner;

	ListAttendeesTask listAttendeesTask;

	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			this.analyticsInitialize();

			this.setSupportActionBar(this.toolbar);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			this.albumId = this.getIntent().getLongExtra("album_id", 0L);

			this.adapter = new AttendeesListAdapter(this, this, this.attendees);
			this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

			this.recyclerView.setHasFixedSize(true);
			this.recyclerView.setLayoutManager(this.layoutManager);
			this.recyclerView.setAdapter(this.adapter);

			// The task is started once per creation; meanwhile onResume shows whatever is already
			// stored locally.
			this.launchAsyncTasks();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			this.analyticsSetView();
			// Album details are read before the list, so refreshAttendees passes the current
			// public flag and owner to the adapter.
			this.initializeInformations();
			this.refreshAttendees();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.menu_attendees, menu);
			return true;
		} catch (Exception e) {

		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Handle action bar item clicks here. The action bar will
			// automatically handle clicks on the Home/Up button, so long
			// as you specify a parent activity in AndroidManifest.xml.
			int id = item.getItemId();

			switch (id) {
			case android.R.id.home: {
				this.finish();
				return true;
			}

			default:
				break;
			}
		} catch (Exception e) {

		}
		return super.onOptionsItemSelected(item);
	}

	private void analyticsInitialize() {
		try {
			Eltaren application = (Eltaren) getApplication();
			this.tracker = application.getDefaultTracker();
		} catch (Exception e) {

		}
	}

	private void analyticsSetView() {
		try {
			this.tracker.setScreenName("Attendees");
			this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {

		}
	}

	private void initializeInformations() {
		try {
			Album album = AlbumBusiness.GetLocal(this.albumId);
			if (album != null) {
				this.albumPublic = album.getPublic_album();
				this.albumOwner = album.getOwner_login();
				this.getSupportActionBar().setTitle(album.getTitle());
			}
		} catch (Exception e) {

		}
	}

	private void launchAsyncTasks() {
		try {
			this.listAttendeesTask = new ListAttendeesTask(this);
			this.listAttendeesTask.execute(this.albumId);
		} catch (Exception e) {

		}
	}

	public void refreshAttendees() {
		try {
			List<Person> response = ParticipantBusiness.ListAttendantsLocal(this.albumId);

			// A non-empty stored list ends the loading state immediately; an empty one leaves it
			// on until ListAttendeesTask finishes.
			if (!response.isEmpty()) {
				this.adapter.setLoading(false);
			}

			// Sorting list
			Collections.sort(response, new Comparator<Person>() {

				@Override
				public int compare(Person lhs, Person rhs) {
					int result = 0;

					try {
						String lhsName = lhs.getDisplay_name() == null ? "" : lhs.getDisplay_name().toLowerCase();
						String rhsName = rhs.getDisplay_name() == null ? "" : rhs.getDisplay_name().toLowerCase();
						result = lhsName.compareTo(rhsName);
					} catch (NullPointerException npe) {

					}

					return result;
				}

			});

			this.attendees.clear();
			this.attendees.addAll(response);
			this.adapter.setAlbumPublic(this.albumPublic);
			this.adapter.setAlbumOwner(this.albumOwner);
			this.adapter.setAttendeesCount(response.size());
			this.adapter.notifyDataSetChanged();
		} catch (Exception e) {

		}
	}

	/**
	 * Opens ProfileActivity for the given login, which is passed under the "user_login" extra.
	 */
	public void launchProfileView(String login) {
		try {
			Intent intent = new Intent(this, ProfileActivity.class);
			intent.putExtra("user_login", login);
			this.startActivity(intent);
		} catch (Exception e) {

		}
	}

	private class ListAttendeesTask extends AsyncTask<Long, Void, Boolean> {

		Context context;

		public ListAttendeesTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Loading animation is on by default
		}

		@Override
		protected Boolean doInBackground(Long... params) {
			Long album_id = params[0];
			// Runs off the main thread. Only a Boolean outcome comes back, and onPostExecute
			// ignores it and rereads local storage instead.
			return AlbumBusiness.ListParticipants(album_id);
		}

		@Override
		protected void onPostExecute(Boolean response) {
			try {
				// Loading is switched off whatever the fetch returned, so an empty or failed fetch
				// still ends the loading state and shows the local list.
				AttendeesActivity.this.adapter.setLoading(false);
				AttendeesActivity.this.refreshAttendees();
			} catch (Exception e) {

			}
		}
	}
}
