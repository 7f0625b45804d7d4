/*
 * Requests a page of an album's posts, with the same shape as MediasListRequestObject: album id,
 * cursor string and first-list flag.
 */
package com.eltaren.realm_objects;

// Describe a posts list request
public class PostsListRequestObject {

    private long albumId;
    private String cursor; // next frame
    /**
     * Reads false unless set; the cursor stays null until setCursor is called.
     */
    private boolean firstList;

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean getFirstList() {
        return firstList;
    }

    // Setters

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setFirstList(boolean firstList) {
        this.firstList = firstList;
    }

}
