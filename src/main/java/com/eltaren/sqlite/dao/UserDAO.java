/*
 * Gives ORMLite access to the User table keyed by login, and getUser returns the first row of the
 * whole table. Unlike the other DAOs in this package, every caught failure is logged with Log.e
 * before a null or unchanged result is returned.
 */
package com.eltaren.sqlite.dao;

import android.util.Log;

import com.eltaren.sqlite.model.User;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class UserDAO extends BaseDaoImpl {
	
	public UserDAO(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, User.class);
	}
	
	public void createOrUpdate(User user) {
		try {
			super.createOrUpdate(user);
		} catch (SQLException e) {
			Log.e(UserDAO.class.getName(),
					"Error creating/updating User in database", e);
		}
	}

	public void delete(User user) {
		try {
			super.delete(user);
		} catch (SQLException e) {
			Log.e(UserDAO.class.getName(),
					"Error deleting User in database", e);
		}
	}
	
	/**
	 * Takes element 0 of queryForAll. An empty table throws IndexOutOfBoundsException, which is
	 * logged without a stack trace and yields null. With several rows, the one returned depends on
	 * the order the database returns them in.
	 */
	public User getUser() {
		User user = null;
		try {
			user = (User) super.queryForAll().get(0);
		} catch (SQLException e) {
			Log.e(UserDAO.class.getName(),
					"Error getting User from database", e);
		} catch (IndexOutOfBoundsException e) {
			Log.e(UserDAO.class.getName(),
					"Error getting User from database");
		}
		return user;
	}
	
	/**
	 * Returns null when no user has that login or the query fails. The login appears in the logged
	 * error message.
	 */
	public User findById(String login) {
		User user = null;
		try {
			user = (User) super.queryForId(login);
		} catch (SQLException e) {
			Log.e(UserDAO.class.getName(),
					"Error finding User by login ['" + login + "'] in database", e);
		}
		return user;
	}
}
