/*
 * An ORMLite DAO bound to Message with no added methods, so callers use the inherited operations
 * and handle SQLException themselves.
 */
package com.eltaren.sqlite.dao;

import com.eltaren.sqlite.model.Message;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class MessageDAO extends BaseDaoImpl {
	
	public MessageDAO(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Message.class);
	}
}
