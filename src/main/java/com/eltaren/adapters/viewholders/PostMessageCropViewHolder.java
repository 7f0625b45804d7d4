/*
 * Caches two groups of views for one message row, both found in the same item view. The left group
 * holds a picture container, a SimpleDraweeView picture, an author text, a message container and a
 * crop image. The right group holds a Space margin, a message container, a crop image and a status
 * text. Only the author and status texts get a face; the crop views are plain ImageViews.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a FrameLayout with a SimpleDraweeView,
 *  a RelativeLayout with an ImageView for the crop,
 *  and a simple TextView that informs the user of the message status.
 */

public class PostMessageCropViewHolder extends BaseViewHolder {

    /**
     * Left-group fields; only this side has a picture and an author name.
     */
    public LinearLayout leftLayout;
    public FrameLayout leftPictureLayout;
    public SimpleDraweeView leftPictureView;
    public TextView leftAuthorText;
    public RelativeLayout leftMessageLayout;
    public ImageView leftCropView;

    /**
     * Right-group fields; this side has no picture or author text but adds a Space margin and the
     * status text.
     */
    public Space marginView;
    public LinearLayout rightLayout;
    public RelativeLayout rightMessageLayout;
    public ImageView rightCropView;
    public TextView rightStatusText;

    public PostMessageCropViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.leftLayout = (LinearLayout) itemView.findViewById(R.id.post_item_left_layout);
        this.leftPictureLayout = (FrameLayout) itemView.findViewById(R.id.post_item_left_picture_layout);
        this.leftPictureView = (SimpleDraweeView) itemView.findViewById(R.id.post_item_left_picture_view);
        this.leftAuthorText = (TextView) itemView.findViewById(R.id.post_item_left_message_author_text);
        this.leftMessageLayout = (RelativeLayout) itemView.findViewById(R.id.post_item_left_message_layout);
        this.leftCropView = (ImageView) itemView.findViewById(R.id.post_item_left_message_crop_view);

        // Faces are set right after each group's lookups, and only on text views; the
        // RelativeLayout containers and crop images need none.
        this.leftAuthorText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));

        this.rightLayout = (LinearLayout) itemView.findViewById(R.id.post_item_right_layout);
        this.marginView = (Space) itemView.findViewById(R.id.post_item_right_margin_view);
        this.rightMessageLayout = (RelativeLayout) itemView.findViewById(R.id.post_item_right_message_layout);
        this.rightCropView = (ImageView) itemView.findViewById(R.id.post_item_right_message_crop_view);
        this.rightStatusText = (TextView) itemView.findViewById(R.id.post_item_right_status_text);

        this.rightStatusText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
