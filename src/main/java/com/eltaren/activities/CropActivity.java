/*
 * Shows one media image in a crop view and hands the cropped picture back to the calling screen.
 * onCreate starts MediaGetTask to fetch the media by album and media id; onResume and the task's
 * completion both call refreshMedia, which finds the image URL in the older local store, or in the
 * Realm store when albumId is 0. When found, Picasso loads the image into the crop view and the
 * toolbar takes the album's title. mediaFetched separates "not loaded yet" from "not found", so
 * only a lookup that fails after the fetch closes the screen. The crop menu item writes the crop
 * as a JPEG and finishes with the result the class comment describes.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Media;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.isseiaoki.simplecropview.CropImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.realm.Realm;

import org.joda.time.DateTime;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Shows one album media for cropping. It identifies the media from the "album_id" and "media_id"
 * extras. It returns the cropped JPEG's file path as "cropped_image_path" with RESULT_OK; to the
 * newer screens, which pass no "album_id", with ACTIVITY_RESULT_MEDIA_CROPPED and "media_id".
 */
@ContentView(R.layout.activity_crop)
public class CropActivity extends RoboActionBarActivity {
    private static final String TAG = CropActivity.class.getName();

    @InjectView(R.id.crop_toolbar) Toolbar toolbar;
    /**
     * RoboGuice fills both views from the layout during super.onCreate.
     */
    @InjectView(R.id.crop_view) CropImageView cropView;

    Tracker tracker;
    /**
     * Held in a field because Picasso does not keep a strong reference to a Target; a local would
     * risk losing the callback before the bitmap arrives.
     */
    Target target;

    Long albumId;
    Long mediaId;
    /**
     * False until MediaGetTask has finished; refreshMedia reads it to decide whether a missing
     * media means "wait" or "close".
     */
    boolean mediaFetched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Intent intent = getIntent();

            // Both ids fall back to 0 when the extra is missing; an albumId of 0 selects the Realm
            // lookup and the newer result code.
            albumId = intent.getLongExtra("album_id", 0);
            mediaId = intent.getLongExtra("media_id", 0);

            // The fetch starts once per creation, while refreshMedia runs on each resume as well.
            launchTask();
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            analyticsSetView();
            // If the media is not in the local store yet, the screen waits for MediaGetTask.
            refreshMedia();
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        }
        catch (Exception ex) {}
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        }
        catch (Exception ex) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_crop, menu);
        }
        catch (Exception ex) {}

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        try {
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    finish();
                    return returnValue;

                case R.id.menu_crop:
                    cropBitmap();
                    return returnValue;

                default:
                    break;
            }
        }
        catch (Exception ex) {}

        returnValue = super.onOptionsItemSelected(item);
        return returnValue;
    }

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        }
        catch (Exception ex) {}
    }

    private void analyticsSetView() {
        try {
            tracker.setScreenName("Crop");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception ex) {}
    }

    private void launchTask() {
        try {
            MediaGetTask mediaGetTask = new MediaGetTask(this);
            // The order matters: doInBackground reads the album id at index 0 and the media id at
            // index 1.
            Long[] data = {albumId, mediaId};
            mediaGetTask.execute(data);
        }
        catch (Exception ex) {}
    }

    private void refreshMedia() {
        try {
            Media media = MediaBusiness.GetLocal(mediaId);
            String url = media != null ? media.getUrl() : null;
            // The newer screens (no album_id) stored their media in the Realm store.
            if (albumId == 0) {
                // The Realm instance is opened and closed within this call, and the URL is copied
                // out first because Realm objects cannot be read after their instance is closed.
                Realm realm = Realm.getDefaultInstance();
                com.eltaren.realm_models.Media newerMedia = com.eltaren.realm_business.MediaBusiness.GetLocal(realm, mediaId);
                url = newerMedia != null ? newerMedia.getPhoto_url() : null;
                realm.close();
            }

            // A record still missing after the remote fetch closes the screen instead of leaving an empty crop view.
            if (albumId == 0 ? url != null : media != null) {
                // Example: with albumId 0 and a Realm URL present, this branch runs even when the
                // older store has no record; with a nonzero albumId, only the older record
                // decides.
                cropView.setCropEnabled(true);
                cropView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);

                loadBitmap(url);

                // The title is set only when the album is found locally; otherwise the toolbar
                // keeps its default title.
                Album album = AlbumBusiness.GetLocal(albumId);

                if (album != null)
                    getSupportActionBar().setTitle(album.getTitle());
            }
            else if (mediaFetched)
                finish();
        }
        catch (Exception ex) {}
    }

    private void loadBitmap(String url) {
        try {
            // Created once and reused, so the lookups from onResume and from the finished task
            // load into the same target.
            if (target == null) {
                target = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {}

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        handleLoadedBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {}
                };
            }

            Picasso.with(this).load(url).into(target);
        }
        catch (Exception ex) {}
    }

    private void handleLoadedBitmap(Bitmap bitmap) {
        try {
            cropView.setImageBitmap(bitmap);
        }
        catch (Exception ex) {}
    }

    private void cropBitmap() {
        try {
            // Takes the area inside the current crop frame of the image that onBitmapLoaded placed
            // in the view.
            Bitmap cropped = this.cropView.getCroppedBitmap();

            // The file name is derived from the current time, so each crop writes a new file.
            String fileName = ImageUtils.GenerateNameFromTime(DateTime.now());
            String path = ImageUtils.GetPathFromBitmap(this, cropped, fileName, ".jpg");
            Intent intent = new Intent();

            intent.putExtra("cropped_image_path", path);
            intent.putExtra("media_id", mediaId.longValue());
            // Example: opened with album_id 5, the caller gets RESULT_OK; opened with no album_id,
            // it gets ACTIVITY_RESULT_MEDIA_CROPPED.
            setResult(albumId == 0 ? Constants.ACTIVITY_RESULT_MEDIA_CROPPED : RESULT_OK, intent);

            finish();
        }
        catch (Exception ex) {}
    }

    /**
     * An inner class so onPostExecute can set mediaFetched and call refreshMedia on the activity.
     */
    private class MediaGetTask extends AsyncTask<Long, Void, GenericReturn<Boolean>> {
        Context context;

        public MediaGetTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected GenericReturn<Boolean> doInBackground(Long... params) {
            Long album_id = params[0];
            Long media_id = params[1];

            // onPostExecute does not read this result; refreshMedia looks the media up again in
            // the local stores.
            return MediaBusiness.Get(album_id, media_id);
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> response) {
            try {
                // Refreshes in any case: a media still missing after the fetch closes the screen.
                mediaFetched = true;
                refreshMedia();
            }
            catch (Exception ex) {}
        }
    }
}
