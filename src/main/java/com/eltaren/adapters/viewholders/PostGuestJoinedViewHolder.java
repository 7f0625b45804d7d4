package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a simple TextView that lets the user know
 *  when a guest has joined the Album.
 */

public class PostGuestJoinedViewHolder extends BaseViewHolder {

    public TextView guestText;

    /**
     * Expects a layout containing post_item_guest_joined_text; its font is set once here rather
     * than on every bind.
     */
    public PostGuestJoinedViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.guestText = (TextView) itemView.findViewById(R.id.post_item_guest_joined_text);

        this.guestText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
