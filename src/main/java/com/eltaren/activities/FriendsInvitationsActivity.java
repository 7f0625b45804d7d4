/*
 * Shows the user's pending friend invitations, read from the local Realm store, in a
 * pull-to-refresh list. On creation it binds the views, opens a Realm for the UI thread, sets up
 * the toolbar and adapter, and starts UsersListTask. That task calls UserBusiness.List on a worker
 * thread with its own Realm, and on success the list is reloaded from local users whose status is
 * PENDING. Resuming the screen and each profile-dialog callback reload from the store without
 * starting the task. The users list is shared with the adapter, so it is refilled in place and the
 * toolbar title then shows its size.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.adapters.FriendsInvitationsAdapter;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FriendsInvitationsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ProfileDialogFragment.OnUserActionCompletedListener {

    private static final String TAG = FriendsInvitationsActivity.class.getName();

    /**
     * At most one task runs at a time: launchAsyncTask checks its status before creating another,
     * and onDestroy cancels it.
     */
    UsersListTask usersListTask;

    /**
     * UI-thread Realm opened in initializeView and closed in onDestroy; Realm instances are tied
     * to their thread, so the background task opens its own.
     */
    Realm realm;
    Tracker tracker;

    FriendsInvitationsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    List<User> users = new ArrayList<>();

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.friends_invitations_placeholder_layout) LinearLayout placeholderLayout;
    @BindView(R.id.friends_invitations_placeholder_title_text) TextView placeholderTitleText;
    @BindView(R.id.friends_invitations_placeholder_description_text) TextView placeholderDescriptionText;
    @BindView(R.id.friends_invitations_refresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.friends_invitations_recycler) RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_friends_invitations);

            ButterKnife.bind(this);
            // Must run after bind, because initializeView uses the bound view fields.
            initializeView();
        } catch(Exception ex) {

        }
    }

    @Override
    protected void onStart() {
        try
        {
            super.onStart();
        } catch(Exception ex) {

        }
    }

    @Override
    protected void onResume() {
        try
        {
            super.onResume();
            analyticsSetView("Friends Invitations");
            // Reloads from the local store on every resume so the list is shown at once; it does
            // not start the background task.
            refreshView();
        } catch(Exception ex) {

        }
    }


    @Override
    protected void onPause() {
        try
        {
            super.onPause();
        } catch(Exception ex) {

        }
    }

    @Override
    protected void onStop() {
        try
        {
            super.onStop();
        } catch(Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        try
        {
            super.onDestroy();
            // The task is cancelled after the Realm is closed; a cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so its UI-thread code cannot reach the closed
            // Realm.
            realm.close();

            if(usersListTask != null && usersListTask.getStatus() != AsyncTask.Status.FINISHED)
            {
                usersListTask.cancel(true);
            }

            usersListTask = null;
        } catch(Exception ex) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try
        {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_friends_invitations, menu);

        } catch(Exception ex) {

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try
        {
            int id = item.getItemId();

            switch(id) {
                // The Up button enabled in initializeView reports this id.
                case android.R.id.home: // Closes the activity on navigation icon clicked

                    finish();

                    return true;
            }
        } catch(Exception ex) {

        }

        // Any item not handled above goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        try
        {
            int id = view.getId();
        } catch(Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRefresh() {
        try
        {
            // Called by the swipe gesture; if a task is still running, launchAsyncTask only keeps
            // the spinner on.
            launchAsyncTask();
        } catch(Exception ex) {

        }
    }

    /**
     * userId and isError are ignored here and in the two callbacks below; the list is reloaded
     * from the store in every case.
     */
    @Override
    public void userAdded(long userId, boolean isError) {
        try
        {
            refreshView();
        } catch(Exception ex) {

        }
    }

    @Override
    public void userRemoved(long userId, boolean isError) {
        try
        {
            refreshView();
        } catch(Exception ex) {

        }
    }

    @Override
    public void userBlocked(long userId, boolean isError) {
        try
        {
            refreshView();
        } catch(Exception ex) {

        }
    }

    /**
     * Initialize Google Analytics
     */
    private void analyticsInitialize () {
        try
        {
            // If this fails, tracker stays null and the adapter is given null.
            tracker = ((Eltaren) this.getApplication()).getDefaultTracker();
        } catch(Exception ex) {

        }
    }

    /**
     * Google Analytics : set screen name
     *
     * @param screenName the screen name
     */
    private void analyticsSetView(String screenName) {
        try
        {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch(Exception ex) {

        }
    }

    /**
     * Applies color on the Android status bar (Android 5.0 and above)
     *
     * @param colorId the color ID to apply on the status bar
     */
    private void setStatusBarColor(int colorId) {
        try
        {
            // Window.setStatusBarColor exists only from API 21; the flag is needed for the window
            // to paint the status bar background itself.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, colorId));
            }
        } catch(Exception ex) {

        }
    }

    public void showProfileDialog(long userId) {
        try
        {
            ProfileDialogFragment dialog = ProfileDialogFragment.newInstance(userId);

            // newInstance's result is checked for null before use.
            if(dialog != null) {
                // Registers this activity so the dialog's add, remove and block actions call back
                // into userAdded, userRemoved and userBlocked.
                dialog.setOnUserActionCompletedListener(this);
                dialog.show(getSupportFragmentManager(), null);
            }
        } catch(Exception ex) {

        }
    }

    /**
     * Initialize view objects
     */
    private void initializeView () {
        try
        {
            // Must come before the adapter is built, because the adapter receives the tracker.
            analyticsInitialize();

            // Opened before launchAsyncTask and before any refreshView, both of which rely on it.
            realm = Realm.getDefaultInstance();

            setStatusBarColor(R.color.eltaren_blue);
            setSupportActionBar(toolbar);

            // Show the Up button in the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Provisional title; setViewTitle replaces it with the count once the list is loaded.
            getSupportActionBar().setTitle(R.string.friends_invitations_view_title_singular);

            placeholderTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            placeholderDescriptionText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            refreshLayout.setOnRefreshListener(this);

            adapter = new FriendsInvitationsAdapter(this, tracker, users);
            layoutManager= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            refreshLayout.setColorSchemeResources(R.color.eltaren_blue);
            // Starts the first background load while the screen is being set up.
            launchAsyncTask();
        } catch(Exception ex) {

        }
    }

    /**
     * Refresh view objects
     */
    private void refreshView () {
        try
        {
            refreshFriendsInvitations();
            setViewTitle();
        } catch(Exception ex) {

        }
    }

    /**
     * Refresh friends invitations
     */
    private void refreshFriendsInvitations() {
        try
        {
            // Clearing first keeps repeated refreshes from duplicating entries.
            users.clear();

            List<User> localUsers = UserBusiness.ListLocal(realm, User.Status.PENDING);

            // A null or empty result shows the placeholder; INVISIBLE hides the placeholder but
            // keeps its layout space.
            if(localUsers != null && !localUsers.isEmpty()) {
                users.addAll(localUsers);
                placeholderLayout.setVisibility(View.INVISIBLE);
            } else {
                placeholderLayout.setVisibility(View.VISIBLE);
            }

            // The adapter reads the shared list, so it must be told after each change.
            adapter.notifyDataSetChanged();
        } catch(Exception ex) {

        }
    }

    /**
     * Set main view's title
     */
    public void setViewTitle() {
        try
        {
            // Zero invitations give the singular title; otherwise the count fills the plural
            // format string, so 3 pending users pass 3 to String.format.
            int invitationsCount = users.size();

            if(invitationsCount == 0) {
                toolbar.setTitle(R.string.friends_invitations_view_title_singular);
            }
            else {
                String formatedTitleText = String.format(getString(R.string.friends_invitations_view_title_plural), invitationsCount);
                toolbar.setTitle(formatedTitleText);
            }
        } catch(Exception ex) {

        }
    }

    /**
     * Launch async task which will list users
     */
    private void launchAsyncTask() {
        try
        {
            // PENDING or RUNNING both count as busy; a second task is never started while one is
            // unfinished.
            if (usersListTask != null && usersListTask.getStatus() != AsyncTask.Status.FINISHED) {
                // Keeps the spinner showing; the running task's onPostExecute turns it off.
                refreshLayout.setRefreshing(true);
                return;
            }

            // A fresh instance each time, since an AsyncTask instance can be executed only once.
            usersListTask = new UsersListTask(this);
            // The thread-pool executor lets this task run in parallel instead of queuing behind
            // other AsyncTasks on the default serial executor.
            usersListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch(Exception ex) {

        }
    }

    /**
     * Task which will list users
     */
    private class UsersListTask extends AsyncTask<Void, Void, GenericReturn<Void>> {

        /**
         * The activity, passed on to UserBusiness.List.
         */
        Context context;

        public UsersListTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try
            {
                super.onPreExecute();
            } catch(Exception ex) {

            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(Void... voids) {
            GenericReturn<Void> result = new GenericReturn<>();
            // Held outside the try so the finally block can close it; it stays null if opening
            // fails.
            Realm backgroundRealm = null;

            try {
                backgroundRealm = Realm.getDefaultInstance();

                // Replaces the default result; if this call throws, the exception leaves the
                // method after the finally block has closed the Realm.
                result = UserBusiness.List(this.context, backgroundRealm);
            } finally {
                if(backgroundRealm != null) {
                    backgroundRealm.close();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try
            {
                // The spinner is stopped whatever the outcome; on error the list shown so far is
                // left unchanged.
                refreshLayout.setRefreshing(false);

                if(!result.getIsError()) {
                    refreshView();
                }
            } catch(Exception ex) {

            }
        }
    }
}
