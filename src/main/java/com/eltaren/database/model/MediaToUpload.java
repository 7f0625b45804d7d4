/*
 * Describes one media item as a row of an ORMLite-managed table whose DAO class is
 * MediaToUploadDAO. The two public constructors fill different subsets of the columns: one sets
 * only a local file path, the other sets the server-side identifiers, owner and status. The rest
 * are filled through setters before the row is saved. Enum columns are stored by constant name and
 * date columns as Joda DateTime values, so stored rows depend on the enum constant names staying
 * the same.
 */
package com.eltaren.database.model;

import com.eltaren.database.dao.MediaToUploadDAO;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.helpers.MediaType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(daoClass = MediaToUploadDAO.class)
public class MediaToUpload {
    private static final String TAG = MediaToUpload.class.getName();

    /**
     * Stays null until ORMLite creates the row; the database assigns the value and ORMLite writes
     * it back into this field.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private Long media_id;
    @DatabaseField
    private Long album_id;
    @DatabaseField
    private String url;
    /**
     * DATE_TIME lets ORMLite persist a Joda DateTime directly instead of a java.util.Date.
     */
    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime taken_at;
    @DatabaseField
    private String owner_login;
    /**
     * ENUM_STRING stores the constant's name, so renaming or removing a MediaStatus constant
     * leaves already stored rows with a name that no longer maps back.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private MediaStatus status;
    /**
     * Stored by constant name, like status, with the same constraint on renaming MediaType
     * constants.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private MediaType type;
    @DatabaseField
    private Double length;
    @DatabaseField
    private String media_path;
    @DatabaseField
    private String thumbnail_path;
    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime last_try;

    /**
     * ORMLite needs a no-argument constructor to build instances by reflection when reading rows;
     * package-private keeps it out of ordinary callers' way.
     */
    MediaToUpload() {
    }

    /**
     * Only media_path is set; status, type, identifiers and dates all stay null until their
     * setters are called.
     */
    public MediaToUpload(String media_path) {
        this.media_path = media_path;
    }

    /**
     * album_id, type, length, both paths and last_try are left null by this constructor.
     */
    public MediaToUpload(Long media_id, String url, DateTime taken_at, String owner_login, MediaStatus status) {
        this.media_id = media_id;
        this.url = url;
        this.taken_at = taken_at;
        this.owner_login = owner_login;
        this.status = status;
    }

    ///////////////////////
    /////  G E T T E  R  //
    ///////////////////////

    public Long getId() {
        return id;
    }

    public Long getAlbum_id() {
        return album_id;
    }

    public Long getMedia_id() {
        return media_id;
    }

    public String getUrl() {
        return url;
    }

    public DateTime getTaken_at() {
        return taken_at;
    }

    public String getOwner_login() {
        return owner_login;
    }

    public MediaStatus getStatus() {
        return status;
    }

    public MediaType getType() {
        return type;
    }

    public Double getLength() {
        return length;
    }

    public String getMedia_path() {
        return media_path;
    }

    public String getThumbnail_path() {
        return thumbnail_path;
    }

    public DateTime getLast_try() {
        return last_try;
    }

    ///////////////////////////
    /////  S E T T E  R  //////
    ///////////////////////////

    public void setId(Long id) {
        this.id = id;
    }

    public void setAlbum_id(Long album_id) {
        this.album_id = album_id;
    }

    public void setMedia_id(Long media_id) {
        this.media_id = media_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTaken_at(DateTime taken_at) {
        this.taken_at = taken_at;
    }

    public void setOwner_login(String owner_login) {
        this.owner_login = owner_login;
    }

    public void setStatus(MediaStatus status) {
        this.status = status;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public void setMedia_path(String media_path) {
        this.media_path = media_path;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    public void setLast_try(DateTime last_try) {
        this.last_try = last_try;
    }
}
