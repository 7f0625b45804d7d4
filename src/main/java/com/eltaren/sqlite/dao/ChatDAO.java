/*
 * Gives ORMLite access to the Chat table, keyed by a string id. Failures are caught and produce no
 * change or a null result.
 */
package com.eltaren.sqlite.dao;

import com.eltaren.sqlite.model.Chat;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ChatDAO extends BaseDaoImpl {
	static final String TAG = ChatDAO.class.getName();
	
	public ChatDAO(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Chat.class);
	}
	
	public void createOrUpdate(Chat chat) {
		try {
			super.createOrUpdate(chat);
		} catch (SQLException e) {
		}
	}
	
	public void delete(Chat chat) {
		try {
			super.delete(chat);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * The string passed as album_id is used directly as the Chat primary key.
	 */
	public Chat findById(String album_id) {
		Chat chat = null;
		try {
			chat = (Chat) super.queryForId(album_id);
		} catch (SQLException e) {
		}
		return chat;
	}

	/**
	 * Overrides the inherited queryForAll so that it throws no SQLException. The unfiltered query
	 * returns every chat row, or null on failure.
	 */
	@Override
	public List<Chat> queryForAll() {
		List<Chat> chats = null;
		try {
			chats = queryBuilder().query();
		} catch (SQLException e) {
		}
		return chats;
	}
}
