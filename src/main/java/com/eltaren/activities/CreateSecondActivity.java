/*
 * Lets the user pick friends from the locally stored friend list and invite them to the album
 * named by the "album_id" extra. Every resume reloads and sorts the friends into the same list the
 * adapter displays, and closes the screen when there are none. The public selection methods keep
 * selectedFriends free of duplicates and switch the toolbar between Skip (nothing selected) and
 * Invite (something selected). Invite runs InviteFriendsTask, which shows a loading dialog, calls
 * AlbumBusiness.Invite off the main thread, then dismisses the dialog and either finishes or shows
 * a toast.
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
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.Eltaren;
import com.eltaren.adapters.CreateFriendsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.model.Person;
import com.eltaren.models.InviteDataObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_create_second)
public class CreateSecondActivity extends RoboActionBarActivity {
    private static final String TAG = CreateSecondActivity.class.getName();

    @InjectView(R.id.create_second_friends_recycler_view) RecyclerView friendsRecyclerView;

    @InjectView(R.id.create_second_toolbar) Toolbar toolbar;

    /**
     * Built in onCreate around the friends list below, so it shows whatever that list holds after
     * notifyDataSetChanged.
     */
    CreateFriendsListAdapter createFriendsListAdapter;
    LinearLayoutManager friendsLayoutManager;

    /**
     * Both items are looked up in onCreateOptionsMenu; the selection methods toggle their
     * visibility.
     */
    MenuItem skipMenuItem;
    MenuItem inviteMenuItem;

    Tracker tracker;
    MaterialDialog dialog;

    InviteFriendsTask inviteFriendsTask;

    /**
     * The adapter keeps this very instance, so refreshFriendsList changes it in place instead of
     * assigning a new list.
     */
    List<Person> friends = new ArrayList<>();
    /**
     * Logins of the chosen friends, in the order they were picked; this list is what
     * launchInvitation sends.
     */
    List<String> selectedFriends = new ArrayList<>();

    /**
     * Zero when the starting intent has no "album_id" extra, since that is the default passed to
     * getLongExtra.
     */
    Long albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.create_second_view_title);

            createFriendsListAdapter = new CreateFriendsListAdapter(this, this, friends);

            friendsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // Tells the RecyclerView that its own size does not change with the adapter's content.
            friendsRecyclerView.setHasFixedSize(true);
            friendsRecyclerView.setLayoutManager(friendsLayoutManager);
            friendsRecyclerView.setAdapter(createFriendsListAdapter);

            Intent intent = getIntent();
            albumId = intent.getLongExtra("album_id", 0);
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            analyticsSetView();
            // Runs on every resume, so the list matches the local store again after returning from
            // a profile screen.
            refreshFriendsList();
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        }
        catch (Exception ex) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_create_second, menu);

            skipMenuItem = menu.findItem(R.id.menu_skip);
            inviteMenuItem = menu.findItem(R.id.menu_invite);

            // Nothing is selected when the menu is first built, so only Skip shows.
            skipMenuItem.setVisible(true);
            inviteMenuItem.setVisible(false);
        }
        catch (Exception ex) {}

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        try {
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    finish();
                    return returnValue;

                case R.id.menu_skip:
                    finish();
                    return returnValue;

                case R.id.menu_invite:
                    launchInvitation();
                    return returnValue;

                default:
                    break;
            }
        }
        catch (Exception ex) {}

        // Ids not handled above, or any exception, fall through to the default handling.
        returnValue = super.onOptionsItemSelected(item);
        return returnValue;
    }

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        }
        catch (Exception ex) {}
    }

    private void analyticsSetView() {
        try {
            tracker.setScreenName("Invite");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception ex) {}
    }

    private void refreshFriendsList() {
        try {
            List<Person> response = FriendBusiness.ListFriendsLocal();

            // An empty friend list finishes the screen, since there is nobody to invite.
            if (!response.isEmpty()) {
                friends.clear();
                friends.addAll(response);
                // The order comes from Person's natural ordering.
                Collections.sort(friends);

                // The count is handed to the adapter before the notify call, so the redraw uses
                // the new size.
                createFriendsListAdapter.setFriendsCount(friends.size());
                createFriendsListAdapter.notifyDataSetChanged();
            }
            else
                finish();
        }
        catch (Exception ex) {}
    }

    public void addSelectedFriend(String login) {
        try {
            boolean exist = selectedFriends.contains(login);

            // A login already present is not added twice, but the menu still switches to Invite.
            if (!exist)
                selectedFriends.add(login);

            skipMenuItem.setVisible(false);
            inviteMenuItem.setVisible(true);
        }
        catch (Exception ignored) {}
    }

    public void removeSelectedFriend(String login) {
        try {
            // Removes one occurrence; when the last selection is gone the menu returns to Skip.
            selectedFriends.remove(login);

            if (selectedFriends.size() == 0) {
                skipMenuItem.setVisible(true);
                inviteMenuItem.setVisible(false);
            }
        }
        catch (Exception ex) {}
    }

    public void selectAllFriends() {
        try {
            // Works as a toggle that compares sizes only: with 5 friends and 3 selected it is
            // false, so all 5 get selected; with 5 of 5 selected it is true and everything is
            // cleared.
            boolean allSelected = selectedFriends.size() == friends.size();
            // The menu items are updated by addSelectedFriend, or below when all are deselected.
            selectedFriends.clear();

            if (!allSelected) {
                for (Person friend : friends) {
                    addSelectedFriend(friend.getLogin());
                }
            }
            else {
                skipMenuItem.setVisible(true);
                inviteMenuItem.setVisible(false);
            }
        }
        catch (Exception ex) {}
    }

    private void launchInvitation() {
        try {
            InviteDataObject inviteDataObject = new InviteDataObject();
            inviteDataObject.setAlbumId(albumId);
            // The invitation carries the album id from the intent and the current selection.
            inviteDataObject.setInvitedLogins(selectedFriends);

            inviteFriendsTask = new InviteFriendsTask(this);
            inviteFriendsTask.execute(inviteDataObject);
        }
        catch (Exception ex) {}
    }

    private void showLoadingDialog() {
        try {
            // Kept in a field so cancelLoadingDialog can dismiss it once the task returns.
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0) // progress indeterminate style
                    .show();
        }
        catch (Exception ex) {}
    }

    private void cancelLoadingDialog() {
        try {
            dialog.dismiss();
            // Cleared after dismissal so a later dismiss cannot act on a stale dialog.
            dialog = null;
        }
        catch (Exception ex) {}
    }

    public void launchProfileView(String login) {
        try {
            Intent people = new Intent(this, ProfileActivity.class);
            // ProfileActivity reads the login from the "user_login" extra.
            people.putExtra("user_login", login);
            startActivity(people);
        }
        catch (Exception ex) {}
    }

    /**
     * An inner class rather than static so its callbacks can use the activity's dialog helpers and
     * finish().
     */
    private class InviteFriendsTask extends AsyncTask<InviteDataObject, Void, Boolean> {
        Context context;

        public InviteFriendsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            }
            catch (Exception ex) {}
        }

        @Override
        protected Boolean doInBackground(InviteDataObject... params) {
            // Only the first argument is read; launchInvitation passes exactly one.
            InviteDataObject inviteDataObject = params[0];

            return AlbumBusiness.Invite(
                    inviteDataObject.getAlbumId(),
                    inviteDataObject.getInvitedLogins()
            );
        }

        @Override
        protected void onPostExecute(Boolean response) {
            try {
                // The dialog is closed before either outcome is shown.
                cancelLoadingDialog();
                // On a refusal or a failed call the screen stays, so the invitations can be sent again.
                if (response)
                    finish();
                else
                    Toast.makeText(context, R.string.shared_no_connection, Toast.LENGTH_SHORT).show();
            }
            catch (Exception ex) {}
        }
    }
}
