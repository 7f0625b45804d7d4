/*
 * ORMLite data access for the upload queue of MediaToUpload rows, whose status column decides
 * which ones still need sending.
 */
package com.eltaren.database.dao;

import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.model.MediaToUpload;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MediaToUploadDAO extends BaseDaoImpl {

    private static final String TAG = MediaToUploadDAO.class.getName();

    public MediaToUploadDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MediaToUpload.class);
    }

    public void createOrUpdate(MediaToUpload mediaToUpload) {
        try { super.createOrUpdate(mediaToUpload); } catch (SQLException e) { }
    }

    /**
     * Primary-key lookup; null when absent or on error.
     */
    public MediaToUpload findById(Long id) {
        MediaToUpload mediaToUpload = null;
        try { mediaToUpload = (MediaToUpload) super.queryForId(id); } catch (SQLException e) { }
        return mediaToUpload;
    }

    public void delete(MediaToUpload mediaToUpload) {
        try { super.delete(mediaToUpload); } catch (SQLException e) { }
    }

    /**
     * Builds status = NONE OR status = SENDING, so items never started and items whose sending has
     * begun both come back; any other status is left out. An empty list is returned on query
     * failure.
     */
    public List<MediaToUpload> listToUploadMedias() {
        List<MediaToUpload> mediaToUpload = new ArrayList<>();
        try {
            mediaToUpload = this.queryBuilder().where()
                    .eq("status", MediaStatus.NONE)
                    .or().eq("status", MediaStatus.SENDING).query();
        } catch (SQLException e) { }
        return mediaToUpload;
    }

}
