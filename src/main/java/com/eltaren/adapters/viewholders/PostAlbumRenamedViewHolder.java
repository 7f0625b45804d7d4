/*
 * Holds the one text view of the item layout and sets it to regular Open Sans, loaded from the
 * app's assets when the holder is built.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PostAlbumRenamedViewHolder extends BaseViewHolder {

    public TextView albumText;

    public PostAlbumRenamedViewHolder(final View itemView, final Context context) {
        super(itemView);

        // The id must exist in the item layout, or the setTypeface call below fails on null.
        this.albumText = (TextView) itemView.findViewById(R.id.post_item_album_renamed_text);

        this.albumText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
