/*
 * Looks up a picture container, an image and two text views in the inflated item view once, when
 * the holder is built, and keeps them in public fields so they can be reached later without
 * calling findViewById again. Both texts get the regular Open Sans face, loaded through the app's
 * asset manager.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

public class PostAlbumCreatedViewHolder extends BaseViewHolder {

    public RelativeLayout pictureLayout;
    public ImageView pictureView;
    public TextView descriptionText;
    public TextView titleText;

    public PostAlbumCreatedViewHolder(final View itemView, final Context context) {
        super(itemView);

        // Each cast must match the widget type that the layout declares under that id, or a
        // ClassCastException is thrown here.
        this.pictureLayout = (RelativeLayout) itemView.findViewById(R.id.post_item_album_created_picture_picture_layout);
        this.pictureView = (ImageView) itemView.findViewById(R.id.post_item_album_created_picture_view);
        this.descriptionText = (TextView) itemView.findViewById(R.id.post_item_album_created_description_text);
        this.titleText = (TextView) itemView.findViewById(R.id.post_item_album_created_title_text);

        this.descriptionText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
        this.titleText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
