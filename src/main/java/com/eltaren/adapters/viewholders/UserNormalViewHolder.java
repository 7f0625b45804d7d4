/*
 * Caches the views of a normal user row: a picture inside its own layout, name and status texts,
 * an add control with an icon and a circular progress bar, and a selection checkbox layout. It has
 * the same fields as UserContactViewHolder plus pictureLayout, but it finds them under
 * user_item_normal_ ids, so it must be built from the matching row layout.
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

public class UserNormalViewHolder extends BaseViewHolder {

    public RelativeLayout rowLayout;
    public RelativeLayout pictureLayout;
    public SimpleDraweeView pictureView;
    public TextView nameText;
    public TextView statusText;
    public RelativeLayout addLayout;
    public ImageView addView;
    public CircularProgressBar addProgress;
    public RelativeLayout selectLayout;
    public CheckBox selectCheckbox;

    public UserNormalViewHolder(View itemView, Context context) {
        super(itemView);

        // findViewById returns null for ids absent from itemView. Only nameText and statusText are
        // dereferenced here, so any other missing view fails later, when binding code uses it.
        this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_normal_row_layout);
        this.pictureLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_normal_picture_picture_layout);
        this.pictureView = (SimpleDraweeView) itemView.findViewById(R.id.user_item_normal_picture_view);
        this.nameText = (TextView) itemView.findViewById(R.id.user_item_normal_name_text);
        this.statusText = (TextView) itemView.findViewById(R.id.user_item_normal_status_text);
        this.addLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_normal_add_layout);
        this.addView = (ImageView) itemView.findViewById(R.id.user_item_normal_add_view);
        this.addProgress = (CircularProgressBar) itemView.findViewById(R.id.user_item_normal_add_progress);
        this.selectLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_normal_select_layout);
        this.selectCheckbox = (CheckBox) itemView.findViewById(R.id.user_item_normal_select_checkbox);

        // The name gets the semibold face and the status the regular face, the same as in the
        // contact row.
        this.nameText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        this.statusText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
