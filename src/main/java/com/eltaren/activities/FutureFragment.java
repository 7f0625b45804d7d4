/*
 * Shows the user's album invitations as a list that can be pulled to refresh and redraws its rows
 * once a second while the fragment is resumed. The list is loaded from local storage on every
 * resume, on every AlbumInvitationUpdateEvent and after a successful pull-to-refresh. A
 * pull-to-refresh fetches invitations online in an AsyncTask, then reloads the local copy. The
 * albums list is created once in onCreate and shared with the adapter, so every reload changes its
 * contents in place. Tapping a row opens AlbumOngoingActivity flagged as an invitation.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltaren.activities.adapters.AlbumListAdapter;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.events.AlbumInvitationUpdateEvent;
import com.eltaren.sqlite.model.Album;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class FutureFragment extends RoboFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.invitation_count)
    TextView invitationCount;
    @InjectView(R.id.invitation_count_name)
    TextView invitationCountName;
    /**
     * Both are created in onViewCreated, posted in onResume and removed in onPause, so the
     * repeating redraw only runs while the fragment is resumed.
     */
    Handler timerHandler;
    Runnable timerRunnable;

    /**
     * The adapter holds this exact instance, so reloads must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old one.
     */
    List<Album> albums;
    AlbumListAdapter listAdapter;

    @InjectView(R.id.future_album_listview)
    ListView listView;

    @InjectView(R.id.invitations_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.future_album_placeholder)
    LinearLayout placeHolder;

    @InjectView(R.id.future_album_placeholder_text)
    TextView placeHolderText;

    public static FutureFragment newInstance() {
        return new FutureFragment();
    }


    public FutureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the whole onCreate to onDestroy span, so update events can arrive while
        // the fragment is paused and still reload the list.
        EventBus.getDefault().register(this);

        albums = new ArrayList<>();
        // The adapter is built before any view exists; it is attached to the ListView later, in
        // onViewCreated.
        listAdapter = new AlbumListAdapter(getActivity(), albums);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_future, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        invitationCount.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        invitationCountName.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                listAdapter.notifyDataSetChanged();
                // The runnable reposts itself, which makes a one-second loop that only
                // removeCallbacks in onPause stops; it redraws rows even when no data changed.
                timerHandler.postDelayed(this,1000);
            }
        };

        placeHolderText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        // A swipe gesture calls onRefresh, which starts the online fetch; the spinner is stopped
        // in the task's onPostExecute.
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.blue,
                R.color.orangelight,
                R.color.green,
                R.color.orangedark);
    }



    @Override
    public void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // We update the local data
        timerHandler.postDelayed(timerRunnable, 1000);
        // The timer is posted before this reload, so the first timed redraw comes one second after
        // the fresh data is shown.
        refreshLocalInvitations();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A new task is created for each swipe because an AsyncTask instance can only be executed
        // once.
        AlbumsListOnlineTask onlineTask = new AlbumsListOnlineTask(getActivity());
        onlineTask.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // With an empty list nothing is opened. The list has no header view, so position
            // indexes albums directly.
            if (albums.size() > 0) {
                Album album = albums.get(position);

                Intent intent = new Intent(getActivity(), AlbumOngoingActivity.class);
                intent.putExtra("album_id", album.getId());
                // The invitation flag tells AlbumOngoingActivity that it is opening an album the
                // user was invited to, not one already joined.
                intent.putExtra("invitation", true);
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    private void refreshLocalInvitations() {
        List<Album> response = AlbumBusiness.ListLocalInvitations();

        // A null result leaves the previous albums in place, but the placeholder and counter below
        // are still updated from them.
        if (response != null) {
            albums.clear();
            albums.addAll(response);
            Collections.sort(albums);
            // Sorting by Album's natural order and then reversing gives descending order; for
            // example, natural order A, B, C becomes C, B, A.
            Collections.reverse(albums);
        }

        // The placeholder is shown only when the list is empty, and the counter is set to the list
        // size, so zero invitations shows the placeholder and 0.
        setPlaceHolderVisibility();
        listAdapter.notifyDataSetChanged();

        // Update the invitation counter
        invitationCount.setText(String.valueOf(albums.size()));
    }

    private void setPlaceHolderVisibility() {
        if (albums.size() > 0) {
            placeHolder.setVisibility(View.GONE);
        } else {
            placeHolder.setVisibility(View.VISIBLE);
        }
    }

    private class AlbumsListOnlineTask extends AsyncTask<Void, Void, Boolean> {

        Context c;

        public AlbumsListOnlineTask(Context c) {
            this.c = c;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the main thread; its Boolean reports whether the online fetch succeeded.
            return AlbumBusiness.ListInvitationsOnline();
        }

        @Override
        protected void onPostExecute(Boolean response) {
            // The local store is reloaded only after a successful fetch, but the refresh spinner
            // is cleared in both cases.
            if (response)
                refreshLocalInvitations();

            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called by EventBus when new albums are added or updated
     */
    public void onEventMainThread(AlbumInvitationUpdateEvent event) {
        // EventBus delivers this on the main thread because of the method name, so the views can
        // be touched directly.
        refreshLocalInvitations();
    }
}
