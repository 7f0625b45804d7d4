/*
 * Shows the user's contacts in a sticky-header list, read from the local database and kept in step
 * with the server. refreshLocalContacts is the one path that rebuilds the shared friends list: it
 * sorts the list, notifies the adapter and toggles the empty placeholder. It runs on create and
 * resume, after a successful online sync, after a removal and on each FriendUpdateEvent.
 * FriendsListOnlineTask syncs with the server on create, on swipe-to-refresh, and when a
 * friend_request push message arrives between onStart and onStop. Tapping a FRIEND entry opens a
 * dialog whose button starts RemoveFriendTask.
 */
package com.eltaren.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.activities.adapters.FriendListAdapter;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.UserBusiness;
import com.eltaren.events.FriendUpdateEvent;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Person;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ContentView(R.layout.activity_friends)
public class FriendsActivity extends RoboActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.sticky_list_header_listview)
    StickyListHeadersListView friendsListview;

    @InjectView(R.id.friends_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.friends_placeholder)
    LinearLayout placeHolder;

    @InjectView(R.id.friends_header_title)
    TextView headerTitle;

    @InjectView(R.id.friends_placeholder_title)
    TextView placeholderTitle;

    @InjectView(R.id.friends_placeholder_description)
    TextView placeholderDescription;

    /**
     * The adapter is built on the same list instance as friends, so refreshLocalContacts mutates
     * that list in place and calls notifyDataSetChanged rather than replacing it.
     */
    FriendListAdapter friendListAdapter;
    List<Person> friends = new ArrayList<Person>();

    /**
     * Handles push messages while the activity is started. A message with non-empty extras whose
     * type is friend_request starts an online sync and aborts the ordered broadcast, so
     * lower-priority receivers do not get it. A message without a type extra throws inside the try
     * and is ignored by the catch.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                Bundle extra = intent.getExtras();
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(FriendsActivity.this);
                String messageType = gcm.getMessageType(intent);

                if (!extra.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    if (extra.getString("type").equals("friend_request")) {
                        FriendsListOnlineTask task = new FriendsListOnlineTask(FriendsActivity.this);
                        task.execute();
                        abortBroadcast();
                    }
                }
            } catch (Exception ex) {
            }

        }
    };

    private IntentFilter mFilter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The priority must be set before registerReceiver in onStart so this receiver runs ahead
        // of lower-priority receivers of the same broadcast.
        mFilter.setPriority(1000);

        // Registration is needed for onEventMainThread to receive FriendUpdateEvent and is undone
        // in onDestroy.
        EventBus.getDefault().register(this);

        headerTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        placeholderTitle.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        placeholderDescription.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.orangelight, R.color.green, R.color.orangedark);

        // Contact list
        friendListAdapter = new FriendListAdapter(this, friends);
        friendsListview.setAdapter(friendListAdapter);
        friendsListview.setOnItemClickListener(this);

        // Local data is shown at once; the online task then syncs and reloads if the sync
        // succeeds.
        refreshLocalContacts();

        // Online refresh
        FriendsListOnlineTask onlineTask = new FriendsListOnlineTask(this);
        onlineTask.execute();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on resume picks up changes made in other screens, such as a friend saved by
        // FindFriendActivity.
        refreshLocalContacts();
    }

    @Override
    public void onRefresh() {
        FriendsListOnlineTask onlineTask = new FriendsListOnlineTask(this);
        onlineTask.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            final Person person = friends.get(position);
            // Only entries with FRIEND status open the dialog. An entry with a null status throws
            // here and is ignored by the catch.
            if (person != null && person.getStatus().equals(PersonStatus.FRIEND))
                showProfileDialog(person);
        } catch (Exception ex) {
        }
    }

    private void showProfileDialog(final Person person) {
        try {
            final Dialog dialog = new Dialog(this, R.style.EltarenDialog);
            View addFriendDialog = getLayoutInflater().inflate(R.layout.friend_remove_dialog, null);

            ImageView picture = (ImageView) addFriendDialog.findViewById(R.id.friend_remove_dialog_picture);

            TextView name = (TextView) addFriendDialog.findViewById(R.id.friend_remove_dialog_name);
            name.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            TextView login = (TextView) addFriendDialog.findViewById(R.id.friend_remove_dialog_login);
            login.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            ImageButton remove = (ImageButton) addFriendDialog.findViewById(R.id.friend_remove_dialog_remove);

            final TextView addText = (TextView) addFriendDialog.findViewById(R.id.friend_remove_button_text);
            addText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

            // The removal runs in the background while the dialog closes at once, and the busy
            // flag is set on the same Person object held in friends.
            remove.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    RemoveFriendTask task = new RemoveFriendTask(FriendsActivity.this);
                    task.execute(person);
                    dialog.dismiss();
                    person.setIsBusy(true);
                }
            });

            // Shows the default picture while loading and on error, cropped to 120x120.
            Picasso.with(this).load(person.getProfilePicture())
                    .error(R.drawable.no_profile_picture)
                    .placeholder(R.drawable.no_profile_picture)
                    .resize(120, 120).centerCrop()
                    .into(picture);

            name.setText(person.getDisplayname());
            login.setText("@" + person.getLogin());

            dialog.setContentView(addFriendDialog);
            dialog.show();
        } catch (Exception ex) {
        }
    }

    private class RemoveFriendTask extends AsyncTask<Person, Void, Boolean> {
        Context context;

        public RemoveFriendTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Person... params) {
            Person person = params[0];
            return UserBusiness.RemoveFriend(person.getLogin());
        }

        @Override
        protected void onPostExecute(Boolean response) {
            // Reloads the local list whatever the server response.
            refreshLocalContacts();
        }
    }

    private class FriendsListOnlineTask extends AsyncTask<Void, Void, Boolean> {

        Context context;

        public FriendsListOnlineTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... unused) {
            return UserBusiness.ListFriendsOnline();
        }

        @Override
        protected void onPostExecute(Boolean response) {
            // Only a true result triggers a local reload, but the swipe spinner is stopped either
            // way.
            if (response)
                refreshLocalContacts();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void refreshLocalContacts() {
        List<Person> response = UserBusiness.ListContactsLocal();

        // A null result leaves the current list untouched, yet the placeholder visibility is still
        // recomputed.
        if (response != null) {
            friends.clear();
            friends.addAll(response);
            // The order comes from Person's own compareTo.
            Collections.sort(friends);
            friendListAdapter.notifyDataSetChanged();
        }

        setPlaceHolderVisibility();
    }

    private void setPlaceHolderVisibility() {
        // friends is assigned at declaration and never reassigned, so in practice this check
        // always passes; an empty list shows the placeholder.
        if (friends != null) {
            if (friends.size() > 0) {
                placeHolder.setVisibility(View.GONE);
            } else {
                placeHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The receiver is active only between onStart and onStop, so pushes arriving while the
        // screen is stopped do not trigger a sync.
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void openFindFriends(View view) {
        Intent intent = new Intent(this, FindFriendActivity.class);
        startActivity(intent);
    }

    /**
     * Called by the EventBus on the main thread for each FriendUpdateEvent, such as the one posted
     * after a successful invite, so the list can be rebuilt directly.
     */
    public void onEventMainThread(FriendUpdateEvent event) {
        refreshLocalContacts();
    }
}
