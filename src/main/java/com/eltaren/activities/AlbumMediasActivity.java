/*
 * Shows the photos of one album, chosen by the "album_id" intent extra, in a RecyclerView that
 * switches between a two-column grid and a one-column list. Both views share one medias list. Each
 * resume rebuilds that list from the local Realm store in refreshMedias, adding time-header rows
 * and trailing filler entries. Scrolling and launchAsyncTasks page more medias from the server
 * with a cursor through AlbumMediasTask, whose completion calls refreshMedias again. Likes change
 * locally at once and are sent after a three-second wait in which a second tap cancels them, and a
 * failed send rolls the local change back. Menu actions open other screens, fetch a share link or
 * leave the album, each through a background task that opens its own Realm instance.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.Constants;
import com.eltaren.Eltaren;
import com.eltaren.UserContext;
import com.eltaren.activities.fragments_dialog.LoadingDialogFragment;
import com.eltaren.activities.fragments_dialog.RatingDialogFragment;
import com.eltaren.adapters.AlbumMediasGridAdapter;
import com.eltaren.adapters.AlbumMediasListAdapter;
import com.eltaren.application.R;
import com.eltaren.comparators.MediaTakenAtComparator;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.NotificationUtils;
import com.eltaren.helpers.OnboardingUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.AlbumBusiness;
import com.eltaren.realm_business.GuestBusiness;
import com.eltaren.realm_business.MediaBusiness;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.MediaLikeRequestObject;
import com.eltaren.realm_objects.MediaLikeResponseObject;
import com.eltaren.realm_objects.MediasListRequestObject;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Acts as the FAB click listener and the rating dialog callback. Nearly every method wraps its
 * work in a try/catch that swallows the exception, so a failure in one step skips the rest of that
 * method without any message.
 */
public class AlbumMediasActivity extends AppCompatActivity implements View.OnClickListener, RatingDialogFragment.OnRatingCompleted {
    private static final String TAG = AlbumMediasActivity.class.getName();

    /**
     * The Realm for the main thread, opened in initializeView and closed in onDestroy. The
     * doInBackground methods never use it and open their own instance, because a Realm instance is
     * bound to the thread that opened it.
     */
    Realm realm;

    /* Views Binding */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.album_medias_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.album_medias_fab)
    FloatingActionButton layoutFab;
    @BindView(R.id.album_medias_loading_layout)
    LinearLayout loadingLayout;
    @BindView(R.id.album_medias_loading_text)
    TextView loadingText;
    @BindView(R.id.album_medias_empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.album_medias_empty_view)
    ImageView emptyView;
    @BindView(R.id.album_medias_empty_drawee)
    SimpleDraweeView draweeView;
    @BindView(R.id.album_medias_empty_title_text)
    TextView emptyTitleText;
    @BindView(R.id.album_medias_empty_description_text)
    TextView emptyDescriptionText;

    /* Views Declaration */
    MenuItem editMenuItem;

    /* Dialogs Declaration */
    LoadingDialogFragment LoadingDialogFragment;
    MaterialDialog LeaveDialog;

    /* Tracker Declaration */
    Tracker mTracker;

    // Async Tasks Declarations
    AlbumGuestsTask albumGuestsTask;
    /**
     * launchAsyncTasks uses this to tell whether a page request is still running. albumGuestsTask
     * is never reset, so guests are fetched at most once per activity instance.
     */
    AlbumMediasTask albumMediasTask;

    // Extra Parameters
    long albumId;

    // Variables
    int mediasCount = 0;
    /**
     * Paging cursor from the last successful page request. It is null before the first page and is
     * sent back with each later request.
     */
    String cursor;
    /**
     * Rows for both adapters: medias in taken-at order, with time-header entries mixed in and
     * filler entries at the end. refreshMedias clears and refills this list in place, so the field
     * keeps pointing at the list handed to both adapters.
     */
    List<Media> medias = new ArrayList<>();
    /**
     * Likes still inside their three-second delay, with at most one entry per media id. A second
     * tap on the same media removes the entry instead of adding another.
     */
    List<MediaLikeRequestObject> pendingLikes = new ArrayList<>();
    /**
     * Last visible row that triggered a page load. The next load needs this value plus 40, so the
     * starting value of -20 makes the first scroll-triggered load happen at row 20.
     */
    int lastPositionLoaded = -20;
    /**
     * Page requests made while a request was running. Each successful page that returns a cursor
     * uses up one of them and starts the next request.
     */
    int pendingLoads = 0;
    /**
     * Set when a page request returns no cursor; from then on launchAsyncTasks stops requesting
     * medias.
     */
    boolean endReached = false;
    /**
     * True while the linear list is shown. Back and the up button then return to the grid instead
     * of leaving the screen.
     */
    boolean listMode = false;

    /* Adapter Declarations */
    AlbumMediasGridAdapter gridAdapter;
    GridLayoutManager gridLayoutManager;
    AlbumMediasListAdapter listAdapter;
    LinearLayoutManager listLayoutManager;
    RecyclerView.OnScrollListener onScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_album_medias);
            // Binds the @BindView fields. It must run after setContentView and before
            // initializeView, which uses every bound view.
            ButterKnife.bind(this);

            initializeView();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            // Google Analytics
            analyticsSetView("Medias");

            // Re-reads the album and its medias from Realm each time the screen becomes visible,
            // so changes made on other screens or by finished page loads appear.
            refreshView();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Closes the main-thread Realm opened in initializeView; each background task closes
            // its own instance in its finally block.
            realm.close();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_album_medias, menu);

            // Views Binding
            editMenuItem = menu.findItem(R.id.menu_edit);

            // The menu items exist only from this point, so the edit item's visibility is set here
            // rather than in initializeView.
            refreshMenuOptions();
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // In list mode the up button behaves like back and restores the grid rather
                    // than finishing.
                    if (listMode) {
                        switchAdapters();
                    } else {
                        finish();
                    }
                    return true;
                case R.id.menu_wall:
                    launchWall();
                    return true;
                case R.id.menu_add_friends:
                    launchGuests();
                    return true;
                case R.id.menu_edit:
                    launchEditTitle();
                    return true;
                case R.id.menu_share:
                    launchAlbumLink();
                    return true;
                case R.id.menu_leave:
                    showLeaveDialog();
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case Constants.ACTIVITY_REQUEST_CROP:
                try {
                    // The crop screen returns the media id and the path of the cropped file. An id
                    // of 0 means the extra was missing. A null path throws inside this try, so the
                    // wall is not opened.
                    if (resultCode == Constants.ACTIVITY_RESULT_MEDIA_CROPPED) {
                        Long mediaId = intent.getLongExtra("media_id", 0);
                        String croppedImagePath = intent.getStringExtra("cropped_image_path");
                        if (mediaId != 0 && !croppedImagePath.isEmpty()) {
                            launchWall(mediaId, croppedImagePath);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case Constants.ACTIVITY_REQUEST_CREATE_SNAPSHOT:
                try {
                    if (resultCode == Constants.ACTIVITY_RESULT_SNAPSHOT_CREATED) {
                        // Passes the snapshot result on to the screen that started this one, then
                        // closes this screen so the caller gets the same result code.
                        setResult(Constants.ACTIVITY_RESULT_SNAPSHOT_CREATED);
                        finish();
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.album_medias_fab:
                    switchAdapters();
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void ratingCompleted(float rating) {
        try {
            // A rating of 3 or less opens the support page and 4 or more opens the store page. A
            // value in between, such as 3.5, does neither.
            if (rating <= 3) {
                launchSupport();
            } else if (rating >= 4) {
                launchStore();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (listMode) {
                switchAdapters();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    private void analyticsInitialize() {
        try {
            /* --------------------- Tracker ----------------------------- */
            Eltaren application = (Eltaren) getApplication();
            // Must run before initializeAdapters, which gives mTracker to both adapters. If this
            // fails, mTracker stays null and analyticsSetView's calls fail inside its try, so no
            // hit is sent.
            mTracker = application.getDefaultTracker();
        } catch (Exception ex) {
        }
    }

    /**
     * Sends one screen-view hit on each resume under the given screen name.
     */
    private void analyticsSetView(String name) {
        try {
            mTracker.setScreenName(name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat. Before Lollipop the status
     * bar is left as it is.
     */
    private void setStatusBarColor(int color) {
        try {
            // Status Bar Color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = getWindow();

                // let the window draw the status bar background
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, color));
            }
        } catch (Exception e) {
        }
    }

    public void showToast(int resId) {
        try {
            Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    private void launchWall() {
        try {
            Intent intent = new Intent(this, AlbumWallActivity.class);
            intent.putExtra("album_id", albumId);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Same as launchWall() but also passes the id of the media to show.
     */
    public void launchWall(long mediaId) {
        try {
            Intent intent = new Intent(this, AlbumWallActivity.class);
            intent.putExtra("album_id", albumId);
            intent.putExtra("media_id", mediaId);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Used only after a crop result, to pass the cropped file path on to the wall.
     */
    private void launchWall(long mediaId, String croppedImagePath) {
        try {
            Intent intent = new Intent(this, AlbumWallActivity.class);
            intent.putExtra("album_id", albumId);
            intent.putExtra("media_id", mediaId);
            intent.putExtra("cropped_image_path", croppedImagePath);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void launchCrop(long mediaId) {
        try {
            // Analytics
            AnalyticsUtils.MediaCrop(mTracker, "From Medias");

            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("media_id", mediaId);
            // Started for a result so onActivityResult receives the cropped media and forwards it
            // to the wall.
            startActivityForResult(intent, Constants.ACTIVITY_REQUEST_CROP);
        } catch (Exception e) {
        }
    }

    public void launchGuests() {
        try {
            Intent intent = new Intent(this, AlbumGuestsActivity.class);
            intent.putExtra("album_id", albumId);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void launchEditTitle() {
        try {
            Intent intent = new Intent(this, EditFieldsActivity.class);
            intent.putExtra("edit_field", "edit_album_title");
            intent.putExtra("album_id", albumId);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void launchSupport() {
        try {
            // Analytics
            AnalyticsUtils.LinkSupport(mTracker);

            String url = getResources().getString(R.string.support_page_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
    }

    public void launchStore() {
        try {
            // Analytics
            AnalyticsUtils.LinkPlayStore(mTracker);

            String url = getResources().getString(R.string.store_page_url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
    }

    public void launchShare(String link) {
        try {
            if (link != null && !link.isEmpty()) {
                // Null or empty links are ignored. The message template receives the link through
                // String.format, and the chooser title comes from resources.
                String body = String.format(getString(R.string.timeline_guests_share_message), link);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, body);
                this.startActivity(Intent.createChooser(intent, getResources().getString(R.string.timeline_guests_share_using)));
            }
        } catch (Exception e) {
        }
    }

    public void launchGallery(long mediaId) {
        try {
            Intent intent = new Intent(this, AlbumGalleryActivity.class);
            intent.putExtra("album_id", albumId);
            intent.putExtra("media_id", mediaId);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void launchInvite() {
        try {
            Intent intent = new Intent(this, AlbumCreateInviteActivity.class);
            intent.putExtra("album_id", albumId);
            intent.putExtra("onboarding", true);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void launchSnapshotCreate() {
        try {
            Intent intent = new Intent(this, ShotCreateActivity.class);
            intent.putExtra("album_id", albumId);
            // Started for a result; when a snapshot is created, onActivityResult also closes this
            // screen.
            startActivityForResult(intent, Constants.ACTIVITY_REQUEST_CREATE_SNAPSHOT);
        } catch (Exception e) {
        }
    }

    /* ------------------------------------------- Dialogs ------------------------------------------- */

    private void showLeaveDialog() {
        try {
            // Leave is the gray positive button and cancel is the red negative one. Only the
            // positive callback does any work: it runs AlbumLeaveTask with the current albumId.
            LeaveDialog = new MaterialDialog.Builder(this)
                    .title(R.string.dialog_leave_album_title)
                    .content(R.string.dialog_leave_album_description)
                    .theme(Theme.LIGHT)
                    .iconRes(R.drawable.eltaren_artwork_alerts_warning)
                    .positiveText(R.string.dialog_action_leave)
                    .positiveColor(getResources().getColor(R.color.eltaren_gray))
                    .negativeText(R.string.dialog_action_cancel)
                    .negativeColor(getResources().getColor(R.color.eltaren_red))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            try {
                                new AlbumLeaveTask(AlbumMediasActivity.this).execute(albumId);
                            } catch (Exception e) {
                            }
                        }
                    })
                    .build();
            LeaveDialog.show();
        } catch (Exception e) {
        }
    }

    private void showRatingDialog() {
        try {
            RatingDialogFragment fragment = RatingDialogFragment.newInstance();
            // Shown with a null tag. ratingCompleted receives the rating the user picked.
            if (fragment != null) {
                fragment.setOnRatingCompleted(this);
                fragment.show(getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
        }
    }

    private void showLoadingDialog() {
        try {
            // Cannot be cancelled, so the user waits for the running leave or link task. That
            // task's onPostExecute removes the dialog through cancelLoadingDialog.
            LoadingDialogFragment = LoadingDialogFragment.newInstance(R.string.dialog_loading);
            if (LoadingDialogFragment != null) {
                LoadingDialogFragment.setCancelable(false);
                LoadingDialogFragment.show(getSupportFragmentManager(), TAG);
            }
        } catch (Exception e) {
        }
    }

    private void cancelLoadingDialog() {
        try {
            // With no dialog showing the field is null, so dismiss throws and the catch skips
            // resetting the field.
            LoadingDialogFragment.dismiss();
            LoadingDialogFragment = null;
        } catch (Exception e) {
        }
    }

    /* ------------------------------------------- Adapters ------------------------------------------- */

    private void initializeAdapters() {
        try {
            // Grid Adapter
            gridAdapter = new AlbumMediasGridAdapter(mTracker, this, medias);

            // Two columns. The lookup below makes time headers and the footer span both columns
            // and gives each media one cell.
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (gridAdapter.getItemViewType(position)) {
                        case AlbumMediasGridAdapter.TYPE_TIME:
                        case AlbumMediasGridAdapter.TYPE_FOOTER:
                            return 2;
                        case AlbumMediasGridAdapter.TYPE_MEDIA:
                            return 1;
                    }
                    return -1;
                }
            });

            // List Adapter
            listAdapter = new AlbumMediasListAdapter(mTracker, this, medias);

            listLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            // Scroll Listener
            initializeScrollListener();
        } catch (Exception e) {
        }
    }

    private void switchAdapters() {
        try {
            if (listMode) {
                // Carries the first visible row across the switch, so the user stays at the same
                // place in the other layout.
                setGridAdapter(listLayoutManager.findFirstVisibleItemPosition());
            } else {
                setListAdapter(gridLayoutManager.findFirstVisibleItemPosition());
            }

            // Refreshes whichever adapter is attached now, since adapterNotifyDataSetChanged
            // checks the listMode that setGridAdapter or setListAdapter has just changed.
            adapterNotifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    private void setGridAdapter(int position) {
        try {
            recyclerView.setAdapter(gridAdapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);

            // Switch the FAB icon
            layoutFab.setImageResource(R.drawable.vector_ic_view_stream_24dp);
            // listMode changes before the scroll. onScrolled reads it to choose the layout manager
            // that reports the last visible row.
            listMode = false;

            // Slide to position
            recyclerView.scrollToPosition(position);
        } catch (Exception e) {
        }

    }

    private void setListAdapter(int position) {
        try {
            recyclerView.setAdapter(listAdapter);
            recyclerView.setLayoutManager(listLayoutManager);
            recyclerView.setHasFixedSize(false);

            // Switch the FAB icon
            layoutFab.setImageResource(R.drawable.vector_ic_view_module_24dp);
            listMode = true;

            // Slide to position
            recyclerView.scrollToPosition(position);
        } catch (Exception e) {
        }
    }

    /**
     * Notifies only the attached adapter. startLike and MediaLikeTask notify both adapters
     * instead.
     */
    private void adapterNotifyDataSetChanged() {
        try {
            if (listMode) {
                listAdapter.notifyDataSetChanged();
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    // Change List type and scroll to the position
    public void setListAdapter(long mediaId) {
        // Scrolls the list to one row past the media's index in medias. An unknown id returns
        // medias.size(), so the target is then one row past the end of that list.
        try {
            // find the media position
            int position = findMediaPosition(mediaId);

            // set list adapter
            setListAdapter(position + 1);

        } catch (Exception e) {
        }
    }

    // Returns the list size when the media is not found
    private int findMediaPosition(Long id) {
        // Counts the entries before the first one whose id matches. It returns that entry's index,
        // or medias.size() when nothing matches. With ids 5, 9 and 12, id 9 gives 1 and id 7 gives
        // 3. Callers compare the result with medias.size() to detect a miss.
        int pos = 0;
        try {
            for (Media media : medias) {
                if (id.equals(media.getMedia_id())) {
                    break;
                }
                pos++;
            }
        } catch (Exception ex) {
        }
        return pos;
    }

    /* ------------------------------------------- Like Process ------------------------------------------- */

    public void startLike(int position) {
        // Toggles the like at once, both in memory and in Realm, then passes it to
        // updateLikesEntries, which delays the server call. position is an index into medias. For
        // example, a liked media with 7 likes becomes unliked with 6.
        try {
            // Update the local likes through MediaBusiness
            Media saveMedia = medias.get(position);
            if (saveMedia != null) {
                long mediaId = saveMedia.getMedia_id();
                int likes_count = saveMedia.getLikes_count();
                if (saveMedia.getLiked()) {
                    saveMedia.setLiked(false);
                    likes_count = likes_count - 1;
                    saveMedia.setLikes_count(likes_count);

                    // The same object goes back into the list. Together with the Realm write, this
                    // keeps the in-memory copy and the store in step before the server answers.
                    medias.set(position, saveMedia);
                    MediaBusiness.UpdateMediaLikeLocal(realm, mediaId, false);
                } else {
                    saveMedia.setLiked(true);
                    likes_count = likes_count + 1;
                    saveMedia.setLikes_count(likes_count);

                    medias.set(position, saveMedia);
                    MediaBusiness.UpdateMediaLikeLocal(realm, mediaId, true);
                }

                // Both adapters are notified, not just the attached one, because they share
                // medias.
                gridAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();

                // update the likes entries
                updateLikesEntries(mediaId, saveMedia.getLiked());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks pendingLikes for the media. With no entry, it records the new state with the current
     * time and starts a three-second timer whose onFinish sends it through launchLike. With an
     * entry already there, this tap undoes the earlier one, so the entry is dropped and the timer
     * later finds nothing to send.
     */
    private void updateLikesEntries(final long mediaId, boolean liked) {
        try {
            boolean isPresent = false;
            int pos = 0;

            // Check if the media id is in the Likes Entries
            for (MediaLikeRequestObject likesEntry : pendingLikes) {
                if (likesEntry.getMediaId().equals(mediaId)) {
                    isPresent = true;
                    break;
                }
                pos++;
            }

            // If doesn't exist create it and start the countdown
            if (!isPresent) {
                // Create the Entry
                MediaLikeRequestObject mediaLike = new MediaLikeRequestObject();
                mediaLike.setAlbumId(albumId);
                mediaLike.setMediaId(mediaId);
                DateTime now = DateTime.now();
                mediaLike.setLastLike(now);
                mediaLike.setLike(liked);
                pendingLikes.add(mediaLike);

                // Start Countdown
                new CountDownTimer(3000, 1000) {
                    // Only onFinish does anything; the one-second ticks are ignored.
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        launchLike(mediaId);
                    }
                }.start();
            } else {
                // pos is where the loop stopped, so it points at the matching entry.
                pendingLikes.remove(pos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs when a like timer ends. If this media still has an entry in pendingLikes, the entry is
     * sent and then removed. If a second tap removed it in the meantime, nothing happens.
     */
    private void launchLike(long mediaId) {
        try {
            boolean isPresent = false;
            int pos = 0;

            // Check if the media id is in the Likes Entries
            for (MediaLikeRequestObject likesEntry : pendingLikes) {
                if (likesEntry.getMediaId().equals(mediaId)) {
                    isPresent = true;
                    break;
                }
                pos++;
            }

            // If it is still pending, send it
            if (isPresent) {
                // Analytics
                AnalyticsUtils.MediaLike(mTracker, "From Medias");

                // Get the Entry
                MediaLikeRequestObject mediaLike = pendingLikes.get(pos);

                // DEBUG TRACE
                Log.d(TAG, "+------------------ SENDING --------------------+");
                Log.d(TAG, "Media ID = " + mediaId);
                Log.d(TAG, "LIKED = " + mediaLike.getLike());
                Log.d(TAG, "+-----------------------------------------------+");

                // Send the thing
                new MediaLikeTask(this).execute(mediaLike);

                // Remove it from the entries
                pendingLikes.remove(pos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends one like change to the server on a background thread. On failure, onPostExecute
     * restores the local state that startLike changed.
     */
    private class MediaLikeTask extends AsyncTask<MediaLikeRequestObject, Void, GenericReturn<MediaLikeResponseObject>> {
        Context context;
        /**
         * Saved in doInBackground so onPostExecute knows which media and which like state were
         * sent.
         */
        MediaLikeRequestObject request;

        public MediaLikeTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected GenericReturn<MediaLikeResponseObject> doInBackground(MediaLikeRequestObject... params) {
            GenericReturn<MediaLikeResponseObject> ret = new GenericReturn<>();
            Realm realmBg = null;
            try {
                // Opens a Realm for this worker thread and closes it in finally, whatever happens
                // inside MediaBusiness.Like.
                realmBg = Realm.getDefaultInstance();
                request = params[0];
                ret = MediaBusiness.Like(context, realmBg, request);
            } finally {
                if (realmBg != null) {
                    realmBg.close();
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<MediaLikeResponseObject> result) {
            try {
                if (result.getIsError() && request != null) {
                    // Restore the local state that startLike changed before sending
                    boolean liked = request.getLike();
                    int position = findMediaPosition(request.getMediaId());
                    // A miss from findMediaPosition equals medias.size(), so media no longer in
                    // the list are skipped.
                    if (position < medias.size()) {
                        Media m = medias.get(position);
                        // Rolls back only if the user has not toggled again since the send. For a
                        // sent like of true on a media now showing liked with 6 likes, the media
                        // becomes unliked with 5.
                        if (m.getLiked() == liked) {
                            m.setLiked(!liked);
                            m.setLikes_count(m.getLikes_count() + (liked ? -1 : 1));
                            MediaBusiness.UpdateMediaLikeLocal(realm, request.getMediaId(), !liked);
                            gridAdapter.notifyDataSetChanged();
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }

            } catch (Exception ex) {
            }
        }
    }

    /* ------------------------------------------- Init and Refresh View ------------------------------------------- */

    private void initializeView() {
        try {
            // Order matters here. The tracker must exist before the adapters receive it, and Realm
            // must be open before any album lookup. The adapters must exist before setGridAdapter,
            // and albumId must come from the intent before launchAsyncTasks looks up the album.
            analyticsInitialize();

            realm = Realm.getDefaultInstance();

            // Status Bar Color
            setStatusBarColor(R.color.eltaren_blue);

            // Toolbar
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            emptyTitleText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            emptyDescriptionText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            loadingText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // Views Binding
            layoutFab.setOnClickListener(this);

            // Initialize Grid and List Adapters
            initializeAdapters();

            // Applying the adapter
            setGridAdapter(0);

            // Builds an animated controller for the drawee shown in the still-running empty state;
            // the animation plays as soon as the image loads.
            com.facebook.drawee.interfaces.DraweeController controller = ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res:///2130837587"))
                    .setAutoPlayAnimations(true))
                    .build();
            draweeView.setController(controller);

            // Get Extra Parameters
            handleIntent();

            // Start Fetching Process
            launchAsyncTasks();
        } catch (Exception e) {
        }
    }

    private void initializeScrollListener() {
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // Takes the last visible row from whichever layout manager is attached. When
                    // that row is 40 past the last trigger, the mark moves to it and
                    // launchAsyncTasks asks for another page. Starting from -20, row 20 triggers a
                    // load and the next one waits for row 60.
                    int visiblePosition;
                    if (listMode) {
                        visiblePosition = listLayoutManager.findLastVisibleItemPosition();
                    } else {
                        visiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    }

                    // If we reach the last display items in the list
                    if (visiblePosition >= (lastPositionLoaded + 40)) {
                        lastPositionLoaded = visiblePosition;

                        // and if is not the end
                        launchAsyncTasks();
                    }
                } catch (Exception ex) {
                }
            }
        };
        // Added once; it stays on the RecyclerView while the adapter and layout manager are
        // switched.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**From Intent*/

    private void handleIntent() {
        try {
            Intent intent = getIntent();
            // Falls back to 0 when the extra is missing.
            albumId = intent.getLongExtra("album_id", 0);
        } catch (Exception ex) {
        }
    }

    private void refreshView() {
        try {

            // Load Title
            refreshTitle();

            // Load Medias
            refreshMedias();

            // The rating dialog appears on any resume where the onboarding flag asks for it. The
            // album hint is marked as shown on every resume.
            if (OnboardingUtils.GetShowRating(this)) {
                showRatingDialog();
            }

            OnboardingUtils.SetOBHintAlbumShowed(AlbumMediasActivity.this);

        } catch (Exception e) {
        }
    }

    private void refreshTitle() {
        try {
            // Title and Subtitle
            Album album = AlbumBusiness.GetLocal(realm, albumId);
            if (album != null) {
                String title = album.getTitle();
                // The subtitle is reset to an empty string each time the title is loaded.
                getSupportActionBar().setTitle(title);
                getSupportActionBar().setSubtitle("");
            }
        } catch (Exception e) {
        }
    }

    private void refreshMedias() {
        try {
            // check if the album is running based on the date
            boolean isRunning = false;
            // Reads the album from Realm again, so the medias count and end time include the
            // latest page load.
            Album album = AlbumBusiness.GetLocal(realm, albumId);
            if (album != null) {

                // Get info
                mediasCount = album.getMedias_count();

                // Set time
                DateTime now = DateTime.now();
                DateTime endTime = new DateTime(album.getEnds_at());
                // Medias are available only after ends_at has passed. Until then the empty layout
                // shows the animated drawee, and the list, loading view and FAB are hidden.
                isRunning = now.isBefore(endTime);

                // Album still running: medias are not available yet
                if (isRunning) {
                    loadingLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_r4_artwork_timeline_media_ongoing));
                    emptyView.setVisibility(View.GONE);
                    layoutFab.setVisibility(View.GONE);
                    draweeView.setVisibility(View.VISIBLE);
                    emptyTitleText.setText(getString(R.string.timeline_medias_too_soon_title));
                    emptyDescriptionText.setText(getString(R.string.timeline_medias_too_soon_description));
                } else {

                    // Get Album Cover
                    String coverUrl = album.getCover_url();
                    if (coverUrl != null && !coverUrl.isEmpty()) {
                        adapterNotifyDataSetChanged();
                    }

                    // Get Top Medias
                    List<Media> topMedias = new ArrayList<>();
                    // Top medias come only from the local store and are handed to both adapters
                    // separately from medias.
                    List<Media> localTopMedias = MediaBusiness.ListTopLocal(realm, albumId);
                    if (!localTopMedias.isEmpty()) {
                        topMedias.addAll(localTopMedias);
                    }
                    if (!album.getTopMedias().isEmpty()) {
                    }

                    // Set the top medias on both adapters
                    gridAdapter.setTopMedias(topMedias);
                    listAdapter.setTopMedias(topMedias);
                    adapterNotifyDataSetChanged();

                    // Get local medias
                    List<Media> localMedias = MediaBusiness.ListLocal(realm, albumId);
                    // With no medias in Realm, the empty layout is shown instead; medias is not
                    // cleared in that branch.
                    if (localMedias != null && !localMedias.isEmpty()) {

                        // Clear old medias
                        medias.clear();

                        // Check the time of day
                        int lastHourOfDay = -1;

                        // Order medias list
                        Collections.sort(localMedias, new MediaTakenAtComparator());

                        // Add the ordered medias
                        List<Media> orderedMedias = new ArrayList<>();

                        // i counts the grid cells used so far, two for a header and one for a
                        // media, so an even i means the next item starts a new row. j counts the
                        // medias since the last header.
                        int i = 0, j = 0;
                        for (Media m : localMedias) {

                            // Get time
                            DateTime takenAt = new DateTime(m.getTaken_at());

                            // We don't have a time header inserted
                            if (lastHourOfDay < 0) {
                                // The first media always gets a header that carries its own taken
                                // time and hour.
                                lastHourOfDay = takenAt.getHourOfDay();

                                Media s = new Media();
                                s.setTaken_at(takenAt.getMillis());
                                s.setTime_span(true);
                                orderedMedias.add(s);

                                i = i + 2;
                                j = 0;
                            } else {

                                // New hour after more than 4 medias, on an even slot: insert a time header
                                if (j > 4 && i % 2 == 0 && lastHourOfDay != takenAt.getHourOfDay()) {
                                    // Reached only when more than four medias followed the last
                                    // header, a row is just starting and the hour has changed.
                                    // After a header and its first media, i is 3. Five more medias
                                    // raise j to 5 and i to 8, so the seventh media can open a new
                                    // header if its hour differs.
                                    lastHourOfDay = takenAt.getHourOfDay();

                                    Media s = new Media();
                                    s.setTaken_at(takenAt.getMillis());
                                    s.setTime_span(true);
                                    orderedMedias.add(s);

                                    i = i + 2;
                                    j = 0;
                                } else {
                                    j++;
                                }
                            }

                            // Each media is added after any header chosen for it, so a header
                            // always comes before the media that opened it.
                            orderedMedias.add(m);
                            i++;
                        }

                        medias.addAll(orderedMedias);

                        // Remaining medias left as placeholders
                        int remainingMedias = mediasCount - localMedias.size();
                        // Adds one filler for each media the album counts but Realm does not hold
                        // yet; a count of 30 with 12 stored adds 18. A negative difference adds
                        // none.
                        for (i = 0; i < remainingMedias; i++) {
                            Media m = new Media();
                            m.setMedia_id(999L);
                            medias.add(m);
                        }

                        adapterNotifyDataSetChanged();

                        // The list and FAB become visible only in this branch. AlbumMediasTask
                        // also hides the loading layout when a page finishes.
                        loadingLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        layoutFab.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eltaren_r4_artwork_timeline_media_empty));
                        emptyView.setVisibility(View.VISIBLE);
                        draweeView.setVisibility(View.GONE);
                        layoutFab.setVisibility(View.GONE);
                        emptyTitleText.setText(getString(R.string.timeline_medias_empty_title));
                        emptyDescriptionText.setText(getString(R.string.timeline_medias_empty_description));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void refreshMenuOptions() {
        try {
            Album album = AlbumBusiness.GetLocal(realm, albumId);
            if (album != null) {
                User owner = album.getOwner();
                if (owner != null) {
                    // Only the album owner sees the edit-title item. If the album or its owner is
                    // missing, the item keeps its default from the menu resource.
                    if (owner.getUser_id() == UserContext.getInstance(this).getAccountId()) {
                        editMenuItem.setVisible(true);
                    } else {
                        editMenuItem.setVisible(false);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    private void launchAlbumLink() {
        try {
            new AlbumLinkTask(AlbumMediasActivity.this).execute(albumId);
        } catch (Exception ex) {
        }
    }

    /* ------------------------------------------- Flow of the Medias view  ------------------------------------------- */

    private void launchAsyncTasks() {
        try {
            Album album = AlbumBusiness.GetLocal(realm, albumId);
            if (album != null) {

                // Launch guest only if the invite is discovered
                if (albumGuestsTask == null && album.getDiscovered_at() != 0) {
                    // Set once and never cleared, so guests load at most once per screen, and only
                    // when discovered_at is non-zero.
                    albumGuestsTask = new AlbumGuestsTask(AlbumMediasActivity.this);
                    albumGuestsTask.execute(albumId);
                }

                // Album still running: nothing to fetch yet
                DateTime now = DateTime.now();
                // While the album is still running, no page is requested and the call is not
                // counted in pendingLoads. With no local album, the code goes on to request medias
                // anyway.
                if (now.isBefore(album.getEnds_at())) {
                    return;
                }
            }

            // If we reach the endReached, don't call medias anymore
            if (!endReached) {
                // No task yet means the first page. A finished task means the next page, using the
                // saved cursor. A task in any other state only increments pendingLoads, which that
                // task's onPostExecute later works off.
                if (albumMediasTask == null) {
                    launchNextMediasListTask(true);
                } else if (albumMediasTask.getStatus() == AsyncTask.Status.FINISHED) {
                    launchNextMediasListTask(false);
                } else {
                    pendingLoads = pendingLoads + 1;
                }
            }
        } catch (Exception e) {
        }
    }

    /* ----------------------------------------------- Medias List -------------------------------------------- */
    private void launchNextMediasListTask(boolean firstList) {
        try {
            MediasListRequestObject request = new MediasListRequestObject();
            request.setAlbumId(albumId);
            request.setFirstList(firstList);
            // cursor is null on the first request and holds the last returned cursor after that.
            request.setCursor(cursor);

            /* Execute the async task */
            albumMediasTask = new AlbumMediasTask(this);
            // Runs on the thread pool executor, so page loads do not queue behind the like, leave,
            // link and guests tasks, which use execute() and its default serial executor.
            albumMediasTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches one page of medias for the request's album and returns the next cursor, or null
     * after the last page. The task hands back only that cursor; the screen shows new medias by
     * re-reading Realm in refreshMedias.
     */
    private class AlbumMediasTask extends AsyncTask<MediasListRequestObject, Void, GenericReturn<String>> {
        Context context;

        public AlbumMediasTask(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<String> doInBackground(MediasListRequestObject... params) {
            GenericReturn<String> ret = new GenericReturn<>();
            Realm realmBg = null;
            try {
                realmBg = Realm.getDefaultInstance();

                // Remove the discovered notification
                MediasListRequestObject m = params[0];
                Album album = AlbumBusiness.GetLocal(realmBg, m.getAlbumId());
                // For an album not yet discovered, removes its notification, using the album id
                // cast to int as the notification id.
                if (album != null && album.getDiscovered_at() == 0) {
                    NotificationUtils.RemoveNotification(context, (int) m.getAlbumId());
                }

                ret = MediaBusiness.List(context, realmBg, m);
            } finally {
                if (realmBg != null) {
                    realmBg.close();
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<String> result) {
            try {
                // Loading
                loadingLayout.setVisibility(View.GONE);
                adapterNotifyDataSetChanged();

                // On error the cursor, pendingLoads and endReached stay as they were, so the next
                // scroll trigger asks for the same page again.
                if (!result.getIsError()) {
                    String c = result.getData();
                    if (c != null) {
                        cursor = c;

                        // If there's more pending loads
                        if (pendingLoads > 0) {
                            // Works off one queued request per finished page, so queued loads run
                            // one after another.
                            pendingLoads = pendingLoads - 1;
                            launchNextMediasListTask(false);
                        }
                    } else {
                        // A null cursor marks the last page. Later launchAsyncTasks calls skip
                        // medias, and any remaining pendingLoads count is left as it is.
                        endReached = true;
                    }

                    // Refresh the Medias
                    refreshMedias();
                }
            } catch (Exception ex) {
            }
        }
    }

    /* ----------------------------------------------- Album Leave -------------------------------------------- */

    private class AlbumLeaveTask extends AsyncTask<Long, Void, GenericReturn<Void>> {
        Context context;

        public AlbumLeaveTask(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Blocks the screen with the non-cancelable dialog until onPostExecute removes it.
                showLoadingDialog();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(Long... params) {
            GenericReturn<Void> ret = new GenericReturn<>();
            Realm realmBg = null;
            try {
                realmBg = Realm.getDefaultInstance();

                Long albumId = params[0];
                ret = AlbumBusiness.Leave(context, realmBg, albumId);
                // Removes the album's notification once Leave returns, whatever result it
                // reported.
                NotificationUtils.RemoveNotification(context, (int) (long) albumId);
            } finally {
                if (realmBg != null) {
                    realmBg.close();
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
            try {
                cancelLoadingDialog();

                if (result.getIsError()) {
                    // Analytics
                    AnalyticsUtils.AlbumLeave(mTracker, false);
                } else {
                    // Analytics
                    AnalyticsUtils.AlbumLeave(mTracker, true);

                    // Closes the screen only on success; on error the dialog goes away and the
                    // user stays on this screen.
                    finish();
                }
            } catch (Exception ex) {
            }
        }
    }

    /* ----------------------------------------------- Album Link -------------------------------------------- */

    private class AlbumLinkTask extends AsyncTask<Long, Void, GenericReturn<String>> {
        Context context;

        public AlbumLinkTask(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                showLoadingDialog();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<String> doInBackground(Long... params) {
            GenericReturn<String> ret = new GenericReturn<>();
            Realm realmBg = null;
            try {
                realmBg = Realm.getDefaultInstance();

                Long albumId = params[0];
                ret = AlbumBusiness.Link(context, realmBg, albumId);
            } finally {
                if (realmBg != null) {
                    realmBg.close();
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<String> result) {
            try {
                cancelLoadingDialog();

                if (result.getIsError()) {
                    // Analytics
                    AnalyticsUtils.AlbumShare(mTracker, false);
                } else {
                    // Analytics
                    AnalyticsUtils.AlbumShare(mTracker, true);

                    // Passes the returned link to launchShare, which ignores a null or empty link.
                    launchShare(result.getData());
                }
            } catch (Exception ex) {
            }
        }
    }

    /* ----------------------------------------------- Album Guests -------------------------------------------- */

    private class AlbumGuestsTask extends AsyncTask<Long, Void, GenericReturn<Void>> {
        Context context;

        public AlbumGuestsTask(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
            }
        }

        @Override
        protected GenericReturn<Void> doInBackground(Long... params) {
            GenericReturn<Void> ret = new GenericReturn<>();
            Realm realmBg = null;
            try {
                realmBg = Realm.getDefaultInstance();

                Long albumId = params[0];
                // The returned result is not used; onPostExecute does nothing with it.
                ret = GuestBusiness.Guests(context, realmBg, albumId);
            } finally {
                if (realmBg != null) {
                    realmBg.close();
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(GenericReturn<Void> result) {
        }
    }
}
