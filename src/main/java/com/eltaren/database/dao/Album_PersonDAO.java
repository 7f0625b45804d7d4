/*
 * ORMLite data access for the link rows between albums and persons, addressed by the pair album_id
 * and person_login rather than by a single id. delete and find both run the same two-column query
 * and act on its first match.
 */
package com.eltaren.database.dao;

import com.eltaren.database.model.Album_Person;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class Album_PersonDAO extends BaseDaoImpl {

    private static final String TAG = Album_PersonDAO.class.getName();

    public Album_PersonDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Album_Person.class);
    }

    public void createOrUpdate(Album_Person album_person) {
        try { super.createOrUpdate(album_person); } catch (SQLException e) { }
    }

    /**
     * Removes only the first row matching both columns; any further duplicates stay, and nothing
     * happens when no row matches.
     */
    public void delete(Long album_id, String person_login) {
        try {
            Album_Person album_person =
                    (Album_Person) this.queryBuilder().where().eq("album_id", album_id).and().eq("person_login", person_login).queryForFirst();
            if (album_person != null)
                super.delete(album_person);
        } catch (SQLException e) { }
    }

    public Album_Person find(Long album_id, String person_login) {
        Album_Person album_person = null;
        try {
            album_person =
                    (Album_Person) this.queryBuilder().where().eq("album_id", album_id).and().eq("person_login", person_login).queryForFirst();
        } catch (SQLException e) { }
        return album_person;
    }

    /**
     * Unlike the other list queries in these DAOs, the result starts as null, so a failed query
     * returns null rather than an empty list.
     */
    public List<Album_Person> queryAllFromAlbum(Long album_id) {
        List<Album_Person> album_person = null;
        try {
            album_person = this.queryBuilder().where().eq("album_id", album_id).query();
        } catch (SQLException e) { }
        return album_person;
    }
}
