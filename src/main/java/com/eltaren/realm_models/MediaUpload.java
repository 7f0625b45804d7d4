/*
 * Realm-stored record of one photo or video upload, keyed by its local file path, that Gson can
 * also fill from JSON. Status and media type are kept only as raw strings under the JSON keys
 * "status" and "type". The enum getters parse those strings on every call, and the enum setters
 * write back the constant's name, so the raw string is the one value that is stored and sent.
 */
package com.eltaren.realm_models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.util.Locale;

@SuppressWarnings({"unused", "NullableProblems"})
public class MediaUpload extends RealmObject {
    private static final String TAG = MediaUpload.class.getName();


    // getStatus maps statusRaw onto these constant names after uppercasing it, and setStatus
    // stores them back.
    public enum Status {NONE, SENDING, ERROR, SENT}
    public enum Type {PHOTO, VIDEO}


    private long media_id;
    @SerializedName("status")
    private String statusRaw;
    // @Ignore keeps this field out of the Realm schema and transient keeps Gson from writing it;
    // getStatus derives its result from statusRaw instead.
    @Ignore
    private transient Status status;

    private String photo_url;
    private String video_url;
    private long last_try;
    private String upload_url;
    // The local path is the primary key, so each upload stored in Realm has a distinct path.
    @PrimaryKey
    private String path;
    private String thumbnail_path;

    private float length;
    private String md5Checksum;
    private long taken_at;

    @SerializedName("type")
    private String typeRaw;
    @Ignore
    private transient Type type;

    private long album_id;


    public MediaUpload() {}


    public String getPath() {
        return path;
    }

    public String getThumbnail_path() {
        return thumbnail_path;
    }

    public long getMedia_id() {
        return media_id;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public long getTaken_at() {
        return taken_at;
    }

    public long getLast_try() {
        return last_try;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public float getLength() {
        return length;
    }

    public String getMd5Checksum() {
        return md5Checksum;
    }

    public String getTypeRaw() {
        return typeRaw;
    }

    // Parses typeRaw in the same way as getStatus, so "video" gives VIDEO.
    public Type getType() {
        return Type.valueOf(this.getTypeRaw().toUpperCase(Locale.ROOT));
    }

    public String getStatusRaw() {
        return statusRaw;
    }

    // Uppercases with Locale.ROOT so the result does not depend on the device language; for
    // example "sending" gives SENDING. A null statusRaw throws NullPointerException, and text that
    // matches no constant throws IllegalArgumentException.
    public Status getStatus() {
        return Status.valueOf(this.getStatusRaw().toUpperCase(Locale.ROOT));
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    public void setMedia_id(long media_id) {
        this.media_id = media_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public void setTaken_at(long taken_at) {
        this.taken_at = taken_at;
    }

    public void setLast_try(long last_try) {
        this.last_try = last_try;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setMd5Checksum(String md5Checksum) {
        this.md5Checksum = md5Checksum;
    }

    public void setTypeRaw(String typeRaw) {
        this.typeRaw = typeRaw;
    }

    // Stores name(), so PHOTO becomes "PHOTO"; a null type throws NullPointerException before
    // anything is written.
    public void setType(final Type type) {
        this.setTypeRaw(type.name());
    }

    public void setStatusRaw(String statusRaw) {
        this.statusRaw = statusRaw;
    }

    public void setStatus(final Status status) {
        this.setStatusRaw(status.name());
    }

}
