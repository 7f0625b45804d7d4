/*
 * ORMLite data access for Album rows, with failures caught inside each method: writes just return,
 * findById returns null and the status query returns an empty list.
 */
package com.eltaren.database.dao;

import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.Album;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AlbumDAO extends BaseDaoImpl {

    private static final String TAG = AlbumDAO.class.getName();

    public AlbumDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Album.class);
    }

    public void createOrUpdate(Album album) {
        try { super.createOrUpdate(album); } catch (SQLException e) { }
    }

    public void delete(Album album) {
        try { super.delete(album); } catch (SQLException e) { }
    }

    /**
     * Primary-key lookup; the raw BaseDaoImpl returns Object, hence the cast.
     */
    public Album findById(Long album_id) {
        Album album = null;
        try { album = (Album) super.queryForId(album_id); } catch (SQLException e) { }
        return album;
    }

    /**
     * Filters on the status column; the initial empty list is what the caller gets if the query
     * throws.
     */
    public List<Album> queryForAll(AlbumStatus status) {
        List<Album> albums = new ArrayList<>();
        try {
            albums = this.queryBuilder().where().eq("status", status).query();
        } catch (SQLException e) { }
        return albums;
    }

}
