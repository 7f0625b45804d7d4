/*
 * Shows a pull-to-refresh list of the user's notifications, with pending album invitations pinned
 * above them. A refresh starts two background tasks, one calling ActivityBusiness.List and one
 * calling AlbumBusiness.ListInvitations. When each finishes, it rebuilds the shared list from
 * local storage through refreshNotificationsList and notifies the adapter. launchAsyncTask
 * throttles refreshes to one per 15 seconds. A Handler loop that runs between onResume and onPause
 * redraws the invitation rows once a second. The adapter is given this fragment, and the public
 * methods here open media, album and profile screens, switch the host's pager page, or delete a
 * finished album and rebuild the list.
 */
package com.eltaren.activities.fragments_home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.LobbyActivity;
import com.eltaren.activities.MediaActivity;
import com.eltaren.activities.ProfileActivity;
import com.eltaren.activities.TimelineActivity;
import com.eltaren.adapters.NotificationsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.ActivityBusiness;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.Activity;
import com.eltaren.database.model.Album;
import com.eltaren.models.GenericReturn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class NotificationsFragment extends RoboFragment implements SwipeRefreshLayout.OnRefreshListener  {
    private static final String TAG = NotificationsFragment.class.getName();

    @InjectView(R.id.fragment_notifications_refresh_layout) SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.fragment_notifications_recyclerview) RecyclerView recyclerView;

    HomeActivity parent;
    /**
     * Passed to the adapter at creation and afterwards only cleared and refilled in place, never
     * reassigned; each rebuild ends with notifyDataSetChanged.
     */
    List<Activity> activities = new ArrayList<>();
    NotificationsListAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    Handler timerHandler;
    Runnable timerRunnable;
    NotificationsListOnlineTask notificationsListOnlineTask;
    InvitationsListOnlineTask invitationsListOnlineTask;
    /**
     * Time the last refresh was started; it is null until the first one, which lets that first
     * call through the throttle.
     */
    DateTime lastRefresh;
    /**
     * Number of invitation rows at the head of activities; it is reset and recounted on every
     * rebuild, and the timer only redraws when it is above zero.
     */
    int invitationsCount = 0;


    // region Default Methods

    public static NotificationsFragment newInstance(HomeActivity parent) {
        // Returns null if construction throws. The parent is set directly rather than through
        // arguments, so a fragment the system recreates with its no-argument constructor starts
        // with parent null, and onViewCreated falls back to getActivity.
        NotificationsFragment fragment;
        try {
            fragment = new NotificationsFragment();
            fragment.setParent(parent);
        } catch (Exception e) {
            fragment = null;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try { super.onCreate(savedInstanceState); } catch (Exception e) { }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_home_notifications, container, false);
        } catch (Exception e) {}
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);

            if (parent == null) {
                parent = (HomeActivity) getActivity();
            }
            // The adapter and layout are wired before the first load so they exist when a task
            // finishes; the timer is created here but only posted in onResume.
            adapter = new NotificationsListAdapter(parent, this, activities);
            linearLayoutManager = new LinearLayoutManager(parent, LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            // Without an animator, the once-a-second range-change notifications rebind rows
            // without the default change animation.
            recyclerView.setItemAnimator(null);

            refreshLayout.setOnRefreshListener(this);

            launchAsyncTask();
            initializeTimer();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        try { super.onStart(); } catch (Exception e) { }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Starts the once-a-second loop; it relies on initializeTimer from onViewCreated,
            // which the lifecycle runs before onResume. onPause removes the callback, otherwise
            // the runnable would keep reposting itself.
            timerHandler.postDelayed(timerRunnable, 1000);
        } catch (Exception e) { }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            timerHandler.removeCallbacks(timerRunnable);
        } catch (Exception e) { }
    }

    @Override
    public void onStop() {
        try { super.onStop(); } catch (Exception e) { }
    }

    @Override
    public void onRefresh() {
        try {
            // Pull-to-refresh goes through the same throttle, which stops the spinner itself when
            // it declines.
            launchAsyncTask();
        } catch (Exception e) { }
    }


    private void setParent(HomeActivity parent) {
        try {
            this.parent = parent;
        } catch (Exception e) { }
    }

    // endregion


    // region General Methods

    private void launchAsyncTask() {
        try {
            boolean goodToRefresh = false;

            // A refresh is allowed only when none has started or the last began more than 15
            // seconds ago. If the last started at 0 s, a pull at 10 s or at exactly 15 s is
            // declined, and one at 16 s starts tasks.
            if (lastRefresh == null) {
                goodToRefresh = true;
            } else {
                Seconds secondsBetween = Seconds.secondsBetween(lastRefresh, DateTime.now());
                if (secondsBetween.getSeconds() > 15) {
                    goodToRefresh = true;
                }
            }

            if (goodToRefresh) {
                // Only the notifications task's status is checked. While it is still running
                // nothing starts and lastRefresh is left unchanged, and that task's own
                // onPostExecute stops the spinner.
                if (notificationsListOnlineTask == null || notificationsListOnlineTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    lastRefresh = DateTime.now();
                    notificationsListOnlineTask = new NotificationsListOnlineTask(parent);
                    notificationsListOnlineTask.execute();

                    invitationsListOnlineTask = new InvitationsListOnlineTask(parent);
                    invitationsListOnlineTask.execute();
                }
            } else {
                // A declined pull must stop the spinner here, since no task will.
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) { }
    }

    private void refreshNotificationsList() {
        try {
            // Rebuilds entirely from local storage, so it can run after either task and the later
            // one leaves the final state.
            List<Activity> notificationsResponse = ActivityBusiness.ListLocal();

            activities.clear();
            activities.addAll(notificationsResponse);
            // Sorting then reversing gives Activity's natural order, descending.
            Collections.sort(activities);
            Collections.reverse(activities);

            invitationsCount = 0;
            List<Album> invitationsResponse = AlbumBusiness.ListInvitationsLocal();

            if (invitationsResponse != null && !invitationsResponse.isEmpty()) {
                List<Activity> invitationsActivities = new ArrayList<>();
                for (Album album : invitationsResponse) {
                    // Each invitation becomes a placeholder Activity with id 0 that carries only
                    // the album id and the inviter as owner.
                    Activity activity = new Activity(0L);
                    activity.setAlbum_id(album.getAlbum_id());
                    activity.setOwner_login(album.getInvited_by());

                    invitationsActivities.add(activity);
                }
                // Set only when invitations exist, so it stays 0 from the reset above when the
                // list comes back empty.
                invitationsCount = invitationsResponse.size();
                // Inserted at index 0 as one block, so with 3 invitations they occupy rows 0 to 2,
                // ahead of every notification.
                activities.addAll(0, invitationsActivities);
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) { }
    }

    public void refreshAllAlbumsViews() {
        try {
            // Rebuilds this list first, then asks the host to refresh its other album views in
            // this order.
            refreshNotificationsList();
            parent.refreshOngoingAlbums();
            parent.chooseCorrectMode();
            parent.refreshAlbumsFragment();
            parent.refreshCameraFragment();
        } catch (Exception e) {

        }
    }

    public void deleteFinishedAlbum(Long album_id) {
        try {
            // Removes the album locally and rebuilds the list; no network call is made.
            AlbumBusiness.DeleteLocal(album_id);
            refreshNotificationsList();
        } catch (Exception e) { }
    }

    public void setProfileFragment() {
        try {
            // Switches the host's pager to page 0; setFriendsFragment below does the same for page
            // 4.
            parent.setPagerCurrentItem(0);
        } catch (Exception e) { }
    }

    public void setFriendsFragment() {
        try {
            parent.setPagerCurrentItem(4);
        } catch (Exception e) { }
    }

    private void initializeTimer() {
        try {
            timerHandler = new Handler();
            // The runnable reposts itself every 1000 ms. With 3 invitations it notifies rows 0 to
            // 3, which covers the invitation rows and the one after them.
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    if (invitationsCount > 0) {
                        adapter.notifyItemRangeChanged(0, invitationsCount + 1);
                    }
                    timerHandler.postDelayed(this, 1000);
                }
            };
        } catch (Exception e) {
        }
    }

    // endregion


    // region App Navigation

    public void launchMediaActivity(Long album_id, Long media_id) {
        try {
            Intent intent = new Intent(parent, MediaActivity.class);
            // The receiving activity reads these extras by the keys album_id and media_id.
            intent.putExtra("album_id", album_id);
            intent.putExtra("media_id", media_id);
            startActivity(intent);
        } catch (Exception e) { }
    }

    public void launchAlbumActivity(Long album_id) {
        try {
            Album album = AlbumBusiness.GetLocal(album_id);

            // An album missing locally opens nothing. If its end date is still in the future it
            // opens LobbyActivity, otherwise TimelineActivity; an album ending tomorrow goes to
            // the lobby.
            if (album != null) {
                if (album.getEnd_date().isAfterNow()) {
                    Intent intent = new Intent(parent, LobbyActivity.class);
                    intent.putExtra("album_id", album_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(parent, TimelineActivity.class);
                    intent.putExtra("album_id", album_id);
                    startActivity(intent);
                }
            }
        } catch (Exception e) { }
    }

    public void launchProfileActivity(String login) {
        try {
            Intent intent = new Intent(parent, ProfileActivity.class);
            // ProfileActivity receives the login under the key user_login.
            intent.putExtra("user_login", login);
            startActivity(intent);
        } catch (Exception e) { }
    }

    // endregion


    // region Asynchronous Tasks

    private class NotificationsListOnlineTask extends AsyncTask<Void, Void, GenericReturn<Boolean>> {
        Context context;
        public NotificationsListOnlineTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected GenericReturn<Boolean> doInBackground(Void... params) {
            // Runs off the main thread and reports only success or error; the rows themselves are
            // read back from local storage by refreshNotificationsList.
            return ActivityBusiness.List();
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> response) {
            try {
                // The spinner is stopped whatever the result; the list is only rebuilt when the
                // response is not an error.
                refreshLayout.setRefreshing(false);

                if (!response.getIsError()) {
                    refreshNotificationsList();
                }
            } catch (Exception e) { }
        }
    }

    private class InvitationsListOnlineTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        public InvitationsListOnlineTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) { }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return AlbumBusiness.ListInvitations();
        }

        @Override
        protected void onPostExecute(Boolean response) {
            try {
                super.onPostExecute(response);

                // Unlike the notifications task, the returned Boolean is not checked, so the list
                // is rebuilt from local data either way.
                refreshNotificationsList();
            } catch (Exception e) { }
        }
    }

    // endregion
}
