/*
 * Describes a media item to upload: album and media ids, the MediaUpload.Type kind, a capture
 * time, a length and an MD5 checksum string, each kept and returned unchanged.
 */
package com.eltaren.realm_objects;

import com.eltaren.realm_models.MediaUpload;

// Describe a media upload request
public class MediaUploadRequestObject {

    private long albumId;
    private long mediaId;
    /**
     * Enum nested in MediaUpload; it stays null until setType is called.
     */
    private MediaUpload.Type type;
    /**
     * A plain long whose unit is up to the caller; no conversion happens here.
     */
    private long takenAt;
    private double length;
    /**
     * Stored as given; nothing here computes or checks the checksum.
     */
    private String md5Checksum;

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public MediaUpload.Type getType() {
        return type;
    }

    public long getTakenAt() {
        return takenAt;
    }

    public double getLength() {
        return length;
    }

    public String getMd5Checksum() {
        return md5Checksum;
    }

    // Setters

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setType(MediaUpload.Type type) {
        this.type = type;
    }

    public void setTakenAt(long takenAt) {
        this.takenAt = takenAt;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setMd5Checksum(String md5Checksum) {
        this.md5Checksum = md5Checksum;
    }

}
