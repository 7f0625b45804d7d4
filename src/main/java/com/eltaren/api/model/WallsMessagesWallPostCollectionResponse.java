package com.eltaren.api.model;

import com.google.a.a.h.n;
import com.google.a.a.h.v;

import java.util.List;

public final class WallsMessagesWallPostCollectionResponse extends com.google.a.a.e.b_2 {
    static {
        // Runs once on class initialization, before any instance exists. It names the element type
        // of the posts list.
        n.a(WallsMessagesWallPostResponse.class);
    }

    /**
     * nextCursor is stored as given, and null is accepted.
     */
    @v(a = "next_cursor")
    private String nextCursor;

    @v
    private List<WallsMessagesWallPostResponse> posts;

    public String getNextCursor() {
        return nextCursor;
    }

    public WallsMessagesWallPostCollectionResponse setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }

    /**
     * Returns the stored list itself, so edits made through it change this response.
     */
    public List<WallsMessagesWallPostResponse> getPosts() {
        return posts;
    }

    public WallsMessagesWallPostCollectionResponse setPosts(List<WallsMessagesWallPostResponse> posts) {
        this.posts = posts;
        return this;
    }

    public WallsMessagesWallPostCollectionResponse set(String fieldName, Object value) {
        return (WallsMessagesWallPostCollectionResponse) super.set(fieldName, value);
    }

    public WallsMessagesWallPostCollectionResponse clone() {
        return (WallsMessagesWallPostCollectionResponse) super.clone();
    }
}
