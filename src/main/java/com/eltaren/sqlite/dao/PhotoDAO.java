/*
 * Looks up and deletes Photo rows by their Long primary key through ORMLite. On a SQLException it
 * returns null or leaves the table unchanged.
 */
package com.eltaren.sqlite.dao;

import com.eltaren.sqlite.model.Photo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class PhotoDAO extends BaseDaoImpl {
	private static final String TAG = PhotoDAO.class.getName();
	
	public PhotoDAO(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Photo.class);
	}
	
	/**
	 * Returns null both for an unknown id and for a failed query.
	 */
	public Photo findById(Long id) {
		Photo photo = null;
		try {
			photo = (Photo) super.queryForId(id);
		} catch (SQLException e) {
		}
		return photo;
	}
	
	public void delete(Photo photo) {
		try {
			super.delete(photo);
		} catch (SQLException e) {
		}
	}
}
