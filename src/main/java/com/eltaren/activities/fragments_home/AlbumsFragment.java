/*
 * Lists ended albums read from the local database in reverse natural order, and passes the ongoing
 * albums to the same adapter. The host HomeActivity comes from newInstance or, failing that, from
 * the attached activity in onCreate. It then serves as context for the adapter and for starting
 * other screens. Each onResume reloads the list and starts a one-second loop that redraws adapter
 * position 2; onPause stops that loop. The lifecycle and action methods catch and discard any
 * exception, so a failing step ends its method quietly and keeps the steps done before it.
 */
package com.eltaren.activities.fragments_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.activities.HomeActivity;
import com.eltaren.activities.StaredActivity;
import com.eltaren.activities.TimelineActivity;
import com.eltaren.adapters.AlbumsListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class AlbumsFragment extends RoboFragment
{

    private static final String TAG = AlbumsFragment.class.getName();
    // UI
    @InjectView(R.id.fragment_albums_albums_recyclerview)
    RecyclerView recyclerView;

    // Others
    HomeActivity parent;
    /**
     * Filled by refreshAlbumsList. This same list object is handed to the adapter in
     * onViewCreated, so it is cleared and refilled rather than reassigned.
     */
    List<Album> albums = new ArrayList<Album>();
    AlbumsListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Created in initializeTimer on the thread that runs onViewCreated, which is the main thread,
     * so timerRunnable runs there as well.
     */
    Handler timerHandler;
    Runnable timerRunnable;

    /**
     * Static Constructor
     */
    public static AlbumsFragment newInstance(final HomeActivity parent)
    {
        // Stays null if construction fails, so callers can receive null.
        AlbumsFragment fragment = null;
        try
        {
            fragment = new AlbumsFragment();
            fragment.setParent(parent);
        }
        catch (final Exception e)
        {
        }
        return fragment;
    }

    // Activity lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            // When the framework recreates the fragment without newInstance, parent is null here.
            // It is then taken from the hosting activity if that is a HomeActivity; otherwise it
            // stays null.
            if (parent == null && getActivity() instanceof HomeActivity)
            {
                parent = (HomeActivity) getActivity();
            }
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        try
        {
            view = inflater.inflate(R.layout.fragment_home_albums, container, false);
        }
        catch (final Exception e)
        {
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        try
        {
            super.onViewCreated(view, savedInstanceState);

            // Setup adapter, layout manager and adjust recyclerview
            adapter = new AlbumsListAdapter(parent, this, albums);
            // parent must be set by now, since it is the context for both the adapter and the
            // layout manager.
            layoutManager = new LinearLayoutManager(parent, LinearLayoutManager.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // With no item animator, the once-a-second notifyItemChanged redraws the row directly
            // instead of running a change animation each time.
            recyclerView.setItemAnimator(null);

            // Initialize timer
            initializeTimer();
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onStart()
    {
        try
        {
            super.onStart();
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
            refreshAlbumsList();
            // The loop starts one second after resume and then reposts itself. onPause must remove
            // it, or it would keep redrawing after the fragment is paused.
            timerHandler.postDelayed(timerRunnable, 1000);
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onPause()
    {
        try
        {
            super.onPause();
            // Removes the pending post of timerRunnable, which ends the self-reposting loop.
            timerHandler.removeCallbacks(timerRunnable);
        }
        catch (final Exception e)
        {
        }
    }

    @Override
    public void onStop()
    {
        try
        {
            super.onStop();
        }
        catch (final Exception e)
        {
        }
    }

    // Entry point
    private void setParent(final HomeActivity parent)
    {
        try
        {
            this.parent = parent;
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Reloads ended and ongoing albums from the local database and redraws the whole list. Sorting
     * and then reversing gives descending natural order: if Album compares A < B < C, the list
     * reads C, B, A.
     */
    public void refreshAlbumsList()
    {
        try
        {
            // Make call to retrieve albums from local DB
            List<Album> response = AlbumBusiness.ListEndedLocal();
            List<Album> ongoingResponse = AlbumBusiness.ListOngoingLocal();

            // Add albums to adapter list
            albums.clear();
            albums.addAll(response);

            Collections.sort(albums);
            Collections.reverse(albums);

            // Refresh adapter
            adapter.setOngoings(ongoingResponse);
            // A full data-set change is signalled because the reloaded list may differ from the
            // previous one anywhere.
            adapter.notifyDataSetChanged();
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Marks the album ended in the local database before refreshing anything, so the host's
     * ongoing albums, its mode choice, the camera fragment and this list all read the new state.
     * If parent is null, the first parent call throws and is discarded, leaving the album ended
     * but nothing refreshed.
     */
    public void setNewEndedAlbum(final Long album_id)
    {
        try
        {
            // Set ongoing album to ended
            AlbumBusiness.SetAlbumEnded(album_id);

            // Refresh ongoing albums and camera fragment
            parent.refreshOngoingAlbums();
            parent.chooseCorrectMode();
            parent.refreshCameraFragment();

            // Refresh albums list
            refreshAlbumsList();
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Builds the redraw loop but does not start it; onResume posts it. run() has no exception
     * handling and reposts itself after each redraw of adapter position 2.
     */
    private void initializeTimer()
    {
        try
        {
            timerHandler = new Handler();
            timerRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    adapter.notifyItemChanged(2);
                    timerHandler.postDelayed(this, 1000);
                }
            };
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Opens StaredActivity with parent as the context.
     */
    public void handleStared()
    {
        try
        {
            Intent intent = new Intent(parent, StaredActivity.class);
            startActivity(intent);
        }
        catch (final Exception e)
        {
        }
    }

    public void handleOngoing()
    {
        try
        {
            // Switches the host's pager to page index 2.
            parent.setPagerCurrentItem(2);
        }
        catch (final Exception e)
        {
        }
    }

    public void handleSelectedAlbum(final Long albumId)
    {
        try
        {
            Intent intent = new Intent(parent, TimelineActivity.class);
            // Passes the id under the key "album_id" as a Long extra.
            intent.putExtra("album_id", albumId);
            startActivity(intent);
        }
        catch (final Exception e)
        {
        }
    }
}
