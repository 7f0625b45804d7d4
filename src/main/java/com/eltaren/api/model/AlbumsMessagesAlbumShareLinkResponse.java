package com.eltaren.api.model;

import com.google.a.a.h.v;

/**
 * Holds one url string, stored and returned as given, with no check that it parses as a URL.
 */
public final class AlbumsMessagesAlbumShareLinkResponse extends com.google.a.a.e.b_2 {

    @v
    private String url;

    public String getUrl() {
        return url;
    }

    public AlbumsMessagesAlbumShareLinkResponse setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public AlbumsMessagesAlbumShareLinkResponse set(String fieldName, Object value) {
        return (AlbumsMessagesAlbumShareLinkResponse) super.set(fieldName, value);
    }

    @Override
    public AlbumsMessagesAlbumShareLinkResponse clone() {
        return (AlbumsMessagesAlbumShareLinkResponse) super.clone();
    }

}
