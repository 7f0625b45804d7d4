/*
 * Holds the title text and invite button of a media list footer, both looked up by id and set to
 * semibold Open Sans.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class MediaFooterViewHolder extends BaseViewHolder {
    public TextView titleText;
    public Button inviteButton;

    public MediaFooterViewHolder(View itemView, Context context) {
        super(itemView);

        titleText = (TextView) itemView.findViewById(R.id.media_item_footer_title_text);
        inviteButton = (Button) itemView.findViewById(R.id.media_item_footer_button);

        // Button extends TextView, so setTypeface applies to its label the same way as to the
        // title.
        titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        inviteButton.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
    }

}
