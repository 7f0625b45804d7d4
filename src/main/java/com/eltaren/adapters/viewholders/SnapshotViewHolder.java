/*
 * Caches the views of one snapshot card item so binding code can reach them through public fields
 * without repeated lookups. The constructor finds every widget in the inflated item view by id
 * once, then sets Open Sans typefaces loaded through FontUtils from the given context's assets.
 * The fields form a liked-by row, an author row with picture, name, at-views text and a more icon,
 * a grid of four image cells split into left and right columns, and a like row with its texts.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class SnapshotViewHolder extends BaseViewHolder {

    public RelativeLayout headerLayout;
    public CardView cardView;
    public RelativeLayout likedByLayout;
    public SimpleDraweeView likedByPictureView;
    public TextView likedByText;
    public RelativeLayout authorLayout;
    public SimpleDraweeView pictureView;
    public TextView nameText;
    public TextView atViewsText;
    public ImageView moreView;
    public LinearLayout leftLayout;
    public RelativeLayout topLeftLayout;
    public SimpleDraweeView topLeftView;
    public ImageView topLeftCameraView;
    public Space leftSpace;
    public RelativeLayout bottomLeftLayout;
    public SimpleDraweeView bottomLeftView;
    public ImageView bottomLeftCameraView;
    public Space centerSpace;
    public LinearLayout rightLayout;
    public RelativeLayout topRightLayout;
    public SimpleDraweeView topRightView;
    public ImageView topRightCameraView;
    public Space rightSpace;
    public RelativeLayout bottomRightLayout;
    public SimpleDraweeView bottomRightView;
    public ImageView bottomRightCameraView;
    public RelativeLayout likeLayout;
    public ImageView likeView;
    public TextView likeText;
    public TextView likesText;

    /**
     * Each lookup casts the View that findViewById returns to the widget type the field declares,
     * so a view of another type under that id throws ClassCastException. An id missing from
     * itemView leaves its field null, and for the four text views that makes the setTypeface calls
     * below throw.
     */
    public SnapshotViewHolder(View itemView, Context activity) {
        super(itemView);

        cardView = (CardView) itemView.findViewById(R.id.shot_item_cardview);
        likedByLayout = (RelativeLayout) itemView.findViewById(R.id.shot_item_liked_by_layout);
        likedByPictureView = (SimpleDraweeView) itemView.findViewById(R.id.shot_item_liked_by_picture_view);
        likedByText = (TextView) itemView.findViewById(R.id.shot_item_liked_by_text);
        authorLayout = (RelativeLayout) itemView.findViewById(R.id.shot_item_author_layout);
        pictureView = (SimpleDraweeView) itemView.findViewById(R.id.shot_item_picture_view);
        nameText = (TextView) itemView.findViewById(R.id.shot_item_name_text);
        atViewsText = (TextView) itemView.findViewById(R.id.shot_item_at_views_text);
        moreView = (ImageView) itemView.findViewById(R.id.shot_item_more_view);
        // By their ids, each column holds a top cell and a bottom cell with a Space between them,
        // and centerSpace holds the gap between the two columns.
        leftLayout = (LinearLayout) itemView.findViewById(R.id.shot_item_left_layout);
        topLeftLayout = (RelativeLayout) itemView.findViewById(R.id.shot_item_left_top_layout);
        topLeftView = (SimpleDraweeView) itemView.findViewById(R.id.shot_item_left_top_view);
        // Each grid cell pairs a SimpleDraweeView for its image with an ImageView for a camera
        // icon, both held inside that cell's own RelativeLayout.
        topLeftCameraView = (ImageView) itemView.findViewById(R.id.shot_item_left_top_camera_view);
        leftSpace = (Space) itemView.findViewById(R.id.shot_item_left_space_layout);
        bottomLeftLayout = (RelativeLayout) itemView.findViewById(R.id.shot_item_left_bottom_layout);
        bottomLeftView = (SimpleDraweeView) itemView.findViewById(R.id.shot_item_left_bottom_view);
        bottomLeftCameraView = (ImageView) itemView.findViewById(R.id.shot_item_left_bottom_camera_view);
        centerSpace = (Space) itemView.findViewById(R.id.shot_item_center_space_layout);
        rightLayout = (LinearLayout) itemView.findViewById(R.id.shot_item_right_layout);
        topRightLayout = (RelativeLayout) itemView.findViewById(R.id.shot_item_right_top_layout);
        topRightView = (SimpleDraweeView) itemView.findViewById(R.id.shot_item_right_top_view);
        topRightCameraView = (ImageView) itemView.findViewById(R.id.shot_item_right_top_camera_view);
        rightSpace = (Space) itemView.findViewById(R.id.shot_item_right_space_layout);
        bottomRightLayout = (RelativeLayout) itemView.findViewById(R.id.shot_item_right_bottom_layout);
        bottomRightView = (SimpleDraweeView) itemView.findViewById(R.id.shot_item_right_bottom_view);
        bottomRightCameraView = (ImageView) itemView.findViewById(R.id.shot_item_right_bottom_camera_view);
        likeLayout = (RelativeLayout) itemView.findViewById(R.id.shot_item_like_layout);
        likeView = (ImageView) itemView.findViewById(R.id.shot_item_like_view);
        likeText = (TextView) itemView.findViewById(R.id.shot_item_like_text);
        likesText = (TextView) itemView.findViewById(R.id.shot_item_likes_text);

        // The name gets the semibold face and the other three texts the regular face. The activity
        // parameter is used only for getAssets() here.
        this.nameText.setTypeface(FontUtils.get(activity.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        this.atViewsText.setTypeface(FontUtils.get(activity.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        this.likeText.setTypeface(FontUtils.get(activity.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        this.likesText.setTypeface(FontUtils.get(activity.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
