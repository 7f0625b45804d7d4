package com.eltaren.realm_objects;

import com.eltaren.Constants;
import org.joda.time.DateTime;

// Describe a media like request
public class MediaLikeRequestObject {

    private static final String TAG = MediaLikeRequestObject.class.getName();

    private Long albumId;
    private Long mediaId;
    private DateTime lastLike;
    private boolean like;

    // Getters

    public Long getAlbumId() {
        return albumId;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public DateTime getLastLike() {
        return lastLike;
    }

    public boolean getLike() {
        return like;
    }

    // Setters

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setLastLike(DateTime lastLike) {
        this.lastLike = lastLike;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    // Public

    public boolean goodForUpdate() {

        // Handle nulls kind of errors
        try {

            // If it's been more than 2 seconds since last update, ok
            if(lastLike != null) {
                // A null lastLike skips this block and falls through to false. Any exception is
                // swallowed and also gives false.
                long llMillis = lastLike.getMillis();
                // Strictly more than 2000 ms is needed. A like 2500 ms ago passes; one 1500 or
                // exactly 2000 ms ago does not. A lastLike in the future gives a negative
                // difference, so false.
                if((DateTime.now().getMillis() - llMillis) > Constants.LIKE_INTERVAL_MILLIS) {
                    return true;
                }
            }

        } catch (Exception e) {}

        // Too recent or unknown
        return false;
    }

}
