/*
 * Feeds a RecyclerView from a list of snapshots, drawing each entry as a shot card and the final
 * entry as a loading footer. onBindViewHolder fills a card from the Snapshot and its owner, then
 * wires taps back to the HomeShotsFragment: profile dialogs, the report or delete menu, the photo
 * gallery and the load-more button. A like tap goes through startLike, which flips the liked flag
 * and count in place on the shared list, rebinds every row, and then passes the new state to the
 * fragment. The footer's look depends on the loading and last flags, which the fragment sets
 * through setLoading and setLast.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.eltaren.UserContext;
import com.eltaren.activities.fragments_home.HomeShotsFragment;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.SnapshotLoadingViewHolder;
import com.eltaren.adapters.viewholders.SnapshotViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.helpers.SpannableStringBuilderUtils;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class HomeShotsAdapter
        extends RecyclerView.Adapter<BaseViewHolder> {

    // TAG
    private static final String TAG = HomeShotsAdapter.class.getName();

    // View types
    public static final int TYPE_SNAPSHOT = 1;
    public static final int TYPE_LOADING = 2;

    // Local
    List<Snapshot> snapshots = new ArrayList<Snapshot>();
    /**
     * Used for inflating, string and color lookups, the account check and building popup menus.
     */
    Context context;
    Tracker tracker;
    /**
     * Receives every user action from the rows: profile dialogs, report, delete, gallery, like
     * updates and load more.
     */
    HomeShotsFragment parent;
    LayoutInflater inflater;
    /**
     * When true, the footer shows only the progress bar, whatever last says.
     */
    boolean loading;
    /**
     * Read only when loading is false: true hides the load-more button as well, leaving the footer
     * empty.
     */
    boolean last;

    //Constructor
    public HomeShotsAdapter(Context c, Tracker etracker, HomeShotsFragment p, List<Snapshot> s) {
        context = c;
        tracker = etracker;
        parent = p;
        // Keeps the caller's list itself, so the in-place edits made by startLike are seen by the
        // caller, and the caller's own edits show up after a notify.
        snapshots = s;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The count includes the footer row, because the last entry is drawn as the loading row;
        // e.g. 4 entries give 3 cards and 1 footer.
        return (snapshots.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer, whatever snapshot it holds; with 3 entries,
        // positions 0 and 1 are cards and 2 is the footer.
        if (position == snapshots.size() - 1) {
            return TYPE_LOADING;
        } else {
            return TYPE_SNAPSHOT;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SNAPSHOT) {
            try {
                // attachToRoot is false because the RecyclerView attaches the returned view
                // itself.
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.shot_item, parent, false);
                return new SnapshotViewHolder(v, context);
            } catch (Exception ex) {
                // An inflation or holder construction failure returns null instead of throwing.
                return null;
            }
        } else if (viewType == TYPE_LOADING) {
            try {
                ViewGroup v = (ViewGroup) inflater.inflate(R.layout.shot_item_loading, parent, false);
                return new SnapshotLoadingViewHolder(v, context);
            } catch (Exception ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Any exception during binding is caught and dropped, so a row can be left partly updated
        // from its previous bind.
        try {
            // Get type of holder
            int holderType = holder.getItemViewType();
            // Switch depending on type of holder
            if (holderType == TYPE_SNAPSHOT) {
                // Cast holder
                SnapshotViewHolder sHolder = (SnapshotViewHolder) holder;
                // Get item
                final Snapshot s = snapshots.get(position);
                // A null entry skips all card setup, and the holder keeps whatever it showed
                // before.
                if (s != null) {
                    // Get necessary fields
                    final long snapshot_id = s.getSnapshot_id();
                    User owner = s.getOwner();
                    final long user_id = owner.getUser_id();
                    String picture_url = owner.getPicture_url();
                    final String name = owner.getName();
                    final long posted_at = s.getPosted_at();
                    boolean liked = s.getLiked();
                    int likes_count = s.getLikes_count();
                    int views_count = s.getViews_count();
                    int s_type = s.getType();
                    boolean isMe;
                    // isMe compares the owner with the signed-in account id; it decides whether
                    // tapping the owner picture opens a profile and whether the more menu offers
                    // delete or report.
                    if (user_id == UserContext.getInstance(context).getAccountId()) {
                        isMe = true;
                    } else {
                        isMe = false;
                    }

                    // Shots liked by (type 1 snapshots show no liked-by line)
                    if (s_type == 1) {
                        // Type 1 always hides the liked-by row; any other type shows it only when
                        // a sender is present.
                        sHolder.likedByLayout.setVisibility(View.GONE);
                    } else {
                        // Get info
                        User sent_by = s.getSent_by();
                        // Set visible
                        if (sent_by != null) {
                            sHolder.likedByLayout.setVisibility(View.VISIBLE);
                            // Get fields
                            final Long sent_by_user_id = sent_by.getUser_id();
                            // The placeholder picked from the sender's id is shown first, so a
                            // recycled row never keeps an earlier sender's face.
                            String sent_by_picture_url = sent_by.getPicture_url();
                            String sent_by_name = sent_by.getName();
                            // Get placeholder
                            int sent_by_placeholder = PlaceholderUtils.GetUserPlaceholderResource(sent_by_user_id);
                            // First, use placeholder
                            sHolder.likedByPictureView.setImageURI(Uri.parse("res:///" + sent_by_placeholder));
                            // Attempt to load true picture
                            if (sent_by_picture_url != null) {
                                // Any non-null URL replaces the placeholder, including an empty
                                // one, while the owner picture below also requires a non-empty
                                // URL.
                                sHolder.likedByPictureView.setImageURI(sent_by_picture_url);
                            }
                            // Set touch listener
                            final boolean me = sent_by_user_id == UserContext.getInstance(context).getAccountId();
                            // This me is scoped to the sender block and compares the sender, not
                            // the owner, with the account, so tapping your own face does nothing.
                            sHolder.likedByPictureView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!me) {
                                        parent.showProfileDialog(sent_by_user_id);
                                    }
                                }
                            });
                            // Set liked by text
                            SpannableStringBuilder s1 = new SpannableStringBuilder();
                            // The sender's name is appended first with flag true, then the
                            // liked-by text with flag false, so the line reads the name followed
                            // by that text.
                            s1 = SpannableStringBuilderUtils.Append(s1, true,
                                    sent_by_name,
                                    context);
                            s1 = SpannableStringBuilderUtils.Append(s1, false,
                                    context.getString(R.string.shots_liked_by),
                                    context);
                            sHolder.likedByText.setText(s1);
                        } else {
                            // A missing sender hides the row, so a recycled view does not show the
                            // previous card's sender.
                            sHolder.likedByLayout.setVisibility(View.GONE);
                        }
                    }

                    // Owner picture
                    // Get placeholder
                    int pictureViewPlaceholder = PlaceholderUtils.GetUserPlaceholderResource(user_id);
                    // First, use placeholder
                    sHolder.pictureView.setImageURI(Uri.parse("res:///" + pictureViewPlaceholder));
                    // Attempt to load true picture
                    if ((picture_url != null) && (!picture_url.isEmpty())) {
                        // The placeholder set just above stays when the owner has no picture URL,
                        // so a recycled card never shows another user's photo.
                        sHolder.pictureView.setImageURI(Uri.parse(picture_url));
                    }
                    // Set touch listener
                    final boolean me = isMe;
                    // me is the owner's isMe copied to a final local, and the more-menu listener
                    // below reads it as well.
                    sHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!me) {
                                parent.showProfileDialog(user_id);
                            }
                        }
                    });

                    // Owner name
                    sHolder.nameText.setText(name);

                    // Time and views
                    CharSequence time = DateUtils.getRelativeTimeSpanString(posted_at);
                    // DateUtils measures posted_at as epoch milliseconds against the current time,
                    // giving text such as "5 minutes ago"; the format string then receives that
                    // text and the view count.
                    String viewsText = String.format(context.getString(R.string.shots_at_views),
                            time.toString(), String.valueOf(views_count));
                    sHolder.atViewsText.setText(viewsText);

                    // Set more touch listener
                    final long snapshotId = snapshot_id;
                    // The menu is built anew on each tap: the owner gets the delete menu, anyone
                    // else the report menu, and the chosen item passes snapshotId to the fragment.
                    sHolder.moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Show popup menu with one option (report or delete)
                            PopupMenu popupMenu = new PopupMenu(context, view);
                            // Inflate menu according to condition
                            if (me) {
                                popupMenu.inflate(R.menu.popup_menu_shot_delete);
                            } else {
                                popupMenu.inflate(R.menu.popup_menu_shot_report);
                            }
                            // Set listener
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.menu_report:
                                            parent.launchSnapshotReport(snapshotId);
                                            break;
                                        case R.id.menu_delete:
                                            parent.launchSnapshotDelete(snapshotId);
                                            break;
                                    }
                                    // Returning false reports the menu click as not consumed.
                                    return (false);
                                }
                            });
                            // Display menu
                            popupMenu.show();
                        }
                    });

                    // Like
                    if (liked) {
                        // Liked cards get the blue heart and blue label; the else branch resets
                        // both to gray, so recycled rows never keep the wrong state.
                        sHolder.likeView.setImageResource(R.drawable.ic_heart_blue_24dp);
                        sHolder.likeText.setTextColor(ContextCompat.getColor(context, R.color.eltaren_blue));
                    } else {
                        sHolder.likeView.setImageResource(R.drawable.ic_heart_outline_gray_24dp);
                        sHolder.likeText.setTextColor(ContextCompat.getColor(context, R.color.eltaren_gray));
                    }
                    sHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Captures the position at bind time; startLike reads the entry at
                            // that index when the tap happens.
                            startLike(position);
                        }
                    });

                    // Likes
                    String likes = "";
                    // Only exactly 1 takes the singular string; 0 and every larger count take the
                    // plural, e.g. 0 gives the plural text with "0".
                    if (likes_count == 1) {
                        likes = String.format(context.getString(R.string.shots_likes_singular),
                                String.valueOf(likes_count));
                    } else {
                        likes = String.format(context.getString(R.string.shots_likes_plural),
                                String.valueOf(likes_count));
                    }
                    sHolder.likesText.setText(likes);

                    // Get photos
                    List<Media> photos = s.getMedias();

                    // Set image views depending on number of photos
                    switch (photos.size()) {
                        // Each case shows only the tiles needed for that many photos and hides the
                        // rest, spaces included; counts outside 1 to 4 match no case and leave the
                        // visibilities from the previous bind.
                        case 1: {
                            sHolder.leftLayout.setVisibility(View.VISIBLE);
                            sHolder.topLeftLayout.setVisibility(View.VISIBLE);
                            sHolder.leftSpace.setVisibility(View.GONE);
                            sHolder.bottomLeftLayout.setVisibility(View.GONE);
                            sHolder.centerSpace.setVisibility(View.GONE);
                            sHolder.rightLayout.setVisibility(View.GONE);
                            // Top left
                            Media media = photos.get(0);
                            sHolder.topLeftView.setImageURI(media.getPhoto_url());
                            // The camera badge uses INVISIBLE rather than GONE, so the tile keeps
                            // its layout whether or not the media is a video.
                            sHolder.topLeftCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            break;
                        }
                        case 2: {
                            // Layouts
                            sHolder.leftLayout.setVisibility(View.VISIBLE);
                            sHolder.topLeftLayout.setVisibility(View.VISIBLE);
                            sHolder.leftSpace.setVisibility(View.GONE);
                            sHolder.bottomLeftLayout.setVisibility(View.GONE);
                            sHolder.centerSpace.setVisibility(View.VISIBLE);
                            sHolder.rightLayout.setVisibility(View.VISIBLE);
                            sHolder.topRightLayout.setVisibility(View.VISIBLE);
                            sHolder.rightSpace.setVisibility(View.GONE);
                            sHolder.bottomRightLayout.setVisibility(View.GONE);
                            // Top left
                            Media media = photos.get(0);
                            sHolder.topLeftView.setImageURI(media.getPhoto_url());
                            sHolder.topLeftCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Top right
                            media = photos.get(1);
                            sHolder.topRightView.setImageURI(media.getPhoto_url());
                            sHolder.topRightCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            break;
                        }
                        case 3: {
                            // Layouts
                            sHolder.leftLayout.setVisibility(View.VISIBLE);
                            sHolder.topLeftLayout.setVisibility(View.VISIBLE);
                            sHolder.leftSpace.setVisibility(View.GONE);
                            sHolder.bottomLeftLayout.setVisibility(View.GONE);
                            sHolder.centerSpace.setVisibility(View.VISIBLE);
                            sHolder.rightLayout.setVisibility(View.VISIBLE);
                            sHolder.topRightLayout.setVisibility(View.VISIBLE);
                            sHolder.rightSpace.setVisibility(View.VISIBLE);
                            sHolder.bottomRightLayout.setVisibility(View.VISIBLE);
                            // Top left
                            Media media = photos.get(0);
                            sHolder.topLeftView.setImageURI(media.getPhoto_url());
                            sHolder.topLeftCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Top right
                            media = photos.get(1);
                            sHolder.topRightView.setImageURI(media.getPhoto_url());
                            sHolder.topRightCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Bottom right
                            media = photos.get(2);
                            sHolder.bottomRightView.setImageURI(media.getPhoto_url());
                            sHolder.bottomRightCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Add touch for bottom right
                            sHolder.bottomRightLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Gallery index 2 is the third photo, which sits in the
                                    // bottom-right tile when there are three photos.
                                    parent.launchSnapshotGallery(snapshotId, 2);
                                }
                            });
                            break;
                        }
                        case 4: {
                            // Layouts
                            sHolder.leftLayout.setVisibility(View.VISIBLE);
                            sHolder.topLeftLayout.setVisibility(View.VISIBLE);
                            sHolder.leftSpace.setVisibility(View.VISIBLE);
                            sHolder.bottomLeftLayout.setVisibility(View.VISIBLE);
                            sHolder.centerSpace.setVisibility(View.VISIBLE);
                            sHolder.rightLayout.setVisibility(View.VISIBLE);
                            sHolder.topRightLayout.setVisibility(View.VISIBLE);
                            sHolder.rightSpace.setVisibility(View.VISIBLE);
                            sHolder.bottomRightLayout.setVisibility(View.VISIBLE);
                            // Top left
                            Media media = photos.get(0);
                            sHolder.topLeftView.setImageURI(media.getPhoto_url());
                            sHolder.topLeftCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Top right
                            media = photos.get(1);
                            sHolder.topRightView.setImageURI(media.getPhoto_url());
                            sHolder.topRightCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Bottom left
                            media = photos.get(2);
                            sHolder.bottomLeftView.setImageURI(media.getPhoto_url());
                            sHolder.bottomLeftCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Bottom right
                            media = photos.get(3);
                            sHolder.bottomRightView.setImageURI(media.getPhoto_url());
                            sHolder.bottomRightCameraView.setVisibility(media.getType().equals(Media.Type.VIDEO) ? View.VISIBLE : View.INVISIBLE);
                            // Add touch for both bottom photos
                            sHolder.bottomLeftLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With four photos the bottom-left tile holds index 2, so it
                                    // opens the gallery at 2 and the bottom-right tile at 3.
                                    parent.launchSnapshotGallery(snapshotId, 2);
                                }
                            });
                            sHolder.bottomRightLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    parent.launchSnapshotGallery(snapshotId, 3);
                                }
                            });
                            break;
                        }
                    }

                    // Photo touch listeners
                    sHolder.topLeftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The top tiles get listeners after the switch, for every photo count;
                            // for a single photo the top-right one sits inside a hidden layout.
                            parent.launchSnapshotGallery(snapshotId, 0);
                        }
                    });
                    sHolder.topRightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            parent.launchSnapshotGallery(snapshotId, 1);
                        }
                    });
                }
            } else if (holderType == TYPE_LOADING) {
                // Cast holder
                SnapshotLoadingViewHolder sHolder = (SnapshotLoadingViewHolder) holder;
                // Footer state: a spinner while loading; otherwise either the load-more button or,
                // when last is set, nothing at all.
                if (loading) {
                    sHolder.progressBar.setVisibility(View.VISIBLE);
                    sHolder.loadMoreButton.setVisibility(View.GONE);
                } else {
                    sHolder.progressBar.setVisibility(View.GONE);
                    if (last) {
                        sHolder.loadMoreButton.setVisibility(View.GONE);
                    } else {
                        sHolder.loadMoreButton.setVisibility(View.VISIBLE);
                        sHolder.loadMoreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // The fragment does the fetch; the footer changes only when the
                                // flags are set and the adapter is notified.
                                parent.loadMore();
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) { /* Do nothing */ }
    }

    /**
     * Only stores the flag; the footer reflects it when it is next bound, e.g. after
     * notifyDataSetChanged.
     */
    public void setLoading(boolean b) {
        loading = b;
    }

    /**
     * Only stores the flag, without notifying, just like setLoading.
     */
    public void setLast(boolean b) {
        last = b;
    }

    /**
     * Toggles the like on the snapshot at position, changing both the object and the shared list:
     * e.g. liked with 5 likes becomes not liked with 4. The rows are rebound before the fragment
     * is asked to store the change, so the heart flips at once.
     */
    private void startLike(final int position) {
        // Any failure, such as a position no longer in the list, is swallowed and nothing changes.
        try {
            // Get instance
            Snapshot s = snapshots.get(position);
            if (s != null) {
                // Get fields
                long snapshotId = s.getSnapshot_id();
                // The count is read before the toggle, so each branch moves it by exactly one from
                // its current value.
                int likes_count = s.getLikes_count();
                // Switch
                if (s.getLiked()) {
                    // Set locally
                    s.setLiked(false);
                    likes_count = likes_count - 1;
                    s.setLikes_count(likes_count);
                    // Attempt to update
                    snapshots.set(position, s);
                } else {
                    // Set locally
                    s.setLiked(true);
                    // Liking adds one, e.g. 0 likes becomes 1, which the bind then shows with the
                    // singular string.
                    likes_count = likes_count + 1;
                    s.setLikes_count(likes_count);
                    // Attempt to update
                    snapshots.set(position, s);
                }
                // Notify
                notifyDataSetChanged();
                // Attempt to update in background
                parent.updateLikesEntries(snapshotId, s.getLiked());
            }
        } catch (Exception ex) { /* Do nothing */ }
    }

}
