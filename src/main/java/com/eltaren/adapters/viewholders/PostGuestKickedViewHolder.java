/*
 * Keeps one text view of the item layout and gives it the regular Open Sans face once, in the
 * constructor.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PostGuestKickedViewHolder extends BaseViewHolder {

    public TextView guestText;

    public PostGuestKickedViewHolder(final View itemView, final Context context) {
        super(itemView);

        // The id must be present in the inflated layout as a TextView, or the cast or the
        // setTypeface call below fails.
        this.guestText = (TextView) itemView.findViewById(R.id.post_item_guest_kicked_text);

        this.guestText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
