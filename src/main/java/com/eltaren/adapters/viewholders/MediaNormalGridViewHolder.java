/*
 * Holds one media tile in a grid and reports taps on the whole tile to an
 * OnTimelineMediaClickListener along with the media id stored in the holder. The adapter must
 * write mediaId when it binds a tile, because the click handler reads the field at tap time.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.controllers.SquareImageView;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.listeners.OnTimelineMediaClickListener;

public class MediaNormalGridViewHolder extends BaseViewHolder implements View.OnClickListener {
    public OnTimelineMediaClickListener listener;
    /**
     * As a boxed Long it is null until binding code assigns it, and a recycled holder keeps the
     * previous item's id until it is overwritten.
     */
    public Long mediaId;

    public SquareImageView squareImageView;
    public ImageView videoView;
    public RelativeLayout guiLayout;
    public RelativeLayout likeLayout;
    public ImageView likeView;
    public RelativeLayout likesLayout;
    public TextView likesText;

    public MediaNormalGridViewHolder(View itemView, Context context, OnTimelineMediaClickListener listener) {
        super(itemView);
        this.listener = listener;
        // Registers this holder on the item's root view, so onClick fires for taps anywhere on the
        // tile that a child view does not handle.
        itemView.setOnClickListener(this);

        squareImageView = (SquareImageView) itemView.findViewById(R.id.media_item_picture_view);
        videoView = (ImageView) itemView.findViewById(R.id.media_item_video_view);
        guiLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_gui_layout);
        likeLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_like_layout);
        likeView = (ImageView) itemView.findViewById(R.id.media_item_like_view);
        likesLayout = (RelativeLayout) itemView.findViewById(R.id.media_item_likes_layout);
        likesText = (TextView) itemView.findViewById(R.id.media_item_likes_text);

        likesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v, this.mediaId);
    }

}
