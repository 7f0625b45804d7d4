/*
 * Names an album and the media ids to build a snapshot from, using snake_case field names.
 */
package com.eltaren.realm_objects;

import java.util.List;

// Describe a snapshot create request
public class SnapshotCreateRequestObject {

    private long album_id;
    /**
     * A list of boxed Long values stored by reference; null entries are not filtered out.
     */
    private List<Long> medias_ids;

    // Getters

    public long getAlbum_id() {
        return album_id;
    }

    public List<Long> getMedias_ids() {
        return medias_ids;
    }

    // Setters

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public void setMedias_ids(List<Long> medias_ids) {
        this.medias_ids = medias_ids;
    }

}
