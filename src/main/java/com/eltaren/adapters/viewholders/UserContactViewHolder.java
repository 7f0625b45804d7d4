/*
 * Caches the views of one contact row in a user list: a picture, name and status texts, an add
 * control with an icon and a circular progress bar, and a selection checkbox in its own layout.
 * The constructor finds each field by id in the inflated row once and sets Open Sans typefaces on
 * the two texts, so binding code only reads and updates the public fields.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class UserContactViewHolder extends BaseViewHolder {

    public RelativeLayout rowLayout;
    public SimpleDraweeView pictureView;
    public TextView nameText;
    public TextView statusText;
    public RelativeLayout addLayout;
    public ImageView addView;
    public CircularProgressBar addProgress;
    public RelativeLayout selectLayout;
    public CheckBox selectCheckbox;

    public UserContactViewHolder(View itemView, Context context) {
        super(itemView);

        // Each lookup expects a user_item_contact_ id in itemView. A missing id leaves its field
        // null, and for the name or status text that makes the setTypeface calls below throw.
        this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_contact_row_layout);
        this.pictureView = (SimpleDraweeView) itemView.findViewById(R.id.user_item_contact_picture_view);
        this.nameText = (TextView) itemView.findViewById(R.id.user_item_contact_name_text);
        this.statusText = (TextView) itemView.findViewById(R.id.user_item_contact_status_text);
        this.addLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_contact_add_layout);
        this.addView = (ImageView) itemView.findViewById(R.id.user_item_contact_add_view);
        this.addProgress = (CircularProgressBar) itemView.findViewById(R.id.user_item_contact_add_progress);
        this.selectLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_contact_select_layout);
        this.selectCheckbox = (CheckBox) itemView.findViewById(R.id.user_item_contact_select_checkbox);

        // The name gets the semibold face and the status the regular face, both loaded through
        // FontUtils from the context's assets.
        this.nameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        this.statusText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
