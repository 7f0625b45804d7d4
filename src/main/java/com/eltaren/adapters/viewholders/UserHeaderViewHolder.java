/*
 * Caches the views of a section header row in a user list: a separator layout and a title layout
 * with its text, all found by id once in the constructor.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class UserHeaderViewHolder extends BaseViewHolder {

    public LinearLayout headerLayout;
    public RelativeLayout separatorLayout;
    public RelativeLayout titleLayout;
    public TextView titleText;

    public UserHeaderViewHolder(View itemView, Context context) {
        super(itemView);

        this.headerLayout = (LinearLayout) itemView.findViewById(R.id.user_item_header_layout);
        this.separatorLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_header_separator_layout);
        this.titleLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_header_title_layout);
        this.titleText = (TextView) itemView.findViewById(R.id.user_item_header_title_text);

        // titleText is the only view styled here, with the semibold face. If its id is missing
        // from itemView, this call throws NullPointerException.
        this.titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }
}
