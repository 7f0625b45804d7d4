/*
 * Collects an album title and a public or private choice, checks the trimmed title's length
 * against the AppConstants bounds, and runs CreateAlbumTask so AlbumBusiness.Create executes off
 * the UI thread. On success the returned id goes to CreateSecondActivity. setStatus writes
 * statusPublic, which launchCreation later reads. showLoadingDialog stores the dialog that
 * cancelLoadingDialog dismisses. Almost every handler swallows its exceptions, so a failing step
 * leaves the screen as it was with no message.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.AlbumDataObject;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Step one of album creation: a title and a public or private choice. The album is created on the
 * server, becomes the current album, and CreateSecondActivity then opens on it to invite friends.
 */
@ContentView(R.layout.activity_create_first)
public class CreateFirstActivity extends RoboActionBarActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private static final String TAG = CreateFirstActivity.class.getName();

    @InjectView(R.id.create_first_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.create_first_title_edit)
    EditText titleEdit;

    @InjectView(R.id.create_first_erase_button)
    Button eraseButton;

    @InjectView(R.id.create_first_status_public_layout)
    RelativeLayout statusPublicLayout;

    @InjectView(R.id.create_first_status_public_view)
    ImageView statusPublicView;

    @InjectView(R.id.create_first_status_private_layout)
    RelativeLayout statusPrivateLayout;

    @InjectView(R.id.create_first_status_private_view)
    ImageView statusPrivateView;

    @InjectView(R.id.create_first_status_description)
    TextView statusDescription;

    /**
     * Null until analyticsInitialize runs in onCreate. If the application cast fails it stays
     * null, and analyticsSetView then sends nothing because its exception is swallowed.
     */
    Tracker tracker;
    /**
     * Holds the loading dialog between showLoadingDialog and cancelLoadingDialog, and is null when
     * none is shown.
     */
    MaterialDialog dialog;

    /**
     * A new task replaces this one on each accepted launchCreation, so only the most recent one is
     * referenced.
     */
    CreateAlbumTask createAlbumTask;

    /**
     * Public (invite type 2) lets every guest invite others; private (0) leaves that to the owner
     * and the guests the owner promotes.
     */
    boolean statusPublic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Must run first because the views used below are only injected by it.
            super.onCreate(savedInstanceState);

            analyticsInitialize();

            setSupportActionBar(toolbar);
            // getSupportActionBar returns the toolbar only after setSupportActionBar, so these
            // calls depend on that order.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.create_first_view_title);

            titleEdit.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            statusDescription.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            titleEdit.setOnFocusChangeListener(this);
            titleEdit.setOnEditorActionListener(this);

            // Draws the initial state, public because the field starts true, so the marks and
            // description match statusPublic before any tap.
            setStatus(statusPublic);
        } catch (Exception ex) {}
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            analyticsSetView();
        } catch (Exception ex) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_create_first, menu);
        } catch (Exception ex) {}

        // Returns true even if inflation threw, so the menu is still displayed.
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

                case R.id.menu_next:
                    launchCreation();
                    return returnValue;

                default:
                    break;
            }
        } catch (Exception ex) {}

        // Reached for unhandled items, or when a case above threw before returning.
        returnValue = super.onOptionsItemSelected(item);
        return returnValue;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            switch (view.getId()) {
                case R.id.create_first_title_edit:
                    // The erase button is shown only while the title has focus.
                    eraseButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
            }
        } catch (Exception ex) {}
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        try {
            switch (view.getId()) {
                case R.id.create_first_title_edit:
                    // Only the Done action starts creation; other editor actions just fall
                    // through.
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                        launchCreation();
                    break;
            }
        } catch (Exception ex) {}

        // Unconsumed, so the keyboard still closes.
        return false;
    }

    /**
     * Has the single View parameter that Android requires for a click handler named in a layout.
     */
    public void eraseField(View view) {
        try {
            switch (view.getId()) {
                case R.id.create_first_erase_button:
                    titleEdit.setText("");
                    break;
            }
        } catch (Exception ex) {}
    }

    /**
     * One handler serves both status rows and is chosen by view id.
     */
    public void statusClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.create_first_status_public_layout:
                    setStatus(true);
                    break;
                case R.id.create_first_status_private_layout:
                    setStatus(false);
                    break;
            }
        } catch (Exception ex) {}
    }

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch (Exception ex) {}
    }

    private void analyticsSetView() {
        try {
            // With a null tracker this throws and the exception is swallowed, so no screen view is
            // sent.
            tracker.setScreenName("Create");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {}
    }

    /**
     * The mark shows on the chosen row and the description explains the choice.
     */
    private void setStatus(boolean isPublic) {
        try {
            // Stored before the views change, so launchCreation sees the choice even if a view
            // update below throws.
            statusPublic = isPublic;

            if (isPublic) {
                statusPublicView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the unchosen mark's space, so the two rows keep
                // their layout when the choice flips.
                statusPrivateView.setVisibility(View.INVISIBLE);
                statusDescription.setText(R.string.create_first_status_public_description);
            } else {
                statusPublicView.setVisibility(View.INVISIBLE);
                statusPrivateView.setVisibility(View.VISIBLE);
                statusDescription.setText(R.string.create_first_status_private_description);
            }
        } catch (Exception ex) {}
    }

    /**
     * The trimmed title must be 4 to 20 characters, so an empty one is refused too.
     */
    private void launchCreation() {
        try {
            // Trimming means surrounding spaces don't count: "  ab  " is measured as length 2.
            String title = titleEdit.getText().toString().trim();

            // Both bounds are inclusive, so a title exactly MIN or MAX characters long is
            // accepted.
            if (title.length() < AppConstants.ALBUM_TITLE_LIMIT_MIN || title.length() > AppConstants.ALBUM_TITLE_LIMIT_MAX) {
                Toast.makeText(this, R.string.dialog_message_album_create_title_error, Toast.LENGTH_SHORT).show();
            } else {
                AlbumDataObject albumDataObject = new AlbumDataObject();
                albumDataObject.setAlbumTitle(title);
                albumDataObject.setAlbumStatusPublic(statusPublic);

                // A fresh task is built each time because an AsyncTask instance can only be
                // executed once.
                createAlbumTask = new CreateAlbumTask(this);
                createAlbumTask.execute(albumDataObject);
            }
        } catch (Exception ex) {}
    }

    /**
     * Passes the new album to CreateSecondActivity under "album_id" and closes this step, so
     * leaving the invitations returns to the caller.
     */
    private void launchCreateSecond(Long albumId) {
        try {
            Intent intent = new Intent(this, CreateSecondActivity.class);
            intent.putExtra("album_id", albumId);
            startActivity(intent);

            finish();
        } catch (Exception ex) {}
    }

    private void showLoadingDialog() {
        try {
            // Indeterminate progress with no cancel handling, and it stays up until onPostExecute
            // dismisses it.
            dialog = new MaterialDialog.Builder(this)
                    .content(R.string.dialog_loading)
                    .theme(Theme.LIGHT)
                    .widgetColorRes(R.color.eltaren_blue)
                    .progress(true, 0) // progress indeterminate style
                    .show();
        } catch (Exception ex) {}
    }

    private void cancelLoadingDialog() {
        try {
            // If showLoadingDialog failed, dialog is null here, and the exception is swallowed.
            dialog.dismiss();
            dialog = null;
        } catch (Exception ex) {}
    }

    /**
     * A non-static inner class, so it can call the activity's private methods. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
     */
    private class CreateAlbumTask extends AsyncTask<AlbumDataObject, Void, GenericReturn<AlbumDataObject>> {
        Context context;

        public CreateAlbumTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                showLoadingDialog();
            } catch (Exception ex) {}
        }

        @Override
        protected GenericReturn<AlbumDataObject> doInBackground(AlbumDataObject... params) {
            // Only the first argument is read.
            AlbumDataObject albumDataObject = params[0];

            // Blocking creation work runs here, away from the UI thread.
            return AlbumBusiness.Create(albumDataObject);
        }

        @Override
        protected void onPostExecute(GenericReturn<AlbumDataObject> response) {
            try {
                // Dismissed before the branch, so the dialog closes on both success and error.
                cancelLoadingDialog();

                // On success the album id has been filled in by AlbumBusiness.Create.
                if (!response.getIsError())
                    launchCreateSecond(response.getData().getAlbumId());
                else
                    Toast.makeText(context, R.string.shared_no_connection, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {}
        }
    }
}
