/*
 * Names the album and media item to remove. Both ids are primitive longs that read 0 when unset.
 */
package com.eltaren.realm_objects;

// Describe a media remove request
public class MediaRemoveRequestObject {

    private long albumId;
    private long mediaId;

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public long getMediaId() {
        return mediaId;
    }

    // Setters

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

}
