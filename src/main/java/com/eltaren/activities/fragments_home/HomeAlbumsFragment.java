/*
 * Shows the user's albums in a swipe-to-refresh list that is read from the local Realm database
 * and refreshed by a background sync. Lifecycle and visibility callbacks call refreshView, which
 * first handles a cache-cleared flag in the account preferences and then has refreshAlbums rebuild
 * the albums list: invited albums first, then joined albums. AlbumsListTask runs
 * AlbumBusiness.List on its own Realm instance off the main thread and, on success, rebuilds the
 * list from the fragment's Realm. While the fragment is resumed, a one-second Handler loop redraws
 * the first invited-plus-ongoing rows. The adapter reports user actions back through
 * OnAlbumListener, which either opens an album screen or rebuilds the list.
 */
package com.eltaren.activities.fragments_home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.activities.AlbumCreateInviteActivity;
import com.eltaren.activities.AlbumGalleryActivity;
import com.eltaren.activities.AlbumGuestsActivity;
import com.eltaren.activities.AlbumMediasActivity;
import com.eltaren.activities.AlbumWallActivity;
import com.eltaren.adapters.HomeAlbumsAdapter;
import com.eltaren.application.R;
import com.eltaren.comparators.AlbumDateComparator;
import com.eltaren.helpers.SharedPreferencesUtils;
import com.eltaren.listeners.OnAlbumListener;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_models.Album;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements the swipe refresh callback and the album actions; this fragment is passed to
 * HomeAlbumsAdapter when the adapter is built.
 */
public class HomeAlbumsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnAlbumListener
{
    private static final String TAG = HomeAlbumsFragment.class.getName();

    /**
     * Assigned by ButterKnife.bind in onCreateView, so they are null until then and all view work
     * starts in onViewCreated.
     */
    @BindView(R.id.albums_empty_layout) LinearLayout emptyLayout;
    @BindView(R.id.albums_normal_layout) RelativeLayout normalLayout;
    @BindView(R.id.albums_refresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.albums_recycler) RecyclerView recyclerView;

    /**
     * Layout manager and adapter are created in initializeView, and the sync task in
     * launchAsyncTask; each is null before that.
     */
    LinearLayoutManager layoutManager;
    HomeAlbumsAdapter adapter;
    AlbumsListTask albumsListTask;

    /**
     * Realm for the main thread, opened in onCreate and closed in onDestroy; refreshAlbums reads
     * from it, while the background task opens its own instance.
     */
    Realm realm;
    /**
     * Set by initializeView; setUserVisibleHint can run before the view exists, and this flag
     * keeps it away from the unbound views and the missing adapter.
     */
    boolean fragmentLoaded;
    /**
     * Makes the first-visibility sync run once per instance; initializeView or setUserVisibleHint
     * sets it, whichever first sees the fragment visible and loaded.
     */
    boolean taskDone;

    /**
     * This list object is handed to the adapter in initializeView and afterwards is only cleared
     * and refilled in place, never reassigned.
     */
    List<Album> albums = new ArrayList<>();

    Tracker tracker;

    Handler handler = new Handler();
    /**
     * Runnable built in initializeTimer; startTimer posts it and stopTimer removes it from
     * handler.
     */
    Runnable timer;

    /**
     * Number of top rows the timer redraws, set by refreshAlbums to invitedCount + ongoingCount;
     * at 0 the timer redraws nothing but keeps rescheduling.
     */
    int dynamicAlbumsCount = 0;

    /**
     * Factory with no arguments; it returns null only if the constructor throws.
     */
    public static HomeAlbumsFragment newInstance()
    {
        HomeAlbumsFragment instance = null;

        try
        {
            instance = new HomeAlbumsFragment();
        }
        catch (Exception exception)
        {
        }

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // Opened before any view exists, so refreshAlbums can read from it as soon as onResume
            // or a visibility change arrives.
            realm = Realm.getDefaultInstance();

            analyticsInitialize();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contextView = inflater.inflate(R.layout.fragment_home_albums, container, false);
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        try
        {
            initializeView();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            // Rebuilds from local data on each resume. The runnable that startTimer posts was
            // already created by initializeTimer during onViewCreated.
            refreshView();
            startTimer();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        try
        {
            // Removing the pending callback ends the loop, because the runnable only continues by
            // posting itself again.
            stopTimer();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        try
        {
            // The fragment's own Realm is closed only here, so it stays open while the view is
            // destroyed and recreated.
            realm.close();
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        try
        {
            // Both conditions are needed: the views and adapter must exist, and the fragment must
            // be visible; analytics, the rebuild and the one-time sync happen only then.
            if (fragmentLoaded && isVisibleToUser)
            {
                analyticsSetView("Albums");
                refreshView();

                if (!taskDone)
                {
                    launchAsyncTask();
                    taskDone = true;
                }
            }
        }
        catch (Exception exception)
        {
        }
    }

    @Override
    public void onRefresh()
    {
        try
        {
            // If a sync is still running, launchAsyncTask only keeps the spinner showing and does
            // not start a second task.
            launchAsyncTask();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onAlbumOpened(long albumLocalId)
    {
        try
        {
            // Each launch method below starts one activity and passes the album's local id under
            // the extra key "album_id".
            launchMedias(albumLocalId);
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onMediaOpened(long albumLocalId, long mediaLocalId)
    {
        try
        {
            launchGallery(albumLocalId, mediaLocalId);
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onAlbumDeclined(long albumLocalId)
    {
        try
        {
            // Declining, joining and QR generation each trigger a rebuild from the local Realm
            // only, with no sync.
            refreshAlbums();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onAlbumJoined(long albumLocalId)
    {
        try
        {
            refreshAlbums();
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onAlbumInvite(long albumLocalId)
    {
        try
        {
            launchInvite(albumLocalId);
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onAlbumWall(long albumLocalId)
    {
        try
        {
            launchWall(albumLocalId);
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onAlbumGuests(long albumLocalId)
    {
        try
        {
            launchGuests(albumLocalId);
        }
        catch (Exception exception)
        {
        }

    }

    @Override
    public void onAlbumQRCodeGenerated(long albumLocalId)
    {
        try
        {
            refreshAlbums();
        }
        catch (Exception exception)
        {
        }

    }

    private void analyticsInitialize()
    {
        try
        {
            // If the application is not a Eltaren, the cast throws, the exception is swallowed
            // and tracker stays null.
            tracker = ((Eltaren) getActivity().getApplicationContext()).getDefaultTracker();
        }
        catch (Exception exception)
        {
        }

    }

    /**
     * When tracker is null, the exception is caught and the screen view is not sent.
     */
    private void analyticsSetView(String viewName)
    {
        try
        {
            tracker.setScreenName(viewName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception exception)
        {
        }

    }

    public void launchMedias(long albumLocalId)
    {
        try
        {
            Intent intent = new Intent(getContext(), AlbumMediasActivity.class);

            intent.putExtra("album_id", albumLocalId);

            startActivity(intent);
        }
        catch (Exception exception)
        {
        }

    }

    public void launchGallery(long albumLocalId, long mediaLocalId)
    {
        try
        {
            Intent intent = new Intent(getContext(), AlbumGalleryActivity.class);

            intent.putExtra("album_id", albumLocalId);
            // The gallery also receives the media's local id under "media_id".
            intent.putExtra("media_id", mediaLocalId);

            startActivity(intent);
        }
        catch (Exception exception)
        {
        }

    }

    public void launchInvite(long albumLocalId)
    {
        try
        {
            Intent intent = new Intent(getContext(), AlbumCreateInviteActivity.class);

            intent.putExtra("album_id", albumLocalId);

            startActivity(intent);
        }
        catch (Exception exception)
        {
        }

    }

    public void launchWall(long albumLocalId)
    {
        try
        {
            Intent intent = new Intent(getContext(), AlbumWallActivity.class);

            intent.putExtra("album_id", albumLocalId);

            startActivity(intent);
        }
        catch (Exception exception)
        {
        }

    }

    public void launchGuests(long albumLocalId)
    {
        try
        {
            Intent intent = new Intent(getContext(), AlbumGuestsActivity.class);

            intent.putExtra("album_id", albumLocalId);

            startActivity(intent);
        }
        catch (Exception exception)
        {
        }

    }

    private void initializeView()
    {
        try
        {
            // Set first, so visibility callbacks from now on may use the views and the adapter.
            fragmentLoaded = true;

            refreshLayout.setOnRefreshListener(this);

            // tracker may still be null here if analyticsInitialize failed.
            adapter = new HomeAlbumsAdapter(getContext(), this, tracker, albums);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // With no item animator, the timer's notifyItemRangeChanged calls each second redraw
            // rows in place with no change animation.
            recyclerView.setItemAnimator(null);

            refreshLayout.setColorSchemeResources(R.color.eltaren_blue);
            // Pull distance in pixels needed to start a refresh.
            refreshLayout.setDistanceToTriggerSync(200);

            // Must run before onResume calls startTimer; otherwise startTimer would post a null
            // runnable.
            initializeTimer();

            // Handles a fragment that was already visible before its view existed, because
            // setUserVisibleHint skipped it while fragmentLoaded was false.
            if (getUserVisibleHint() && !taskDone)
            {
                analyticsSetView("Albums");
                launchAsyncTask();
                taskDone = true;
            }
        }
        catch (Exception exception)
        {
        }

    }

    private void initializeTimer()
    {
        try
        {
            // Refreshes the invited and ongoing albums every second, then re-schedules itself
            timer = new Runnable()
            {
                @Override
                public void run()
                {
                    if (dynamicAlbumsCount > 0)
                    {
                        // For example, 2 invited and 3 ongoing albums give a count of 5, so rows 0
                        // to 4 are rebound.
                        adapter.notifyItemRangeChanged(0, dynamicAlbumsCount);
                    }

                    // Reposts itself with the one-second delay; only stopTimer breaks the loop.
                    startTimer();
                }
            };
        }
        catch (Exception exception)
        {
        }

    }

    private void refreshView()
    {
        try
        {
            // The cache check runs first, so a cleared cache empties the list and starts a sync
            // before the local rebuild.
            refreshCache();
            refreshAlbums();
        }
        catch (Exception exception)
        {
        }

    }

    private void refreshCache()
    {
        try
        {
            SharedPreferences preferences = SharedPreferencesUtils.GetAccountPreferences(getContext());

            boolean clearCache = preferences.getBoolean("KEY_ACCOUNT_CACHE_CLEARED_ALBUMS", false);

            // The flag is reset after use, so each time it is set it clears the list and starts a
            // sync once.
            if (clearCache)
            {
                albums.clear();
                adapter.notifyDataSetChanged();

                launchAsyncTask();

                SharedPreferences.Editor editor = preferences.edit();

                editor.putBoolean("KEY_ACCOUNT_CACHE_CLEARED_ALBUMS", false);
                // apply writes asynchronously; the flag is already false in memory for the next
                // read.
                editor.apply();
            }
        }
        catch (Exception exception)
        {
        }

    }

    private void refreshAlbums()
    {
        try
        {
            int invitedCount = 0;
            int ongoingCount = 0;
            int endedCount = 0;

            // The list is emptied first and then refilled in place, so the adapter sees one
            // consistent state at notifyDataSetChanged.
            albums.clear();

            List<Album> invitedAlbums = AlbumBusiness.ListLocal(realm, Album.Status.INVITED);

            if (invitedAlbums != null && !invitedAlbums.isEmpty())
            {
                invitedCount = invitedAlbums.size();

                Collections.sort(invitedAlbums, new AlbumDateComparator());
                // Sorting and then reversing gives the reverse of AlbumDateComparator's order.
                Collections.reverse(invitedAlbums);

                albums.addAll(invitedAlbums);
            }

            List<Album> joinedAlbums = AlbumBusiness.ListLocal(realm, Album.Status.JOINED);

            if (joinedAlbums != null && !joinedAlbums.isEmpty())
            {
                // Taken once, so every joined album is compared against the same instant.
                DateTime currentDate = DateTime.now();

                for (Album album : joinedAlbums)
                {
                    DateTime dateTime = new DateTime(album.getEnds_at());

                    // Ongoing only if the end time is strictly in the future; an album ending
                    // exactly now, or earlier, counts as ended.
                    if (currentDate.isBefore(dateTime))
                    {
                        ongoingCount++;
                    }
                    else
                    {
                        endedCount++;
                    }
                }

                Collections.sort(joinedAlbums, new AlbumDateComparator());
                Collections.reverse(joinedAlbums);

                albums.addAll(joinedAlbums);
            }

            // The adapter gets the three counts as well as the list; every count stays 0 when its
            // query returns null or nothing.
            adapter.setInvitedCount(invitedCount);
            adapter.setOngoingCount(ongoingCount);
            adapter.setEndedCount(endedCount);

            adapter.notifyDataSetChanged();

            if (albums.size() == 0)
            {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyLayout.setVisibility(View.GONE);
            }

            // Updated last, after the counts are final, so the next timer tick redraws the new
            // range.
            dynamicAlbumsCount = invitedCount + ongoingCount;
        }
        catch (Exception exception)
        {
        }

    }

    private void launchAsyncTask()
    {
        try
        {
            // A PENDING or RUNNING task is never replaced; the spinner is shown instead, and that
            // task's onPostExecute hides it.
            if (albumsListTask == null || albumsListTask.getStatus().equals(AsyncTask.Status.FINISHED))
            {
                albumsListTask = new AlbumsListTask(getContext());
                // The thread pool executor lets this task run alongside other AsyncTasks instead
                // of queuing behind them on the serial default.
                albumsListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                refreshLayout.setRefreshing(true);
            }
        }
        catch (Exception exception)
        {
        }

    }

    private void startTimer()
    {
        try
        {
            // One tick, one second later; the runnable itself posts the next tick.
            handler.postDelayed(timer, 1000L);
        }
        catch (Exception exception)
        {
        }

    }

    private void stopTimer()
    {
        try
        {
            handler.removeCallbacks(timer);
        }
        catch (Exception exception)
        {
        }

    }

    /**
     * Inner, not static, so it reaches the fragment's refreshLayout and refreshAlbums when it
     * finishes.
     */
    private class AlbumsListTask extends AsyncTask<Void, Void, GenericReturn<Void>>
    {
        /**
         * Context taken from getContext when the task is launched, and handed to
         * AlbumBusiness.List.
         */
        Context context;

        public AlbumsListTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {
            try
            {
                super.onPreExecute();
            }
            catch (Exception exception)
            {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(Void... params)
        {
            GenericReturn<Void> returns = new GenericReturn<>();
            Realm asynRealm = null;

            try
            {
                // A separate instance, because Realm instances are confined to the thread that
                // opened them; finally closes it even if List throws.
                asynRealm = Realm.getDefaultInstance();

                returns = AlbumBusiness.List(context, asynRealm);
            }
            finally
            {
                if (asynRealm != null)
                {
                    asynRealm.close();
                }
            }

            return returns;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> returns)
        {
            try
            {
                // Runs before the error check, so the spinner stops whether or not the sync
                // succeeded.
                refreshLayout.setRefreshing(false);

                if (!returns.getIsError())
                {
                    refreshAlbums();
                }
            }
            catch (Exception excpetion)
            {
            }

        }
    }

}
