/*
 * Holds a CircularProgressBar and a load-more Button found in the item view; no typeface is set on
 * either.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.eltaren.application.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SnapshotLoadingViewHolder extends BaseViewHolder {

    public CircularProgressBar progressBar;

    public Button loadMoreButton;

    public SnapshotLoadingViewHolder(final View itemView, final Context context) {
        super(itemView);

        // Both views come from the same item view, so the layout must declare both ids with these
        // widget types.
        this.progressBar = (CircularProgressBar) itemView.findViewById(R.id.snapshot_item_loading_progress);

        this.loadMoreButton = (Button) itemView.findViewById(R.id.snapshot_item_loading_button);
    }
}
