/*
 * Holds the views of one notification row: a picture, the title, description, comment and time
 * texts, and an action slot made of an ImageView and a circular progress bar. The constructor
 * finds the views by id in the inflated item and then sets typefaces on the four texts, semibold
 * for the title and regular for the rest.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class NotificationViewHolder extends BaseViewHolder {
    public RelativeLayout rowLayout;
    public RelativeLayout pictureLayout;
    public SimpleDraweeView pictureView;
    public TextView titleText;
    public TextView descriptionText;
    public TextView commentText;
    public TextView timeText;
    /**
     * The action icon and progress bar are separate fields under notification_item_action_ ids;
     * the constructor sets no visibility on either, leaving that to the layout and binding code.
     */
    public ImageView actionView;
    public CircularProgressBar actionProgress;
    public ImageView maskView;

    /**
     * Lookup ids must exist in the inflated layout: the four text views that get a typeface throw
     * NullPointerException on a missing id, while the others just stay null.
     */
    public NotificationViewHolder(View itemView, Context context) {
        super(itemView);

        rowLayout = (RelativeLayout) itemView.findViewById(R.id.notification_item_row_layout);
        pictureLayout = (RelativeLayout) itemView.findViewById(R.id.notification_item_picture_picture_layout);
        pictureView = (SimpleDraweeView) itemView.findViewById(R.id.notification_item_picture_view);
        titleText = (TextView) itemView.findViewById(R.id.notification_item_title_text);
        descriptionText = (TextView) itemView.findViewById(R.id.notification_item_description_text);
        commentText = (TextView) itemView.findViewById(R.id.notification_item_comment_text);
        timeText = (TextView) itemView.findViewById(R.id.notification_item_time_text);
        actionView = (ImageView) itemView.findViewById(R.id.notification_item_action_view);
        actionProgress = (CircularProgressBar) itemView.findViewById(R.id.notification_item_action_progress);

        titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        descriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        commentText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
        timeText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
