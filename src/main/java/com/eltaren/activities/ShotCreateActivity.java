/*
 * Loads an album's medias from Realm into a three-column grid whose adapter tracks the selection
 * and calls refreshViewTitle, refreshGrid and refreshHint back as it changes. The done item sends
 * the selected ids to ShotBusiness.Create on a worker thread that uses its own Realm instance. The
 * creating flag blocks a second submission until a failure re-enables it. The UI-thread Realm is
 * opened in onCreate and closed in onDestroy.
 */
package com.eltaren.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.adapters.SnapshotCreateAdapter;
import com.eltaren.application.R;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.MediaBusiness;
import com.eltaren.realm_business.ShotBusiness;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_objects.SnapshotCreateRequestObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to Constants.SNAPSHOT_MAX_MEDIA medias of an album (album_id) and makes a shot of them;
 * the shot made, it ends with result 222013.
 */
public class ShotCreateActivity extends AppCompatActivity {

    /**
     * Used on the UI thread only; Realm instances are confined to the thread that opened them,
     * which is why the task opens its own.
     */
    Realm realm;
    Toolbar toolbar;
    TextView hintText;
    RecyclerView recyclerView;
    /**
     * Null until onCreateOptionsMenu runs, which can happen after the adapter already calls
     * refreshGrid, hence the null check there.
     */
    MenuItem doneMenuItem;

    long albumId;
    List<Media> medias = new ArrayList<>();
    SnapshotCreateAdapter adapter;
    /**
     * True from launchCreate until a failed result comes back; it is left set on success because
     * the activity finishes.
     */
    boolean creating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_shot_create);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            hintText = (TextView) findViewById(R.id.shot_create_hint_text);
            recyclerView = (RecyclerView) findViewById(R.id.shot_create_recycler_view);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            realm = Realm.getDefaultInstance();
            // With no extra the id is 0.
            albumId = getIntent().getLongExtra("album_id", 0);
            medias.addAll(MediaBusiness.ListLocal(realm, albumId));

            adapter = new SnapshotCreateAdapter(this, ((Eltaren) getApplication()).getDefaultTracker(), medias);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(adapter);

            refreshViewTitle();
            refreshHint();
        } catch (Exception e) {
            // Any setup failure closes the screen; realm may then be null, and onDestroy swallows
            // the resulting exception.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            realm.close();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shot_create, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        // Syncs the done item with any selection made before the menu existed.
        refreshGrid();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_done:
                launchCreate();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* ------------------------------------------- Called by SnapshotCreateAdapter ------------------------------------------- */

    public void refreshViewTitle() {
        // The title shows the selected count against the limit, formatted from the two numbers
        // passed here.
        getSupportActionBar().setTitle(String.format(getString(R.string.shot_create_view_title),
                adapter.getSelectedMediaIds().size(), Constants.SNAPSHOT_MAX_MEDIA));
    }

    /** The shot can be made once a media is picked. */
    public void refreshGrid() {
        if (doneMenuItem != null) {
            doneMenuItem.setEnabled(!adapter.getSelectedMediaIds().isEmpty());
        }
    }

    /** The hint shows until the shot is full. */
    public void refreshHint() {
        hintText.setText(String.format(getString(R.string.shot_create_hint), Constants.SNAPSHOT_MAX_MEDIA));
        // With a limit of 5, the hint shows for 0 to 4 selected and hides at 5.
        hintText.setVisibility(adapter.getSelectedMediaIds().size() < Constants.SNAPSHOT_MAX_MEDIA ? View.VISIBLE : View.GONE);
    }

    private void launchCreate() {
        if (creating || adapter.getSelectedMediaIds().isEmpty()) {
            return;
        }
        creating = true;
        SnapshotCreateRequestObject request = new SnapshotCreateRequestObject();
        request.setAlbum_id(albumId);
        // Copied so later selection changes in the adapter don't alter the request being sent.
        request.setMedias_ids(new ArrayList<>(adapter.getSelectedMediaIds()));
        new ShotCreateTask(this).execute(request);
    }

    private class ShotCreateTask extends AsyncTask<SnapshotCreateRequestObject, Void, GenericReturn<Long>> {
        Context context;

        ShotCreateTask(Context context) {
            this.context = context;
        }

        @Override
        protected GenericReturn<Long> doInBackground(SnapshotCreateRequestObject... params) {
            // Closed in finally, so the worker's Realm is released even when Create throws.
            Realm realmBg = Realm.getDefaultInstance();
            try {
                return ShotBusiness.Create(context, realmBg, params[0]);
            } finally {
                realmBg.close();
            }
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> result) {
            // A missing id counts as failure too, and clearing creating allows another try.
            if (result.getIsError() || result.getData() == null) {
                creating = false;
                Toast.makeText(context, R.string.shared_no_connection, Toast.LENGTH_SHORT).show();
            } else {
                setResult(Constants.ACTIVITY_RESULT_SNAPSHOT_CREATED);
                finish();
            }
        }
    }
}
