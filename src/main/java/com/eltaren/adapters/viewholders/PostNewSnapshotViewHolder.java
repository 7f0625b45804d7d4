package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltaren.application.R;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.OpenSansEnum;

/*
 * This class is a ViewHolder of a simple TextView that lets the user know
 *  when a new snapshot has been posted to the Album.
 */

public class PostNewSnapshotViewHolder extends BaseViewHolder {

    public TextView snapshotText;

    /**
     * Runs once per created view; the regular font set here stays, so binding only needs to change
     * the snapshot text.
     */
    public PostNewSnapshotViewHolder(final View itemView, final Context context) {
        super(itemView);

        this.snapshotText = (TextView) itemView.findViewById(R.id.post_item_new_snapshot_text);

        this.snapshotText.setTypeface(FontUtils.get(context.getAssets(),
                OpenSansEnum.OPEN_SANS_REGULAR));
    }
}
