/*
 * Shows one media item of an album full screen, with a toolbar, a bottom bar for likes and
 * comments, and a menu for delete, report and download. onCreate reads the album and media ids
 * from the launching intent and starts a background fetch. The screen itself is always drawn by
 * refreshMedia from the locally stored Media record, which runs on every resume and after each
 * background task finishes. Buttons and menu items either open another screen or service, or run
 * an AsyncTask for delete, report or upvote. Lifecycle, click and launch methods catch and discard
 * exceptions, so a failure leaves the screen as it was without any message.
 */
package com.eltaren.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltaren.AppContext;
import com.eltaren.Eltaren;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Media;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.intentservices.MediaDownloadIntentService;
import com.eltaren.models.DownloadableMediaObject;
import com.eltaren.models.GenericReturn;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_media)
public class MediaActivity extends RoboActionBarActivity {
    private static final String TAG = MediaActivity.class.getName();

    @InjectView(R.id.media_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.media_image_view)
    ImageView imageView;

    @InjectView(R.id.media_watermark)
    ImageView watermarkView;

    @InjectView(R.id.media_bottom_bar)
    RelativeLayout bottomBar;

    @InjectView(R.id.media_play_button)
    ImageButton playButton;

    @InjectView(R.id.media_like_button)
    ImageButton likeButton;

    @InjectView(R.id.media_like_text)
    TextView likeText;

    @InjectView(R.id.media_comment_button)
    ImageButton commentButton;

    @InjectView(R.id.media_comment_text)
    TextView commentText;

    /**
     * Both ids come from the launching intent and are read again by every task and launch method;
     * a missing extra leaves the value 0.
     */
    Long albumId;
    Long mediaId;
    /**
     * Taken from the application object in analyticsInitialize; if that fails it stays null, and
     * analyticsSetView then throws and swallows the error, so no screen hit is sent.
     */
    Tracker tracker;

    /**
     * Tracks whether the toolbar and bottom bar are on screen; it starts true, so the first page
     * tap hides them.
     */
    boolean layoutShown = true;

    /**
     * Captured in onCreateOptionsMenu and null before then; setCorrectMenuOptions makes exactly
     * one of the two visible once the media is found.
     */
    MenuItem deleteMenuItem;
    MenuItem reportMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            analyticsInitialize();

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            likeText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            commentText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            Intent intent = getIntent();
            albumId = intent.getLongExtra("album_id", 0L);
            mediaId = intent.getLongExtra("media_id", 0L);

            // The fetch runs off the main thread; when it succeeds, onPostExecute calls
            // refreshMedia to redraw from the updated local record.
            launchTask();
        } catch(Exception ex) {}
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch(Exception ex) {}
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            analyticsSetView();
            // On the first resume this runs before MediaGetTask has finished, so it draws whatever
            // the local store already holds; if the store has no record for mediaId, refreshMedia
            // closes the activity.
            refreshMedia();
        } catch(Exception ex) {}
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch(Exception ex) {}
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch(Exception ex) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            this.getMenuInflater().inflate(R.menu.menu_media, menu);
            deleteMenuItem = menu.findItem(R.id.menu_delete);
            reportMenuItem = menu.findItem(R.id.menu_report);
            setCorrectMenuOptions();
        } catch(Exception ex) {}
        // Returns true even when inflation throws, so the system still shows whatever menu was
        // built.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true and is cleared only for unknown ids or a thrown exception; in either case
        // the item is passed on to the superclass handler.
        boolean processed = true;
        try {
            // Handle action bar item clicks here. The action bar will
            // automatically handle clicks on the Home/Up button, so long
            // as you specify a parent activity in AndroidManifest.xml.
            int id = item.getItemId();

            switch (id) {
                case android.R.id.home:
                    finish();
                    break;
                case R.id.menu_delete:
                    launchMediaDelete();
                    break;
                case R.id.menu_report:
                    launchMediaReport();
                    break;
                case R.id.menu_download:
                    launchDownload();
                    break;
                default:
                    processed = false;
                    break;
            }
        } catch(Exception ex) {
            // A failed handler counts as unhandled, so super.onOptionsItemSelected gets the item.
            processed = false;
        }

        if (!processed)
            processed = super.onOptionsItemSelected(item);

        return processed;
    }

    /**
     * Public with a single View parameter, the form Android needs for a click handler named in a
     * layout; a tap on the page toggles the bars.
     */
    public void pageClick(View view) {
        try {
            showHideLayout();
        } catch(Exception ex) {}
    }

    public void playClick(View view) {
        try {
            launchMediaPlay();
        } catch(Exception ex) {}
    }

    public void likeClick(View view) {
        try {
            launchUpvote();
        } catch(Exception ex) {}

    }

    public void commentClick(View view) {
        try {
            launchComment();
        } catch(Exception ex) {}
    }

    //#region Private

    private void analyticsInitialize() {
        try {
            Eltaren application = (Eltaren) getApplication();
            tracker = application.getDefaultTracker();
        } catch(Exception ex) {}
    }

    private void analyticsSetView() {
        try {
            // Every resume reports the screen as "Gallery", not as a media screen.
            tracker.setScreenName("Gallery");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch(Exception ex) {}
    }

    private void launchTask() {
        try {
            MediaGetTask mediaGetTask = new MediaGetTask(this);
            // The order of the arguments matters: doInBackground reads params[0] as the album id
            // and params[1] as the media id.
            mediaGetTask.execute(albumId, mediaId);
        } catch(Exception ex) {}
    }

    private void refreshMedia() {
        try {
            // Get Media
            Media media = MediaBusiness.GetLocal(mediaId);

            // A missing local record closes the screen; this is also how a successful delete ends
            // the activity, if the record is gone from the store by the time refreshMedia runs.
            if (media != null) {
                // Set Image
                Picasso.with(this).load(media.getUrl()).into(imageView);

                // Set Title
                String title = "@" + media.getOwner_login();
                org.joda.time.DateTime taken = media.getTaken_at();

                if (taken != null) {
                    DateTimeFormatter fmt = DateTimeFormat.forPattern(getString(R.string.hour_minute_format));
                    title += getString(R.string.gallery_media_at) + fmt.print(taken);
                }

                getSupportActionBar().setTitle(title);

                // Set Play Button
                MediaType type = media.getType();

                // Only VIDEO media show the play button; a null or any other type hides it with
                // GONE, so it takes no space.
                if (type != null && type.equals(MediaType.VIDEO))
                    playButton.setVisibility(View.VISIBLE);
                else
                    playButton.setVisibility(View.GONE);

                // Set Upvote Button
                Boolean upvoted = media.getUpvoted();

                // A null upvoted flag counts as not upvoted and shows the inactive icon.
                if (upvoted != null && upvoted)
                    likeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_like_active));
                else
                    likeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_like_inactive));

                // Set Upvotes Count
                Long upvotes_count = media.getUpvotes_count();

                // A null count is shown as 0 in the same likes format, so the label never shows a
                // blank number.
                if (upvotes_count != null)
                    likeText.setText(String.format(getString(R.string.gallery_likes), upvotes_count));
                else
                    likeText.setText(String.format(getString(R.string.gallery_likes), 0));

                // Set Comments Count
                Long comments_count = media.getComments_count();

                // Zero or a null count shows the separate empty-comments text instead of a
                // formatted count such as 0.
                if (comments_count != null && comments_count > 0L)
                    commentText.setText(String.format(getString(R.string.gallery_comments), comments_count));
                else
                    commentText.setText(getString(R.string.gallery_comments_empty));

                // Set New Comments Button
                Boolean new_comments = media.getNew_comments();

                // The active comment icon shows only when the flag is true; a null flag gets the
                // inactive icon.
                if (new_comments != null && new_comments)
                    commentButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_comment_active));
                else
                    commentButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_button_comment_inactive));
            }
            else {
                finish();
            }
        } catch(Exception ex) {}
    }

    private void setCorrectMenuOptions() {
        try {
            Media media = MediaBusiness.GetLocal(mediaId);

            if (media != null) {
                String mediaOwner = media.getOwner_login();
                // The owner's login is compared with the current user's login: the owner sees
                // delete and not report, and everyone else sees report and not delete. With no
                // local record, both items keep the visibility set in the menu resource.
                String userOwner = AppContext.getInstance().getUser().getLogin();

                if (mediaOwner.equals(userOwner)) {
                    deleteMenuItem.setVisible(true);
                    reportMenuItem.setVisible(false);
                }
                else {
                    deleteMenuItem.setVisible(false);
                    reportMenuItem.setVisible(true);
                }
            }
        } catch(Exception ex) {}
    }

    //#endregion

    //#region Asynctask

    private class MediaGetTask extends AsyncTask<Long, Void, GenericReturn<Boolean>> {
        /**
         * Used as the Context for the error Toast in the tasks that show one.
         */
        Context context;

        public MediaGetTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {}

        @Override
        protected GenericReturn<Boolean> doInBackground(Long... params) {
            Long albumId = params[0];
            Long mediaId = params[1];
            // Only the error flag of the result is read afterwards; the Boolean data is ignored.
            return MediaBusiness.Get(albumId, mediaId);
        }

        @Override
        protected void onPostExecute(GenericReturn<Boolean> response) {
            try {
                // A failed fetch leaves the screen drawn from the local data that onResume already
                // showed.
                if (!response.getIsError())
                    refreshMedia();
            } catch(Exception ex) {}
        }
    }

    private class MediaDeleteTask extends AsyncTask<Long, Void, GenericReturn<Long>> {
        Context context;

        public MediaDeleteTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {}

        @Override
        protected GenericReturn<Long> doInBackground(Long... params) {
            Long albumId = params[0];
            Long mediaId = params[1];

            // Runs off the main thread; the result decides in onPostExecute between redrawing and
            // showing an error Toast.
            return MediaBusiness.Delete(albumId, mediaId);
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> response) {
            try {
                // On success the screen is redrawn from the local store, and refreshMedia finishes
                // the activity if the record is no longer there.
                if (!response.getIsError())
                    refreshMedia();
                else
                    Toast.makeText(context, R.string.toast_gallery_error_delete, Toast.LENGTH_SHORT).show();
            } catch(Exception ex) {}
        }
    }

    private class MediaReportTask extends AsyncTask<Long, Void, GenericReturn<String>> {
        Context context;

        public MediaReportTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {}

        @Override
        protected GenericReturn<String> doInBackground(Long... params) {
            Long albumId = params[0];
            Long mediaId = params[1];
            // The String data of the result is used as a link to open after a successful report.
            return MediaBusiness.Report(albumId, mediaId);
        }

        @Override
        protected void onPostExecute(GenericReturn<String> response) {
            try {
                if (!response.getIsError()) {
                    // A successful report with a null or empty link does nothing visible; a
                    // non-empty one is parsed as a Uri and opened with ACTION_VIEW.
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData()));
                        startActivity(browserIntent);
                    }
                }
                else
                    Toast.makeText(context, R.string.toast_gallery_error_report, Toast.LENGTH_SHORT).show();
            } catch(Exception ex) {}
        }
    }

    private class MediaUpvoteTask extends AsyncTask<Long, Void, GenericReturn<Long>> {
        Context context;

        public MediaUpvoteTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute()
        {}

        @Override
        protected GenericReturn<Long> doInBackground(Long... params) {
            // Wraps the upvote outcome: the data holds the media id and the error flag is copied
            // from MediaBusiness.Upvote.
            GenericReturn<Long> result = new GenericReturn<>();

            try {
                Long albumId = params[0];
                Long mediaId = params[1];
                result.setData(mediaId);

                GenericReturn<Boolean> response = MediaBusiness.Upvote(albumId, mediaId);
                result.setIsError(response.getIsError());
            } catch (Exception ex) {
            }

            return result;
        }

        @Override
        protected void onPostExecute(GenericReturn<Long> response) {
            try {
                // Redraws from the local record whether or not the upvote call failed, so the
                // toggle that launchUpvote made beforehand stays on screen.
                refreshMedia();
            } catch(Exception ex) {}
        }
    }

    //#endregion

    //#region Page

    public void showHideLayout() {
        try {
            // Hiding fades the toolbar and the bottom bar to alpha 0 over 200 ms and sets them
            // GONE at the end so they stop taking space and taps; the watermark is made visible
            // first so that its fade-in to alpha 1 can be seen.
            if (layoutShown) {
                layoutShown = false;

                toolbar.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toolbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                bottomBar.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bottomBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                watermarkView.setVisibility(View.VISIBLE);
                watermarkView.animate().alpha(1.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        watermarkView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                // Showing reverses the hide: each bar is set VISIBLE before its fade to alpha 1,
                // because a GONE view is not drawn and the fade would not be seen.
                layoutShown = true;

                toolbar.setVisibility(View.VISIBLE);
                toolbar.animate().alpha(1.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toolbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.animate().alpha(1.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The watermark fades out and is set GONE only once the fade ends, so it stays
                // visible while it fades.
                watermarkView.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        watermarkView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        } catch(Exception ex) {}
    }

    //#endregion

    //#region Launch

    public void launchMediaPlay() {
        try {
            Intent intent = new Intent(this, VideoActivity.class);
            // The video screen gets only the media id, not the album id.
            intent.putExtra("media_id", mediaId);
            startActivity(intent);
        } catch(Exception ex) {}
    }

    private void launchMediaDelete() {
        try {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_media_delete_title)
                    .content(R.string.dialog_media_delete_description)
                    .positiveText(R.string.dialog_action_delete)
                    .negativeText(R.string.dialog_action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            try {
                                // The ids are read from the activity when the user confirms, not
                                // when the dialog opens.
                                Long albumId = MediaActivity.this.albumId;
                                Long mediasId = MediaActivity.this.mediaId;
                                MediaDeleteTask mediaDeleteTask = new MediaDeleteTask(MediaActivity.this);
                                mediaDeleteTask.execute(albumId, mediasId);
                            } catch (Exception ex) {}
                        }
                    })
                    .show();
        } catch(Exception ex) {}
    }

    private void launchMediaReport() {
        try {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_media_report_title)
                    .content(R.string.dialog_media_report_description)
                    .positiveText(R.string.dialog_action_report)
                    .negativeText(R.string.dialog_action_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            try {
                                Long albumId = MediaActivity.this.albumId;
                                Long mediasId = MediaActivity.this.mediaId;
                                MediaReportTask mediaReportTask = new MediaReportTask(MediaActivity.this);
                                mediaReportTask.execute(albumId, mediasId);
                            } catch (Exception ex) {}
                        }
                    })
                    .show();
        } catch(Exception ex) {}
    }

    private void launchUpvote() {
        try {
            Media media = MediaBusiness.GetLocal(mediaId);

            if (media != null) {
                Long count = media.getUpvotes_count();
                
                // Toggles the local record before any server call. For example, upvoted with 5
                // likes becomes not upvoted with 4, and not upvoted with 5 becomes upvoted with 6;
                // a null count becomes 0 on un-voting and 1 on voting.
                if (media.getUpvoted()) {
                    media.setUpvoted(false);
                    media.setUpvotes_count(count != null ? count-1L : 0L);
                } else {
                    media.setUpvoted(true);
                    media.setUpvotes_count(count != null ? count+1L : 1L);
                }

                MediaUpvoteTask mediaUpvoteTask = new MediaUpvoteTask(this);
                // Sends the id stored in the record instead of the mediaId field, after the local
                // toggle above; the task's onPostExecute then redraws.
                mediaUpvoteTask.execute(albumId, media.getMedia_id());
            }
        } catch(Exception ex) {}
    }

    private void launchComment() {
        try {
            Intent intent = new Intent(this, CommentActivity.class);
            // The comment screen gets both ids so it can work with the same album item.
            intent.putExtra("album_id", albumId);
            intent.putExtra("media_id", mediaId);
            startActivity(intent);
        } catch(Exception ex) {}
    }

    private void launchDownload() {
        try {
            // The service intent is built first and is started even when the media or album lookup
            // finds nothing; it then lacks the matching extras.
            Intent intent = new Intent(this, MediaDownloadIntentService.class);
            Media media = MediaBusiness.GetLocal(mediaId);

            if (media != null) {
                Long media_id = media.getMedia_id();
                org.joda.time.DateTime taken_at = media.getTaken_at();
                String owner = media.getOwner_login();
                MediaType type = media.getType();
                String photo_url = media.getUrl();
                String video_url = media.getVideo_url();

                // Copies the fields the download needs, both photo and video URLs included, into
                // one object passed as the download_media extra.
                DownloadableMediaObject downloadMedia = new DownloadableMediaObject();
                downloadMedia.setMedia_id(media_id);
                downloadMedia.setTaken_at(taken_at);
                downloadMedia.setOwner(owner);
                downloadMedia.setType(type);
                downloadMedia.setPhoto_url(photo_url);
                downloadMedia.setVideo_url(video_url);

                intent.putExtra("download_media", downloadMedia);
            }


            // The album title is added separately and only when the album is in the local store.
            Album album = AlbumBusiness.GetLocal(albumId);

            if (album != null) {
                String title = album.getTitle();
                intent.putExtra("album_title", title);
            }
            startService(intent);
        } catch(Exception ex) {}
    }

    //#endregion
}
