/*
 * Hosts a four-page friend-finding screen. A ViewPager is filled by AddFriendsPagerAdapter, a
 * TabLayout mirrors its pages, and the toolbar's Up button closes the activity. onCreate first
 * fetches the shared analytics tracker, then wires the adapter, the tabs and this activity as page
 * listener. onPageSelected then reports a named screen view for each page the user switches to.
 * Every step runs inside a try block whose exceptions are dropped.
 */
package com.eltaren.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.eltaren.Eltaren;
import com.eltaren.adapters.AddFriendsPagerAdapter;
import com.eltaren.application.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_add_friends)
public class AddFriendsActivity extends RoboActionBarActivity implements
		ViewPager.OnPageChangeListener {

	private static final String TAG = AddFriendsActivity.class.getName();

	@InjectView(R.id.add_friends_toolbar)
	Toolbar toolbar;

	@InjectView(R.id.add_friends_view_pager)
	ViewPager viewPager;

	@InjectView(R.id.add_friends_tab_layout)
	TabLayout tabLayout;

	AddFriendsPagerAdapter adapter;

	/**
	 * Obtained from the application in analyticsInitialize. It stays null if that lookup fails;
	 * analyticsSetView then throws inside its own try block and sends nothing.
	 */
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			this.analyticsInitialize();

			this.setSupportActionBar(this.toolbar);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setTitle(R.string.add_friends_view_title);
			
			this.adapter = new AddFriendsPagerAdapter(this, this.getSupportFragmentManager());
			this.viewPager.setAdapter(this.adapter);
			// With four pages, a limit of three keeps every page attached, so switching tabs never
			// rebuilds a page.
			this.viewPager.setOffscreenPageLimit(3);
			// setupWithViewPager builds the tabs from the adapter's pages, so the icons below must
			// be set after this call or they would be replaced. The getTabAt calls assume the
			// adapter supplies at least four pages.
			this.tabLayout.setupWithViewPager(this.viewPager);
			// The listener is registered after the adapter is set, so the initial page 0 produces
			// no onPageSelected call and no screen view is sent for it at start.
			this.viewPager.addOnPageChangeListener(this);
			
			this.tabLayout.getTabAt(0).setIcon(R.drawable.eltaren_add_friends_tab_search);
			this.tabLayout.getTabAt(1).setIcon(R.drawable.eltaren_add_friends_tab_facebook);
			this.tabLayout.getTabAt(2).setIcon(R.drawable.eltaren_add_friends_tab_twitter);
			this.tabLayout.getTabAt(3).setIcon(R.drawable.eltaren_add_friends_tab_contacts);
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
			getMenuInflater().inflate(R.menu.menu_add_friends, menu);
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
				// Up simply finishes the screen, returning to whichever activity launched it
				// rather than to a declared parent.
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

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int new_position) {
		// Positions follow the tab order set in onCreate, from 0 (search) through 3 (contacts);
		// any other position sends nothing.
		switch (new_position) {
		case 0: {
			try {
				this.analyticsSetView("Add Friends Search");
			} catch (Exception e) {
				
			}
			break;
		}

		case 1: {
			try {
				this.analyticsSetView("Add Friends Facebook");
			} catch (Exception e) {
				
			}
			break;
		}

		case 2: {
			try {
				this.analyticsSetView("Add Friends Twitter");
			} catch (Exception e) {
				
			}
			break;
		}

		case 3: {
			try {
				this.analyticsSetView("Add Friends Contacts");
			} catch (Exception e) {
				
			}
			break;
		}

		default:
			break;
		}
	}

	private void analyticsInitialize() {
		try {
			Eltaren application = (Eltaren) getApplication();
			this.tracker = application.getDefaultTracker();
		} catch (Exception e) {

		}
	}

	private void analyticsSetView(String view) {
		try {
			this.tracker.setScreenName(view);
			this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {

		}
	}
}
