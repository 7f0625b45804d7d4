/*
 * Pairs a post id with a tempId, the same field that PostSendRequestObject carries.
 */
package com.eltaren.realm_objects;

// Describe a post send response
public class PostSendResponseObject {

    private long postId;
    private long tempId;

    // Getters

    public long getPostId() {
        return postId;
    }

    public long getTempId() {
        return tempId;
    }

    // Setters

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }

}
