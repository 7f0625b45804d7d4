/*
 * Drives the timeline RecyclerView. Positions 0, 1 and 2 are fixed rows: a header with counts and
 * a top-media preview, an empty-state placeholder and a loading indicator. One row per Media
 * follows them. The owning TimelineActivity pushes state through setLoading, setMediasCount,
 * setAttendeesCount and setTopMediaId; these only store values, which are read when rows are next
 * bound. Taps go back to the activity: the header opens the attendees or the top media, a media
 * row reports the selected media, and its comment button opens comments. A media with no id is
 * drawn as a time label instead of a thumbnail.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.activities.TimelineActivity;
import com.eltaren.application.R;
import com.eltaren.business.MediaBusiness;
import com.eltaren.controllers.SquareImageView;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Media;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.MetricsUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.transformations.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Row kind is decided by position alone, not by the data, so the three fixed rows are present
 * whenever the media list is non-null, even when it is empty.
 */
public class MediasListAdapter extends RecyclerView.Adapter<MediasListAdapter.BaseViewHolder> {
    // Class name
    private static final String TAG = MediasListAdapter.class.getName();

    // Header item count
    public static final int HEADER_COUNT = 3;

    // View types
    public static final int TYPE_LOADING = 0;
    /**
     * View type ids returned by getItemViewType and switched on when creating and binding; their
     * values do not match the positions they sit at (position 1 is TYPE_EMPTY, position 2 is
     * TYPE_LOADING).
     */
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_MEDIA = 3;


    // Media list
    List<Media> medias = new ArrayList<>();
    // Loading medias
    boolean loading = true;

    // Medias count
    long mediasCount = 0;
    // Attendees count
    long attendeesCount = 0;
    // Top media id
    Long topMediaId;

    // Layout inflater
    LayoutInflater inflater;
    // Parent timeline activity
    TimelineActivity parent;
    // Context
    Context context;


    /**
     * Media view holder click listener
     */
    public interface MediaViewHolderClickListener {
        /**
         * Receives the tapped row view and the id stored in the holder at click time, which is
         * null for rows bound from a media without an id.
         */
        void onItemClick(View view, Long mediaId);
    }

    /**
     * Constructor
     */
    public MediasListAdapter(Context context, TimelineActivity activity, List<Media> medias) {
        // Stores the given list itself, so rows reflect that list's contents at bind time; the
        // inflater is fetched once and reused for every row.
        this.parent = activity;
        this.context = context;
        this.medias = medias;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two medias the item count is 5; positions 0, 1 and 2 map to header, empty
        // and loading, and positions 3 and 4 map to media rows.
        switch (position) {
            case 0:
                return TYPE_HEADER;
            case 1:
                return TYPE_EMPTY;
            case 2:
                return TYPE_LOADING;
            default:
                return TYPE_MEDIA;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        try {
            ViewGroup layout;

            // Each view type gets its own layout and holder; an unknown type leaves holder null,
            // and any exception during inflation is swallowed, which also returns null.
            switch (viewType) {
                case TYPE_HEADER:
                    layout = (ViewGroup) inflater.inflate(R.layout.media_item_header, parent, false);
                    holder = new HeaderViewHolder(layout, this.context);
                    break;
                case TYPE_EMPTY:
                    layout = (ViewGroup) inflater.inflate(R.layout.media_item_empty, parent, false);
                    holder = new EmptyViewHolder(layout, this.context);
                    break;
                case TYPE_LOADING:
                    layout = (ViewGroup) inflater.inflate(R.layout.media_item_loading, parent, false);
                    holder = new LoadingViewHolder(layout, this.context);
                    break;
                case TYPE_MEDIA:
                    layout = (ViewGroup) inflater.inflate(R.layout.media_item, parent, false);

                    // A listener is created for each holder and forwards the id to the activity;
                    // MediasListAdapter.this is needed because the parameter named parent hides
                    // the activity field here.
                    holder = new MediaViewHolder(layout, this.context, new MediaViewHolderClickListener() {
                        @Override
                        public void onItemClick(View view, Long mediaId) {
                            MediasListAdapter.this.parent.handleSelectedMedia(mediaId);
                        }
                    });
                    break;
            }
        } catch (Exception e) {

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        try {
            // Switches on the holder's own type rather than the position, so each cast below
            // matches the holder created for that type.
            switch (holder.getItemViewType()) {
                case TYPE_HEADER:
                    HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                    // The counts come from the setters, not from medias.size(), so they can differ
                    // from the number of loaded rows.
                    headerHolder.mediasCountText.setText(String.valueOf(this.mediasCount));
                    headerHolder.attendeesCountText.setText(String.valueOf(this.attendeesCount));

                    headerHolder.attendeesCountLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent.launchAttendees();
                        }
                    });

                    // With no loaded medias the whole top-media block is hidden, whatever
                    // topMediaId holds.
                    if (this.medias.size() == 0) {
                        headerHolder.topMediaLayout.setVisibility(View.GONE);
                    } else {
                        headerHolder.topMediaLayout.setVisibility(View.VISIBLE);
                        // The top media is looked up locally by id; if it is absent or has no URL,
                        // the empty hall-of-fame layout is shown instead of the picture.
                        Media media = MediaBusiness.GetLocal(this.topMediaId);
                        if (media != null) {
                            String mediaPictureUrl = media.getUrl();
                            if (mediaPictureUrl != null && !mediaPictureUrl.isEmpty()) {
                                // The preview is resized to 164 by 108 dp, converted to pixels for
                                // this screen, and center-cropped to fill that box.
                                int pictureWidth = MetricsUtils.ConvertDpToPixels(this.context, 164);
                                int pictureHeight = MetricsUtils.ConvertDpToPixels(this.context, 108);

                                headerHolder.hallOfFameLayout.setVisibility(View.VISIBLE);
                                headerHolder.hallOfFameLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the field at click time, so a later setTopMediaId
                                        // changes which media opens even before the header is
                                        // rebound.
                                        parent.launchMedia(topMediaId);
                                    }
                                });

                                headerHolder.emptyHallOfFameLayout.setVisibility(View.GONE);

                                Picasso.with(this.context).load(mediaPictureUrl).centerCrop().resize(pictureWidth, pictureHeight).into(headerHolder.pictureView);
                            } else {
                                // Cancels any earlier load into this image view so an old picture
                                // cannot appear after the header switches to the empty state.
                                Picasso.with(this.context).cancelRequest(headerHolder.pictureView);
                                headerHolder.hallOfFameLayout.setVisibility(View.GONE);
                                headerHolder.emptyHallOfFameLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            headerHolder.hallOfFameLayout.setVisibility(View.GONE);
                            headerHolder.emptyHallOfFameLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case TYPE_EMPTY:
                    EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                    // The placeholder shows only after loading has finished with no medias; while
                    // loading, the loading row is shown instead.
                    if (!loading && this.medias.size() == 0) {
                        emptyHolder.placeholderLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyHolder.placeholderLayout.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_LOADING:
                    LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
                    if (loading) {
                        loadingHolder.loadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadingHolder.loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_MEDIA:
                    MediaViewHolder mediaHolder = (MediaViewHolder) holder;

                    // Media rows are offset by the three fixed rows: position 3 reads medias[0],
                    // and position 7 reads medias[4].
                    Media media = this.medias.get(position - MediasListAdapter.HEADER_COUNT);
                    if (media != null) {
                        final Long mediaId = media.getMedia_id();
                        if (mediaId != null) {
                            // Stored on the holder so that a tap on the row, handled in
                            // MediaViewHolder.onClick, reports the media currently bound there.
                            mediaHolder.mediaId = mediaId;

                            // The old bitmap is cleared and the overlay and time label are reset
                            // because this holder may last have shown a time-only row.
                            mediaHolder.squareImageView.setImageBitmap(null);

                            mediaHolder.overlayView.setVisibility(View.VISIBLE);
                            mediaHolder.timeText.setVisibility(View.GONE);

                            String pictureUrl = media.getUrlThumbnail();
                            // Loads the thumbnail with a loading artwork as placeholder and with
                            // corners rounded to 4 dp, converted to pixels.
                            Picasso.with(this.context).load(pictureUrl)
                                    .placeholder(R.drawable.eltaren_artwork_description_media_loading)
                                    .transform(new RoundedTransformation(MetricsUtils.ConvertDpToPixels(this.context, 4), 0))
                                    .into(mediaHolder.squareImageView);

                            MediaType mediaType = media.getType();
                            // The video marker shows only for MediaType.VIDEO; a null type counts
                            // as not video.
                            if (mediaType != null && mediaType.equals(MediaType.VIDEO)) {
                                mediaHolder.videoView.setVisibility(View.VISIBLE);
                            } else {
                                mediaHolder.videoView.setVisibility(View.GONE);
                            }

                            Long likesCount = media.getUpvotes_count();
                            // Likes are hidden when the count is null or zero. Example: 1 uses
                            // timeline_media_like, and 3 uses timeline_media_likes, each formatted
                            // with the count.
                            if (likesCount != null && likesCount > 0) {
                                String likeFormat;
                                if (likesCount == 1) {
                                    likeFormat = this.context.getString(R.string.timeline_media_like);
                                } else {
                                    likeFormat = this.context.getString(R.string.timeline_media_likes);
                                }

                                mediaHolder.likesText.setText(String.format(likeFormat, likesCount));
                                mediaHolder.likesText.setVisibility(View.VISIBLE);
                            } else {
                                mediaHolder.likesText.setVisibility(View.GONE);
                            }

                            Long commentsCount = media.getComments_count();
                            if (commentsCount != null && commentsCount > 0) {
                                // The comment button appears only when there is at least one
                                // comment; its drawable is the active one when new_comments is
                                // true, and a null flag counts as false.
                                mediaHolder.commentButton.setVisibility(View.VISIBLE);

                                Boolean newComments = media.getNew_comments();
                                if (newComments != null && newComments == true) {
                                    mediaHolder.commentButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_button_comment_active));
                                } else {
                                    mediaHolder.commentButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.eltaren_button_comment_inactive));
                                }
                                // The listener captures this bind's mediaId; each rebind sets a
                                // fresh listener, so a recycled holder opens comments for the
                                // media it now shows.
                                mediaHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        parent.launchComment(mediaId);
                                    }
                                });
                            } else {
                                mediaHolder.commentButton.setVisibility(View.GONE);
                            }
                        } else {
                            // A media without an id is shown as a time marker: the id is cleared
                            // so a tap passes null, any pending thumbnail load is cancelled, and
                            // the image, overlay, likes, comment and video views are hidden.
                            mediaHolder.mediaId = null;

                            Picasso.with(this.context).cancelRequest(mediaHolder.squareImageView);
                            mediaHolder.squareImageView.setImageDrawable(null);
                            mediaHolder.squareImageView.setBackground(null);

                            mediaHolder.overlayView.setVisibility(View.GONE);
                            mediaHolder.likesText.setVisibility(View.GONE);
                            mediaHolder.commentButton.setVisibility(View.GONE);
                            mediaHolder.videoView.setVisibility(View.GONE);

                            mediaHolder.timeText.setVisibility(View.VISIBLE);
                            // The time is printed from taken_at with the hour_format string
                            // resource used as a Joda-Time pattern; the formatter is built again
                            // on each bind.
                            DateTimeFormatter timeFormatter = DateTimeFormat.forPattern(this.context.getString(R.string.hour_format));
                            mediaHolder.timeText.setText(timeFormatter.print(media.getTaken_at()));
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A non-null list adds the three fixed rows, so an empty list yields 3 rows; a null list
        // gives 0.
        if (this.medias != null) {
            size = this.medias.size() + MediasListAdapter.HEADER_COUNT;
        }
        return size;
    }

    /**
     * Read only when the empty and loading rows are bound, so those rows change on their next
     * bind.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setMediasCount(long total) {
        this.mediasCount = total;
    }

    public void setAttendeesCount(long total) {
        this.attendeesCount = total;
    }

    /**
     * Read both when the header is bound and when its preview is tapped.
     */
    public void setTopMediaId(Long mediaId) {
        this.topMediaId = mediaId;
    }

    /**
     * Base view holder
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Header view holder
     */
    public class HeaderViewHolder extends BaseViewHolder {
        LinearLayout topMediaLayout;
        FrameLayout hallOfFameLayout;
        ImageView pictureView;
        TextView titleText;
        TextView descriptionText;
        LinearLayout attendeesCountLayout;
        TextView attendeesCountText;
        TextView mediasCountText;
        FrameLayout emptyHallOfFameLayout;

        /**
         * Looks up child views once and sets typefaces that stay the same between binds; titleText
         * and descriptionText are styled here but never filled by this adapter.
         */
        HeaderViewHolder(View view, Context context) {
            super(view);

            topMediaLayout = (LinearLayout) view.findViewById(R.id.media_header_top_media_layout);
            mediasCountText = (TextView) view.findViewById(R.id.media_header_medias_count_text);
            attendeesCountText = (TextView) view.findViewById(R.id.media_header_attendees_count_text);
            attendeesCountLayout = (LinearLayout) view.findViewById(R.id.media_header_attendees_count_layout);
            hallOfFameLayout = (FrameLayout) view.findViewById(R.id.media_header_hall_of_fame_picture_layout);
            pictureView = (ImageView) view.findViewById(R.id.media_header_hall_of_fame_picture_view);
            titleText = (TextView) view.findViewById(R.id.media_header_hall_of_fame_title);
            descriptionText = (TextView) view.findViewById(R.id.media_header_hall_of_fame_description);
            emptyHallOfFameLayout = (FrameLayout) view.findViewById(R.id.media_header_hall_of_fame_empty_layout);

            mediasCountText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            attendeesCountText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
            descriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }

    /**
     * Loading view holder
     */
    public class LoadingViewHolder extends BaseViewHolder {
        LinearLayout loadingLayout;
        TextView loadingText;

        LoadingViewHolder(View view, Context context) {
            super(view);

            loadingLayout = (LinearLayout) view.findViewById(R.id.media_item_header_loading_layout);
            loadingText = (TextView) view.findViewById(R.id.media_item_header_loading_text);

            loadingText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }

    /**
     * Empty view holder
     */
    public class EmptyViewHolder extends BaseViewHolder {
        LinearLayout placeholderLayout;
        TextView placeholderTitleText;
        TextView placeholderDescriptionText;

        EmptyViewHolder(View view, Context context) {
            super(view);

            placeholderLayout = (LinearLayout) view.findViewById(R.id.media_item_empty_layout);
            placeholderTitleText = (TextView) view.findViewById(R.id.media_item_empty_title_text);
            placeholderDescriptionText = (TextView) view.findViewById(R.id.media_item_empty_description_text);

            placeholderTitleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            placeholderDescriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }

    /**
     * Media view holder
     */
    public class MediaViewHolder extends BaseViewHolder implements View.OnClickListener {
        Long mediaId;
        SquareImageView squareImageView;
        ImageView videoView;
        View overlayView;
        TextView timeText;
        TextView likesText;
        ImageButton commentButton;
        MediaViewHolderClickListener listener;

        /**
         * The whole row view is the click target, with this holder as its listener, so a tap
         * anywhere on the row reaches onClick.
         */
        MediaViewHolder(View view, Context context, MediaViewHolderClickListener listener) {
            super(view);

            this.listener = listener;
            view.setOnClickListener(this);

            squareImageView = (SquareImageView) view.findViewById(R.id.media_item_picture_view);
            videoView = (ImageView) view.findViewById(R.id.media_item_video_view);
            overlayView = view.findViewById(R.id.media_item_overlay);
            timeText = (TextView) view.findViewById(R.id.media_item_time_text);
            likesText = (TextView) view.findViewById(R.id.media_item_likes_text);
            commentButton = (ImageButton) view.findViewById(R.id.media_item_comment_button);

            timeText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_BOLD));
            likesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }

        @Override
        public void onClick(View v) {
            // Passes the id from the latest bind, which is null for time-only rows; any exception
            // thrown by the listener is swallowed.
            try {
                listener.onItemClick(v, this.mediaId);
            } catch (Exception e) {

            }
        }
    }
}
