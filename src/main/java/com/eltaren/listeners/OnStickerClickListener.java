/*
 * Click callback that passes the clicked view and its position index.
 */
package com.eltaren.listeners;

import android.view.View;

public interface OnStickerClickListener
{
    void onItemClick(View view, int position);
}
