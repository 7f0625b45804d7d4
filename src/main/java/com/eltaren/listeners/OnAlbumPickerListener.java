/*
 * Single callback that receives the id of a picked album.
 */
package com.eltaren.listeners;

public interface OnAlbumPickerListener
{
    void onAlbumPicked(long albumId);
}
