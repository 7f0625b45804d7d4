/*
 * Shows the user's starred media in a three-column grid. onCreate binds the adapter to the medias
 * list and starts a background request through StaredBusiness.List. refreshStaredMedias reloads
 * that list from local storage, newest upvote first, on each resume and again when the request
 * succeeds. The public handlers open the gallery or the comments for a given media id.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.eltaren.Eltaren;
import com.eltaren.adapters.StaredMediasListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.StaredBusiness;
import com.eltaren.database.model.Media;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_stared)
public class StaredActivity extends RoboActionBarActivity {

    private static final String TAG = StaredActivity.class.getName();

    // Models
    List<Media> medias = new ArrayList<>();

    // Analytics
    Tracker tracker;

    // Adapters
    StaredMediasListAdapter adapter;
    GridLayoutManager layoutManager;

    // Views

    @InjectView(R.id.stared_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.stared_recycler_view)
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            // Initiate analytics
            analyticsInitialize();

            // Initialize the toolbar
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.stared_view_title);

            // Initialize the adapter
            adapter = new StaredMediasListAdapter(this, this, medias);
            // Three columns; the span lookup below uses the same count for full-width rows.
            layoutManager = new GridLayoutManager(this, 3);

            // Initialize the grid view
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Set grid manager
            recyclerView.setHasFixedSize(true);

            // An empty-state item spans all three columns so it fills its row, while each media
            // item takes one cell.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int result = -1;
                    switch (adapter.getItemViewType(position)) {

                        case StaredMediasListAdapter.TYPE_EMPTY:
                            // Full-width item
                            result = 3;
                            break;
                        case StaredMediasListAdapter.TYPE_MEDIA:
                            // Single grid cell
                            result = 1;
                            break;
                    }
                    return result;
                }
            });

            // Launch async task to query server
            launchAsyncTask();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onResume() {
        try {
            // Every resume shows the locally stored list at once, including the first one after
            // onCreate, before the server request started there has answered.
            super.onResume();

            // Analytics View
            analyticsSetView();

            // Refresh medias
            refreshStaredMedias();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception exception) {

        }
    }

    // Activity overrides

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_stared, menu);
        } catch (Exception exception) {

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            // Handle action bar item clicks here.
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    // The up arrow just closes the screen.
                    finish();
                    return true;
                default:
                    break;
            }
        } catch (Exception exception) {

        }

        // Items other than up, and any failure above, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    // Private methods

    /**
     * Initialize the google analytics tracker
     */
    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception exception) {

        }
    }

    /**
     * Send to google analytics the current view
     */
    private void analyticsSetView() {
        try {
            tracker.setScreenName("Favorites");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception exception) {

        }
    }

    /**
     * Launch async task to query server
     */
    private void launchAsyncTask() {
        try {
            // A fresh task is made per call, since an AsyncTask can run only once; it is not kept
            // in a field, so nothing here cancels it when the activity stops.
            StaredMediasListTask listTask = new StaredMediasListTask(this);
            listTask.execute();
        } catch (Exception exception) {

        }
    }

    /**
     * Refresh medias from the local storage
     */
    private void refreshStaredMedias () {
        try {
            List<Media> mediasUpdated = StaredBusiness.ListMediasLocal();

            // The adapter holds this same list object, so its contents are replaced in place
            // rather than assigning a new list.
            medias.clear();
            medias.addAll(mediasUpdated);

            // Sorts by upvote date ascending with undated items first; the reverse below then
            // gives newest first and undated last. Example: upvote times 10, none and 20 sort to
            // none, 10, 20 and reverse to 20, 10, none.
            Collections.sort(medias, new Comparator<Media>() {
                @Override
                public int compare(Media lhs, Media rhs) {
                    int result = 0;

                    // A missing upvote date sorts before any set date.
                    try {
                        if (lhs.getUpvoted_at() == null) {
                            result = rhs.getUpvoted_at() == null ? 0 : -1;
                        } else if (rhs.getUpvoted_at() == null) {
                            result = 1;
                        } else {
                            result = lhs.getUpvoted_at().compareTo(rhs.getUpvoted_at());
                        }
                    } catch (Exception exception) {

                    }

                    return result;
                }
            });

            Collections.reverse(medias);

            // Redraws the whole grid after the in-place change.
            adapter.notifyDataSetChanged();
        } catch (Exception exception) {

        }
    }

    //  UI Events

    /**
     * Launches the gallery activity on the selected media
     * @param mediaId
     */
    public void handleSelectedMedia (Long mediaId) {
        try {

            // Create intent
            Intent intent = new Intent(this, GalleryActivity.class);
            // GalleryActivity receives the stared_album flag along with the chosen media id.
            intent.putExtra("stared_album", true);
            intent.putExtra("media_id", mediaId);

            // Launch the activity
            startActivity(intent);

        } catch (Exception exception) {

        }
    }

    /**
     * Launch comment activity
     * @param media_id
     */
    public void launchComment (Long media_id) {
        try {

            // Create the intent
            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("media_id", media_id);

            // Launch the activity
            startActivity(intent);

        } catch (Exception exception) {

        }
    }

    // Private classes

    /**
     * Asynchronous task used to list medias
     */
    private class StaredMediasListTask extends AsyncTask<Void, Void, GenericReturn<Boolean>> {

        Context context;

        public StaredMediasListTask (Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception exception) {

            }
        }

        /**
         * The server call runs off the UI thread and returns only success or error; the media
         * shown come from local storage, read afterwards by refreshStaredMedias.
         */
        @Override
        protected GenericReturn<Boolean> doInBackground(Void... voids) {

            // Query the server to get the updated array
            return StaredBusiness.List();
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> genericReturn) {
            try {

                // On error nothing changes, so the list loaded in onResume stays shown.
                if (!genericReturn.getIsError()) {

                    // Update the user interface
                    refreshStaredMedias();
                }
            } catch (Exception exception) {

            }
        }
    }
}
