package com.eltaren.api.model;

import com.google.a.a.h.v;

public final class MediasMessagesMediaLikeRequest extends com.google.a.a.e.b_2 {

    /**
     * Boxed, so like can be left null; null and false are different values here.
     */
    @v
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
