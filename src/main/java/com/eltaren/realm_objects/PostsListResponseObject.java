/*
 * Returns a page of Post records for an album together with a cursor string.
 */
package com.eltaren.realm_objects;

import com.eltaren.realm_models.Post;

import java.util.List;

// Describe a posts response list
public class PostsListResponseObject {

    private long albumId;
    /**
     * Same name and type as the cursor in PostsListRequestObject.
     */
    private String cursor;
    /**
     * Stored and returned by reference, and null if never set.
     */
    private List<Post> posts;

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public String getCursor() {
        return cursor;
    }

    public List<Post> getPosts() {
        return posts;
    }

    // Setters

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

}
