/*
 * Stores upload-queue entries through ORMLite and exposes the pending subset.
 * PhotoService.CreateURL builds entries with status TO_SEND, and listToUploadPhotos selects
 * exactly that status. SQL errors are caught and give null or no change.
 */
package com.eltaren.sqlite.dao;

import com.eltaren.sqlite.helpers.PhotoStatus;
import com.eltaren.sqlite.model.PhotoToUpload;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * Local queue of photos awaiting upload, keyed by a local id (the server's photo id comes later).
 */
public class PhotoToUploadDAO extends BaseDaoImpl {
	private static final String TAG = PhotoToUploadDAO.class.getName();
	
	public PhotoToUploadDAO(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, PhotoToUpload.class);
	}
	
	/**
	 * Inserts a new entry, or replaces the stored one with the same id, so saving an entry after
	 * changing its status updates its row.
	 */
	public void createOrUpdate(PhotoToUpload photoToUpload) {
		try {
			super.createOrUpdate(photoToUpload);
		} catch (SQLException e) {
		}
	}

	public PhotoToUpload findById(Long id) {
		PhotoToUpload photoToUpload = null;
		try {
			photoToUpload = (PhotoToUpload) super.queryForId(id);
		} catch (SQLException e) {
		}
		return photoToUpload;
	}
	
	public void delete(PhotoToUpload photo) {
		try {
			super.delete(photo);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * Only TO_SEND rows are returned, so an entry saved with any other status drops out of this
	 * list. Null means the query failed.
	 */
	public List<PhotoToUpload> listToUploadPhotos() {
		List<PhotoToUpload> list = null;
		try {
			list = queryBuilder().where().eq("status", PhotoStatus.TO_SEND).query();
		} catch (SQLException e) {
		}
		return list;
	}
	
}
