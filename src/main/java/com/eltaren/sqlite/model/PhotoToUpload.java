/*
 * ORMLite maps each field below to a column of the photo-upload table, and the table's queries go
 * through PhotoToUploadDAO. The public constructor sets the server-side fields and the status;
 * album_id and path come afterwards through their setters.
 */
package com.eltaren.sqlite.model;

import com.eltaren.sqlite.dao.PhotoToUploadDAO;
import com.eltaren.sqlite.helpers.PhotoStatus;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

/**
 * A photo queued for upload: the local file of an album's photo, then the server's photo id and
 * upload URL once PhotoService has them. The row keeps a local id, as the server's comes later.
 */
@DatabaseTable(daoClass = PhotoToUploadDAO.class)
public class PhotoToUpload {

    /**
     * Null on a new object until ORMLite inserts the row, when the database assigns it.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private Long photo_id;
    @DatabaseField
    private String url;
    /**
     * Stored through ORMLite's Joda DateTime type; with no setter, it is fixed by the constructor
     * or by a read from the table.
     */
    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime taken_at;
    @DatabaseField
    private String owner_login;
    @DatabaseField
    private Long album_id;
    @DatabaseField
    private String path;
    /**
     * Stored as the constant's name, so a stored row is matched to a PhotoStatus constant by that
     * name.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private PhotoStatus status;

    /**
     * The no-argument constructor ORMLite uses to build the objects it reads back from the table.
     */
    PhotoToUpload() {
    }

    public PhotoToUpload(Long photo_id, String url, DateTime taken_at, String owner_login, PhotoStatus status) {
        this.photo_id = photo_id;
        this.url = url;
        this.taken_at = taken_at;
        this.owner_login = owner_login;
        this.status = status;
    }

    public Long getPhoto_id() { return photo_id; }
    public void setPhoto_id(Long photo_id) { this.photo_id = photo_id; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public DateTime getTaken_at() { return taken_at; }

    public Long getAlbum_id() { return album_id; }
    public void setAlbum_id(Long album_id) { this.album_id = album_id; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public PhotoStatus getStatus() { return status; }
    public void setStatus(PhotoStatus status) { this.status = status; }
}
