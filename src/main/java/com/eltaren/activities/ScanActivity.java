/*
 * Runs a continuous camera barcode scanner and turns a readable code into an album invitation that
 * is returned to the caller. onCreate binds the view, then initializeView opens a UI-thread Realm,
 * fetches the analytics tracker and starts decoding into callback, while onResume and onPause
 * start and stop the camera. Each decoded text goes to urlFound, which starts an AlbumFetchTask
 * only when no earlier task is still pending or running. The task shows a loading dialog and
 * resolves the text over HTTP, storing the album locally if absent; on success it sets
 * ACTIVITY_RESULT_ALBUM_SCANNED with three extras and finishes, and on failure scanning goes on.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.activities.fragments_dialog.LoadingDialogFragment;
import com.eltaren.application.R;
import com.eltaren.helpers.NotificationUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_objects.AlbumScanResponseObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import io.realm.Realm;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ScanActivity extends AppCompatActivity {
    /**
     * Used as the fragment manager tag when the loading dialog is shown.
     */
    private static final String TAG = ScanActivity.class.getSimpleName();

    /**
     * Set by ScanActivity_ViewBinding when ButterKnife.bind runs in onCreate; every later use of
     * the scanner depends on that binding having succeeded.
     */
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView decoratedBarcodeView;

    /**
     * UI-thread Realm, opened in initializeView and closed in onDestroy. AlbumFetchTask opens its
     * own instance in doInBackground because a Realm instance is tied to the thread that opened
     * it.
     */
    Realm realm;
    /**
     * Dialog currently shown, if any; cancelLoadingDialog nulls it after dismissing, so a repeated
     * call does nothing.
     */
    LoadingDialogFragment loadingDialog;
    /**
     * Most recently started lookup; urlFound reads its status to keep to one lookup at a time.
     */
    AlbumFetchTask albumFetchTask;
    /**
     * Null until analyticsInitialize runs; analyticsSetView reads it on every resume, inside its
     * own try.
     */
    Tracker tracker;

    // region ACTIVITY METHODS
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout must be set before ButterKnife.bind looks up barcode_scanner, and binding
            // must come before initializeView, which drives decoratedBarcodeView.
            setContentView(R.layout.activity_scan);
            ButterKnife.bind(this);
            initializeView();
        } catch (Exception ex) {

        }
    }
    /**
     * Sends a screen view on every return to the foreground, not only the first.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            // Analytics
            analyticsSetView("Scan");

            // Paired with decoratedBarcodeView.pause() in onPause, so each resume has a matching call
            // on pause.
            decoratedBarcodeView.resume();
        } catch (Exception ex) {
        }
    }
    @Override
    protected void onPause() {
        try {
            super.onPause();
            // Stops the camera while the activity is hidden; onResume restarts it.
            decoratedBarcodeView.pause();
        } catch (Exception ex) {
        }
    }
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // If initializeView failed before opening realm, it is still null here and the
            // exception from this call is absorbed by the catch.
            realm.close();
        } catch (Exception ex) {

        }
    }
    private void analyticsInitialize() {
        try {
            // Runs from onCreate, so the tracker is ready before the first onResume reports a
            // screen view through it.
            tracker = ((Eltaren) getApplication()).getDefaultTracker();
        } catch (Exception ex) {

        }
    }
    private void analyticsSetView(String screenName) {
        try {
            // The screen name is set on the tracker first so the screen-view hit built next
            // carries it.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {

        }
    }
    private void showLoadingDialog() {
        try {
            loadingDialog = LoadingDialogFragment.newInstance(R.string.dialog_loading);
            if(loadingDialog != null) {
                loadingDialog.show(getSupportFragmentManager(), TAG);
            }
        } catch (Exception e) {

        }
    }
    private void cancelLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {

        }
    }
    private void initializeView() {
        try {
            // Analytics
            analyticsInitialize();

            realm = Realm.getDefaultInstance();

            // decodeContinuous calls callback for every code read, not just the first, so urlFound
            // has to filter repeats; setStatusText(null) clears the status text shown over the
            // preview.
            decoratedBarcodeView.decodeContinuous(callback);
            decoratedBarcodeView.setStatusText(null);
        } catch (Exception ex) {
        }
    }
    /**
     * Synchronized on the activity so two results cannot both see no active task and start two.
     * Example: the same code read on three frames in a row starts one task; the next two reads
     * find it RUNNING and are dropped, and after an error the next read starts a fresh task.
     */
    private synchronized void urlFound(String url) {
        try {
            if (albumFetchTask == null || albumFetchTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                albumFetchTask = new AlbumFetchTask(ScanActivity.this);
                albumFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        } catch (Exception ex) {
        }
    }
    // endregion

    // region CALLBACK CLASS
    BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // Results without text are ignored rather than passed on.
                if (result.getText() != null) {
                    String url = result.getText();
                    ScanActivity.this.urlFound(url);
                }
            } catch (Exception ex) {

            }
        }
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
    // endregion

    // region TASK CLASS
    private class AlbumFetchTask extends AsyncTask<String, Void, GenericReturn<AlbumScanResponseObject>> {
        Context context;
        public AlbumFetchTask(Context context) {
            this.context = context;
        }
        /**
         * Runs on the UI thread before doInBackground, so the dialog is up for the whole request.
         */
        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                showLoadingDialog();
            } catch (Exception ex) {

            }
        }
        /**
         * Success needs an HTTP 200 whose body holds data.album that NotificationUtils.ParseAlbum
         * accepts, plus data.identity and album.invitation_token. Any other status, a null album,
         * a missing key or any exception marks the response as an error and leaves its data unset.
         */
        @Override
        protected GenericReturn<AlbumScanResponseObject> doInBackground(String... uri) {
            GenericReturn<AlbumScanResponseObject> response = new GenericReturn<>();
            Realm _realm = null;
            HttpClient httpClient = null;

            try {
                _realm = Realm.getDefaultInstance();
                // The scanned text is URL-encoded so it stays a single query value. For example,
                // "a&b=c" is sent as "a%26b%3Dc".
                // The link service's root is a setting (branch.api.rootUrl), so a run can point it at this machine.
                String url = String.format(System.getProperty("branch.api.rootUrl", "https://api.branch.io/") + "v1/url?url=%s&branch_key=key_live_YOUR_BRANCH_KEY", URLEncoder.encode(uri[0], "utf-8"));
                // A fresh client per request; it is shut down in finally.
                httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    String body = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jsonResponse = new JSONObject(body);
                    // Reading data and album with getString and then re-parsing accepts each one
                    // either as a nested object or as a string holding JSON text.
                    JSONObject jsonData = new JSONObject(jsonResponse.getString("data"));
                    JSONObject jsonAlbum = new JSONObject(jsonData.getString("album"));
                    Album album = NotificationUtils.ParseAlbum(jsonAlbum);
                    if (album != null) {
                        Long albumId = album.getAlbum_id();
                        Long invitedById = jsonData.getLong("identity");
                        String invitationToken = jsonAlbum.getString("invitation_token");

                        // Check if Album already in Local DB
                        Album localAlbum = AlbumBusiness.GetLocal(_realm, albumId);
                        // An album already stored under this id is kept as is; only a missing one
                        // is written from the response.
                        if (localAlbum == null) {
                            AlbumBusiness.CreateOrUpdateLocal(_realm, album);
                        }

                        AlbumScanResponseObject result = new AlbumScanResponseObject();
                        result.setAlbumId(albumId);
                        result.setInvitedById(invitedById);
                        result.setInvitationToken(invitationToken);
                        response.setData(result);
                    } else {
                        response.setIsError(true);
                    }
                } else {
                    response.setIsError(true);
                }
            } catch (Exception ex) {
                response.setIsError(true);
            } finally {
                // Runs on every path, errors included, so neither this thread's Realm nor the
                // client's connections stay open.
                if (_realm != null) {
                    _realm.close();
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return response;
        }
        /**
         * Runs on the UI thread. The dialog is dismissed first so it also goes away after an
         * error; on error nothing else happens and the still-decoding scanner can start a new
         * lookup. On success the caller receives album_id, invited_by_id and invitation_token.
         */
        @Override
        protected void onPostExecute(GenericReturn<AlbumScanResponseObject> result) {
            try {
                cancelLoadingDialog();

                if (!result.getIsError()) {
                    AlbumScanResponseObject data = result.getData();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("album_id", data.getAlbumId());
                    returnIntent.putExtra("invited_by_id", data.getInvitedById());
                    returnIntent.putExtra("invitation_token", data.getInvitationToken());
                    setResult(Constants.ACTIVITY_RESULT_ALBUM_SCANNED, returnIntent);
                    finish();
                }
            } catch (Exception ex) {

            }
        }
    }
    // endregion
}
