/*
 * Holds one sticker grid cell and reports a tap anywhere on its item view to an
 * OnStickerClickListener, together with the cell's resourceId.
 */
package com.eltaren.adapters.viewholders;

import android.content.Context;
import android.view.View;

import com.eltaren.application.R;
import com.eltaren.controllers.SquareImageView;
import com.eltaren.listeners.OnStickerClickListener;

public class StickerGridViewHolder extends BaseViewHolder implements View.OnClickListener {

    public OnStickerClickListener listener;

    /**
     * Binding code sets this before the cell is shown; a click reports whatever value it holds, or
     * 0 if it was never set.
     */
    public int resourceId;
    public SquareImageView imageView;

    public StickerGridViewHolder(View itemView, Context context, OnStickerClickListener listener) {
        super(itemView);

        this.listener = listener;
        itemView.setOnClickListener(this);

        this.imageView = (SquareImageView) itemView.findViewById(R.id.sticker_item_view);
    }

    @Override
    public void onClick(View v) {
        this.listener.onItemClick(v, this.resourceId);
    }
}
