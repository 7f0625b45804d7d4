/*
 * Holds a list of wall posts under the key posts together with a next_cursor string, as parsed by
 * GenericJson. Each element becomes a WallsMessagesWallPostResponse.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class WallsMessagesWallPostCollectionResponse extends com.google.api.client.json.GenericJson {
    static {
        // Creates and caches the library's JSON-null placeholder for the post element type once,
        // at class initialisation.
        Data.nullOf(WallsMessagesWallPostResponse.class);
    }

    /**
     * Stored as the string the JSON gave; this class neither reads nor builds it.
     */
    @Key("next_cursor")
    private String nextCursor;

    @Key
    private List<WallsMessagesWallPostResponse> posts;

    public String getNextCursor() {
        return nextCursor;
    }

    public WallsMessagesWallPostCollectionResponse setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }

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
