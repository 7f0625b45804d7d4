/*
 * Shows square media thumbnails for AttachmentActivity and lets the user pick one to send. Tapping
 * a thumbnail calls setSelectedMediaId, which stores the id and rebinds every row. Once something
 * is selected, each row shows an overlay, and the selected row gets a distinct background and a
 * visible send button. The send button forwards the id to the activity only for the selected
 * media. getSelectedMediaId lets the activity read the choice, where 0 means nothing chosen. The
 * adapter defines its own BaseViewHolder and AttachmentViewHolder, which hold the thumbnail,
 * overlay, video and send views.
 */
package com.eltaren.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.eltaren.activities.AttachmentActivity;
import com.eltaren.application.R;
import com.eltaren.controllers.SquareImageView;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.MetricsUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.realm_models.Media;
import com.eltaren.transformations.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * This RecyclerView adapter displays a list of medias.
 */
public class AttachmentMediasListAdapter extends RecyclerView.Adapter<AttachmentMediasListAdapter.BaseViewHolder> {
    private static final String TAG = AttachmentMediasListAdapter.class.getName();

    /**
     * No header rows, so adapter position p reads medias index p.
     */
    private static final int HEADER_COUNT = 0;

    // Item types
    public static final int TYPE_MEDIA = 1;

    List<Media> medias = new ArrayList<>();

    Context context;
    AttachmentActivity parent;
    LayoutInflater inflater;
    /**
     * Starts at the field default of 0, which the bind code treats as nothing selected.
     */
    long selectedMediaId;

    /**
     * Constructor called by activity.
     */
    public AttachmentMediasListAdapter(Context context, AttachmentActivity parent, List<Media> medias)
    {
        super();

        this.context = context;
        this.parent = parent;
        this.medias = medias;

        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows.
        return((medias != null) ? medias.size() + HEADER_COUNT : 0);
    }

    @Override
    public int getItemViewType(int position)
    {
        int type = TYPE_MEDIA;

        return(type);
    }

    @Override
    public AttachmentMediasListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        AttachmentMediasListAdapter.BaseViewHolder viewHolder = null;
        View itemView = null;

        try
        {
            switch(viewType)
            {
                case TYPE_MEDIA:
                    itemView = inflater.inflate(R.layout.attachment_item, viewGroup, false);
                    viewHolder = new AttachmentMediasListAdapter.AttachmentViewHolder(itemView, this.context);

                    break;
            }
        }
        catch(Exception exc)
        {
            // Inflation failures are rethrown unchecked instead of returning a null holder.
            throw new RuntimeException(exc);
        }

        return(viewHolder);
    }

    @Override
    public void onBindViewHolder(AttachmentMediasListAdapter.BaseViewHolder viewHolder, int position)
    {
        try
        {
            switch(viewHolder.getItemViewType())
            {
                case TYPE_MEDIA:
                    AttachmentMediasListAdapter.AttachmentViewHolder attachmentViewHolder = (AttachmentMediasListAdapter.AttachmentViewHolder)viewHolder;

                    Media media = medias.get(position - HEADER_COUNT);

                    if (media != null)
                    {
                        final long mediaId = media.getMedia_id();
                        String photoUrl = media.getPhoto_url();

                        if ((photoUrl != null) && !photoUrl.isEmpty())
                        {
                            // The thumbnail shows the loading artwork until the picture arrives.
                            // It is passed through RoundedTransformation with 2dp converted to
                            // pixels and 0, then center-cropped and fitted to the view.
                            Picasso.with(context).load(photoUrl).placeholder(R.drawable.eltaren_artwork_description_media_loading).transform(new RoundedTransformation(MetricsUtils.ConvertDpToPixels(this.context, 2), 0)).centerCrop().fit().into(attachmentViewHolder.squareImageView);

                            // Only rows that have a picture can be selected by tapping the
                            // thumbnail.
                            attachmentViewHolder.squareImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setSelectedMediaId(mediaId);
                                }
                            });
                        }
                        else
                        {
                            // Without a URL, both the image and the click listener are cleared, so
                            // a recycled row neither shows nor selects another media.
                            attachmentViewHolder.squareImageView.setImageDrawable(null);
                            attachmentViewHolder.squareImageView.setOnClickListener(null);
                        }

                        Media.Type mediaType = media.getType();

                        if ((mediaType != null) && mediaType.equals(Media.Type.VIDEO))
                        {
                            attachmentViewHolder.videoLayout.setVisibility(View.VISIBLE);

                            // The length is cast to int and shown as minutes and seconds, each
                            // zero-padded to two digits. For example, 7 becomes "00:07" and 90
                            // becomes "01:30".
                            int length = (int)media.getLength();
                            attachmentViewHolder.videoText.setText(String.format("%02d:%02d", length / 60, length % 60));
                        }
                        else
                        {
                            attachmentViewHolder.videoLayout.setVisibility(View.GONE);
                        }

                        // With no selection, every overlay is hidden but keeps its layout space
                        // (INVISIBLE rather than GONE), and the send button is removed.
                        if (this.selectedMediaId == 0L)
                        {
                            attachmentViewHolder.overlayView.setVisibility(View.INVISIBLE);
                            attachmentViewHolder.sendView.setVisibility(View.GONE);
                        }
                        else
                        {
                            // Show overlay on each media view
                            attachmentViewHolder.overlayView.setVisibility(View.VISIBLE);

                            // Selecting id 42, for example, gives row 42 the selected background
                            // and send button, and every other row the not-selected background.
                            if (mediaId == this.selectedMediaId)
                            {
                                // Show send button and change overlay background
                                attachmentViewHolder.overlayView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.eltaren_overlay_attachment_selected));
                                attachmentViewHolder.sendView.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                // Hide send button and change overlay background
                                attachmentViewHolder.overlayView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.eltaren_overlay_attachment_not_selected));
                                attachmentViewHolder.sendView.setVisibility(View.GONE);
                            }
                        }

                        // This listener is set on every row, including rows whose send view is
                        // hidden, so the id check limits the callback to the currently selected
                        // media.
                        attachmentViewHolder.sendView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                if (mediaId == selectedMediaId)
                                {
                                    parent.handleSelectedMedia(mediaId);
                                }
                            }
                        });
                    }

                    break;
            }
        }
        catch(Exception exc)
        {
            Log.e(TAG, "Unable to bind attachment row " + position, exc);
        }
    }

    /**
     * Selects a media and refreshes the list.
     */
    public void setSelectedMediaId(long mediaId)
    {
        this.selectedMediaId = mediaId;

        // Rebinds every row, not just the old and new selection, because each row's overlay
        // depends on whether anything is selected at all.
        notifyDataSetChanged();
    }

    /**
     * Returns the selected media id, 0 if none.
     */
    public long getSelectedMediaId()
    {
        return(this.selectedMediaId);
    }

    /**
     * Internal inherited RecyclerView.ViewHolder class used by RecyclerView adapter.
     */
    public class AttachmentViewHolder extends BaseViewHolder
    {
        /**
         * The square thumbnail also serves as the tap target for selection.
         */
        SquareImageView squareImageView;
        /**
         * The overlay and send views are toggled by the selection state in onBindViewHolder.
         */
        View overlayView;
        LinearLayout videoLayout;
        TextView videoText;
        ImageView videoView;
        ImageView sendView;

        /**
         * Looks up the item's views and sets the video text font.
         */
        AttachmentViewHolder(View view, Context context)
        {
            super(view);

            this.squareImageView = (SquareImageView)view.findViewById(R.id.attachment_item_view);

            this.videoLayout = (LinearLayout)view.findViewById(R.id.attachment_item_video_layout);
            this.videoText = (TextView)view.findViewById(R.id.attachment_item_video_text);
            this.videoView = (ImageView)view.findViewById(R.id.attachment_item_video_view);

            this.overlayView = (View)view.findViewById(R.id.attachment_item_overlay);
            this.sendView = (ImageView)view.findViewById(R.id.attachment_item_send_view);

            this.videoText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        }
    }

    /**
     * Internal inherited RecyclerView.ViewHolder class used by RecyclerView adapter.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder
    {
        BaseViewHolder(View view)
        {
            super(view);
        }
    }
}
