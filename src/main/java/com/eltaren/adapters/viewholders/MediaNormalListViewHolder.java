/*
 * Holds one media row in a list layout and forwards taps on the row to an
 * OnTimelineMediaClickListener with the media id stored in the holder. It looks up the same
 * media_item_ ids as the grid holder plus crop and send layouts, but reads the picture as a plain
 * ImageView rather than SquareImageView.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.listeners.OnTimelineMediaClickListener;

public class MediaNormalListViewHolder extends BaseViewHolder implements View.OnClickListener {
    public OnTimelineMediaClickListener listener;
    /**
     * Read when the row is tapped, so binding code must set it for each item; as a Long it is null
     * until assigned and holds a stale id after recycling until it is overwritten.
     */
    public Long mediaId;

    public ImageView pictureView;
    public ImageView videoView;
    public RelativeLayout guiLayout;
    public RelativeLayout likeLayout;
    public ImageView likeView;
    public RelativeLayout likesLayout;
    public TextView likesText;
    public RelativeLayout cropLayout;
    public RelativeLayout sendLayout;

    public MediaNormalListViewHolder(View itemView, Context context, OnTimelineMediaClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);

        pictureView = (ImageView) itemView.findViewById(R.id.media_item_picture_view);
        videoView = (ImageView) itemView.findViewById(R.id.media_item_video_view);
        guiLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_gui_layout);
        likeLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_like_layout);
        likeView = (ImageView) itemView.findViewById(R.id.media_item_like_view);
        likesLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_likes_layout);
        cropLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_crop_layout);
        sendLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_send_layout);
        likesText = (TextView) itemView.findViewById(R.id.media_item_likes_text);

        likesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view and the current mediaId to the listener that was set in the
        // constructor.
        listener.onItemClick(v, this.mediaId);
    }

}
