package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a simple TextView that lets the user know
 *  when guests have been invited to the Album.
 */

public class PostGuestsInvitedViewHolder extends BaseViewHolder {

    public TextView guestText;

    /**
     * Runs once per created view; the regular font set here stays for every later bind of this
     * recycled holder.
     */
    public PostGuestsInvitedViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.guestText = (TextView) itemView.findViewById(R.id.post_item_guest_invited_text);

        this.guestText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
