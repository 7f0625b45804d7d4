/*
 * Pairs a media id with the liked state reported for it.
 */
package com.eltaren.realm_objects;

// Describe a media like response
public class MediaLikeResponseObject {

    private static final String TAG = MediaLikeResponseObject.class.getName();

    private Long mediaId;
    /**
     * Primitive, so it reads false when never set, whereas mediaId, being a Long, reads null.
     */
    private boolean liked;

    // Getters

    public Long getMediaId() {
        return mediaId;
    }

    public boolean getLiked() {
        return liked;
    }

    // Setters

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

}
