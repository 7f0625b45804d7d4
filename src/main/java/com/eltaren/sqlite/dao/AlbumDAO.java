/*
 * Gives typed access to the Album table through ORMLite. Every method catches SQLException, so a
 * failed write leaves no change and a failed read returns null.
 */
package com.eltaren.sqlite.dao;

import com.eltaren.sqlite.helpers.AlbumStatus;
import com.eltaren.sqlite.model.Album;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class AlbumDAO extends BaseDaoImpl {
	public AlbumDAO(ConnectionSource connectionSource)
			throws SQLException {
		super(connectionSource, Album.class);
	}
	
	public void createOrUpdate(Album album) {
		try {
			super.createOrUpdate(album);
		} catch (SQLException e) {
		}
	}
	
	public void delete(Album album) {
		try {
			super.delete(album);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * Looks up an album by its string primary key and returns null both when no album matches and
	 * when the query fails.
	 */
	public Album findById(String album_id) {
		Album album = null;
		try {
			album = (Album) super.queryForId(album_id);
		} catch (SQLException e) {
		}
		return album;
	}
	
	/**
	 * Selects albums whose status column equals the given AlbumStatus. An empty list means no
	 * match, and null means the query failed.
	 */
	public List<Album> queryForAll(AlbumStatus status) {
		List<Album> albums = null;
		try {
			albums = queryBuilder().where().eq("status", status).query();
		} catch (SQLException e) {
		}
		return albums;
	}
}
