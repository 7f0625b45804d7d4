/*
 * Wraps one Boolean member as the JSON body of a like request; setLike(true) writes {"like":true},
 * and leaving it null omits the member entirely.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

public final class MediasMessagesMediaLikeRequest extends com.google.api.client.json.GenericJson {

    /**
     * A boxed Boolean, so null, true and false are three different request bodies.
     */
    @Key
    private Boolean like;

    public Boolean getLike() {
        return like;
    }

    public MediasMessagesMediaLikeRequest setLike(Boolean like) {
        this.like = like;
        return this;
    }

    @Override
    public MediasMessagesMediaLikeRequest set(String fieldName, Object value) {
        return (MediasMessagesMediaLikeRequest) super.set(fieldName, value);
    }

    @Override
    public MediasMessagesMediaLikeRequest clone() {
        return (MediasMessagesMediaLikeRequest) super.clone();
    }

}
