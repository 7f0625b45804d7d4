/*
 * Single callback raised when the media preview is closed.
 */
package com.eltaren.listeners;

public interface OnMediaPreviewFragmentListener
{
    void onMediaPreviewClosed();
}
