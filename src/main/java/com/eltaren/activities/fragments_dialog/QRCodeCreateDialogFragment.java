/*
 * Shows a dialog that fetches a shareable link for a locally stored album and draws that link as a
 * QR code. newInstance stores the album id. onCreate restores the id, sets up the tracker, Realm
 * and style, and onViewCreated calls refreshView, which styles the views, shows the loading layout
 * and reads the album title. refreshView then starts AlbumLinkTask on the thread pool. The task
 * calls AlbumBusiness.Link with its own Realm, then swaps loading for the result layout, logs the
 * outcome and, on success, renders the returned string. onDestroy cancels a pending task and
 * closes the UI Realm.
 */
package com.eltaren.activities.fragments_dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_models.Album;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

public class QRCodeCreateDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String TAG = QRCodeCreateDialogFragment.class.getName();

    /**
     * One key shared by newInstance, which writes the id, and onCreate, which reads it back.
     */
    private static final String ARG_ALBUM_ID = "albumId";

    @BindView(R.id.dialog_album_qr_code_album_title_text)
    TextView titleText;
    @BindView(R.id.dialog_album_qr_code_loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.dialog_album_qr_code_loading_text)
    TextView loadingText;
    @BindView(R.id.dialog_album_qr_code_done_layout)
    LinearLayout doneLayout;
    @BindView(R.id.dialog_album_qr_code_done_view)
    ImageView doneView;
    @BindView(R.id.dialog_album_qr_code_done_text)
    TextView doneText;
    @BindView(R.id.dialog_album_qr_code_close_button)
    Button closeButton;

    /**
     * Set through setAlbumId by newInstance and restored from the arguments in onCreate; read by
     * refreshView to look up the album and request
     * its link.
     */
    long albumId;

    /**
     * UI-thread Realm opened in initializeView and closed in onDestroy. refreshView uses it to
     * read the album title.
     */
    Realm realm;

    /**
     * Stays null if the activity's application cannot be cast, in which case analyticsSetView
     * fails inside its catch.
     */
    Tracker tracker;

    /**
     * Holds the current task so refreshView does not start a second one while it runs, and so
     * onDestroy can cancel it.
     */
    AlbumLinkTask albumLinkTask;

    /**
     * Puts the id in both the field and the arguments, so it outlives recreation. Returns null if
     * setup throws.
     */
    public static QRCodeCreateDialogFragment newInstance(long albumId) {
        QRCodeCreateDialogFragment fragment = null;
        try {
            fragment = new QRCodeCreateDialogFragment();
            fragment.setAlbumId(albumId);
            Bundle args = new Bundle();
            args.putLong(ARG_ALBUM_ID, albumId);
            fragment.setArguments(args);
        } catch (Exception ex) {
            fragment = null;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (this.getArguments() != null) {
                // Falls back to the field's value when the key is absent.
                this.albumId = this.getArguments().getLong(ARG_ALBUM_ID, this.albumId);
            }
            // initialize view
            this.initializeView();
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_album_qr_code_create, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // refresh view
            this.refreshView();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // analytics
            this.analyticsSetView("Album QR Code");
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // After cancel, AsyncTask does not call onPostExecute, so the finished task cannot
            // touch views of a destroyed fragment. cancel(true) also interrupts the worker thread.
            if (this.albumLinkTask != null) {
                this.albumLinkTask.cancel(true);
                this.albumLinkTask = null;
            }
            // close realm
            this.realm.close();
        } catch (Exception ex) {
        }
    }

    // view on click

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Only the close button is given this listener, in refreshView.
                case R.id.dialog_album_qr_code_close_button:
                    this.dismiss();
                    break;
            }
        } catch (Exception ex) {
        }
    }

    // analytics

    private void analyticsInitialize() {
        try {
            this.tracker = ((Eltaren) getActivity().getApplication()).getDefaultTracker();
        } catch (Exception ex) {
        }
    }

    private void analyticsSetView(String value) {
        try {
            this.tracker.setScreenName(value);
            this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
        }
    }

    // initialize

    private void initializeView() {
        // Called from onCreate, before any view exists, so it only sets up things that need no
        // views.
        try {
            // analytics
            this.analyticsInitialize();
            // get realm
            this.realm = Realm.getDefaultInstance();
            // set style (1 = no title)
            if (Build.VERSION.SDK_INT < 21) {
                // Holo below API 21, where the Material dialog themes do not exist.
                setStyle(1, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
            } else {
                setStyle(1, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the loading layout before the lookup. If the album is not stored locally, the loading
     * layout stays visible and no task starts.
     */
    private void refreshView() {
        try {
            // font
            this.titleText.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            this.loadingText.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.doneText.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            this.closeButton.setTypeface(FontUtils.get(this.getContext().getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            // button
            this.closeButton.setOnClickListener(this);
            // show loading
            this.showLoading();
            // album
            Album album = AlbumBusiness.GetLocal(this.realm, this.albumId);
            // check
            if (album != null) {
                String title = album.getTitle();
                // update view
                this.titleText.setText(title);
                // link task
                if (this.albumLinkTask == null || this.albumLinkTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    this.albumLinkTask = new AlbumLinkTask(this.getContext());
                    // The thread pool executor lets this task run without waiting behind other
                    // AsyncTasks queued on the default serial executor.
                    this.albumLinkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, albumId);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Any exception from generating the QR code leaves doneView without an image.
     */
    private void displayQRCode(String content) {
        try {
            // get bitmap
            Bitmap qrcodeBitmap = ImageUtils.GenerateQRCode(content);
            // set
            this.doneView.setImageBitmap(qrcodeBitmap);
        } catch (Exception ex) {
        }
    }

    /**
     * showLoading and hideLoading set the two layouts to opposite visibilities, so one of them
     * shows at a time.
     */
    private void showLoading() {
        try {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.doneLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
    }

    private void hideLoading() {
        try {
            this.loadingLayout.setVisibility(View.GONE);
            this.doneLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    // task

    private class AlbumLinkTask extends AsyncTask<Long, Void, GenericReturn<String>> {

        Context context;

        public AlbumLinkTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // setup
                showLoading();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<String> doInBackground(Long... params) {
            // Replaced by AlbumBusiness.Link's return value. An exception from Link leaves
            // doInBackground after the finally block has closed the Realm.
            GenericReturn<String> result = new GenericReturn<>();
            Realm backgroundRealm = null;
            try {
                // Opens a Realm for the worker thread, because the fragment's Realm belongs to the
                // UI thread.
                backgroundRealm = Realm.getDefaultInstance();
                // get album id
                Long albumId = params[0];
                // album link
                result = AlbumBusiness.Link(this.context, backgroundRealm, albumId);
            } finally {
                // close realm
                if (backgroundRealm != null) {
                    backgroundRealm.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<String> result) {
            try {
                // The done layout appears on both outcomes. On error it shows no bitmap, and only
                // the analytics call records the failure.
                hideLoading();
                if (result.getIsError()) {
                    // analytics
                    AnalyticsUtils.AlbumShare(tracker, false);
                } else {
                    // analytics
                    AnalyticsUtils.AlbumShare(tracker, true);
                    // get data
                    String content = result.getData();
                    // display qr code
                    displayQRCode(content);
                }
            } catch (Exception ex) {
            }
        }
    }

    // getter and setter

    public void setAlbumId(long albumId) {
        // If the arguments hold ARG_ALBUM_ID, onCreate overwrites this value with theirs.
        this.albumId = albumId;
    }

    public long getAlbumId() {
        return albumId;
    }
}
