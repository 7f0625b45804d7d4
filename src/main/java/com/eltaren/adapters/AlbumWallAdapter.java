/*
 * Turns a list of album wall posts into RecyclerView rows, choosing one layout per post from its
 * Post.Type and filling it with names, pictures, media thumbnails, like counts and relative send
 * times. getItemViewType maps each post to a view type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the holder back and binds the post at the same
 * position. Taps on profiles, media, crops and snapshots are handed to the owning
 * AlbumWallActivity. Like taps change the shared post list and then report to that activity. The
 * setters supply the account, title and top media that binding reads, so they must run before rows
 * are bound.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.eltaren.UserContext;
import com.eltaren.activities.AlbumWallActivity;
import com.eltaren.adapters.viewholders.BaseViewHolder;
import com.eltaren.adapters.viewholders.PostAlbumCreatedViewHolder;
import com.eltaren.adapters.viewholders.PostAlbumReleasedViewHolder;
import com.eltaren.adapters.viewholders.PostAlbumRenamedViewHolder;
import com.eltaren.adapters.viewholders.PostGuestJoinedViewHolder;
import com.eltaren.adapters.viewholders.PostGuestKickedViewHolder;
import com.eltaren.adapters.viewholders.PostGuestLeftViewHolder;
import com.eltaren.adapters.viewholders.PostGuestsInvitedViewHolder;
import com.eltaren.adapters.viewholders.PostMessageCropViewHolder;
import com.eltaren.adapters.viewholders.PostMessageMediaViewHolder;
import com.eltaren.adapters.viewholders.PostMessageTextViewHolder;
import com.eltaren.adapters.viewholders.PostNewHallOfFameViewHolder;
import com.eltaren.adapters.viewholders.PostNewMediasViewHolder;
import com.eltaren.adapters.viewholders.PostNewSnapshotViewHolder;
import com.eltaren.adapters.viewholders.PostTimeSpanViewHolder;
import com.eltaren.application.R;
import com.eltaren.helpers.MetricsUtils;
import com.eltaren.helpers.PlaceholderUtils;
import com.eltaren.helpers.SpannableStringBuilderUtils;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.transformations.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * RecyclerView reuses holders of the same view type for different posts. A view property that one
 * bind sets stays on the view for the next post bound into that holder unless the branch sets it
 * again. That is why the branches below clear images and set visibility explicitly before or while
 * they read the post.
 */
public class AlbumWallAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    // Tag for debugging purpose
    private static final String TAG = AlbumWallAdapter.class.getName();

    /**
     * Id of the signed-in account. The text, media and crop message cases compare it with each
     * owner's id to put own messages on the right and other users' messages on the left. It stays
     * 0 until setAccountId is called, so until then every message is bound as another user's.
     */
    long accountId;

    long albumId;
    /**
     * Media id that gets the top-media badge in media message rows. Binding compares it with each
     * media's id, and it stays 0 until setTopMediaId is called.
     */
    long topMediaId;

    /**
     * Title shown in album-created and album-renamed rows. Those rows read this single field, not
     * a value on the post, so every such row shows the title last passed to setAlbumTitle.
     */
    String albumTitle;

    /**
     * Posts in row order, one per row. The constructor replaces this initial list with the
     * caller's list reference, so adapter and caller share one list object. startLike writes back
     * into it with set, so the list given must support set.
     */
    List<Post> posts = new ArrayList<>();

    Context context;
    /**
     * The same object as context, cast once in the constructor. It receives every profile,
     * gallery, crop and snapshot tap as well as like updates.
     */
    AlbumWallActivity parent;
    LayoutInflater inflater;

    /**
     * Each view type value must equal the ordinal of the matching Post.Type constant, because
     * getItemViewType returns the ordinal unchanged. Reordering or inserting enum constants would
     * shift every mapping, and rows would be inflated and bound with the wrong layout.
     */
    public static final int TYPE_ALBUM_CREATED = 0;
    public static final int TYPE_ALBUM_RELEASED = 1;
    public static final int TYPE_ALBUM_TITLE_EDITED = 2;
    public static final int TYPE_ALBUM_SCOPE_EDITED = 3;
    public static final int TYPE_GUESTS_INVITED = 4;
    public static final int TYPE_GUEST_JOINED = 5;
    public static final int TYPE_GUEST_KICKED = 6;
    public static final int TYPE_GUEST_LEFT = 7;
    public static final int TYPE_NEW_TOP_PICTURE = 8;
    public static final int TYPE_NEW_LIKES = 9;
    public static final int TYPE_MESSAGE_TEXT = 10;
    public static final int TYPE_MESSAGE_MEDIA = 11;
    public static final int TYPE_MESSAGE_CROP = 12;
    public static final int TYPE_NEW_MEDIAS_ARRIVED = 13;
    public static final int TYPE_TIME_SPAN = 14;
    public static final int TYPE_NEW_SNAPSHOT = 15;

    /**
     * The context must be an AlbumWallActivity, or the cast throws ClassCastException here. The
     * list is kept as given, and a null list makes getItemCount report zero rows.
     */
    public AlbumWallAdapter(final Context context, List<Post> posts) {
        this.context = context;
        this.parent = (AlbumWallActivity) context;
        this.posts = posts;

        // One inflater is taken from the context and reused for every holder. Each branch of
        // onCreateViewHolder inflates with attachToRoot false, which leaves attaching the row to
        // the RecyclerView itself.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView requests no rows and none of the other
        // methods read the list.
        return (posts != null ? posts.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {

        // Default 0 equals TYPE_ALBUM_CREATED. A null post or a post with no type is therefore
        // created with the album-created layout. Binding then skips a null post, while a
        // typed-null post is bound as album created.
        int type = 0;

        Post post = this.posts.get(position);
        if (post != null) {
            Post.Type t = post.getType();
            if (t != null) {
                // Example: a post whose type is the eleventh constant has ordinal 10. That equals
                // TYPE_MESSAGE_TEXT, so the row gets the text message layout and holder.
                type = t.ordinal();
            }
        }

        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Every branch inflates its layout under the parent without attaching it and wraps it in
        // its holder together with the context. Types without a case return null, and any
        // exception thrown while inflating is swallowed and also ends in a null return.
        try {
            switch (viewType) {
                case TYPE_ALBUM_CREATED: { // On album created
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_album_created, viewGroup, false);
                    PostAlbumCreatedViewHolder holder = new PostAlbumCreatedViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_ALBUM_RELEASED: { // On album released
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_album_released, viewGroup, false);
                    PostAlbumReleasedViewHolder holder = new PostAlbumReleasedViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_ALBUM_TITLE_EDITED: { // On album title edited
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_album_renamed, viewGroup, false);
                    PostAlbumRenamedViewHolder holder = new PostAlbumRenamedViewHolder(layout, this.context);
                    return holder;
                }
                // Scope-edited posts fall through to the guests-invited layout and holder. Binding
                // has no scope-edited case, so these rows take the default branch there.
                case TYPE_ALBUM_SCOPE_EDITED:
                case TYPE_GUESTS_INVITED: { // On guests invited
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_guest_invited, viewGroup, false);
                    PostGuestsInvitedViewHolder holder = new PostGuestsInvitedViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_GUEST_JOINED: { // On guest joined
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_guest_joined, viewGroup, false);
                    PostGuestJoinedViewHolder holder = new PostGuestJoinedViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_GUEST_KICKED: { // On guest kicked
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_guest_kicked, viewGroup, false);
                    PostGuestKickedViewHolder holder = new PostGuestKickedViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_GUEST_LEFT: { // On guest left
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_guest_left, viewGroup, false);
                    PostGuestLeftViewHolder holder = new PostGuestLeftViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_NEW_TOP_PICTURE: { // On new top picture
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_new_hof, viewGroup, false);
                    PostNewHallOfFameViewHolder holder = new PostNewHallOfFameViewHolder(layout, this.context);
                    return holder;
                }
                // New-likes posts fall through to the text message layout and holder. Binding has
                // no new-likes case for them.
                case TYPE_NEW_LIKES:
                case TYPE_MESSAGE_TEXT: { // On message text
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_message_text, viewGroup, false);
                    PostMessageTextViewHolder holder = new PostMessageTextViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_MESSAGE_MEDIA: { // On message with media
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_message_media, viewGroup, false);
                    PostMessageMediaViewHolder holder = new PostMessageMediaViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_MESSAGE_CROP: { // On media crop
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_message_crop, viewGroup, false);
                    PostMessageCropViewHolder holder = new PostMessageCropViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_NEW_MEDIAS_ARRIVED: { // On new medias arrived
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_new_medias, viewGroup, false);
                    PostNewMediasViewHolder holder = new PostNewMediasViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_TIME_SPAN: { // On time span
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_time_span, viewGroup, false);
                    PostTimeSpanViewHolder holder = new PostTimeSpanViewHolder(layout, this.context);
                    return holder;
                }
                case TYPE_NEW_SNAPSHOT: { // On new snapshot
                    ViewGroup layout = (ViewGroup) this.inflater.inflate(R.layout.post_item_new_snapshot, viewGroup, false);
                    PostNewSnapshotViewHolder holder = new PostNewSnapshotViewHolder(layout, this.context);
                    return holder;
                }
                default: {
                    return null;
                }
            }
        } catch (Exception e) {
        }
        // Reached only when the switch threw and the catch above swallowed the exception.
        return null;
    }

    /**
     * Dispatches on the holder's view type, which RecyclerView took from getItemViewType for this
     * position. Each cast below therefore matches the holder class that onCreateViewHolder built
     * for the same type. The whole body sits in one try. An exception anywhere, such as a failed
     * number parse or a null list, stops binding for that row and leaves its remaining views as
     * they were.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            switch (holder.getItemViewType()) {
                case TYPE_ALBUM_CREATED: { // On album created
                    // Album-created row: owner picture with a profile tap, a formatted description
                    // and the album title.
                    PostAlbumCreatedViewHolder h = (PostAlbumCreatedViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Check if current user
                            final Long userId = user.getUser_id();
                            user.getName();
                            final String pictureURL = user.getPicture_url();
                            // me is based on the account id from UserContext, not on the accountId
                            // field that the message cases use. When it is true, the picture tap
                            // below does nothing, so a user cannot open their own profile from
                            // this row.
                            final boolean me = userId.equals(UserContext.getInstance(this.context).getAccountId());

                            // Set user placeholder
                            int resourceId = PlaceholderUtils.GetUserPlaceholderResource(userId);
                            // The placeholder is always set first, so a recycled row never keeps
                            // the previous user's picture. A non-empty picture URL then replaces
                            // it. With a null or empty URL the placeholder stays.
                            h.pictureView.setImageURI(Uri.parse("res:///" + resourceId));

                            // Set user picture
                            if (pictureURL != null && !pictureURL.isEmpty()) {
                                h.pictureView.setImageURI(Uri.parse(pictureURL));
                            }

                            h.pictureLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!me)
                                        AlbumWallAdapter.this.parent.showProfileDialog(userId);
                                }
                            });

                            // Set post description
                            String description = String.format(this.context.getString(R.string.timeline_wall_post_album_created_description), user.getName());
                            h.descriptionText.setText(description);

                            // Set album title
                            h.titleText.setText(this.albumTitle);
                        }
                    }
                    break;
                }
                case TYPE_ALBUM_TITLE_EDITED: { // On album title edited
                    PostAlbumRenamedViewHolder h = (PostAlbumRenamedViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Get user name
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, user.getName(), this.context);

                            // Set post description
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_album_renamed), this.context);

                            // Set album title
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, this.albumTitle, this.context);

                            h.albumText.setText(ssb);
                        }
                    }
                    break;
                }
                // The description is built as owner name, first fixed text, then invitee names,
                // then the second fixed text. Only one or two invitees produce names. With zero
                // invitees, three or more invitees, or a null list, the middle part is empty and
                // the text reads owner, first text, second text.
                case TYPE_GUESTS_INVITED: { // On guest(s) invited
                    PostGuestsInvitedViewHolder h = (PostGuestsInvitedViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Set author name
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, user.getName(), this.context);
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_invited_first), this.context);

                            // Get users accounts
                            List<User> users = post.getUsers();
                            if (users != null) {
                                int usersCount = users.size();

                                // If only one user -> manage extra users
                                if (usersCount == 1) {
                                    User firstUser = users.get(0);
                                    String message = post.getMessage();
                                    if (message != null && !message.isEmpty()) {
                                        // Integer.valueOf throws NumberFormatException on text
                                        // that is not a number. The outer catch then ends binding
                                        // before setText, so the holder keeps whatever text it
                                        // showed before.
                                        int usersExtraCount = Integer.valueOf(message);

                                        ssb = SpannableStringBuilderUtils.Append(ssb, true, firstUser.getName(), this.context);
                                        ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_invited_and), this.context);
                                        ssb = SpannableStringBuilderUtils.Append(ssb, true, String.valueOf(usersExtraCount), this.context);
                                        ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_invited_others), this.context);
                                    } else {
                                        ssb = SpannableStringBuilderUtils.Append(ssb, true, firstUser.getName(), this.context);
                                    }
                                } else if (usersCount == 2) {  // If two users
                                    User firstUser = users.get(0);
                                    User secondUser = users.get(1);

                                    ssb = SpannableStringBuilderUtils.Append(ssb, true, firstUser.getName(), this.context);
                                    ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_invited_and), this.context);
                                    ssb = SpannableStringBuilderUtils.Append(ssb, true, secondUser.getName(), this.context);
                                }
                            }

                            // Set end of description
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_invited_second), this.context);

                            h.guestText.setText(ssb);
                        }
                    }
                    break;
                }
                // Joined, kicked and left rows share one shape: the owner name with the flag true,
                // followed by that type's fixed text with false.
                case TYPE_GUEST_JOINED: { // On guest joined
                    PostGuestJoinedViewHolder h = (PostGuestJoinedViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Set author name
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, user.getName(), this.context);

                            // Set post description
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_joined), this.context);

                            h.guestText.setText(ssb);
                        }
                    }
                    break;
                }
                // The name shown is the post owner's. No other user is read from a kicked post.
                case TYPE_GUEST_KICKED: { // On guest kicked
                    PostGuestKickedViewHolder h = (PostGuestKickedViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Set author name
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, user.getName(), this.context);

                            // Set post description
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_kicked), this.context);

                            h.guestText.setText(ssb);
                        }
                    }
                    break;
                }
                case TYPE_GUEST_LEFT: { // On guest left
                    PostGuestLeftViewHolder h = (PostGuestLeftViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Set author name
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, user.getName(), this.context);

                            // Set post description
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_guest_left), this.context);

                            h.guestText.setText(ssb);
                        }
                    }
                    break;
                }
                // Shows the first media of the post as a thumbnail and a three-part fixed
                // description. The post owner is not read for this type.
                case TYPE_NEW_TOP_PICTURE: { // On new top picture
                    PostNewHallOfFameViewHolder h = (PostNewHallOfFameViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        // Set top media photo
                        if (post.getMedias().size() > 0) {
                            Media media = post.getMedias().get(0);
                            if (media != null) {
                                final long mediaId = media.getMedia_id();
                                String photoURL = media.getPhoto_url();
                                if (photoURL != null && !photoURL.isEmpty()) {
                                    // The 56 by 35 dp target is converted to pixels for this
                                    // device. Picasso then decodes at that size, and centerCrop
                                    // fills it without distortion.
                                    int dpMediaWidth = (int) MetricsUtils.ConvertDpToPixels(this.context, 56);
                                    int dpMediaHeight = (int) MetricsUtils.ConvertDpToPixels(this.context, 35);
                                    Picasso.with(this.context).load(photoURL).resize(dpMediaWidth, dpMediaHeight).centerCrop().into(h.mediaView);

                                    // The tap opens the gallery at this media id. The listener is
                                    // attached only when a photo URL exists.
                                    h.mediaView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                        }
                                    });
                                }
                            }
                        }

                        // Set post description
                        SpannableStringBuilder ssb = new SpannableStringBuilder();

                        // Only the middle of the three segments is appended with the flag true.
                        ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_new_hof_first), this.context);
                        ssb = SpannableStringBuilderUtils.Append(ssb, true, this.context.getString(R.string.timeline_wall_post_new_hof_second), this.context);
                        ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_new_hof_third), this.context);

                        h.descriptionText.setText(ssb);
                    }
                    break;
                }
                // Own messages use the right-hand bubble, and other users' messages use the
                // left-hand one with avatar and name. The unused side is set to GONE so a recycled
                // holder shows only one side.
                case TYPE_MESSAGE_TEXT: { // On message text
                    PostMessageTextViewHolder h = (PostMessageTextViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Check if current user
                            final Long userId = user.getUser_id();

                            // userId is a Long and accountId a long, so the comparison unboxes the
                            // Long and compares values. A null id would throw there, and the outer
                            // catch would swallow it.
                            if (userId == this.accountId) { // Current user
                                h.leftLayout.setVisibility(View.GONE);
                                h.rightLayout.setVisibility(View.VISIBLE);

                                // When the post at position + 1 is a message by the same owner,
                                // the margin is hidden and the bottom bubble background is used.
                                // Otherwise the margin shows and the top background is used. Both
                                // branches set both views, so a recycled holder never keeps the
                                // other state.
                                if (isPreviousOwnerSame(position, user.getUser_id())) {
                                    h.marginView.setVisibility(View.GONE);
                                    h.rightMessageLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.eltaren_background_post_message_right_bottom));
                                } else {
                                    h.marginView.setVisibility(View.VISIBLE);
                                    h.rightMessageLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.eltaren_background_post_message_right_top));
                                }

                                h.rightMessageText.setText(post.getMessage());
                            } else { // Other user
                                h.leftLayout.setVisibility(View.VISIBLE);
                                h.rightLayout.setVisibility(View.GONE);

                                String pictureURL = user.getPicture_url();

                                // Set user placeholder
                                int resourceId = PlaceholderUtils.GetUserPlaceholderResource(userId);
                                // Same order as the album-created row: the placeholder is chosen
                                // from the user id and set first, then the URL replaces it when
                                // one exists.
                                h.leftPictureView.setImageURI(Uri.parse("res:///" + resourceId));

                                // Set user picture
                                if (pictureURL != null && !pictureURL.isEmpty()) {
                                    h.leftPictureView.setImageURI(Uri.parse(pictureURL));
                                }

                                // The profile tap exists only on the left side, because the
                                // right-side layout has no avatar.
                                h.leftPictureLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlbumWallAdapter.this.parent.showProfileDialog(userId);
                                    }
                                });

                                h.leftAuthorText.setText(user.getName());

                                // The same grouping rule applies on the left: the author name is
                                // hidden when the post at position + 1 is by the same owner.
                                // Example: positions 4 and 5 are text messages by one user.
                                // Binding 4 hides the name and uses the bottom background. Binding
                                // 5 shows it if position 6 belongs to someone else or is not a
                                // message.
                                if (isPreviousOwnerSame(position, user.getUser_id())) {
                                    h.leftAuthorText.setVisibility(View.GONE);
                                    h.leftMessageLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.eltaren_background_post_message_left_bottom));
                                } else {
                                    h.leftAuthorText.setVisibility(View.VISIBLE);
                                    h.leftMessageLayout.setBackground(ContextCompat.getDrawable(this.context, R.drawable.eltaren_background_post_message_left_top));
                                }

                                h.leftMessageText.setText(post.getMessage());
                            }
                        }
                    }
                    break;
                }
                // Media message rows add a thumbnail, a video badge, a top-media badge, a like
                // button with count and a crop button on the chosen side.
                case TYPE_MESSAGE_MEDIA: { // On message with media
                    PostMessageMediaViewHolder h = (PostMessageMediaViewHolder) holder;

                    // Both sides' thumbnails and badges are cleared before the post is read. A
                    // recycled holder therefore shows no stale image or badge, even if binding
                    // stops early on an exception.
                    h.rightMediaView.setImageBitmap(null);
                    h.rightVideoView.setVisibility(View.INVISIBLE);
                    h.rightTopMediaView.setVisibility(View.INVISIBLE);
                    h.leftMediaView.setImageBitmap(null);
                    h.leftVideoView.setVisibility(View.INVISIBLE);
                    h.leftTopMediaView.setVisibility(View.INVISIBLE);

                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Check if current user
                            final Long userId = user.getUser_id();

                            if (userId == this.accountId) { // Current user
                                h.leftLayout.setVisibility(View.GONE);
                                h.rightLayout.setVisibility(View.VISIBLE);

                                // The own side toggles only the margin here. Unlike text messages,
                                // the bubble background is not changed.
                                if (isPreviousOwnerSame(position, user.getUser_id())) {
                                    h.marginView.setVisibility(View.GONE);
                                } else {
                                    h.marginView.setVisibility(View.VISIBLE);
                                }

                                h.rightMediaView.setImageBitmap(null);

                                final Media media = post.getMedia();
                                if (media != null) {
                                    final long mediaId = media.getMedia_id();

                                    // The like button, like count and crop button are made visible
                                    // whenever media is attached, and the branch for no media sets
                                    // them to GONE. Each bind therefore sets one state or the
                                    // other.
                                    h.rightLikeView.setVisibility(View.VISIBLE);
                                    h.rightLikeText.setVisibility(View.VISIBLE);
                                    h.rightCropView.setVisibility(View.VISIBLE);

                                    String photoURL = media.getPhoto_url();
                                    if (photoURL != null && !photoURL.isEmpty()) {
                                        // The thumbnail is requested at 137 by 175 dp converted to
                                        // pixels and center-cropped to fill. Its corners are then
                                        // rounded with a RoundedTransformation of 16 dp, with 0 as
                                        // the second argument.
                                        int dpMediaWidth = (int) MetricsUtils.ConvertDpToPixels(this.context, 137);
                                        int dpMediaHeight = (int) MetricsUtils.ConvertDpToPixels(this.context, 175);
                                        Picasso.with(this.context).load(photoURL).resize(dpMediaWidth, dpMediaHeight).centerCrop().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 16), 0)).into(h.rightMediaView);

                                        h.rightMediaView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                            }
                                        });

                                        // Only VIDEO media get the video badge. Both badges are
                                        // set in both directions on every bind, because holders
                                        // are reused.
                                        if (media.getType() == Media.Type.VIDEO) // Display video view
                                            h.rightVideoView.setVisibility(View.VISIBLE);
                                        else
                                            h.rightVideoView.setVisibility(View.INVISIBLE);

                                        // topMediaId comes from setTopMediaId. Until it is set it
                                        // is 0, so only a media whose id is 0 would get the badge.
                                        if (mediaId == AlbumWallAdapter.this.topMediaId) // Display top media view
                                            h.rightTopMediaView.setVisibility(View.VISIBLE);
                                        else
                                            h.rightTopMediaView.setVisibility(View.INVISIBLE);

                                        if (media.getLiked())
                                            h.rightLikeView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_button_wall_like_active));
                                        else
                                            h.rightLikeView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_button_wall_like_inactive));
                                        // The tap first updates the count and icon from the state
                                        // before toggling, and then startLike flips the stored
                                        // state and redraws. Example: count 3 and liked true shows
                                        // 2 with the inactive icon. startLike then stores liked
                                        // false and count 2, which matches what is shown.
                                        h.rightLikeView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                int likesCount = media.getLikes_count();

                                                if (media.getLiked()) {
                                                    likesCount--;
                                                    h.rightLikeText.setText(String.valueOf(likesCount));
                                                    h.rightLikeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_wall_like_inactive));
                                                } else {
                                                    likesCount++;
                                                    h.rightLikeText.setText(String.valueOf(likesCount));
                                                    h.rightLikeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_wall_like_active));
                                                }

                                                // startLike looks the post up again by the position
                                                // captured when this row was bound.
                                                startLike(position);
                                            }
                                        });

                                        // A zero count hides the number with INVISIBLE, which
                                        // keeps its space in the layout. The first like then
                                        // appears without shifting the row.
                                        int likesCount = media.getLikes_count();
                                        if (likesCount > 0) {
                                            h.rightLikeText.setVisibility(View.VISIBLE);
                                            h.rightLikeText.setText(String.valueOf(likesCount));
                                        } else {
                                            h.rightLikeText.setVisibility(View.INVISIBLE);
                                        }

                                        // The crop button hands the media id to the activity's
                                        // launchCrop.
                                        h.rightCropView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AlbumWallAdapter.this.parent.launchCrop(mediaId);
                                            }
                                        });
                                    }
                                } else { // No media attached
                                    // Without media, the thumbnail is cleared and the three
                                    // controls are set to GONE. The badges use INVISIBLE instead.
                                    h.rightMediaView.setImageBitmap(null);
                                    h.rightLikeView.setVisibility(View.GONE);
                                    h.rightLikeText.setVisibility(View.GONE);
                                    h.rightCropView.setVisibility(View.GONE);
                                }
                            } else { // Other user
                                // Other users' media rows run the own-side logic on the left
                                // views, and add the avatar, profile tap and author-name grouping.
                                h.leftLayout.setVisibility(View.VISIBLE);
                                h.rightLayout.setVisibility(View.GONE);

                                String pictureURL = user.getPicture_url();

                                // Set user placeholder
                                int resourceId = PlaceholderUtils.GetUserPlaceholderResource(userId);
                                h.leftPictureView.setImageURI(Uri.parse("res:///" + resourceId));

                                // Set user picture
                                if (pictureURL != null && !pictureURL.isEmpty()) {
                                    h.leftPictureView.setImageURI(Uri.parse(pictureURL));
                                }

                                h.leftPictureLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlbumWallAdapter.this.parent.showProfileDialog(userId);
                                    }
                                });

                                h.leftAuthorText.setText(user.getName());

                                // The author name hides when the post at position + 1 is a message
                                // by the same owner. This branch changes no background.
                                if (isPreviousOwnerSame(position, user.getUser_id())) {
                                    h.leftAuthorText.setVisibility(View.GONE);
                                } else {
                                    h.leftAuthorText.setVisibility(View.VISIBLE);
                                }

                                // leftMediaView is made VISIBLE on every bind of this side, and
                                // nothing later in the branch hides it.
                                h.leftMediaView.setVisibility(View.VISIBLE);
                                h.leftMediaView.setImageBitmap(null);

                                final Media media = post.getMedia();
                                if (media != null) {
                                    final long mediaId = media.getMedia_id();

                                    h.leftLikeView.setVisibility(View.VISIBLE);
                                    h.leftLikeText.setVisibility(View.VISIBLE);
                                    h.leftCropView.setVisibility(View.VISIBLE);

                                    String photoURL = media.getPhoto_url();
                                    if (photoURL != null && !photoURL.isEmpty()) {
                                        int dpMediaWidth = (int) MetricsUtils.ConvertDpToPixels(this.context, 137);
                                        int dpMediaHeight = (int) MetricsUtils.ConvertDpToPixels(this.context, 175);
                                        Picasso.with(this.context).load(photoURL).resize(dpMediaWidth, dpMediaHeight).centerCrop().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 16), 0)).into(h.leftMediaView);

                                        h.leftMediaView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                            }
                                        });

                                        if (media.getType() == Media.Type.VIDEO) // Display video view
                                            h.leftVideoView.setVisibility(View.VISIBLE);
                                        else
                                            h.leftVideoView.setVisibility(View.INVISIBLE);

                                        if (mediaId == AlbumWallAdapter.this.topMediaId) // Display top media view
                                            h.leftTopMediaView.setVisibility(View.VISIBLE);
                                        else
                                            h.leftTopMediaView.setVisibility(View.INVISIBLE);

                                        if (media.getLiked())
                                            h.leftLikeView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_button_wall_like_active));
                                        else
                                            h.leftLikeView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_button_wall_like_inactive));
                                        // Same immediate update as on the right side: the text and
                                        // icon change first, then startLike stores the toggled
                                        // state.
                                        h.leftLikeView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                int likesCount = media.getLikes_count();

                                                if (media.getLiked()) {
                                                    likesCount--;
                                                    h.leftLikeText.setText(String.valueOf(likesCount));
                                                    h.leftLikeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_wall_like_inactive));
                                                } else {
                                                    likesCount++;
                                                    h.leftLikeText.setText(String.valueOf(likesCount));
                                                    h.leftLikeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_wall_like_active));
                                                }

                                                startLike(position);
                                            }
                                        });

                                        int likesCount = media.getLikes_count();
                                        if (likesCount > 0) {
                                            h.leftLikeText.setVisibility(View.VISIBLE);
                                            h.leftLikeText.setText(String.valueOf(likesCount));
                                        } else {
                                            h.leftLikeText.setVisibility(View.INVISIBLE);
                                        }

                                        h.leftCropView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AlbumWallAdapter.this.parent.launchCrop(mediaId);
                                            }
                                        });
                                    }
                                } else { // No media attached
                                    h.leftMediaView.setImageBitmap(null);
                                    h.leftLikeView.setVisibility(View.GONE);
                                    h.leftLikeText.setVisibility(View.GONE);
                                    h.leftCropView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                }
                // Crop message rows show a cropped image. Tapping it opens the gallery at the
                // media's parent id, not at the crop's own id.
                case TYPE_MESSAGE_CROP: { // On media crop
                    PostMessageCropViewHolder h = (PostMessageCropViewHolder) holder;

                    // Both crop images are cleared up front, so a holder reused from an earlier
                    // crop row starts blank.
                    h.rightCropView.setImageBitmap(null);
                    h.leftCropView.setImageBitmap(null);

                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Check if current user
                            final Long userId = user.getUser_id();

                            if (userId == this.accountId) { // Current user
                                h.leftLayout.setVisibility(View.GONE);
                                h.rightLayout.setVisibility(View.VISIBLE);

                                if (isPreviousOwnerSame(position, user.getUser_id())) {
                                    h.marginView.setVisibility(View.GONE);
                                } else {
                                    h.marginView.setVisibility(View.VISIBLE);
                                }

                                h.rightCropView.setImageBitmap(null);

                                final Media media = post.getMedia();
                                if (media != null) {
                                    String photoURL = media.getPhoto_url();
                                    if (photoURL != null && !photoURL.isEmpty()) {
                                        // fit() sizes the request to the view's measured size,
                                        // unlike the fixed dp sizes used for media messages.
                                        // Corners are then rounded with 16 dp.
                                        Picasso.with(this.context).load(photoURL).fit().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 16), 0)).into(h.rightCropView);
                                    }
                                }

                                // The listener is attached even when media is null. In that case
                                // the tap throws on getParent_id, the empty catch swallows it, and
                                // nothing opens.
                                h.rightCropView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            AlbumWallAdapter.this.parent.launchGallery(media.getParent_id());
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else { // Other user
                                h.leftLayout.setVisibility(View.VISIBLE);
                                h.rightLayout.setVisibility(View.GONE);

                                String pictureURL = user.getPicture_url();

                                // Set user placeholder
                                int resourceId = PlaceholderUtils.GetUserPlaceholderResource(userId);
                                h.leftPictureView.setImageURI(Uri.parse("res:///" + resourceId));

                                // Set user picture
                                if (pictureURL != null && !pictureURL.isEmpty()) {
                                    h.leftPictureView.setImageURI(Uri.parse(pictureURL));
                                }

                                h.leftPictureLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlbumWallAdapter.this.parent.showProfileDialog(userId);
                                    }
                                });

                                // The owner name is formatted into the crop description, which
                                // fills the author text on the left side. The own side shows no
                                // such text.
                                String description = String.format(this.context.getString(R.string.timeline_wall_post_crop), user.getName());
                                h.leftAuthorText.setText(description);

                                // The description hides when the post at position + 1 is a message
                                // by the same owner, following the same rule as the other message
                                // types.
                                if (isPreviousOwnerSame(position, user.getUser_id())) {
                                    h.leftAuthorText.setVisibility(View.GONE);
                                } else {
                                    h.leftAuthorText.setVisibility(View.VISIBLE);
                                }

                                h.leftCropView.setImageBitmap(null);

                                final Media media = post.getMedia();
                                if (media != null) {
                                    String photoURL = media.getPhoto_url();
                                    if (photoURL != null && !photoURL.isEmpty()) {
                                        Picasso.with(this.context).load(photoURL).fit().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 16), 0)).into(h.leftCropView);
                                    }
                                }

                                h.leftCropView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            AlbumWallAdapter.this.parent.launchGallery(media.getParent_id());
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                }
                // Shows up to five thumbnails from the post's media list, plus an optional line
                // that reports more media.
                case TYPE_NEW_MEDIAS_ARRIVED: { // On new medias arrived
                    PostNewMediasViewHolder h = (PostNewMediasViewHolder) holder;

                    // All five slots and the "more" layout are hidden and cleared first. The loop
                    // below makes visible only the slots it fills, so a recycled row that had five
                    // images drops back to the current count.
                    h.firstView.setVisibility(View.GONE);
                    h.firstView.setImageBitmap(null);
                    h.secondView.setVisibility(View.GONE);
                    h.secondView.setImageBitmap(null);
                    h.thirdView.setVisibility(View.GONE);
                    h.thirdView.setImageBitmap(null);
                    h.fourthView.setVisibility(View.GONE);
                    h.fourthView.setImageBitmap(null);
                    h.fifthView.setVisibility(View.GONE);
                    h.fifthView.setImageBitmap(null);
                    h.moreLayout.setVisibility(View.GONE);

                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            user.getUser_id();

                            // Set post description
                            String description = String.format(this.context.getString(R.string.timeline_wall_post_new_medias_description), user.getName());
                            h.descriptionText.setText(description);
                        }

                        List<Media> medias = post.getMedias();
                        if (medias != null && !medias.isEmpty()) {
                            int size = medias.size();

                            // The index picks the slot: 0 to 4 map to the first through fifth
                            // view, and higher indexes reach default and are not shown. A null
                            // media at index i leaves that slot hidden, and later images do not
                            // move left to fill it. Example: a list of seven media fills five
                            // slots.
                            for (int i = 0; i < size; i++) {
                                Media media = medias.get(i);
                                if (media != null) {
                                    final long mediaId = media.getMedia_id();
                                    switch (i) {
                                        case 0:
                                            h.firstView.setVisibility(View.VISIBLE);
                                            // Each thumbnail is center-cropped to the view size
                                            // and rounded with a 4 dp radius. The photo URL is
                                            // passed to Picasso as it is.
                                            Picasso.with(this.context).load(media.getPhoto_url()).centerCrop().fit().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 4), 0)).into(h.firstView);
                                            h.firstView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Any exception from launchGallery is caught here,
                                                    // and the tap has no effect.
                                                    try {
                                                        AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                            break;
                                        case 1:
                                            h.secondView.setVisibility(View.VISIBLE);
                                            Picasso.with(this.context).load(media.getPhoto_url()).centerCrop().fit().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 4), 0)).into(h.secondView);
                                            h.secondView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                            break;
                                        case 2:
                                            h.thirdView.setVisibility(View.VISIBLE);
                                            Picasso.with(this.context).load(media.getPhoto_url()).centerCrop().fit().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 4), 0)).into(h.thirdView);
                                            h.thirdView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                            break;
                                        case 3:
                                            h.fourthView.setVisibility(View.VISIBLE);
                                            Picasso.with(this.context).load(media.getPhoto_url()).centerCrop().fit().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 4), 0)).into(h.fourthView);
                                            h.fourthView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                            break;
                                        case 4:
                                            h.fifthView.setVisibility(View.VISIBLE);
                                            Picasso.with(this.context).load(media.getPhoto_url()).centerCrop().fit().transform(new RoundedTransformation((int) MetricsUtils.ConvertDpToPixels(this.context, 4), 0)).into(h.fifthView);
                                            h.fifthView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        AlbumWallAdapter.this.parent.launchGallery(mediaId);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // The message carries the extra count as text and is put into the
                            // "more" string unchanged, without being parsed. Example: message "12"
                            // shows the "more" string with 12 in it. A null or empty message
                            // leaves the layout hidden, and so does an empty media list, because
                            // this block is then skipped.
                            String count = post.getMessage();
                            if (count != null && !count.isEmpty()) {
                                String message = String.format(this.context.getString(R.string.timeline_wall_post_new_medias_more), count);
                                h.moreLayout.setVisibility(View.VISIBLE);
                                h.moreText.setText(message);
                            }
                        }
                    }
                    break;
                }
                // Shows a label for when the post was sent, built from the number of calendar days
                // between the send date and today's date, plus the send time.
                case TYPE_TIME_SPAN: { // On time span

                    PostTimeSpanViewHolder h = (PostTimeSpanViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        // Both values are DateTime objects in the default time zone, so the local
                        // dates compared below are the device's calendar dates.
                        DateTime sentAt = new DateTime(post.getSent_at());
                        DateTime now = DateTime.now();

                        Duration duration = new Duration(sentAt, now);
                        // days counts calendar days, not whole 24-hour periods. Sent at 23:30 and
                        // now 08:00 the next day gives days 1, the yesterday label. A post sent
                        // two calendar days ago gives days 2, even when under 48 h.
                        long days = Days.daysBetween(sentAt.toLocalDate(), now.toLocalDate()).getDays();
                        String timeLabel = "";

                        // The pattern is read from resources on every bind, and every label below
                        // prints the send time with it.
                        DateTimeFormatter fmt = DateTimeFormat.forPattern(this.context.getResources().getString(R.string.hour_minute_format));

                        // Example: a post sent at 09:15 today gives days 0. The two dates are
                        // equal and isBefore is false, so the today string is filled with 09:15.
                        if (days < 1) { // Today or yesterday
                            if (sentAt.toLocalDate().isBefore(now.toLocalDate()))
                                timeLabel = String.format(this.context.getString(R.string.timeline_wall_post_time_yesterday), fmt.print(sentAt));
                            else
                                timeLabel = String.format(this.context.getString(R.string.timeline_wall_post_time_today), fmt.print(sentAt));
                        } else if (days == 1) { // Yesterday
                            timeLabel = String.format(this.context.getString(R.string.timeline_wall_post_time_yesterday), fmt.print(sentAt));
                        } else if (days > 1) { // More than 1 day
                            // Example: sent 3 calendar days ago gives days 3. That count goes
                            // into the ago string together with the formatted send time.
                            timeLabel = String.format(this.context.getString(R.string.timeline_wall_post_time_ago), days, fmt.print(sentAt));
                        }

                        h.timeSpanText.setText(timeLabel);
                    }
                    break;
                }
                // Snapshot rows show the owner name followed by fixed text, and tapping the text
                // opens the snapshot.
                case TYPE_NEW_SNAPSHOT: { // On new snapshot
                    PostNewSnapshotViewHolder h = (PostNewSnapshotViewHolder) holder;
                    Post post = this.posts.get(position);
                    if (post != null) {
                        User user = post.getOwner();
                        if (user != null) {
                            // Set author name
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb = SpannableStringBuilderUtils.Append(ssb, true, user.getName(), this.context);

                            // Set post description
                            ssb = SpannableStringBuilderUtils.Append(ssb, false, this.context.getString(R.string.timeline_wall_post_new_snapshot), this.context);

                            h.snapshotText.setText(ssb);

                            // The click listener is attached only when the post carries a
                            // snapshot. Its id is copied into a final local so the listener can
                            // use it.
                            final Snapshot snapshot = post.getSnapshot();
                            if (snapshot != null) {
                                final long snapshotId = snapshot.getSnapshot_id();
                                h.snapshotText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlbumWallAdapter.this.parent.launchSnapshot(snapshotId);
                                    }
                                });
                            }
                        }
                    }
                    break;
                }
                // Released, scope-edited and new-likes holders land here, and their layouts stay
                // as they were inflated or last bound.
                default: {

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when the post at position + 1 exists, is a text, media or crop message,
     * and has an owner with the given id. Any other type there, such as a time span, breaks a
     * group even between messages by one owner. The last position has no neighbour and gets false,
     * and any exception also gives false.
     */
    private boolean isPreviousOwnerSame(int position, long ownerId) {
        try {
            // The bounds check keeps the last row from reading past the end of the list.
            if (position + 1 < this.posts.size()) {
                Post previousPost = this.posts.get(position + 1);
                if (previousPost != null) {
                    Post.Type type = previousPost.getType();
                    if (type == Post.Type.MESSAGE_TEXT || type == Post.Type.MESSAGE_MEDIA || type == Post.Type.MESSAGE_CROP) {
                        User previousOwner = previousPost.getOwner();
                        if (previousOwner != null) {
                            if (previousOwner.getUser_id() == ownerId) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Flips the liked flag of the post's media and moves its count by one. It then writes the post
     * back into the shared list, redraws all rows and finally reports the new state to the
     * activity. A post or media that is null does nothing.
     */
    private void startLike(int position) {
        try {
            Post post = this.posts.get(position);
            if (post != null) {
                Media media = post.getMedia();
                if (media != null) {
                    long mediaId = media.getMedia_id();

                    // Example: liked false with count 0 becomes liked true with count 1. Liked
                    // true with count 1 becomes liked false with count 0.
                    int likesCount = media.getLikes_count();
                    if (media.getLiked()) {
                        media.setLiked(false);
                        likesCount--;
                        media.setLikes_count(likesCount);
                        // The same media and post objects are stored back, so the list holds the
                        // updated post at this index for the rebind that follows.
                        post.setMedia(media);
                        this.posts.set(position, post);
                    } else {
                        media.setLiked(true);
                        likesCount++;
                        media.setLikes_count(likesCount);
                        post.setMedia(media);
                        this.posts.set(position, post);
                    }

                    // notifyDataSetChanged rebinds every row, which also redraws the count and
                    // icon that the click handler had already changed.
                    this.notifyDataSetChanged();
                    // The activity receives the media id and the flag as it stands after the
                    // toggle.
                    this.parent.updateLikesEntries(mediaId, media.getLiked());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * None of the setters notifies the adapter. Call them before rows are bound, or notify
     * afterwards, so that rows already bound pick up the new value.
     */
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * Rows bound after this call compare each media id with this value to show the top-media
     * badge.
     */
    public void setTopMediaId(long topMediaId) {
        this.topMediaId = topMediaId;
    }

    /**
     * Album-created and album-renamed rows read this value on their next bind.
     */
    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }
}
