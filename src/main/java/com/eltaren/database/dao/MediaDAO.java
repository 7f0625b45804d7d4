/*
 * ORMLite data access for Media rows: save, delete and primary-key lookup, plus listing every
 * media of an album. Failures are caught, giving null from findById and an empty list from
 * queryAllFromAlbum.
 */
package com.eltaren.database.dao;

import com.eltaren.database.model.Media;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MediaDAO extends BaseDaoImpl {

    private static final String TAG = MediaDAO.class.getName();

    public MediaDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Media.class);
    }

    public void createOrUpdate(Media media) {
        try { super.createOrUpdate(media); } catch (SQLException e) { }
    }

    /**
     * The id is the primary key; null when absent or on error.
     */
    public Media findById(Long id) {
        Media media = null;
        try { media = (Media) super.queryForId(id); } catch (SQLException e) { }
        return media;
    }

    public void delete(Media media) {
        try { super.delete(media); } catch (SQLException e) { }
    }

    public List<Media> queryAllFromAlbum(Long album_id) {
        List<Media> medias = new ArrayList<>();
        try {
            medias = this.queryBuilder().where().eq("album_id", album_id).query();
        } catch (SQLException e) { }
        return medias;
    }

}
