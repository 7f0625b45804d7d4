/*
 * Shows the user's albums in a list whose header counts ongoing albums and switches an icon
 * between yellow and gray to match. Albums are reloaded from local storage on every resume and on
 * every AlbumUpdateEvent, sorted in descending natural order. While resumed, a self-reposting
 * runnable redraws the rows once a second. Because the header takes list position 0, row clicks
 * subtract one to index albums. The placeholder and header are shown or hidden together depending
 * on whether any album exists.
 */
package com.eltaren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltaren.activities.adapters.AlbumListAdapter;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.FontUtils;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.events.AlbumUpdateEvent;
import com.eltaren.sqlite.helpers.AlbumStatus;
import com.eltaren.sqlite.model.Album;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class PastFragment extends RoboFragment implements AdapterView.OnItemClickListener  {

    Handler timerHandler;
    Runnable timerRunnable;

    ImageView takingPartPicto;
    TextView takingPartFirst;
    TextView takingPartCount;
    TextView takingPartSecond;

    /**
     * Inflated in onViewCreated and used by the visibility and count code, so refreshes must not
     * run before the view is created.
     */
    View header;

    /**
     * The same instance given to the adapter; reloads refill it in place.
     */
    List<Album> albums;

    AlbumListAdapter listAdapter;

    @InjectView(R.id.past_album_listview)
    ListView listView;

    @InjectView(R.id.past_album_placeholder)
    LinearLayout placeHolder;

    @InjectView(R.id.past_album_placeholder_text)
    TextView placeHolderText;

    public static PastFragment newInstance() {
        return new PastFragment();
    }


    public PastFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        albums = new ArrayList<>();
        listAdapter = new AlbumListAdapter(getActivity(), albums);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_past, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        header = getActivity().getLayoutInflater().inflate(R.layout.album_past_list_header, null);

        takingPartPicto = (ImageView) header.findViewById(R.id.taking_part_picto);
        takingPartFirst = (TextView) header.findViewById(R.id.taking_part_first);
        takingPartCount = (TextView) header.findViewById(R.id.taking_part_count);
        takingPartSecond = (TextView) header.findViewById(R.id.taking_part_second);

        takingPartFirst.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        takingPartCount.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
        takingPartSecond.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        // The header is added before the adapter is set, and it takes position 0 in click
        // callbacks.
        listView.addHeaderView(header);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        placeHolderText.setTypeface(FontUtils.get(getActivity().getAssets(), OpenSansEnum.OPEN_SANS_BOLD));

        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                listAdapter.notifyDataSetChanged();
                // Reposts itself every 1000 ms until onPause removes it, forcing a redraw without
                // any data change.
                timerHandler.postDelayed(this,1000);
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();

        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so albums changed on other screens are shown.
        refreshLocalAlbums();
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void refreshLocalAlbums() {
        List<Album> response = AlbumBusiness.ListLocalAlbums();

        // A null result keeps the old albums and leaves the ongoing count text unchanged, but the
        // placeholder state is still recomputed.
        if (response != null) {
            albums.clear();
            albums.addAll(response);
            Collections.sort(albums);
            // Sort then reverse gives descending natural order; natural order A, B, C is shown as
            // C, B, A.
            Collections.reverse(albums);

            takingPartCount.setText(String.valueOf(countOngoingEvents()));
        }

        listAdapter.notifyDataSetChanged();

        setPlaceHolderVisibility();
    }

    private void setPlaceHolderVisibility() {
        // The header is hidden together with an empty list, so the ongoing count only shows when
        // albums exist.
        if (albums != null && albums.size() > 0) {
            placeHolder.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as ongoing both ONGOING and ONGOING_MAIN albums. It also sets the header icon as a
     * side effect, so calling it refreshes the icon too.
     */
    public int countOngoingEvents() {
        int i = 0;

        if (albums != null) {
            for(Album a: albums) {

                // For statuses ONGOING, ENDED, ONGOING_MAIN the count is 2 and the icon turns
                // yellow; with no ongoing albums it is 0 and gray.
                if (a.getStatus().equals(AlbumStatus.ONGOING) || a.getStatus().equals(AlbumStatus.ONGOING_MAIN)) {
                    i += 1;
                }
            }

            if (i > 0) {
                takingPartPicto.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.taking_part_yellow));
            } else {
                takingPartPicto.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.taking_part_gray));
            }
        }

        return i;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        try {
            // Position 0 is the header, so it opens nothing; position 1 maps to albums.get(0).
            if (position > 0) {
                Album album = albums.get(position-1);

                // Ended albums open the detail screen, and every other status opens the ongoing
                // screen, with the album id as the only extra.
                if (album.getStatus() == AlbumStatus.ENDED) {
                    Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                    intent.putExtra("album_id", album.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AlbumOngoingActivity.class);
                    intent.putExtra("album_id", album.getId());
                    startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called by EventBus when new albums are added or updated
     */
    public void onEventMainThread(AlbumUpdateEvent event) {
        // EventBus calls this on the main thread, even while paused, since registration spans
        // onCreate to onDestroy.
        refreshLocalAlbums();
    }
}
