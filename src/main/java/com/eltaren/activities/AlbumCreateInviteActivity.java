/*
 * Lets the user pick friends and phone contacts to invite to an album, and creates the album first
 * when no album id was passed in. Friends are reloaded from the local Realm store on each resume,
 * and contacts come from a background task once the contacts permission is granted. refreshUsers
 * merges both sorted lists into the single users list the adapter shows, and the search box
 * filters that list in place. The done item runs either AlbumCreateTask, whose success sets
 * albumId and then starts the invite step, or AlbumInviteTask directly; a successful invite shows
 * a toast and finishes. The Realm opened in initializeView serves the UI-thread methods and is
 * closed in onDestroy, while each task opens and closes its own instance on its worker thread.
 */
package com.eltaren.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.activities.fragments_dialog.LoadingDialogFragment;
import com.eltaren.adapters.AlbumFriendsInviteAdapter;
import com.eltaren.application.R;
import com.eltaren.comparators.UserNameComparator;
import com.eltaren.helpers.AlbumTitleUtils;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.NotificationUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_business.GuestBusiness;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.GuestObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnClickListener so the search clear icon, registered in initializeView, routes its
 * clicks to onClick.
 */
public class AlbumCreateInviteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Also used as the fragment tag under which the loading dialog is shown.
     */
    private final static String TAG = AlbumCreateInviteActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_delete_view)
    ImageView closeView;
    @BindView(R.id.create_invite_friends_recycler)
    RecyclerView recycler;

    /**
     * Set in analyticsInitialize from the application object; used for screen views and for the
     * album create and invite events.
     */
    Tracker tracker;

    /**
     * The loading dialog currently on screen, or null when none; showLoadingDialog replaces it and
     * cancelLoadingDialog clears it.
     */
    LoadingDialogFragment dialog;

    AlbumFriendsInviteAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Realm instance for the UI thread, opened in initializeView and closed in onDestroy; Realm
     * instances are confined to their thread, so the tasks open their own instead of using this
     * one.
     */
    Realm realm;

    /**
     * 0 means there is no album yet, so the done action creates one; otherwise it holds the
     * album_id extra or the id of the album just created.
     */
    long albumId;
    /**
     * Limits the permission check to once per activity instance, even though onResume reaches it
     * on every resume, including the resume after the permission dialog closes.
     */
    boolean permissionsAsked;
    /**
     * When true, the up arrow is hidden and a RESULT_OK result carrying album_id is set as soon as
     * the screen opens.
     */
    boolean newAlbum;
    boolean onboarding;

    /**
     * Task references are kept so launchAlbumCreate and refreshContacts can skip a start while one
     * is still running, and so onDestroy can cancel them.
     */
    AlbumCreateTask albumCreateTask;
    AlbumInviteTask albumInviteTask;
    PhoneContactsTask phoneContactsTask;

    /**
     * The list the adapter was built with; it is cleared and refilled in place, never replaced, so
     * the adapter keeps showing this same instance: friends first, then contacts.
     */
    List<User> users = new ArrayList<>();
    /**
     * Full, unfiltered friends and contacts; searchFor copies the matching entries from these into
     * users.
     */
    List<User> friends = new ArrayList<>();
    List<User> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Super
            super.onCreate(savedInstanceState);

            // Inflate
            setContentView(R.layout.activity_album_create_invite);
            // Fills the @BindView fields, which initializeView reads right after, so binding has
            // to come first.
            ButterKnife.bind(this);

            // Initialize
            initializeView();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStart() {
        try {
            // Super
            super.onStart();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return to the screen, so friends are reloaded from
        // Realm each time, while permissionsAsked stops the permission step from repeating.
        try {
            // Super
            super.onResume();

            // Tracker
            analyticsSetView("Invite Friends Contacts");

            // Refresh state
            refreshView();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        try {
            // Super
            super.onPause();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStop() {
        try {
            // Super
            super.onStop();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts a task's worker thread, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so no list or dialog update follows once the
        // activity is destroyed.
        try {
            // Super
            super.onDestroy();

            // Database
            realm.close();

            // Clean the async tasks
            if (albumInviteTask != null && albumInviteTask.getStatus() != AsyncTask.Status.FINISHED)
                albumInviteTask.cancel(true);
            // Dropping the references releases the tasks, which hold this activity as their
            // context.
            albumInviteTask = null;
            if (albumCreateTask != null && albumCreateTask.getStatus() != AsyncTask.Status.FINISHED)
                albumCreateTask.cancel(true);
            albumCreateTask = null;
            if (phoneContactsTask != null && phoneContactsTask.getStatus() != AsyncTask.Status.FINISHED)
                phoneContactsTask.cancel(true);
            phoneContactsTask = null;
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_invite_friends, menu);
        } catch (Exception ex) {
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Up just closes the screen. Done with albumId 0 creates an album and then invites the
            // selected users; with, say, albumId 42 it invites straight into album 42.
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    return true;

                case R.id.menu_done:
                    if (albumId == 0) {
                        launchAlbumCreate();
                    } else {
                        launchAlbumInvite();
                    }
                    return true;
            }
        } catch (Exception ex) {
        }
        // Unhandled items, and any item whose handling threw, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached on return from the app details screen opened in onRequestPermissionsResult;
     * resultCode is not read, so contacts are reloaded on every such return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.ACTIVITY_REQUEST_PERMISSION_CONTACTS:
                try {
                    refreshContacts();
                } catch (Exception ex) {
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constants.ACTIVITY_REQUEST_PERMISSION_CONTACTS:
                // If request is cancelled, the result arrays are empty
                try {
                    // Only the first entry is read, since hasReadContactsPermissions requests a
                    // single permission.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        refreshContacts();
                    } else {
                        // After a denial with "don't ask again" the system reports that no
                        // rationale should be shown and will not show the dialog again, so the
                        // user is sent to this app's settings page to grant the permission there.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI with this app's package name tells the settings
                            // screen which app's details to open.
                            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                            intent.setData(uri);
                            this.startActivityForResult(intent, Constants.ACTIVITY_REQUEST_PERMISSION_CONTACTS);
                        }
                    }
                } catch (Exception ex) {
                }
                break;
        }
    }

    /**
     * OnClickListener implementation for Click on Object
     **/
    @Override
    public void onClick(View view) {
        try {
            // Clearing the text fires CustomTextWatcher with an empty pattern, and searchFor then
            // rebuilds the full list through refreshUsers.
            switch (view.getId()) {
                case R.id.search_delete_view:
                    searchEdit.setText("");
                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Tracker
     **/

    private void analyticsInitialize() {
        try {
            // Get tracker
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception ex) {
        }
    }

    private void analyticsSetView(String name) {
        try {
            // Set screen name
            tracker.setScreenName(name);

            // Send hit
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
        }
    }

    /**
     * Status bar & loading dialog
     **/

    private void setStatusBarColor(int color) {
        try {
            // Color the status bar on API 21+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // The window must draw the system bar backgrounds for setStatusBarColor to take
                // effect; color is a resource id resolved to a color value through ContextCompat.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, color));
            }
        } catch (Exception ex) {
        }
    }

    private void showLoadingDialog() {
        try {
            // Dismiss any dialog already shown
            cancelLoadingDialog();

            // Instantiate
            dialog = LoadingDialogFragment.newInstance(R.string.album_create_invite_loading);

            // Display it
            if (dialog != null) {
                // Not cancelable, so the back key cannot remove it while a task runs; it goes away
                // only through cancelLoadingDialog on failure, through a replacement, or when the
                // activity finishes on success.
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), TAG);
            }
        } catch (Exception ex) {
        }
    }

    private void cancelLoadingDialog() {
        try {
            // With no dialog shown, dismiss() throws a NullPointerException that the catch
            // absorbs, so calling this when nothing is shown leaves dialog null and changes
            // nothing.
            dialog.dismiss();
            dialog = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Initialization
     **/

    private void initializeView() {
        try {
            // Tracker
            analyticsInitialize();

            // Realm
            realm = Realm.getDefaultInstance();

            // Status bar
            setStatusBarColor(R.color.eltaren_blue);

            // Toolbar
            setSupportActionBar(toolbar);
            // getSupportActionBar returns the toolbar only after setSupportActionBar, and
            // handleIntent below relies on that too.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.album_create_invite_view_title_new);

            // Layout
            searchEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            // Every edit to the search text reruns the filter through afterTextChanged.
            searchEdit.addTextChangedListener(new CustomTextWatcher(searchEdit));
            closeView.setOnClickListener(this);

            // Adapter & Layout Manager
            adapter = new AlbumFriendsInviteAdapter(this, users);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            // List
            recycler.setHasFixedSize(true);
            // Vertical list, not reversed, so friends appear above contacts in users order.
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);

            // Intent
            handleIntent();
        } catch (Exception ex) {
        }
    }

    /**
     * A missing album_id defaults to 0, so the done action creates a new album. With new_album
     * set, the result is set right away so that leaving by any route still reports the album id to
     * the caller; a later successful create replaces it through setResult(int), which carries no
     * data.
     */
    private void handleIntent() {
        try {
            // Extras
            Intent intent = getIntent();
            albumId = intent.getLongExtra("album_id", 0);
            newAlbum = intent.getBooleanExtra("new_album", false);
            onboarding = intent.getBooleanExtra("onboarding", false);

            // Check new
            if (newAlbum) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

                // Intent to return
                Intent returnIntent = new Intent();
                returnIntent.putExtra("album_id", albumId);
                setResult(RESULT_OK, returnIntent);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Refresh
     **/

    private void refreshView() {
        // Friends are loaded synchronously so they show at once; contacts are added later when
        // their background task posts its result.
        try {
            refreshFriends();
            hasReadContactsPermissions();
        } catch (Exception ex) {
        }
    }

    /**
     * Rebuilt from scratch each time; a null or empty Realm result leaves friends empty.
     */
    private void refreshFriends() {
        try {
            // Friends
            friends.clear();
            List<User> localFriends = UserBusiness.ListLocal(realm, User.Status.FRIEND);
            if (localFriends != null && !localFriends.isEmpty()) {
                friends.addAll(localFriends);
            }

            // Refresh adapter
            refreshUsers();
        } catch (Exception ex) {
        }
    }

    /**
     * Either loads contacts now, if READ_CONTACTS is already granted, or asks for it, with the
     * answer arriving in onRequestPermissionsResult under the same request code.
     */
    private boolean hasReadContactsPermissions() {
        try {
            if (!permissionsAsked) {
                // Store
                permissionsAsked = true;

                // Refresh for contacts
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    refreshContacts();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, Constants.ACTIVITY_REQUEST_PERMISSION_CONTACTS);
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    private void refreshContacts() {
        try {
            // Only start when no phone contacts task is running
            if (phoneContactsTask == null || phoneContactsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                // Instantiate && execute
                phoneContactsTask = new PhoneContactsTask(this);
                // THREAD_POOL_EXECUTOR runs this in parallel with the create or invite task
                // instead of queuing it behind them on AsyncTask's default serial executor.
                phoneContactsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the full list as friends first, then contacts, each sorted by name, then reapplies
     * any entered search. The two counts
     * let the adapter tell the sections apart. Example: 3 friends and 5 contacts give 8 rows, with
     * positions 0 to 2 as friends.
     */
    private void refreshUsers() {
        try {
            // Users
            users.clear();

            // Friends
            Collections.sort(friends, new UserNameComparator());
            // The section counts are set in the same order the lists are appended: friends, then
            // contacts.
            adapter.setOnlineCount(friends.size());
            users.addAll(friends);

            // Contacts
            Collections.sort(contacts, new UserNameComparator());
            adapter.setLocalCount(contacts.size());
            users.addAll(contacts);

            // Existing guests
            List<Guest> guests = GuestBusiness.ListGuestsLocal(realm, albumId);
            // Users already invited to this album are handed to the adapter by user id; guests
            // without a linked user are skipped.
            if (guests != null && !guests.isEmpty()) {
                List<Long> guestsId = new ArrayList<>();
                for (Guest guest : guests) {
                    User user = guest.getUser();
                    if (user != null)
                        guestsId.add(user.getUser_id());
                }
                adapter.addToGuests(guestsId);
            }

            // Selected
            setViewTitle(adapter.getAdded().size());

            // Refresh adapter
            adapter.notifyDataSetChanged();

            // Keep the entered search filter
            String pattern = searchEdit.getText().toString().trim().toLowerCase();
            // Refilters the rebuilt list with the current search text, so a contacts load that
            // finishes mid-search keeps the filter; searchFor calls back here only for an empty
            // pattern, so the two never loop.
            if (!pattern.isEmpty())
                searchFor(pattern);
        } catch (Exception ex) {
        }
    }

    /**
     * View
     **/

    public void setViewTitle(int nbUsers) {
        // With nothing selected the title is the new-album string when albumId is 0, otherwise the
        // stored album's title, or empty if that album is not found. Otherwise it is a count: 1
        // uses the singular format and 3 uses the plural format filled with "3".
        try {
            String title = "";

            // Title
            if (nbUsers == 0) {
                if (albumId == 0) {
                    title = getString(R.string.album_create_invite_view_title_new);
                } else {
                    Album album = AlbumBusiness.GetLocal(realm, albumId);
                    if (album != null)
                        title = album.getTitle();
                }
            } else {
                title = nbUsers == 1 ? String.format(getString(R.string.album_create_invite_selected_singular), String.valueOf(nbUsers)) :
                        String.format(getString(R.string.album_create_invite_selected_plural), String.valueOf(nbUsers));
            }

            // Apply
            getSupportActionBar().setTitle(title);
        } catch (Exception ex) {
        }
    }

    /**
     * Action
     **/

    private void launchAlbumCreate() {
        try {
            // Skips while a create task is still running, so a second tap on done does not start a
            // second album; the title is generated here on the UI thread and passed to the task as
            // its only parameter.
            if (albumCreateTask == null || albumCreateTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                // Generate album title
                String albumTitle = AlbumTitleUtils.GenerateTitle(this);

                // Instantiate & Execute
                albumCreateTask = new AlbumCreateTask(this);
                albumCreateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, albumTitle);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Turns the adapter's selected user ids into guest objects and sends them in one background
     * call.
     */
    private void launchAlbumInvite() {
        try {
            List<Long> usersId = adapter.getAdded();
            // With nobody selected the screen simply closes; after a create this leaves the new
            // album with no guests.
            if (usersId == null || usersId.isEmpty()) {
                finish();
                return;
            }

            // Analytics
            if (onboarding)
                AnalyticsUtils.OnboardingContactsTimelineAdd(tracker, usersId.size());

            // Guest objects
            List<GuestObject> guests = new ArrayList<>();
            for (Long id : usersId) {
                User user = UserBusiness.GetLocal(realm, id);
                // Ids with no stored user are skipped, so fewer guests than selected users may be
                // sent.
                if (user == null)
                    continue;
                GuestObject guest = new GuestObject();
                guest.setAlbumId(albumId);
                // Phone contacts are invited by name and their first phone number, everyone else
                // by user id; a contact with no phone entry makes get(0) throw, which ends this
                // method in the catch before any task starts.
                if (user.getStatus() == User.Status.CONTACT) {
                    guest.setName(user.getName());
                    guest.setPhone(user.getPhones().get(0).getNumber());
                } else {
                    guest.setUserId(user.getUser_id());
                }
                guests.add(guest);
            }

            // Instantiate & execute
            albumInviteTask = new AlbumInviteTask(this);
            // The whole guest list arrives in doInBackground as params[0].
            albumInviteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, guests);
        } catch (Exception ex) {
        }
    }

    /**
     * Case-insensitive substring match on names against a pattern the callers have already trimmed
     * and lowercased, e.g. "an" keeps "Anna" and "Dan". Friends and contacts are filtered
     * separately so each section count matches its rows, and the result stays sorted because
     * refreshUsers sorts the source lists in place.
     */
    private void searchFor(String pattern) {
        try {
            // Check
            if (pattern.isEmpty()) {
                refreshUsers();
            } else {
                // Users
                users.clear();

                // Friends
                List<User> filteredFriends = new ArrayList<>();
                for (User user : friends) {
                    if (user.getName().toLowerCase().contains(pattern))
                        filteredFriends.add(user);
                }
                adapter.setOnlineCount(filteredFriends.size());
                users.addAll(filteredFriends);

                // Contacts
                List<User> filteredContacts = new ArrayList<>();
                for (User user : contacts) {
                    if (user.getName().toLowerCase().contains(pattern))
                        filteredContacts.add(user);
                }
                adapter.setLocalCount(filteredContacts.size());
                users.addAll(filteredContacts);

                // Update adapter
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Tasks
     **/

    private class AlbumInviteTask extends AsyncTask<List<GuestObject>, Void, GenericReturn<Void>> {

        /**
         * The activity itself, used for the Realm business call and the toast.
         */
        Context context;

        public AlbumInviteTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                // Display loading modal
                showLoadingDialog();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(List<GuestObject>... params) {
            GenericReturn<Void> ret = new GenericReturn<>();
            Realm realm = null;
            try {
                // Initialize Realm
                realm = Realm.getDefaultInstance();

                // Params
                long albumId = Long.MIN_VALUE;
                // Every guest carries the same album id from launchAlbumInvite, so the first one
                // supplies it; with an empty list albumId stays Long.MIN_VALUE.
                List<GuestObject> guests = params[0];
                if (!guests.isEmpty())
                    albumId = guests.get(0).getAlbumId();

                // Returning from inside try still runs finally, so the worker-thread Realm is
                // closed whether Invite returns or throws.
                return GuestBusiness.Invite(context, realm, albumId, guests);
            } finally {
                // Close Realm
                if (realm != null)
                    realm.close();
            }
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> ret) {
            try {
                // The count is the adapter's selection, which can exceed the guests actually sent
                // when some users were not found.
                int nbUsers = adapter.getAdded().size();
                // On failure only the dialog is closed, so the user stays on the screen with the
                // selection intact and can tap done again.
                if (ret.getIsError()) {
                    AnalyticsUtils.AlbumInvite(tracker, false, nbUsers);

                    cancelLoadingDialog();
                } else {
                    AnalyticsUtils.AlbumInvite(tracker, true, nbUsers);

                    // Show invitation toast
                    String message = nbUsers == 1 ? getString(R.string.album_create_invite_invited_singular) :
                            getString(R.string.album_create_invite_invited_plural);
                    // The count fills the format, e.g. 3 fills the plural string with 3.
                    message = String.format(message, nbUsers);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    // Finish activity
                    finish();
                }
            } catch (Exception ex) {
            }
        }
    }

    private class AlbumCreateTask extends AsyncTask<String, Void, GenericReturn<Long>> {

        /**
         * The activity itself, passed to album creation and to the notification update.
         */
        Context context;

        public AlbumCreateTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();

                // Display loading modal
                showLoadingDialog();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Long> doInBackground(String... strings) {
            GenericReturn<Long> ret = new GenericReturn<>();
            Realm realm = null;
            try {
                // Initialize Realm
                realm = Realm.getDefaultInstance();

                // Album title
                String albumTitle = strings[0];

                // Launch album creation
                ret = AlbumBusiness.Create(context, realm, albumTitle);

                // Update albums notifications
                if (!ret.getIsError()) {
                    // The notifications are refreshed only after a successful create, on the same
                    // worker-thread Realm before it is closed.
                    NotificationUtils.UpdateAlbumsNotifications(context, realm, true);
                }
            } finally {
                // Close Realm
                if (realm != null)
                    realm.close();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> ret) {
            try {
                if (ret.getIsError()) {
                    AnalyticsUtils.AlbumCreate(tracker, false);

                    cancelLoadingDialog();
                } else {
                    AnalyticsUtils.AlbumCreate(tracker, true);

                    // Album ID
                    albumId = ret.getData();

                    // Return
                    setResult(Constants.ACTIVITY_RESULT_ALBUM_CREATED);

                    // Launch invite
                    launchAlbumInvite();
                }
            } catch (Exception ex) {
            }
        }
    }

    private class PhoneContactsTask extends AsyncTask<Void, Void, List<User>> {

        /**
         * The activity itself, passed to the phone contacts lookup.
         */
        Context context;

        public PhoneContactsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
            }
        }

        @Override
        protected List<User> doInBackground(Void... voids) {
            List<User> usersPhoneContacts = new ArrayList<>();
            Realm realm = null;
            try {
                // Initialize Realm
                realm = Realm.getDefaultInstance();

                // Get contacts
                usersPhoneContacts = UserBusiness.ListPhoneContactsLocal(context, realm);
            } finally {
                if (realm != null)
                    realm.close();
            }
            return usersPhoneContacts;
        }

        @Override
        protected void onPostExecute(List<User> contactsList) {
            try {
                // onPostExecute runs on the UI thread, the same thread as the search watcher and
                // refreshUsers, so contacts is only ever changed from that one thread.
                contacts.clear();
                if (contactsList != null && !contactsList.isEmpty()) {
                    contacts.addAll(contactsList);
                }
                // Rebuilds the merged list, which also sorts the new contacts and reapplies any
                // search text.
                refreshUsers();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Listeners
     **/

    private class CustomTextWatcher implements TextWatcher {
        /**
         * The search field; afterTextChanged reads its full text rather than the Editable it is
         * given.
         */
        private EditText editText;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Nothing
        }

        /**
         * Each edit, including setText("") from the clear icon, reruns searchFor; text that is
         * only whitespace trims to empty and restores the full list.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Search for
                String pattern = editText.getText().toString().trim().toLowerCase();
                searchFor(pattern);
            } catch (Exception ex) {
            }
        }
    }
}
