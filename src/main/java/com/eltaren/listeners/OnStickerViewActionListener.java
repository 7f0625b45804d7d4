/*
 * Two callbacks that report hovering over remove and dragging as on/off flags.
 */
package com.eltaren.listeners;

public interface OnStickerViewActionListener
{
    void onHoverRemove(boolean value);
    void onDragging(boolean value);
}
