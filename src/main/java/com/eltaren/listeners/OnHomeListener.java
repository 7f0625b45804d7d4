/*
 * Single callback raised once the album list has been refreshed.
 */
package com.eltaren.listeners;

public interface OnHomeListener
{
    void onAlbumsRefreshed();
}
