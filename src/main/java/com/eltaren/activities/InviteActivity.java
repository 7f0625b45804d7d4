/*
 * Lets the user pick friends to invite to one album, or share an external link to it. onCreate
 * reads the album id from the "album_id" extra and binds the adapter to the friends list. Each
 * onResume reloads the album title and owner from local data, then refills and sorts the friends.
 * The invite menu item sends the selected logins through InviteFriendTask. The external button
 * runs AlbumLinkTask, which opens a share chooser. Both tasks share one loading-dialog field: they
 * show it before the work and dismiss it when the result arrives.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.Eltaren;
import com.eltaren.adapters.InviteListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.FriendBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.InviteDataObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_invite)
public class InviteActivity extends RoboActionBarActivity {

    private final static String TAG = InviteActivity.class.getName();

    @InjectView(R.id.invite_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.invite_external_text)
    TextView externalText;
    @InjectView(R.id.invite_external_button)
    Button externalButton;
    @InjectView(R.id.invite_recycler_view)
    RecyclerView recyclerView;

    Tracker tracker;
    /**
     * Set once in onCreate from the "album_id" extra, which is 0 when the extra is absent. It is
     * used for the local album lookup and by both background tasks.
     */
    Long albumId;
    /**
     * The adapter holds this same list instance from onCreate, so refreshFriends must mutate it in
     * place and then notify the adapter, never reassign it.
     */
    List<Person> friends = new ArrayList<>();
    /**
     * Logins picked for invitation, in the order they were picked; addSelectedFriend keeps each
     * login at most once.
     */
    List<String> selectedFriends = new ArrayList<>();
    InviteListAdapter inviteListAdapter;
    LinearLayoutManager friendsLayoutManager;
    /**
     * The single loading dialog shared by both tasks; null when none is showing.
     */
    MaterialDialog dialog;
    /**
     * Filled by initializeInformations on resume and used as the "@" handle in the share message.
     */
    String ownerLogin;

    //Components response listener

    private class AlbumLinkTask extends AsyncTask<Long, Void, GenericReturn<String>> {

        Context context;

        public AlbumLinkTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the UI thread before doInBackground, so the loading dialog is up before link
         * creation starts.
         */
        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception e) {

            }
        }

        /**
         * Runs off the main thread; params[0] is the album id handed to execute by externalClick.
         */
        @Override
        protected GenericReturn<String> doInBackground(Long... params) {

            Long albumId = params[0];

            return AlbumBusiness.CreateLink(albumId);

        }

        @Override
        protected void onPostExecute(GenericReturn<String> response) {

            try {
                // The dialog is dismissed first, so it closes whether or not anything is shared.
                cancelLoadingDialog();

                if (!response.getIsError()) {

                    String owner = "@" + ownerLogin;
                    String url = response.getData();
                    // The owner handle and the URL fill the resource string's two format
                    // arguments, in that order; for an owner login "ana" the first becomes "@ana".
                    String message = String.format(getString(R.string.invite_external_invitation_message), owner, url);

                    // An error result or an empty URL ends the task with nothing shown beyond the
                    // closed dialog.
                    if(url != null && !url.isEmpty()) {
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                        // createChooser makes the system list the apps that accept plain-text
                        // ACTION_SEND, under the invite_share_using title.
                        InviteActivity.this.startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.invite_share_using)));
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private class InviteFriendTask extends AsyncTask<InviteDataObject, Void, Boolean> {

        Context context;

        public InviteFriendTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

            try {
                showLoadingDialog();
            } catch (Exception e) {

            }

        }

        @Override
        protected Boolean doInBackground(InviteDataObject... params) {

            InviteDataObject inviteDataObject = params[0];

            // AlbumBusiness.Invite receives the album id and the selected-login list held in the
            // data object; its Boolean result decides whether the screen closes.
            return AlbumBusiness.Invite(inviteDataObject.getAlbumId(), inviteDataObject.getInvitedLogins());

        }

        @Override
        protected void onPostExecute(Boolean response) {

            try {
                cancelLoadingDialog();

                // On true the activity finishes and returns to the previous screen. On false it
                // stays open with the selection kept, so the user can retry. A null result throws
                // on unboxing, which the catch absorbs after the dialog is already dismissed.
                if(response) {
                    InviteActivity.this.finish();
                }
            } catch (Exception e) {

            }
        }
    }

    //Activity events

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // super.onCreate sets the @ContentView layout and the injected views; everything below
            // uses those views, so it must come first.
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            externalButton.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            externalText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Without the extra, the id is 0 and the local lookup in initializeInformations will
            // likely find no album.
            albumId = getIntent().getLongExtra("album_id", 0);

            // The activity is passed as both context and owner, along with the shared friends list
            // that refreshFriends fills later.
            inviteListAdapter = new InviteListAdapter(this, this, friends);
            friendsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(friendsLayoutManager);
            recyclerView.setAdapter(inviteListAdapter);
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

            analyticsSetView();

            // Both run on every resume, so title, owner and friends reflect local data changed
            // while another screen was on top.
            initializeInformations();
            refreshFriends();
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
            getMenuInflater().inflate(R.menu.menu_invite, menu);
        } catch (Exception e) {

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        try {
            int id = item.getItemId();

            // Home closes the screen and menu_invite sends the invitations. Any other item, or an
            // exception while handling, falls through to super.
            switch (id) {

                case android.R.id.home:
                    finish();
                    handled = true;
                    break;
                case R.id.menu_invite:
                    launchInvitations();
                    handled = true;
                    break;
                default:
                    handled = false;
            }

        } catch (Exception e) {

            handled = false;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    //Components events

    public void externalClick(View view) {

        try {
            AlbumLinkTask albumLinkTask = new AlbumLinkTask(this);
            albumLinkTask.execute(albumId);
        } catch (Exception e) {

        }

    }

    //Activity actions

    private void analyticsInitialize() {

        try {

            // If the application is not an Eltaren, the cast throws and tracker stays null.
            // analyticsSetView then fails inside its own catch and sends nothing.
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();

        } catch (Exception e) {

        }
    }

    private void analyticsSetView() {

        try {
            tracker.setScreenName("Invite");
            tracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        } catch (Exception e) {

        }
    }

    private void initializeInformations () {

        try {
            // Reads the album from local storage on the main thread. If it is not found, the
            // toolbar title and ownerLogin are left unchanged.
            Album album = AlbumBusiness.GetLocal(albumId);

            if(album != null) {
                getSupportActionBar().setTitle(album.getTitle());
                ownerLogin = album.getOwner_login();
            }
        } catch (Exception e) {

        }
    }

    private void refreshFriends() {

        try {

            // Cleared and refilled in place, so the adapter's reference to the list stays valid.
            friends.clear();

            friends.addAll(FriendBusiness.ListFriendsLocal());

            // Sorts by display name, ignoring case. Null names sort after all others.
            Collections.sort(friends, new Comparator<Person>() {
                @Override
                public int compare(Person lhs, Person rhs) {
                    int comparison = 0;
                    try {
                        String l = lhs.getDisplay_name(), r = rhs.getDisplay_name();
                        // Example: "bob", "Alice", null sort to "Alice", "bob", null. If a Person
                        // itself is null, the NullPointerException is caught and the pair counts
                        // as equal.
                        comparison = l == null ? (r == null ? 0 : 1) : r == null ? -1 : l.toLowerCase().compareTo(r.toLowerCase());
                    }
                    catch (NullPointerException ex) {

                    }
                    return comparison;
                }
            });

            // The count is set before notifyDataSetChanged, so the adapter redraws with the new
            // size.
            inviteListAdapter.setFriendsCount(friends.size());

            inviteListAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Adding a login that is already selected does nothing, so each login is sent at most once.
     */
    public void addSelectedFriend(String login) {

        try {
            boolean exists = selectedFriends.contains(login);

            if (!exists)
                selectedFriends.add(login);
        } catch (Exception e) {

        }
    }

    public void removeSelectedFriend(String login) {

        try {
            // Removes the first match only; a login that was never selected leaves the list
            // unchanged.
            selectedFriends.remove(login);
        } catch (Exception e) {

        }

    }

    private void launchInvitations() {

        try {
            InviteDataObject inviteDataObject = new InviteDataObject();
            inviteDataObject.setAlbumId(albumId);
            // The object carries selectedFriends as it stands when the menu item is pressed.
            inviteDataObject.setInvitedLogins(selectedFriends);

            InviteFriendTask inviteFriendTask = new InviteFriendTask(this);
            inviteFriendTask.execute(inviteDataObject);
        } catch (Exception e) {

        }

    }


    /**
     * Opens the profile screen for the given login, passed under the "user_login" extra.
     */
    public void launchProfileView (String login) {

        try {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("user_login", login);

            startActivity(intent);
        } catch (Exception e) {

        }
    }

    private void showLoadingDialog() {

        try {
            // Each call dismisses any stored dialog before replacing it, so cancelLoadingDialog
            // dismisses the only one showing and then clears the field.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {

        }
    }

    /**
     * If no dialog is stored, dismiss throws inside the try and the field stays null. A second
     * call after a dismissal therefore has no effect.
     */
    private void cancelLoadingDialog() {

        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {

        }
    }

}
