/*
 * Maps a photo to a table keyed by photo_id, with URL, time taken, owner, upvote and view counters
 * and a foreign link to its Album. That link is what fills Album.photos. Size-specific URLs are
 * built by appending a size suffix to the stored URL. Photos sort by time taken, and undated
 * photos go last.
 */
package com.eltaren.sqlite.model;

import com.eltaren.sqlite.dao.PhotoDAO;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(daoClass=PhotoDAO.class)
public class Photo implements Comparable<Photo> {

    @DatabaseField(id = true)
        private String photo_id;
    @DatabaseField
        private String url;
    @DatabaseField(dataType = DataType.DATE_TIME)
        private DateTime taken_at;
    @DatabaseField
        private String owner_login;
    @DatabaseField
        private Long upvotes;
    @DatabaseField
        private Long views;
    /**
     * The column holds the album's id. The constructor leaves it unset, so it must be set
     * elsewhere for the photo to appear in an album's collection.
     */
    @DatabaseField(foreign=true)
        private Album album;

    Photo() {
    }

    public Photo(String photo_id, String url, DateTime taken_at, String owner_login, Long upvotes, Long views) {
        this.photo_id = photo_id;
        this.url = url;
        this.taken_at = taken_at;
        this.owner_login = owner_login;
        this.upvotes = upvotes;
        this.views = views;
    }

    public Album getAlbum()
    {
        return album;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    /**
     * Example: a size of 128 gives url + "=s128".
     */
    public String getUrlMiniature(int size) {
        return url + "=s" + String.valueOf(size);
    }

    /**
     * Same as getUrlMiniature plus "-c", for example "=s128-c" for a size of 128.
     */
    public String getUrlThumbnail(int size) {
        return url + "=s" + String.valueOf(size) + "-c";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DateTime getTaken_at() {
        return taken_at;
    }

    public void setTaken_at(DateTime taken_at) {
        this.taken_at = taken_at;
    }

    public String getOwner_login() {
        return owner_login;
    }

    public void setOwner_login(String owner_login) {
        this.owner_login = owner_login;
    }

    public Long getUpvotes() {
        return upvotes;
    }

    public void setUpvotes(Long upvotes) {
        this.upvotes = upvotes;
    }

    public Long getViews() {
        return views;
    }

    public void setViews(Long views) {
        this.views = views;
    }

    /**
     * Sorts by taken_at ascending. Photos whose taken_at is null sort after all dated photos.
     */
    @Override
    public int compareTo(Photo other) {
        int result = 0;
        try {
            DateTime mine = getTaken_at();
            DateTime theirs = other.getTaken_at();
            if (mine == null || theirs == null) {
                // Example: mine null and theirs dated gives 1, so this photo sorts later. The
                // reverse gives -1. Both null are the same reference, so the result is 0.
                result = (mine == theirs) ? 0 : (mine == null ? 1 : -1);
            } else {
                result = mine.compareTo(theirs);
            }
        } catch (NullPointerException e) {
        }
        return result;
    }
}
