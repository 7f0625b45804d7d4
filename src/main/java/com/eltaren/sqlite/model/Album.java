/*
 * Maps an album to an ORMLite table whose DAO class is AlbumDAO, keyed by a string id. It holds
 * the album's title, owner, date range, counters, cover picture, status and a busy flag. The
 * album's photos are not stored in a column. They come back through a foreign collection of Photo
 * rows whose album field points to this album. Albums sort by end date through compareTo.
 */
package com.eltaren.sqlite.model;

import com.eltaren.sqlite.dao.AlbumDAO;
import com.eltaren.sqlite.helpers.AlbumStatus;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * daoClass makes DaoManager return an AlbumDAO for this table, which is what
 * DatabaseHelper.getAlbumDAO casts to.
 */
@DatabaseTable(daoClass=AlbumDAO.class)
public class Album implements Comparable<Album> {

    @DatabaseField(id = true)
        private String id;
    @DatabaseField
        private String title;
    @DatabaseField
        private String owner_login;
    @DatabaseField(dataType = DataType.DATE_TIME)
        private DateTime begin_date;
    @DatabaseField(dataType = DataType.DATE_TIME)
        private DateTime end_date;
    @DatabaseField
        private Long photo_count;
    @DatabaseField
        private Long guest_count;
    @DatabaseField
        private Long attendant_count;
    @DatabaseField
        private String cover_picture;
    /**
     * Not eager, so ORMLite fills this with a lazy collection that queries Photo rows when it is
     * iterated. It stays null on albums built with the public constructor.
     */
    @ForeignCollectionField
        private ForeignCollection<Photo> photos;
    /**
     * ENUM_STRING stores the constant's name, so renaming an AlbumStatus constant makes existing
     * rows unreadable.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
        private AlbumStatus status;

    /**
     * The column is NOT NULL. The primitive field defaults to false, so new albums insert false.
     */
    @DatabaseField(canBeNull=false, dataType = DataType.BOOLEAN)
        private boolean isBusy;

    /**
     * ORMLite needs a no-argument constructor to build rows it reads from the table.
     */
    Album() {
    }
    
    /**
     * Leaves photos null and isBusy false.
     */
    public Album(String id, String title, String owner_login, DateTime begin_date, DateTime end_date, Long photo_count, Long guest_count, Long attendant_count, String cover_picture, AlbumStatus status) {
        this.id = id;
        this.title = title;
        this.owner_login = owner_login;
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.photo_count = photo_count;
        this.guest_count = guest_count;
        this.attendant_count = attendant_count;
        this.cover_picture = cover_picture;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOwner_login() {
        return owner_login;
    }

    public void setOwner_login(String owner_login) {
        this.owner_login = owner_login;
    }

    public DateTime getBegin_date() {
        return begin_date;
    }

    public void setLogin(DateTime begin_date) {
        this.begin_date = begin_date;
    }

    public DateTime getEnd_date() {
        return end_date;
    }

    public void setEnd_date(DateTime end_date) {
        this.end_date = end_date;
    }

    public Long getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(Long photo_count) {
        this.photo_count = photo_count;
    }

    public Long getGuest_count() {
        return guest_count;
    }

    public void setGuest_count(Long guest_count) {
        this.guest_count = guest_count;
    }

    public Long getAttendant_count() {
        return attendant_count;
    }

    public void setAttendant_count(Long attendant_count) {
        this.attendant_count = attendant_count;
    }

    public String getCover_picture() {
        return cover_picture;
    }

    public void setCover_picture(String cover_picture) {
        this.cover_picture = cover_picture;
    }

    public ForeignCollection<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ForeignCollection<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Copies the foreign collection into a plain list by iterating it, which triggers the lazy
     * query. It needs photos to be set, as it is on an album loaded through its DAO.
     */
    public List<Photo> getPhotosList() {
        List<Photo> return_photos = new ArrayList<Photo>();
        for (Photo p : photos) {
            return_photos.add(p);
        }
        return return_photos;
    }

    public AlbumStatus getStatus() {
        return status;
    }

    public void setStatus(AlbumStatus status) {
        this.status = status;
    }

    public Boolean getIsBusy() { return isBusy; }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setIsBusy(Boolean isBusy) { this.isBusy = isBusy; }

    /**
     * Orders albums by end date, earliest first. If either end date is null, the
     * NullPointerException is caught and 0 is returned, so an undated album compares equal to
     * every other album.
     */
    @Override
    public int compareTo(Album album) {
        int result = 0;
        try {
            result = getEnd_date().compareTo(album.getEnd_date());
        } catch (NullPointerException e) {
        }
        return result;
    }
}
