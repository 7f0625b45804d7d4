/*
 * Returns one page of an album's media: the album id, the next-page cursor, the Album record, a
 * list of Media and a separate list of top Media.
 */
package com.eltaren.realm_objects;

import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Media;

import java.util.List;

// Describe a medias response list
public class MediasListResponseObject {

    private long albumId;
    private String cursor; // next frame
    /**
     * Null unless setAlbum is called; albumId is kept as its own field and is not read from this
     * object.
     */
    private Album album;
    private List<Media> medias;
    /**
     * Independent of medias: nothing here keeps the two lists in step or removes items that appear
     * in both.
     */
    private List<Media> topMedias;

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public String getCursor() {
        return cursor;
    }

    public Album getAlbum() {
        return album;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public List<Media> getTopMedias() {
        return topMedias;
    }

    // Setters

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    public void setTopMedias(List<Media> topMedias) {
        this.topMedias = topMedias;
    }

}
