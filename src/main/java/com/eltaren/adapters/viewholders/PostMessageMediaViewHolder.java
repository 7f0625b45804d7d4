/*
 * Caches the views of a media message row as two parallel groups, left and right, found in one
 * item view. Each group has a message LinearLayout holding a media image, a video image, an image
 * found under the hof id and held as TopMediaView, a buttons layout with a like image and like
 * text, and a crop image. The left group adds a picture container, a SimpleDraweeView and an
 * author text; the right group adds a Space margin and a status text. The like texts are semibold,
 * while the author and status texts are regular.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a FrameLayout with a SimpleDraweeView,
 *  a LinearLayout with ImageViews for the media and its like button,
 *  and a simple TextView that informs the user of the message status.
 */

public class PostMessageMediaViewHolder extends BaseViewHolder {

    /**
     * Left side; the picture container, the SimpleDraweeView picture and the author text exist
     * only here.
     */
    public LinearLayout leftLayout;
    public FrameLayout leftPictureLayout;
    public SimpleDraweeView leftPictureView;
    public TextView leftAuthorText;
    public LinearLayout leftMessageLayout;
    public ImageView leftMediaView;
    public ImageView leftVideoView;
    /**
     * Named TopMediaView but looked up under the post_item_left_message_media_hof_view id, so
     * search by the id, not the field name, when editing the layout.
     */
    public ImageView leftTopMediaView;
    public LinearLayout leftButtonsLayout;
    public ImageView leftLikeView;
    public TextView leftLikeText;
    public ImageView leftCropView;

    /**
     * Right side; it mirrors the left media, buttons, like and crop views and adds a Space margin
     * and a status text, but has no picture or author.
     */
    public Space marginView;
    public LinearLayout rightLayout;
    public LinearLayout rightMessageLayout;
    public ImageView rightMediaView;
    public ImageView rightVideoView;
    public ImageView rightTopMediaView;
    public LinearLayout rightButtonsLayout;
    public ImageView rightLikeView;
    public TextView rightLikeText;
    public ImageView rightCropView;
    public TextView rightStatusText;

    public PostMessageMediaViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.leftLayout = (LinearLayout) itemView.findViewById(R.id.post_item_left_layout);
        this.leftPictureLayout = (FrameLayout) itemView.findViewById(R.id.post_item_left_picture_layout);
        this.leftPictureView = (SimpleDraweeView) itemView.findViewById(R.id.post_item_left_picture_view);
        this.leftAuthorText = (TextView) itemView.findViewById(R.id.post_item_left_message_author_text);
        this.leftMessageLayout = (LinearLayout) itemView.findViewById(R.id.post_item_left_message_layout);
        this.leftMediaView = (ImageView) itemView.findViewById(R.id.post_item_left_message_media_view);
        // The video image is a separate ImageView from the media image, so the layout must declare
        // both ids for every row of this type.
        this.leftVideoView = (ImageView) itemView.findViewById(R.id.post_item_left_message_media_video_view);
        this.leftTopMediaView = (ImageView) itemView.findViewById(R.id.post_item_left_message_media_hof_view);
        this.leftButtonsLayout = (LinearLayout) itemView.findViewById(R.id.post_item_left_message_buttons_layout);
        this.leftLikeView = (ImageView) itemView.findViewById(R.id.post_item_left_message_media_like_view);
        this.leftLikeText = (TextView) itemView.findViewById(R.id.post_item_left_message_media_like_text);
        this.leftCropView = (ImageView) itemView.findViewById(R.id.post_item_left_message_media_crop_view);

        // Each group's texts get their faces right after that group's lookups: the like texts use
        // semibold, while the author and status texts use regular. A new text view needs its own
        // setTypeface call here.
        this.leftAuthorText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
        this.leftLikeText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_SEMIBOLD));

        this.rightLayout = (LinearLayout) itemView.findViewById(R.id.post_item_right_layout);
        this.marginView = (Space) itemView.findViewById(R.id.post_item_right_margin_view);
        this.rightMessageLayout = (LinearLayout) itemView.findViewById(R.id.post_item_right_message_layout);
        this.rightMediaView = (ImageView) itemView.findViewById(R.id.post_item_right_message_media_view);
        this.rightVideoView = (ImageView) itemView.findViewById(R.id.post_item_right_message_media_video_view);
        this.rightTopMediaView = (ImageView) itemView.findViewById(R.id.post_item_right_message_media_hof_view);
        this.rightButtonsLayout = (LinearLayout) itemView.findViewById(R.id.post_item_right_message_buttons_layout);
        this.rightLikeView = (ImageView) itemView.findViewById(R.id.post_item_right_message_media_like_view);
        this.rightLikeText = (TextView) itemView.findViewById(R.id.post_item_right_message_media_like_text);
        this.rightCropView = (ImageView) itemView.findViewById(R.id.post_item_right_message_media_crop_view);
        this.rightStatusText = (TextView) itemView.findViewById(R.id.post_item_right_status_text);

        this.rightStatusText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
        this.rightLikeText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }
}
