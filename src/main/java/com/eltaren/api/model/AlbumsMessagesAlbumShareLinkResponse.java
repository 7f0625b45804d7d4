/*
 * Carries a single url member of a JSON response, bound by @Key for the Google HTTP client; the
 * getter yields null when the member is absent, and set and clone are narrowed to this type so
 * chained calls need no cast.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

public final class AlbumsMessagesAlbumShareLinkResponse extends com.google.api.client.json.GenericJson {

    @Key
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
