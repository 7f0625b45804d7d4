/*
 * Carries a post to send to an album, made of message text, a media id, a path string and a
 * temporary id.
 */
package com.eltaren.realm_objects;

// Describe a post send request
public class PostSendRequestObject {

    private long albumId;
    private String message;
    /**
     * Primitive, so it reads 0 when not set.
     */
    private long mediaId;
    private String path;
    /**
     * PostSendResponseObject also carries a tempId, so a response can be paired with the request
     * that held the same value.
     */
    private long tempId; // Temp Id of the post

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public String getMessage() {
        return message;
    }

    public long getMediaId() {
        return mediaId;
    }

    public String getPath() {
        return path;
    }

    public long getTempId() {
        return tempId;
    }

    // Setters

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }

}
