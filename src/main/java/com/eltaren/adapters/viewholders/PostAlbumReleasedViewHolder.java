/*
 * Keeps the title and description text views of the item layout and gives them different faces:
 * semibold Open Sans for the title, regular for the description.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PostAlbumReleasedViewHolder extends BaseViewHolder {

    public TextView titleText;
    public TextView descriptionText;

    public PostAlbumReleasedViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.titleText = (TextView) itemView.findViewById(R.id.post_item_album_released_title_text);
        this.descriptionText = (TextView) itemView.findViewById(R.id.post_item_album_released_description_text);

        // If either id is missing from the inflated layout, findViewById returns null and these
        // setTypeface calls throw a NullPointerException.
        this.titleText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_SEMIBOLD));
        this.descriptionText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
