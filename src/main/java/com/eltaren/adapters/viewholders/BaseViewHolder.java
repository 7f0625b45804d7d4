/*
 * Common ViewHolder supertype that passes the inflated row view straight to RecyclerView.
 */
package com.eltaren.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
