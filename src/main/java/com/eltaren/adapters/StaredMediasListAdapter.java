/*
 * Displays the stared media in a RecyclerView, behind one fixed leading row that shows an
 * empty-state placeholder. Position 0 is always that leading row, and every later position p shows
 * medias.get(p - HEADER_COUNT). getItemViewType picks the row kind, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it from the Media at that index. Taps on a media
 * row and on its comment button are passed to the owning StaredActivity, through
 * handleSelectedMedia and launchComment, with the media id. getItemCount adds HEADER_COUNT to the
 * list size, so the placeholder row exists even when there are no media.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.activities.StaredActivity;
import com.eltaren.application.R;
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

public class StaredMediasListAdapter extends RecyclerView.Adapter<StaredMediasListAdapter.BaseViewHolder> {

    private static final String TAG = StaredMediasListAdapter.class.getName();

    /**
     * View type of the leading placeholder row, which getItemViewType returns only for position 0.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_MEDIA = 1;
    /**
     * Number of rows placed before the media, subtracted from the adapter position to get a list
     * index: position 3 reads medias.get(2).
     */
    public static final int HEADER_COUNT = 1;

    StaredActivity parent;
    Context context;
    LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's own list object, so the adapter reads
     * whatever that list holds when each row is bound.
     */
    List<Media> medias = new ArrayList<>();

    // Constructor
    public StaredMediasListAdapter(Context context, StaredActivity parent, List<Media> medias) {
        this.parent = parent;
        this.context = context;
        this.medias = medias;

        // Layout inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 maps to the placeholder, which matches a HEADER_COUNT of 1; changing
        // HEADER_COUNT means changing this switch as well.
        switch (position)
        {
            case 0:
                return TYPE_EMPTY;
            default:
                return TYPE_MEDIA;
        }
    }

    @Override
    public StaredMediasListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MEDIA:
                try {
                    ViewGroup media_viewGroup = (ViewGroup) inflater.inflate(R.layout.stared_media_item, parent, false);

                    // The constructor's parent parameter hides the activity field, which is why
                    // the callback reaches the field through StaredMediasListAdapter.this.
                    return new MediaViewHolder(media_viewGroup, context, new MediaViewHolderClickListener() {
                        @Override
                        public void onItemClick(View view, Long media_id) {
                            StaredMediasListAdapter.this.parent.handleSelectedMedia(media_id);
                        }
                    });
                } catch (Exception ex) {
                }
                break;
            case TYPE_EMPTY:
                try {
                    ViewGroup empty_viewGroup = (ViewGroup) inflater.inflate(R.layout.stared_media_item_empty, parent, false);
                    return new EmptyViewHolder(empty_viewGroup, context);
                } catch (Exception ex) {
                }
                break;
        }

        // Reached when viewType matches neither constant or when inflating one of the layouts
        // threw.
        return null;
    }

    @Override
    public void onBindViewHolder(StaredMediasListAdapter.BaseViewHolder holder, final int position) {
        try {
            switch (holder.getItemViewType()) {
                case TYPE_MEDIA:
                    MediaViewHolder media_viewHolder = (MediaViewHolder) holder;

                    // The placeholder row takes position 0, so position 1 binds medias.get(0).
                    final Media media = medias.get(position - HEADER_COUNT);
                    if (media != null) {
                        final Long media_id = media.getMedia_id();
                        final String picture_url = media.getUrlThumbnail();
                        final MediaType media_type = media.getType();
                        // Holders are reused for different rows, so the id is stored on each bind;
                        // MediaViewHolder.onClick then reports the media currently shown.
                        media_viewHolder.mediaId = media_id;

                        // Update image
                        media_viewHolder.squareImageView.setImageBitmap(null);
                        // The old bitmap is cleared first, so a reused holder shows the
                        // placeholder drawable rather than the previous image while Picasso loads.
                        // Picasso rounds the corners with a 4 dp radius, converted to pixels for
                        // this device.
                        Picasso.with(context).load(picture_url)
                                .placeholder(R.drawable.eltaren_artwork_description_media_loading)
                                .transform(new RoundedTransformation(MetricsUtils.ConvertDpToPixels(context, 4), 0))
                                .into(media_viewHolder.squareImageView);

                        // Show/hide video
                        if (media_type != null && media_type.equals(MediaType.VIDEO)) {
                            media_viewHolder.videoView.setVisibility(View.VISIBLE);
                        } else {
                            media_viewHolder.videoView.setVisibility(View.GONE);
                        }

                        // Show/hide likes
                        final Long media_likes_count = media.getUpvotes_count();
                        // The likes label shows only for a positive count; a null or zero count
                        // hides it.
                        if (media_likes_count != null && media_likes_count > 0)
                        {
                            String media_likes_text = "";
                            // Exactly one like uses the singular string; any larger count, for
                            // example 5, formats timeline_media_likes with 5.
                            if (media_likes_count == 1) {
                                media_likes_text = String.format(context.getString(R.string.timeline_media_like), media_likes_count);
                            } else {
                                media_likes_text = String.format(context.getString(R.string.timeline_media_likes), media_likes_count);
                            }

                            media_viewHolder.likesText.setText(media_likes_text);
                            media_viewHolder.likesText.setVisibility(View.VISIBLE);
                        } else {
                            media_viewHolder.likesText.setVisibility(View.GONE);
                        }

                        // Show/hide comments
                        Long media_comments_count = media.getComments_count();
                        if (media_comments_count != null && media_comments_count > 0)
                        {
                            // The button shows only when the comment count is positive. Its click
                            // listener is set again on each bind and captures this row's media_id.
                            media_viewHolder.commentButton.setVisibility(View.VISIBLE);

                            // Update comment button
                            Boolean new_comments = media.getNew_comments();
                            // A null new_comments flag counts as false and shows the inactive
                            // icon.
                            if (new_comments != null && new_comments) {
                                media_viewHolder.commentButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_comment_active));

                            } else {
                                media_viewHolder.commentButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eltaren_button_comment_inactive));
                            }

                            // Click on comment button
                            media_viewHolder.commentButton.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    StaredMediasListAdapter.this.parent.launchComment(media_id);
                                }
                            });
                        } else {
                            media_viewHolder.commentButton.setVisibility(View.GONE);
                        }
                    }

                    break;
                case TYPE_EMPTY:
                    EmptyViewHolder empty_viewHolder = (EmptyViewHolder) holder;

                    // Update placeholder visibility
                    if (medias.size() == 0) {
                        // The placeholder row is always present but only takes up space when the
                        // list has no media; otherwise it is GONE.
                        empty_viewHolder.placeholderLayout.setVisibility(View.VISIBLE);
                    } else {
                        empty_viewHolder.placeholderLayout.setVisibility(View.GONE);
                    }

                    break;
            }
        }
        catch (Exception ex) {
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Three media give four rows: the placeholder plus one per media. A null list gives zero
        // rows, so no placeholder row appears either.
        return medias != null ? medias.size() + HEADER_COUNT : 0;
    }

    public interface MediaViewHolderClickListener
    {
        public void onItemClick(View view, Long mediaId);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder
    {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The whole inflated row is its own click target. Taps are reported to the listener that
     * onCreateViewHolder passes in, together with the id from the last bind.
     */
    public class MediaViewHolder extends StaredMediasListAdapter.BaseViewHolder implements View.OnClickListener
    {
        Long mediaId;
        SquareImageView squareImageView;
        ImageView videoView;
        View overlayView;
        TextView likesText;
        ImageButton commentButton;
        MediaViewHolderClickListener listener;

        MediaViewHolder(View v, Context context, MediaViewHolderClickListener listener) {
            super(v);

            // Click listener
            this.listener = listener;
            v.setOnClickListener(this);

            // Image
            squareImageView = (SquareImageView) v.findViewById(R.id.stared_media_item_picture_view);

            // Video
            videoView = (ImageView) v.findViewById(R.id.stared_media_item_video_view);

            // Overlay
            overlayView = (View) v.findViewById(R.id.stared_media_item_overlay);

            // Likes text
            likesText = (TextView) v.findViewById(R.id.stared_media_item_likes_text);

            // Comment button
            commentButton = (ImageButton) v.findViewById(R.id.stared_media_item_comment_button);

            // Font
            likesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }

        @Override
        public void onClick(View v)
        {
            try
            {
                // mediaId is the value set by the most recent onBindViewHolder for this holder,
                // and stays null until the first bind.
                listener.onItemClick(v, mediaId);
            }
            catch (Exception ex)
            {
            }
        }
    }

    /**
     * Holds the placeholder layout for position 0 and sets its fonts; onBindViewHolder only
     * switches the layout's visibility.
     */
    public class EmptyViewHolder extends StaredMediasListAdapter.BaseViewHolder
    {
        LinearLayout placeholderLayout;
        TextView placeholderTitleText;
        TextView placeholderDescriptionText;

        EmptyViewHolder(View v, Context context) {
            super(v);

            // Layout
            placeholderLayout = (LinearLayout) v.findViewById(R.id.stared_media_item_empty_layout);

            // Title text
            placeholderTitleText = (TextView) v.findViewById(R.id.stared_media_item_empty_title_text);

            // Description text
            placeholderDescriptionText = (TextView) v.findViewById(R.id.stared_media_item_empty_description_text);

            // Font
            placeholderTitleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
            placeholderDescriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        }
    }
}
