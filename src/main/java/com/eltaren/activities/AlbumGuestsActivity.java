/*
 * Shows the guests of one album in a pull-to-refresh list and lets the user invite more people
 * through a floating menu. onCreate binds the views and starts AlbumGuestsTask, a background job
 * that calls GuestBusiness.Guests for the album. Whenever that job succeeds, and on every
 * onResume, refreshView rebuilds the shared guests list from the UI-thread Realm and updates the
 * toolbar title. The share button starts AlbumLinkTask, which shows a blocking loading dialog,
 * obtains a link through AlbumBusiness.Link and hands it to a system share chooser. Almost every
 * method catches and discards its own exceptions, so a failure leaves the screen as it was.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.fragments_dialog.LoadingDialogFragment;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.adapters.AlbumGuestsAdapter;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_business.GuestBusiness;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_models.User;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself for four roles: swipe refresh, clicks on the overlay and menu
 * buttons, results from ProfileDialogFragment, and open/close events from the invite menu.
 */
public class AlbumGuestsActivity extends AppCompatActivity
    implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ProfileDialogFragment.OnUserActionCompletedListener,
        FloatingActionMenu.OnMenuToggleListener
{
    /**
     * Used as the fragment tag when the loading dialog is shown.
     */
    private static final String TAG = AlbumGuestsActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.guests_loading_layout)
    LinearLayout loadingLayout;

    @BindView(R.id.guests_loading_text)
    TextView loadingText;

    @BindView(R.id.guests_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.guests_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.guests_invite_layout)
    RelativeLayout inviteLayout;

    @BindView(R.id.guests_invite_friends_fam)
    FloatingActionMenu inviteMenu;

    @BindView(R.id.guests_invite_friends_contacts_fab)
    FloatingActionButton menuContactsButton;

    @BindView(R.id.guests_invite_friends_share_fab)
    FloatingActionButton menuShareButton;

    /**
     * Holds only the most recent loading dialog; showLoadingDialog sets it and cancelLoadingDialog
     * dismisses it and resets it to null.
     */
    LoadingDialogFragment loadingDialog;

    /**
     * Must be set by analyticsInitialize before the adapter is built, because the adapter receives
     * this reference when it is created.
     */
    Tracker tracker;

    /**
     * UI-thread Realm, opened in initializeView and closed in onDestroy; each background task
     * opens and closes its own instance because Realm instances are confined to the thread that
     * opened them.
     */
    Realm realm;

    LinearLayoutManager layoutManager;

    AlbumGuestsAdapter adapter;
    /**
     * The adapter holds this same list instance, so refreshGuests changes it in place with clear
     * and addAll; assigning a new list here would leave the adapter showing stale data.
     */
    List<Guest> guests = new ArrayList<Guest>();

    /**
     * Read from the "album_id" intent extra; it stays 0 when the extra is absent.
     */
    long albumId;
    /**
     * Updated by onMenuToggle and read by onBackPressed, so back closes an open menu instead of
     * leaving the screen.
     */
    boolean menuOpened;

    /**
     * Kept so launchAsyncTask can check whether a fetch is still running and so onDestroy can
     * cancel it.
     */
    AlbumGuestsTask albumGuestsTask;
    AlbumLinkTask albumLinkTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If binding or initializeView throws, the exception is dropped and the screen stays
        // partly set up.
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_album_guests);
            ButterKnife.bind(this);

            initializeView();
        }
        catch (Exception ignored) {

        }
    }

    @Override
    protected void onStart() {
        try
        {
            super.onStart();
        }
        catch (Exception ignored) {

        }
    }

    @Override
    protected void onResume() {
        try
        {
            super.onResume();
            analyticsSetView("Guests");

            // Re-reads local data on every resume, so changes saved while another screen was in
            // front show up without a network fetch.
            refreshView();
        }
        catch (Exception ignored) {

        }
    }

    @Override
    protected void onPause() {
        try
        {
            super.onPause();
        }
        catch (Exception ignored) {

        }
    }

    @Override
    protected void onStop() {
        try
        {
            super.onStop();
        }
        catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        try
        {
            super.onDestroy();
            // cancel(false) does not interrupt doInBackground, but a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so no view updates happen after destruction.
            if (albumGuestsTask != null) albumGuestsTask.cancel(false);
            if (albumLinkTask != null) albumLinkTask.cancel(false);
            realm.close();
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Menus
     **/


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try
        {
            getMenuInflater().inflate(R.menu.menu_album_guests, menu);
        }
        catch (Exception ignored) {

        }
        // Returning true displays the inflated menu even if inflating it failed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try
        {
            switch (item.getItemId())
            {
                case android.R.id.home:
                {
                    // The toolbar up arrow simply finishes this activity.
                    finish();
                    return true;
                }
            }
        }
        catch (Exception ignored) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        try
        {
            // A tap on the dim overlay hides it, the contacts button opens the invite screen, and
            // the share button starts link creation.
            switch (view.getId())
            {
                case R.id.guests_invite_layout:
                {
                    showMenuBackground(false);
                    break;
                }
                case R.id.guests_invite_friends_contacts_fab:
                {
                    launchInvite();
                    break;
                }
                case R.id.guests_invite_friends_share_fab:
                {
                    launchAlbumLink();
                    break;
                }
            }

            // Runs after every click, including clicks on the overlay, and closes the menu without
            // animation.
            inviteMenu.close(false);
        }
        catch (Exception ignored) {

        }
    }

    @Override
    public void onBackPressed() {
        try
        {
            // While the invite menu is open, back hides the overlay and closes the menu with
            // animation instead of finishing.
            if (menuOpened) {
                showMenuBackground(false);
                inviteMenu.close(true);
            } else {
                super.onBackPressed();
            }
        }
        catch (Exception ignored) {

        }
    }

    // Listener - request sent
    @Override
    public void userAdded(long userId, boolean success) {
        // A successful add only updates the adapter's added set; the list is not reloaded.
        if (success) {
            try
            {
                // Add the user to the added list
                adapter.addToAdded(userId);
            }
            catch (Exception ignored) {

            }
        }
    }

    // Listener - request removed
    @Override
    public void userRemoved(long userId, boolean success) {
        // After a removal the list is reloaded from the local store so the guests and title match
        // the new state.
        if (success) {
            try
            {
                // Remove the user from the added list
                adapter.removeFromAdded(userId);

                // Refresh
                refreshView();
            }
            catch (Exception ignored) {

            }
        }
    }

    // Listener - user blocked
    @Override
    public void userBlocked(long userId, boolean success) {
        // A successful block is handled like a removal: the user leaves the added set and the list
        // is reloaded.
        if (success) {
            try
            {
                // Remove the user from the added list
                adapter.removeFromAdded(userId);

                // Refresh
                refreshView();
            }
            catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onMenuToggle(boolean opened) {
        try
        {
            // Stores the state for onBackPressed and shows the overlay on open or hides it on
            // close.
            menuOpened = opened;
            showMenuBackground(opened);
        }
        catch (Exception ignored) {

        }
    }

    @Override
    public void onRefresh() {
        try
        {
            // Swipe refresh goes through the same guard as the first load, so only one fetch runs
            // at a time.
            launchAsyncTask();
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Analytics
     **/


    private void analyticsInitialize() {
        try
        {
            // Casts the application to Eltaren to get its tracker; if this fails, tracker stays
            // null and later analytics calls throw and are ignored.
            tracker = ((Eltaren) getApplication()).getDefaultTracker();
        }
        catch (Exception ignored) {

        }
    }

    private void analyticsSetView(String view) {
        try
        {
            tracker.setScreenName(view);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Helpers
     **/

    private void setStatusBarColor(int color) {
        try
        {
            // Status bar colouring needs API 21 (Lollipop) or higher; older devices keep their
            // default colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The window must draw the system bar backgrounds itself for setStatusBarColor to
                // have any effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, color));
            }
        }
        catch (Exception ignored) {

        }
    }

    /**
     * User actions
     **/


    // (Public) Show the dialog window for profile actions
    public void showProfileDialog(long userId) {
        try
        {
            // The null check covers the case where newInstance cannot build a dialog for this id,
            // in which case nothing is shown.
            ProfileDialogFragment fragment = ProfileDialogFragment.newInstance(userId);
            if (fragment != null) {
                fragment.setOnUserActionCompletedListener(this);
                fragment.show(getSupportFragmentManager(), null);
            }
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Loading
     **/


    // Show the loading dialog
    private void showLoadingDialog() {
        try
        {
            // Made non-cancelable so the user cannot dismiss it; only cancelLoadingDialog in
            // AlbumLinkTask.onPostExecute removes it.
            loadingDialog = LoadingDialogFragment.newInstance(R.string.dialog_loading);
            if (loadingDialog != null) {
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), TAG);
            }
        }
        catch (Exception ignored) {

        }
    }

    // Remove the loading dialog
    private void cancelLoadingDialog() {
        try
        {
            // If no dialog is held, dismiss throws on null, the exception is caught, and the field
            // stays null.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Navigation
     **/


    public void launchInvite() {
        try
        {
            Intent intent = new Intent(this, AlbumCreateInviteActivity.class);
            intent.putExtra("album_id", albumId);
            startActivity(intent);
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Does nothing for a null or empty link. Otherwise the link is inserted into the share message
     * format string and sent as plain text.
     */
    public void launchShare(String shareLink) {
        try
        {
            if (shareLink != null && !shareLink.isEmpty()) {
                // Prefill a communication
                String prefilledMessage = String.format(
                    this.getString(R.string.timeline_guests_share_message),
                    shareLink
                );
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject is explicitly empty so receiving apps do not add their own default
                // subject.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(Intent.EXTRA_TEXT, prefilledMessage);
                // Always shows a chooser with a titled prompt instead of opening a default app.
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.timeline_guests_share_using)));
            }
        }
        catch (Exception ignored) {

        }
    }

    /**
     * Methods
     **/


    // Initialize the view
    private void initializeView() {
        // Order matters here: the tracker must exist before the adapter is created, and
        // handleIntent must set albumId before the first fetch uses it.
        try
        {
            // Analytics
            analyticsInitialize();

            // Realm
            realm = Realm.getDefaultInstance();

            // Toolbar
            setSupportActionBar(toolbar);
            // setSupportActionBar has just been called, so the action bar exists here and can show
            // the up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Texts
            loadingText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Invite menu
            inviteLayout.setOnClickListener(this);
            inviteMenu.setOnMenuToggleListener(this);
            menuContactsButton.setOnClickListener(this);
            menuShareButton.setOnClickListener(this);

            // RecyclerView
            refreshLayout.setOnRefreshListener(this);
            // The adapter gets the same guests list that refreshGuests fills later.
            adapter = new AlbumGuestsAdapter(tracker, this, guests);
            // Vertical orientation, not reversed
            layoutManager = new LinearLayoutManager(this, 1, false);
            // Setting fixed size tells RecyclerView that adapter changes will not resize the
            // RecyclerView itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            refreshLayout.setColorSchemeResources(R.color.eltaren_blue);

            // Setup
            handleIntent();

            // First call
            launchAsyncTask();
        }
        catch (Exception ignored) {

        }
    }

    // Handle intent parameters
    private void handleIntent() {
        try
        {
            // A missing extra gives 0L.
            albumId = getIntent().getLongExtra("album_id", 0L);
        }
        catch (Exception ignored) {

        }
    }

    // Refresh the view with new data
    private void refreshView() {
        try
        {
            // Guests are reloaded first because refreshTitle uses guests.size() to decide which
            // title to show.
            refreshGuests();
            refreshTitle();
        }
        catch (Exception ignored) {

        }
    }

    // Data pickers
    private void refreshGuests() {
        try
        {
            // Local album
            Album localAlbum = AlbumBusiness.GetLocal(realm, albumId);
            // If the album is not stored locally, the list, counts and owner are left unchanged.
            if (localAlbum != null) {
                // The list is cleared before the check below. If no guests are stored locally, the
                // list stays empty and the RecyclerView is not made visible.
                guests.clear();

                // Retrieve the new guests
                List<Guest> listGuest = GuestBusiness.ListGuestsLocal(realm, albumId);
                if (listGuest != null && !listGuest.isEmpty()) {
                    // Discard old list and use the new one
                    guests.addAll(listGuest);
                    // The adapter also receives the count separately, for example 5 when five
                    // guests are stored locally.
                    adapter.setGuestsCount(listGuest.size());

                    // Hide loading, show list
                    loadingLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Owner
                User albumOwner = localAlbum.getOwner();
                if (albumOwner != null) {
                    // The owner's id is sent to the adapter only when the album has an owner.
                    adapter.setOwnerId(albumOwner.getUser_id());
                }

                // Notify adapter
                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception ignored) {

        }
    }

    private void refreshTitle() {
        try
        {
            // Show guests number unless guests list is empty
            if (guests.size() > 0) {
                // The count is placed into the title format string, so three guests put 3 in the
                // title.
                String titleText = String.format(this.getString(R.string.timeline_guests_view_title), guests.size());
                getSupportActionBar().setTitle(titleText);
            } else {
                // When there are no guests, the toolbar shows the album's own title and an empty
                // subtitle; if the album is not stored locally, the title is left unchanged.
                Album localAlbum = AlbumBusiness.GetLocal(realm, albumId);
                if (localAlbum != null) {
                    String videoText = localAlbum.getTitle();
                    // Display the album title, loading guests list
                    getSupportActionBar().setTitle(videoText);
                    getSupportActionBar().setSubtitle("");
                }
            }
        }
        catch (Exception ignored) {

        }
    }

    // Launch async tasks
    private void launchAsyncTask() {
        try
        {
            // A task that is PENDING or RUNNING counts as busy. In that case only the spinner is
            // shown, and the running task's onPostExecute will stop it.
            if (albumGuestsTask != null && !albumGuestsTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                // Already refreshing
                refreshLayout.setRefreshing(true);
            } else {
                // Will execute on the shared thread pool
                albumGuestsTask = new AlbumGuestsTask(this);
                // This runs on the parallel pool, so a guest fetch does not wait behind an
                // AlbumLinkTask on the default serial executor.
                albumGuestsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, albumId);
            }
        }
        catch (Exception ignored) {

        }
    }

    // Show / hide menu background
    private void showMenuBackground(boolean visible) {
        try
        {
            // When shown, the overlay is made visible before it fades in; when hidden, it fades
            // out first and only then becomes GONE, so it keeps catching taps until the fade ends.
            if (visible) {
                // The status bar turns black while the overlay is shown and returns to the app's
                // blue colour when it is hidden.
                setStatusBarColor(R.color.black);
                inviteLayout.setVisibility(View.VISIBLE);
                inviteLayout.animate()
                    .alpha(1.0f);
            } else {
                setStatusBarColor(R.color.eltaren_blue);
                inviteLayout.animate()
                    .alpha(0.0f)
                    .withEndAction(new Runnable() {
                        @Override public void run() {
                            inviteLayout.setVisibility(View.GONE);
                        }
                    });
            }
        }
        catch (Exception ignored) {

        }
    }

    private void launchAlbumLink() {
        try
        {
            // Each tap starts a new task and replaces the stored reference, so onDestroy can
            // cancel only the latest one.
            albumLinkTask = new AlbumLinkTask(this);
            // Plain execute uses AsyncTask's default serial executor.
            albumLinkTask.execute(albumId);
        }
        catch (Exception ignored) {

        }
    }

    /**
     * (Private) AsyncTasks
     **/


    // Background task used to retrieve the album guests
    private class AlbumGuestsTask extends AsyncTask<Long, Void, GenericReturn<Void>> {

        /**
         * This is the activity and is passed to the business call in doInBackground.
         */
        Context context;
        public AlbumGuestsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try
            {
                super.onPreExecute();
            }
            catch (Exception ignored) {

            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(Long... params) {
            GenericReturn<Void> result = new GenericReturn<Void>();

            // Realm
            Realm realm = null;

            // There is no catch block, so an exception from Realm or the business call still
            // closes the realm in finally and then leaves doInBackground.
            try
            {
                // Initialize the realm in the background (remember to close it)
                realm = Realm.getDefaultInstance();

                // Retrieve arguments
                Long albumId = params[0];

                // Retrieve the guests
                result = GuestBusiness.Guests(context, realm, albumId);

            }
            finally {
                // Remember to close the realm
                if (realm != null) realm.close();
            }

            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try
            {
                // Hide loading view
                loadingLayout.setVisibility(View.GONE);

                // Stop refreshing
                refreshLayout.setRefreshing(false);

                // Update view
                if (!result.getIsError()) {
                    refreshView();
                }
            }
            catch (Exception ignored) {

            }
        }
    }

    // Background task used to create a link to an album
    private class AlbumLinkTask extends AsyncTask<Long, Void, GenericReturn<String>> {

        Context context;
        public AlbumLinkTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try
            {
                super.onPreExecute();

                // Loading
                showLoadingDialog();
            }
            catch (Exception ignored) {

            }
        }

        @Override
        protected GenericReturn<String> doInBackground(Long... params) {
            GenericReturn<String> result = new GenericReturn<String>();

            // Realm
            Realm realm = null;

            try
            {
                // Initialize the realm in the background (remember to close it)
                realm = Realm.getDefaultInstance();

                // Retrieve arguments
                Long albumId = params[0];

                // Create the album link
                result = AlbumBusiness.Link(context, realm, albumId);

            }
            finally {
                // Remember to close the realm
                if (realm != null) realm.close();
            }

            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<String> result) {
            try
            {
                // Hide loading dialog
                cancelLoadingDialog();

                // UI
                if (result.getIsError()) {
                    // The share attempt is logged as failed and no chooser is shown.
                    AnalyticsUtils.AlbumShare(tracker, false);
                } else {
                    // Analytics
                    AnalyticsUtils.AlbumShare(tracker, true);

                    // Share
                    String shareLink = result.getData();
                    // launchShare ignores a null or empty link, so a successful result with no
                    // data opens nothing.
                    launchShare(shareLink);
                }
            }
            catch (Exception ignored) {

            }
        }
    }
}
