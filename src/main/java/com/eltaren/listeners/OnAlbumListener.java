/*
 * Callbacks for album actions, each keyed by album id; onMediaOpened also carries the media id and
 * its album id.
 */
package com.eltaren.listeners;

public interface OnAlbumListener
{
    void onAlbumInvite(long albumId);
    void onAlbumJoined(long albumId);
    void onAlbumOpened(long albumId);
    void onAlbumGuests(long albumId);
    void onAlbumWall(long albumId);
    void onAlbumDeclined(long albumId);
    void onAlbumQRCodeGenerated(long albumId);
    void onMediaOpened(long mediaId, long albumId);
}
