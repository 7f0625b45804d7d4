/*
 * Manages link rows between albums and people, addressed by the album_id and person_login columns
 * rather than by a single key. Every lookup, delete and count filters on album_id, sometimes
 * together with person_login or is_guest. SQL errors are caught here, so callers see null, zero or
 * no change instead.
 */
package com.eltaren.sqlite.dao;

import com.eltaren.sqlite.model.Album_Person;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class Album_PersonDAO extends BaseDaoImpl {
	
	public Album_PersonDAO(ConnectionSource connectionSource)
			throws SQLException {
		super(connectionSource, Album_Person.class);
	}

	public void createOrUpdate(Album_Person album_person) {
		try {
			super.createOrUpdate(album_person);
		} catch (SQLException e) {}
	}
	
	/**
	 * Deletes only the first row matching the pair, so if the same album and login appear twice,
	 * the other row remains. A missing row is a no-op.
	 */
	public void delete(String album_id, String person_login) {
		
		try {
			Album_Person album_person = (Album_Person) queryBuilder().where().eq("album_id", album_id).and().eq("person_login", person_login).queryForFirst();
			if (album_person != null) {
				super.delete(album_person);
			}
		} catch (SQLException e) {
		}
	}
	
	/**
	 * Returns the first row for the album and login pair, or null when none matches or the query
	 * fails.
	 */
	public Album_Person find(String album_id, String person_login) {
		Album_Person album_person = null;
		try {
			album_person = (Album_Person) queryBuilder().where().eq("album_id", album_id).and().eq("person_login", person_login).queryForFirst();
		} catch (SQLException e) {
		}
		return album_person;
	}
	
	/**
	 * Returns all link rows of the album, an empty list when it has none, or null on error.
	 */
	public List<Album_Person> queryAllFromAlbum(String album_id) {
		List<Album_Person> album_person = null;
		try {
			album_person = queryBuilder().where().eq("album_id", album_id).query();
		} catch (SQLException e) {
		}
		return album_person;
	}
	
	/**
	 * Counts only rows whose is_guest is false. For an album with three rows, one of them a guest,
	 * this gives 2 while countInAlbumAll gives 3. A failed query returns 0, the same value as an
	 * empty album.
	 */
	public long countInAlbumParticipant(String album_id) {
		long count = 0;
		try {
			count = queryBuilder().where().eq("album_id", album_id).and().eq("is_guest", false).countOf();
		} catch (SQLException e) {
		}
		return count;
	}
	
	public long countInAlbumAll(String album_id) {
		long count = 0;
		try {
			count = queryBuilder().where().eq("album_id", album_id).countOf();
		} catch (SQLException e) {
		}
		return count;
	}
}
