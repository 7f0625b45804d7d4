/*
 * Holds the views of a media header card laid out as four corner slots plus a create button. Each
 * slot (top left, bottom left, top right and bottom right) has the same four parts: an image view,
 * an ImageView whose id carries the hof_view suffix, a likes layout and its likes text. The
 * constructor looks all of them up once by id in the inflated item and applies typefaces to the
 * four likes texts and the button.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class MediaHeaderViewHolder extends BaseViewHolder {
    public CardView cardView;
    /**
     * Slot fields follow one naming pattern, a position followed by View, HofView, LikesLayout and
     * LikesText, and the ids follow media_item_header_ plus the position and the matching suffix;
     * keep both in step when adding or renaming a slot.
     */
    public SimpleDraweeView topLeftView;
    public ImageView topLeftHofView;
    public LinearLayout topLeftLikesLayout;
    public TextView topLeftLikesText;
    public SimpleDraweeView bottomLeftView;
    public ImageView bottomLeftHofView;
    public LinearLayout bottomLeftLikesLayout;
    public TextView bottomLeftLikesText;
    public SimpleDraweeView topRightView;
    public ImageView topRightHofView;
    public LinearLayout topRightLikesLayout;
    public TextView topRightLikesText;
    public SimpleDraweeView bottomRightView;
    public ImageView bottomRightHofView;
    public LinearLayout bottomRightLikesLayout;
    public TextView bottomRightLikesText;
    public Button createButton;

    /**
     * The inflated layout must contain every likes text id and the button id, since those five
     * views get a typeface and a null lookup would throw NullPointerException here.
     */
    public MediaHeaderViewHolder(View itemView, Context context) {
        super(itemView);

        cardView = (CardView) itemView.findViewById(R.id.media_item_header_cardview);
        topLeftView = (SimpleDraweeView) itemView.findViewById(R.id.media_item_header_top_left_view);
        topLeftHofView = (ImageView) itemView.findViewById(R.id.media_item_header_top_left_hof_view);
        topLeftLikesLayout = (LinearLayout) itemView.findViewById(R.id.media_item_header_top_left_likes_layout);
        topLeftLikesText = (TextView) itemView.findViewById(R.id.media_item_header_top_left_likes_text);
        bottomLeftView = (SimpleDraweeView) itemView.findViewById(R.id.media_item_header_bottom_left_view);
        bottomLeftHofView = (ImageView) itemView.findViewById(R.id.media_item_header_bottom_left_hof_view);
        bottomLeftLikesLayout = (LinearLayout) itemView.findViewById(R.id.media_item_header_bottom_left_likes_layout);
        bottomLeftLikesText = (TextView) itemView.findViewById(R.id.media_item_header_bottom_left_likes_text);
        topRightView = (SimpleDraweeView) itemView.findViewById(R.id.media_item_header_top_right_view);
        topRightHofView = (ImageView) itemView.findViewById(R.id.media_item_header_top_right_hof_view);
        topRightLikesLayout = (LinearLayout) itemView.findViewById(R.id.media_item_header_top_right_likes_layout);
        topRightLikesText = (TextView) itemView.findViewById(R.id.media_item_header_top_right_likes_text);
        bottomRightView = (SimpleDraweeView) itemView.findViewById(R.id.media_item_header_bottom_right_view);
        bottomRightHofView = (ImageView) itemView.findViewById(R.id.media_item_header_bottom_right_hof_view);
        bottomRightLikesLayout = (LinearLayout) itemView.findViewById(R.id.media_item_header_bottom_right_likes_layout);
        bottomRightLikesText = (TextView) itemView.findViewById(R.id.media_item_header_bottom_right_likes_text);
        createButton = (Button) itemView.findViewById(R.id.media_item_header_button);

        // Likes counts use regular weight in all four slots; only the create button is semibold.
        topLeftLikesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        bottomLeftLikesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        topRightLikesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        bottomRightLikesText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        createButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }

}
