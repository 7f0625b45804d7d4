/*
 * Holds one selectable album row in a picker: title and description texts plus a RadioButton, each
 * found by id in the inflated item.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PickerAlbumViewHolder extends BaseViewHolder {
    public TextView titleText;
    public TextView descriptionText;
    public RadioButton radioButton;

    public PickerAlbumViewHolder(View itemView, Context context) {
        super(itemView);

        // The title and description ids are the same ones the home album holders use, while the
        // radio button id is specific to this row.
        titleText = (TextView) itemView.findViewById(R.id.album_item_title_text);
        descriptionText = (TextView) itemView.findViewById(R.id.album_item_description_text);
        radioButton = (RadioButton) itemView.findViewById(R.id.album_item_select_button);

        titleText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
        descriptionText.setTypeface(FontUtils.get(context.getAssets(), OpenSansEnum.OPEN_SANS_REGULAR));
    }

}
