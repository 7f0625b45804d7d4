/*
 * Keeps a media image and a description text from the item view and gives the description regular
 * Open Sans; the image gets no setup here.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PostNewHallOfFameViewHolder extends BaseViewHolder {

    public ImageView mediaView;
    public TextView descriptionText;

    public PostNewHallOfFameViewHolder(final View itemView, final Context context) {
        super(itemView);

        // Both views are looked up under the new_hof ids; a layout without the description id
        // makes the setTypeface call below throw.
        this.mediaView = (ImageView) itemView.findViewById(R.id.post_item_new_hof_view);
        this.descriptionText = (TextView) itemView.findViewById(R.id.post_item_new_hof_description_text);

        this.descriptionText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
