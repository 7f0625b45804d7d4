/*
 * Join table linking an album id to a person login, with a flag saying whether that person is a
 * guest of the album.
 */
package com.eltaren.sqlite.model;

import com.eltaren.sqlite.dao.Album_PersonDAO;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass=Album_PersonDAO.class)
public class Album_Person {

    /**
     * Surrogate key generated by the database, so the constructors never set it.
     */
    @DatabaseField(generatedId=true)
        int _id;
    /**
     * uniqueCombo on both columns enforces at most one row per (album_id, person_login) pair.
     * Inserting the same pair twice fails at the database.
     */
    @DatabaseField(uniqueCombo = true)
        String album_id;
    @DatabaseField(uniqueCombo = true)
        String person_login;
    @DatabaseField
        Boolean is_guest;

    Album_Person() {
    }

    public Album_Person(String album_id, String person_login, Boolean is_guest) {
        this.album_id = album_id;
        this.person_login = person_login;
        this.is_guest = is_guest;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getPerson_login() {
        return person_login;
    }

    public void setPerson_login(String person_login) {
        this.person_login = person_login;
    }

    public Boolean getIs_guest() {
        return is_guest;
    }

    public void setIs_guest(Boolean is_guest) {
        this.is_guest = is_guest;
    }

}
