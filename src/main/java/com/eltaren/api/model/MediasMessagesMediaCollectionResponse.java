/*
 * Parses a page of media results: the current album, the main media list, a ranked top list,
 * suggested contacts, and a cursor string. GenericJson binds each snake_case member to its field
 * by reflection. The static block calls Data.nullOf once per list element type, which builds and
 * caches a null marker instance of each class when this class loads, so an element class that
 * cannot be instantiated fails at that point rather than mid-parse.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class MediasMessagesMediaCollectionResponse extends com.google.api.client.json.GenericJson {

    /**
     * Embeds the full album object, so the same album fields appear here as in standalone album
     * responses.
     */
    @Key
    private AlbumsMessagesAlbumResponse album;

    @Key
    private List<MediasMessagesMediaResponse> medias;

    /**
     * Kept as the exact text received; null when absent, which is the only signal in this class
     * that no cursor was returned.
     */
    @Key("next_cursor")
    private String nextCursor;

    @Key("suggested_contacts")
    private List<UsersMessagesUserResponse> suggestedContacts;

    /**
     * Same element type as medias; the two lists are separate, so a media may appear in both.
     */
    @Key("top_medias")
    private List<MediasMessagesMediaResponse> topMedias;

    static {
        // references the element classes of the lists above
        Data.nullOf(MediasMessagesMediaResponse.class);
        // Element type of suggestedContacts.
        Data.nullOf(UsersMessagesUserResponse.class);
        // Second reference to the media element class, for topMedias; Data.nullOf caches per
        // class, so this call returns the instance built for medias.
        Data.nullOf(MediasMessagesMediaResponse.class);
    }

    public AlbumsMessagesAlbumResponse getAlbum() {
        return album;
    }

    public MediasMessagesMediaCollectionResponse setAlbum(AlbumsMessagesAlbumResponse album) {
        this.album = album;
        return this;
    }

    public List<MediasMessagesMediaResponse> getMedias() {
        return medias;
    }

    public MediasMessagesMediaCollectionResponse setMedias(List<MediasMessagesMediaResponse> medias) {
        this.medias = medias;
        return this;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public MediasMessagesMediaCollectionResponse setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }

    public List<UsersMessagesUserResponse> getSuggestedContacts() {
        return suggestedContacts;
    }

    public MediasMessagesMediaCollectionResponse setSuggestedContacts(List<UsersMessagesUserResponse> suggestedContacts) {
        this.suggestedContacts = suggestedContacts;
        return this;
    }

    public List<MediasMessagesMediaResponse> getTopMedias() {
        return topMedias;
    }

    public MediasMessagesMediaCollectionResponse setTopMedias(List<MediasMessagesMediaResponse> topMedias) {
        this.topMedias = topMedias;
        return this;
    }

    @Override
    public MediasMessagesMediaCollectionResponse set(String fieldName, Object value) {
        return (MediasMessagesMediaCollectionResponse) super.set(fieldName, value);
    }

    @Override
    public MediasMessagesMediaCollectionResponse clone() {
        return (MediasMessagesMediaCollectionResponse) super.clone();
    }

}
