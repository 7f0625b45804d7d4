/*
 * Caches a SquareImageView, a video indicator made of a layout, a text and an image, an overlay
 * view and a number text for one grid cell used while creating a snapshot. The number text is set
 * in bold Open Sans and the video text in regular.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.controllers.SquareImageView;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a SquareImageView with a video indicator,
 *  an overlay and a number text, used when creating a snapshot.
 */

public class SnapshotCreateViewHolder extends BaseViewHolder {

    public SquareImageView squareImageView;

    public LinearLayout videoLayout;
    public TextView videoText;
    public ImageView videoView;

    public View overlayView;
    public TextView numberText;

    public SnapshotCreateViewHolder(final View itemView, final Context context) {
        super(itemView);

        // SquareImageView comes from the app's controllers package, and this cast fails if the
        // layout declares a plain ImageView under this id.
        this.squareImageView = (SquareImageView) itemView.findViewById(R.id.snapshot_create_item_view);
        this.videoLayout = (LinearLayout) itemView.findViewById(R.id.snapshot_create_item_video_layout);
        this.videoText = (TextView) itemView.findViewById(R.id.snapshot_create_item_video_text);
        this.videoView = (ImageView) itemView.findViewById(R.id.snapshot_create_item_video_view);
        // The result is not cast here, so the overlay may be any View subclass, and only View
        // methods are reachable through this field.
        this.overlayView = itemView.findViewById(R.id.snapshot_create_item_overlay);
        this.numberText = (TextView) itemView.findViewById(R.id.snapshot_create_item_number_text);

        this.videoText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
        this.numberText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_BOLD));
    }
}
