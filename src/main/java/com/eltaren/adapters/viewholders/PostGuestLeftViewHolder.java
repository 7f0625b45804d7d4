/*
 * Keeps one text view of the item layout and gives it regular Open Sans once, in the constructor.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PostGuestLeftViewHolder extends BaseViewHolder {

    public TextView guestText;

    public PostGuestLeftViewHolder(final View itemView, final Context context) {
        super(itemView);

        // Unlike the other guest holders, this id carries an album segment, so a search by the
        // sibling id pattern will not find it.
        this.guestText = (TextView) itemView.findViewById(R.id.post_item_album_guest_left_text);

        this.guestText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
