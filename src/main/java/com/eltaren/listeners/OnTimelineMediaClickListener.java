/*
 * Click callback that passes the clicked view and the id of the media behind it.
 */
package com.eltaren.listeners;

import android.view.View;

public interface OnTimelineMediaClickListener
{
    void onItemClick(View view, long mediaId);
}
