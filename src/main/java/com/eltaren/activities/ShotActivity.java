/*
 * Shows one snapshot read from the local Realm by the "snapshot_id" intent extra. It draws the
 * owner, an optional sender bar, relative posting time, view count, like state and a grid of up to
 * four media tiles. onCreate binds the views and runs initializeView, which reads the intent and
 * sends a background view report. onResume redraws everything from Realm through refreshView,
 * which also sets ownerId, sentById and mediasCount for the click handlers that onClick routes to.
 * Likes change the local state at once but wait three seconds in pendingLikes before being sent,
 * and each AsyncTask opens and closes its own Realm. Most methods catch and discard every
 * exception, so a failure silently stops only the rest of that method.
 */
package com.eltaren.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.Eltaren;
import com.eltaren.UserContext;
import com.eltaren.activities.fragments_dialog.ProfileDialogFragment;
import com.eltaren.application.R;
import com.eltaren.helpers.AnalyticsUtils;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.helpers.SpannableStringBuilderUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_business.ShotBusiness;
import com.eltaren.realm_business.UserBusiness;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.SnapshotLikeRequestObject;
import com.eltaren.realm_objects.SnapshotRemoveRequestObject;
import com.eltaren.realm_objects.SnapshotRemoveResponseObject;
import com.eltaren.realm_objects.SnapshotViewRequestObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements OnClickListener so that one onClick serves every view registered in initializeView,
 * with dispatch by view id.
 */
public class ShotActivity extends AppCompatActivity implements View.OnClickListener {

    final static private String TAG = ShotActivity.class.getName();

    /**
     * ButterKnife.bind in onCreate fills these fields after setContentView, so they are null
     * before that call. Each id must exist in the activity_shot layout.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shot_item_cardview)
    public CardView cardView;
    @BindView(R.id.shot_item_author_layout)
    public RelativeLayout authorLayout;
    @BindView(R.id.shot_item_picture_view)
    public SimpleDraweeView pictureView;
    @BindView(R.id.shot_item_name_text)
    public TextView nameText;
    @BindView(R.id.shot_item_at_views_text)
    public TextView atViewsText;
    @BindView(R.id.shot_item_more_view)
    public ImageView moreView;
    @BindView(R.id.shot_item_liked_by_layout)
    public RelativeLayout likedByLayout;
    @BindView(R.id.shot_item_liked_by_picture_view)
    public SimpleDraweeView likedByPictureView;
    @BindView(R.id.shot_item_liked_by_text)
    public TextView likedByText;
    /**
     * The media grid has a left and a right column, each with a top tile, a Space and a bottom
     * tile, and centerSpace sits between the columns. refreshView sets the visibility of these
     * views for each media count.
     */
    @BindView(R.id.shot_item_left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.shot_item_left_top_layout)
    public RelativeLayout topLeftLayout;
    @BindView(R.id.shot_item_left_top_view)
    public SimpleDraweeView topLeftView;
    @BindView(R.id.shot_item_left_top_camera_view)
    public ImageView topLeftCameraView;
    @BindView(R.id.shot_item_left_space_layout)
    public Space leftSpace;
    @BindView(R.id.shot_item_left_bottom_layout)
    public RelativeLayout bottomLeftLayout;
    @BindView(R.id.shot_item_left_bottom_view)
    public SimpleDraweeView bottomLeftView;
    @BindView(R.id.shot_item_left_bottom_camera_view)
    public ImageView bottomLeftCameraView;
    @BindView(R.id.shot_item_center_space_layout)
    public Space centerSpace;
    @BindView(R.id.shot_item_right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.shot_item_right_top_layout)
    public RelativeLayout topRightLayout;
    @BindView(R.id.shot_item_right_top_view)
    public SimpleDraweeView topRightView;
    @BindView(R.id.shot_item_right_top_camera_view)
    public ImageView topRightCameraView;
    @BindView(R.id.shot_item_right_space_layout)
    public Space rightSpace;
    @BindView(R.id.shot_item_right_bottom_layout)
    public RelativeLayout bottomRightLayout;
    @BindView(R.id.shot_item_right_bottom_view)
    public SimpleDraweeView bottomRightView;
    @BindView(R.id.shot_item_right_bottom_camera_view)
    public ImageView bottomRightCameraView;
    @BindView(R.id.shot_item_like_layout)
    public RelativeLayout likeLayout;
    @BindView(R.id.shot_item_like_view)
    public ImageView likeView;
    @BindView(R.id.shot_item_like_text)
    public TextView likeText;
    @BindView(R.id.shot_item_likes_text)
    public TextView likesText;

    /**
     * Set by refreshView from the snapshot's media list. launchSnapshotGallery reads it to map the
     * bottom-right tile to a gallery index.
     */
    int mediasCount;
    /**
     * Read from the intent in handleIntent. 0 means the extra was missing, and the screen then
     * finishes.
     */
    long snapshotId;
    /**
     * Set in refreshView from the snapshot owner. showPopupMenu uses it to choose between delete
     * and report, and a tap on the owner picture uses it to open a profile.
     */
    long ownerId;
    /**
     * Set in refreshView only when a sender is shown. A tap on the liked-by picture uses it to
     * open that profile.
     */
    long sentById;
    /**
     * Filled from the "media_id" extra. When it is nonzero, refreshView loads the sender with
     * UserBusiness.GetLocal instead of using the snapshot's own sent_by.
     */
    long userId;
    /**
     * This Realm is opened in initializeView, used for every main-thread read and local like
     * update, and closed in onDestroy.
     */
    Realm realm;
    Tracker tracker;
    /**
     * Holds like requests that are waiting for their timer, at most one per snapshot id.
     * updateLikesEntries and launchSnapshotLike both change it, and both run on the main thread.
     */
    List<SnapshotLikeRequestObject> pendingLikes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            super.onCreate(savedInstanceState);

            // The layout must be set before ButterKnife.bind, and binding must finish before
            // initializeView touches any view.
            setContentView(R.layout.activity_shot);

            ButterKnife.bind(this);

            initializeView();

        } catch (Exception ex) {

        }

    }

    @Override
    protected void onStart() {

        try {

            super.onStart();

        } catch (Exception ex) {

        }

    }

    @Override
    protected void onResume() {

        try {

            super.onResume();

            // A screen-view hit is sent on every resume, not only on the first creation.
            analyticsSetView("Shot");

            // Redrawing on each resume picks up Realm changes made while the screen was hidden.
            refreshView();

        } catch (Exception ex) {

        }

    }

    @Override
    protected void onPause() {

        try {

            super.onPause();

        } catch (Exception ex) {

        }

    }

    @Override
    protected void onStop() {

        try {

            super.onStop();

        } catch (Exception ex) {

        }

    }

    @Override
    protected void onDestroy() {

        try {

            super.onDestroy();

            // If initializeView failed before opening the Realm, realm is null here and the
            // exception is discarded.
            realm.close();

        } catch (Exception ex) {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {

            MenuInflater inflater = getMenuInflater();

            inflater.inflate(R.menu.menu_shot, menu);

        } catch (Exception ex) {

        }

        // Returning true lets the inflated menu_shot items show.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {

            switch (item.getItemId()) {

                // The home item is the up arrow turned on in initializeView. Here it only closes
                // this screen.
                case android.R.id.home:
                    finish();
                    return true;

            }

        } catch (Exception ex) {

        }

        // Every other item goes to the default handling.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {

        try {

            // Each id below was registered with this listener in initializeView. Any other id
            // falls through and does nothing.
            switch (v.getId()) {

                case R.id.shot_item_liked_by_picture_view:
                    showProfileDialog(sentById);
                    break;

                case R.id.shot_item_picture_view:
                    showProfileDialog(ownerId);
                    break;

                case R.id.shot_item_more_view:
                    showPopupMenu();
                    break;

                // The gallery indexes follow the media order used in refreshView: top-left 0,
                // top-right 1, bottom-left 2 and bottom-right 3.
                case R.id.shot_item_left_top_layout:
                    launchSnapshotGallery(0);
                    break;

                case R.id.shot_item_left_bottom_layout:
                    launchSnapshotGallery(2);
                    break;

                case R.id.shot_item_right_top_layout:
                    launchSnapshotGallery(1);
                    break;

                case R.id.shot_item_right_bottom_layout:
                    launchSnapshotGallery(3);
                    break;

                case R.id.shot_item_like_layout:
                    startLike();
                    break;

            }

        } catch (Exception ex) {

        }

    }

    private void analyticsInitialize() {

        try {

            // The cast requires the application object to be Eltaren. If it fails, tracker stays
            // null and analyticsSetView sends nothing.
            tracker = ((Eltaren) getApplication()).getDefaultTracker();

        } catch (Exception ex) {

        }

    }

    private void analyticsSetView(String view) {

        try {

            // When tracker is null, this throws and the catch skips the hit.
            tracker.setScreenName(view);

            tracker.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Exception ex) {

        }

    }

    private void showToast(int id) {

        try {

            Toast toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);

            toast.show();

        } catch (Exception ex) {

        }

    }

    private void showProfileDialog(long userId) {

        try {

            long accountId = UserContext.getInstance(this).getAccountId();

            // A tap on a picture of the signed-in account opens no dialog.
            boolean isCallerAccount = (userId == accountId);

            if (!isCallerAccount) {

                ProfileDialogFragment dialogFragment = ProfileDialogFragment.newInstance(userId);

                if (dialogFragment != null) {

                    // The dialog is shown with a null tag.
                    dialogFragment.show(getSupportFragmentManager(), null);

                }

            }

        } catch (Exception ex) {

        }

    }

    private void showPopupMenu() {

        try {

            long currentUserId = UserContext.getInstance(this).getAccountId();

            boolean isCallerAccount = (this.ownerId == currentUserId);

            PopupMenu popupMenu = new PopupMenu(this, moreView);

            // The owner gets a delete menu and anyone else gets a report menu. Both lead to the
            // same remove request, which differs only in its reported flag.
            int menuId = (isCallerAccount) ? R.menu.popup_menu_shot_delete : R.menu.popup_menu_shot_report;

            popupMenu.inflate(menuId);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {

                        case R.id.menu_report:

                            // snapshotId here is the activity field, read when the item is clicked
                            // rather than when the menu was built.
                            launchSnapshotReport(snapshotId);

                            break;

                        case R.id.menu_delete:

                            launchSnapshotDelete(snapshotId);

                            break;

                    }

                    return false;

                }

            });

            popupMenu.show();

        } catch (Exception ex) {

        }

    }

    private void launchSnapshotGallery(int position) {

        try {

            Intent intent = new Intent(this, ShotGalleryActivity.class);

            intent.putExtra("snapshot_id", snapshotId);

            // With three medias, the bottom-right tile shows medias[2] and there is no bottom-left
            // tile, so position 3 becomes 2. For example, mediasCount 3 with position 3 sends 2,
            // while mediasCount 4 with position 3 sends 3. Every other position passes unchanged.
            intent.putExtra("position", ((mediasCount == 3) && (position == 3)) ? 2 : position);

            startActivity(intent);

        } catch (Exception ex) {

        }

    }

    private void initializeView() {

        try {

            // The tracker is fetched here, before onResume sends the first screen hit.
            analyticsInitialize();

            // This instance belongs to the main thread and is closed in onDestroy. The tasks below
            // open their own via Realm.getDefaultInstance(), because a Realm instance may only be used on the thread
            // that opened it.
            realm = Realm.getDefaultInstance();

            setSupportActionBar(toolbar);

            // getSupportActionBar is non-null here because the toolbar was just installed as the
            // action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle(R.string.shot_view_title);

            nameText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

            atViewsText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            likesText.setTypeface(FontUtils.get(getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));

            // These registrations are what make the onClick cases reachable.
            likedByPictureView.setOnClickListener(this);

            pictureView.setOnClickListener(this);

            moreView.setOnClickListener(this);

            topLeftLayout.setOnClickListener(this);

            topRightLayout.setOnClickListener(this);

            bottomLeftLayout.setOnClickListener(this);

            bottomRightLayout.setOnClickListener(this);

            likeLayout.setOnClickListener(this);

            // launchSnapshotView reads snapshotId, so handleIntent must run first.
            handleIntent();

            launchSnapshotView();

        } catch (Exception ex) {

        }

    }

    private void handleIntent() {

        try {

            Intent intent = getIntent();

            // Missing extras default to 0.
            snapshotId = intent.getLongExtra("snapshot_id", 0);

            userId = intent.getLongExtra("media_id", 0);

            if (snapshotId == 0) {

                // finish() does not return from this method. initializeView goes on, and
                // launchSnapshotView then sends nothing unless a local snapshot with id 0 exists.
                finish();

            }

        } catch (Exception ex) {

        }

    }

    private void refreshView() {

        try {

            // Reads only the local Realm. When there is no matching snapshot, nothing is drawn and
            // the bound views keep their layout defaults.
            Snapshot snapshot = ShotBusiness.GetLocal(realm, snapshotId);

            if (snapshot != null) {

                // Snapshot

                User onwer = snapshot.getOwner();

                // ownerId must be set here before the owner picture click or the popup menu can
                // act on it. A null owner throws, and the catch skips the rest of the redraw.
                ownerId = onwer.getUser_id();

                String profilePictureUrl = onwer.getPicture_url();

                String profileName = onwer.getName();

                long postedAt = snapshot.getPosted_at();

                boolean liked = snapshot.getLiked();

                int likes = snapshot.getLikes_count();

                int views = snapshot.getViews_count();

                // Type 1 hides the liked-by bar. Any other type shows it when a sender can be
                // found.
                if (snapshot.getType() == 1) {

                    likedByLayout.setVisibility(RelativeLayout.GONE);

                } else {

                    User sentBy = null;

                    // With no user id in the intent, the sender comes from the snapshot. Otherwise
                    // it is the local user with that id.
                    if (userId == 0) {

                        sentBy = snapshot.getSent_by();

                    } else {

                        sentBy = UserBusiness.GetLocal(realm, userId);

                    }

                    // When no sender is found, the liked-by bar keeps whatever visibility it
                    // already had, and sentById keeps its previous value.
                    if (sentBy != null) {

                        likedByLayout.setVisibility(RelativeLayout.VISIBLE);

                        sentById = sentBy.getUser_id();

                        String likedByProfilePictureUrl = sentBy.getPicture_url();

                        String likedByproifleName = sentBy.getName();

                        int profilePlaceholderId = PlaceholderUtils.GetUserPlaceholderResource(sentById);

                        // The placeholder is set first so that a picture shows even with no URL.
                        // Only a non-null URL replaces it; an empty URL is not checked here,
                        // unlike for the owner picture.
                        likedByPictureView.setImageURI(Uri.parse("res:///" + profilePlaceholderId));

                        if (likedByProfilePictureUrl != null) {

                            likedByPictureView.setImageURI(likedByProfilePictureUrl);

                        }

                        SpannableStringBuilder likedByNameText = new SpannableStringBuilder();

                        // The sender name is appended with the flag true and the liked-by string
                        // with false. SpannableStringBuilderUtils.Append decides how each flag
                        // affects the span.
                        likedByNameText = SpannableStringBuilderUtils.Append(likedByNameText, true, likedByproifleName, this);

                        likedByNameText = SpannableStringBuilderUtils.Append(likedByNameText, false, getString(R.string.shots_liked_by), this);

                        likedByText.setText(likedByNameText);

                    }

                }

                // Profile picture

                int profilePlaceholderId = PlaceholderUtils.GetUserPlaceholderResource(ownerId);

                pictureView.setImageURI(Uri.parse("res:///" + profilePlaceholderId));

                // An owner URL replaces the placeholder only when it is non-null and non-empty.
                if ((profilePictureUrl != null) && !profilePictureUrl.isEmpty()) {

                    pictureView.setImageURI(Uri.parse(profilePictureUrl));

                }

                // Profile name and views

                nameText.setText(profileName);

                // shots_at_views receives two strings: the relative time computed from postedAt in
                // milliseconds, and the view count. For example, a post from an hour ago with 12
                // views passes something like "1 hour ago" and "12".
                String shotViewsFormattedText = String.format(getString(R.string.shots_at_views), DateUtils.getRelativeTimeSpanString(postedAt).toString(), String.valueOf(views));

                atViewsText.setText(shotViewsFormattedText);

                // Likes

                if (liked) {

                    likeView.setImageResource(R.drawable.ic_heart_blue_24dp);

                    likeText.setTextColor(ContextCompat.getColor(this, R.color.eltaren_blue));

                } else {

                    likeView.setImageResource(R.drawable.ic_heart_outline_gray_24dp);

                    likeText.setTextColor(ContextCompat.getColor(this, R.color.eltaren_gray));

                }

                // Exactly 1 uses the singular string. Every other count, including 0 and 2, uses
                // the plural string.
                String likesFormattedText = (likes == 1) ? String.format(getString(R.string.shots_likes_singular), String.valueOf(likes)) : String.format(getString(R.string.shots_likes_plural), String.valueOf(likes));

                likesText.setText(likesFormattedText);

                // Medias

                List<Media> medias = snapshot.getMedias();

                // Stored for launchSnapshotGallery, which needs it to remap the bottom-right tile.
                mediasCount = medias.size();

                // 1 media shows only the top-left tile, 2 fill the top row, 3 add a bottom-right
                // tile under the right column, and 4 fill the whole grid. Counts of 0 or more than
                // 4 match no case, so the grid keeps its earlier visibility and images.
                switch (mediasCount) {

                    case 1:

                        leftLayout.setVisibility(View.VISIBLE);
                        topLeftLayout.setVisibility(View.VISIBLE);
                        leftSpace.setVisibility(View.GONE);
                        bottomLeftLayout.setVisibility(View.GONE);
                        centerSpace.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.GONE);

                        Media topLeftMedia = medias.get(0);

                        topLeftView.setImageURI(topLeftMedia.getPhoto_url());

                        // The camera icon marks video medias. INVISIBLE keeps its space in the
                        // tile, unlike GONE.
                        topLeftCameraView.setVisibility(topLeftMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        break;

                    case 2:

                        leftLayout.setVisibility(View.VISIBLE);
                        topLeftLayout.setVisibility(View.VISIBLE);
                        leftSpace.setVisibility(View.GONE);
                        bottomLeftLayout.setVisibility(View.GONE);
                        centerSpace.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.VISIBLE);
                        topRightLayout.setVisibility(View.VISIBLE);
                        rightSpace.setVisibility(View.GONE);
                        bottomRightLayout.setVisibility(View.GONE);

                        Media defaultTopLeftMedia = medias.get(0);

                        topLeftView.setImageURI(defaultTopLeftMedia.getPhoto_url());

                        topLeftCameraView.setVisibility(defaultTopLeftMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        Media defaultTopRightMedia = medias.get(1);

                        topRightView.setImageURI(defaultTopRightMedia.getPhoto_url());

                        topRightCameraView.setVisibility(defaultTopRightMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        break;

                    case 3:

                        leftLayout.setVisibility(View.VISIBLE);
                        topLeftLayout.setVisibility(View.VISIBLE);
                        leftSpace.setVisibility(View.GONE);
                        bottomLeftLayout.setVisibility(View.GONE);
                        centerSpace.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(RelativeLayout.VISIBLE);
                        topRightLayout.setVisibility(View.VISIBLE);
                        rightSpace.setVisibility(View.VISIBLE);
                        bottomRightLayout.setVisibility(View.VISIBLE);

                        Media singleTopLeftMedia = medias.get(0);

                        topLeftView.setImageURI(singleTopLeftMedia.getPhoto_url());

                        topLeftCameraView.setVisibility(singleTopLeftMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        Media singleTopRightMedia = medias.get(1);

                        topRightView.setImageURI(singleTopRightMedia.getPhoto_url());

                        topRightCameraView.setVisibility(singleTopRightMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        // With three medias, the third goes to the bottom-right tile, which is why
                        // launchSnapshotGallery turns position 3 into 2.
                        Media singleBottomRightediasMedia = medias.get(2);

                        bottomRightView.setImageURI(singleBottomRightediasMedia.getPhoto_url());

                        bottomRightCameraView.setVisibility(singleBottomRightediasMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        break;

                    case 4:

                        leftLayout.setVisibility(View.VISIBLE);
                        topLeftLayout.setVisibility(View.VISIBLE);
                        leftSpace.setVisibility(View.VISIBLE);
                        bottomLeftLayout.setVisibility(View.VISIBLE);
                        centerSpace.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(RelativeLayout.VISIBLE);
                        topRightLayout.setVisibility(View.VISIBLE);
                        rightSpace.setVisibility(View.VISIBLE);
                        bottomRightLayout.setVisibility(View.VISIBLE);

                        Media multipleTopLeftMedia = medias.get(0);

                        topLeftView.setImageURI(multipleTopLeftMedia.getPhoto_url());

                        topLeftCameraView.setVisibility(multipleTopLeftMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        Media multipleTopRightMedia = medias.get(1);

                        topRightView.setImageURI(multipleTopRightMedia.getPhoto_url());

                        topRightCameraView.setVisibility(multipleTopRightMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        Media multipleBottomLeftMedia = medias.get(2);

                        bottomLeftView.setImageURI(multipleBottomLeftMedia.getPhoto_url());

                        bottomLeftCameraView.setVisibility(multipleBottomLeftMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        Media multipleBottomRightMedia = medias.get(3);

                        bottomRightView.setImageURI(multipleBottomRightMedia.getPhoto_url());

                        bottomRightCameraView.setVisibility(multipleBottomRightMedia.getType().equals(Media.Type.VIDEO) ? ImageView.VISIBLE : ImageView.INVISIBLE);

                        break;

                }

            }

        } catch (Exception ex) {

        }

    }


    private void launchSnapshotView() {

        try {

            Snapshot snapshot = ShotBusiness.GetLocal(realm, snapshotId);

            if (snapshot != null) {

                // The server is told this is a first view when the local firstTimeDone flag is
                // still false.
                boolean firstTimeDone = snapshot.getFirstTimeDone();

                SnapshotViewRequestObject requestObject = new SnapshotViewRequestObject();

                requestObject.setSnapshotId(snapshotId);

                requestObject.setFirstTime(!firstTimeDone);

                // Plain execute runs on AsyncTask's serial executor, so view and like tasks queue
                // one after another. Remove tasks use the thread pool instead.
                new SnapshotViewTask(this).execute(requestObject);

            }

        } catch (Exception ex) {

        }

    }

    private void launchSnapshotReport(long snapshotId) {

        try {

            SnapshotRemoveRequestObject requestObject = new SnapshotRemoveRequestObject();

            requestObject.setSnapshotId(snapshotId);

            // Report and delete build the same request apart from this flag. SnapshotRemoveTask
            // picks its toast from the reported value in the response, not from this request.
            requestObject.setReported(true);

            new SnapshotRemoveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestObject);

        } catch (Exception ex) {

        }

    }

    private void launchSnapshotDelete(long snapshotId) {

        try {

            SnapshotRemoveRequestObject requestObject = new SnapshotRemoveRequestObject();

            requestObject.setSnapshotId(snapshotId);

            requestObject.setReported(false);

            new SnapshotRemoveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestObject);

        } catch (Exception ex) {

        }


    }

    private void startLike() {

        try {

            // Reads the like state as stored before the toggle; the new state is written locally
            // below.
            Snapshot snapshot = ShotBusiness.GetLocal(realm, snapshotId);

            if (snapshot != null) {

                int likes = snapshot.getLikes_count();

                boolean liked = snapshot.getLiked();

                // The displayed count comes from the stored values before the toggle. For example,
                // 5 likes with liked true shows 4, and 5 likes with liked false shows 6.
                int newLikes = liked ? (likes - 1) : (likes + 1);

                if (liked) {

                    likeView.setImageResource(R.drawable.ic_heart_outline_gray_24dp);

                    likeText.setTextColor(ContextCompat.getColor(this, R.color.eltaren_gray));

                    ShotBusiness.UpdateLikeLocal(realm, snapshotId, false);

                } else {

                    likeView.setImageResource(R.drawable.ic_heart_blue_24dp);

                    likeText.setTextColor(ContextCompat.getColor(this, R.color.eltaren_blue));

                    ShotBusiness.UpdateLikeLocal(realm, snapshotId, true);

                }

                String likesFormattedText = (newLikes == 1) ? String.format(getString(R.string.shots_likes_singular), String.valueOf(newLikes)) : String.format(getString(R.string.shots_likes_plural), String.valueOf(newLikes));

                likesText.setText(likesFormattedText);

                // !liked is the new state. The server is contacted only after the delay handled in
                // updateLikesEntries.
                updateLikesEntries(snapshotId, !liked);

            }

        } catch (Exception ex) {

        }

    }

    // A second toggle within the delay cancels the pending like request
    private void updateLikesEntries(long snapshotId, boolean liked) {

        // A toggle with no pending entry for this snapshot adds one and starts a 3-second timer. A
        // toggle with a pending entry removes it, so the net change is nothing to send. Trace:
        // like at 0 s adds A; unlike at 1 s removes A; like at 2 s adds B with a new timer; the
        // first timer fires at 3 s, finds B and sends it; the second timer fires at 5 s and finds
        // nothing.
        try {

            boolean entryFound = false;

            int entryPosition = 0;

            for (SnapshotLikeRequestObject item : pendingLikes) {

                // getSnapshotId returns a boxed value, and the long argument is boxed for equals,
                // so the ids compare by value.
                if (item.getSnapshotId().equals(snapshotId)) {

                    entryFound = true;

                    break;

                }

                entryPosition++;

            }

            if (!entryFound) {

                SnapshotLikeRequestObject requestObject = new SnapshotLikeRequestObject();

                requestObject.setSnapshotId(snapshotId);

                requestObject.setLastLike(DateTime.now());

                requestObject.setLike(liked);

                pendingLikes.add(requestObject);

                // The timer runs for 3000 ms with a 1000 ms tick interval. Only onFinish does any
                // work.
                new CountDownTimer(3 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {

                        // Nothing

                    }

                    public void onFinish() {

                        // Runs on the main thread that created the timer, so its access to
                        // pendingLikes does not overlap with the toggle handling.
                        launchSnapshotLike(snapshotId);

                    }

                }.start();

            } else {

                pendingLikes.remove(entryPosition);

            }

        } catch (Exception ex) {

        }

    }

    private void launchSnapshotLike(long snapshotId) {

        try {

            boolean entryFound = false;

            int entryPosition = 0;

            // Finds the first pending entry for this snapshot. If an earlier toggle already
            // removed it, nothing is sent.
            for (SnapshotLikeRequestObject item : pendingLikes) {

                if (item.getSnapshotId().equals(snapshotId)) {

                    entryFound = true;

                    break;

                }

                entryPosition++;

            }

            if (entryFound) {

                // The like analytics event is recorded only when a request is actually sent.
                AnalyticsUtils.SnapshotLike(tracker);

                // The entry is read before it is removed, and both steps use the same index.
                SnapshotLikeRequestObject requestObject = pendingLikes.get(entryPosition);

                new SnapshotLikeTask(this).execute(requestObject);

                pendingLikes.remove(entryPosition);

            }

        } catch (Exception ex) {

        }

    }

    /**
     * Reports a view of the snapshot in the background. The context passed in is this activity.
     */
    private class SnapshotViewTask extends AsyncTask<SnapshotViewRequestObject, Void, GenericReturn<Void>> {

        Context context;

        public SnapshotViewTask(Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            // Nothing

        }

        @Override
        protected GenericReturn<Void> doInBackground(SnapshotViewRequestObject... params) {

            GenericReturn<Void> returnObject = new GenericReturn<>();

            Realm safeRealm = null;

            try {

                // A Realm instance may only be used on the thread that opened it, so this
                // background thread opens its own and closes it in finally, even when View throws.
                safeRealm = Realm.getDefaultInstance();

                SnapshotViewRequestObject requestObject = params[0];

                returnObject = ShotBusiness.View(context, safeRealm, requestObject);

            } finally {

                if (safeRealm != null) {

                    safeRealm.close();

                }
            }

            return returnObject;
        }

        /**
         * The screen stays as it is whatever this result says.
         */
        protected void onPostExecute(GenericReturn<Void> returnObject) {

            try {

                if (!returnObject.getIsError()) {

                    // Nothing

                }

            } catch (Exception ex) {

            }

        }

    }

    /**
     * Sends a delete or report request in the background, then closes the screen when the request
     * succeeds.
     */
    private class SnapshotRemoveTask extends AsyncTask<SnapshotRemoveRequestObject, Void, GenericReturn<SnapshotRemoveResponseObject>> {

        Context context;

        public SnapshotRemoveTask(Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            // Nothing

        }

        @Override
        protected GenericReturn<SnapshotRemoveResponseObject> doInBackground(SnapshotRemoveRequestObject... params) {

            GenericReturn<SnapshotRemoveResponseObject> returnObject = new GenericReturn<>();

            Realm safeRealm = null;

            try {

                // A Realm instance is tied to the thread that opened it, so this background thread
                // opens its own, and finally closes it on every path.
                safeRealm = Realm.getDefaultInstance();

                SnapshotRemoveRequestObject requestObject = params[0];

                returnObject = ShotBusiness.Remove(context, safeRealm, requestObject);

            } finally {

                if (safeRealm != null) {

                    safeRealm.close();

                }
            }

            return returnObject;
        }

        protected void onPostExecute(GenericReturn<SnapshotRemoveResponseObject> returnObject) {

            try {

                // On success, a toast names the action from the response's reported flag and the
                // screen finishes. On error, the screen stays open with no message.
                if (!returnObject.getIsError()) {

                    SnapshotRemoveResponseObject responseObject = returnObject.getData();

                    if (responseObject.getReported()) {

                        showToast(R.string.shots_reported);

                    } else {

                        showToast(R.string.shots_deleted);

                    }

                    finish();

                }

            } catch (Exception ex) {

            }

        }

    }

    /**
     * Sends one pending like state in the background. The local liked flag was already changed in
     * startLike, and a failed result does not reset it.
     */
    private class SnapshotLikeTask extends AsyncTask<SnapshotLikeRequestObject, Void, GenericReturn<Void>> {

        Context context;

        public SnapshotLikeTask(Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            // Nothing

        }

        @Override
        protected GenericReturn<Void> doInBackground(SnapshotLikeRequestObject... params) {

            GenericReturn<Void> returnObject = new GenericReturn<>();

            Realm safeRealm = null;

            try {

                // Opened on the background thread and closed in finally, as in the other tasks.
                safeRealm = Realm.getDefaultInstance();

                SnapshotLikeRequestObject requestObject = params[0];

                returnObject = ShotBusiness.Like(context, safeRealm, requestObject);

            } finally {

                if (safeRealm != null) {

                    safeRealm.close();

                }
            }

            return returnObject;
        }

        protected void onPostExecute(GenericReturn<Void> returnObject) {

            try {

                // The result is not shown to the user.
                if (!returnObject.getIsError()) {

                    // Nothing

                }

            } catch (Exception ex) {

            }

        }

    }

}
