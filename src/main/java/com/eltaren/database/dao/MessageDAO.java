/*
 * ORMLite data access for Message rows, where a single message is found by its album_id together
 * with message_id rather than by primary key.
 */
package com.eltaren.database.dao;

import com.eltaren.database.model.Message;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MessageDAO extends BaseDaoImpl {

    private static final String TAG = MessageDAO.class.getName();

    public MessageDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Message.class);
    }

    public void createOrUpdate(Message message) {
        try { super.createOrUpdate(message); } catch (SQLException e) { }
    }

    /**
     * Takes the first row where both values match; catching Exception means any failure, including
     * the cast, returns null.
     */
    public Message findById(Long album_id, Long message_id) {
        Message message = null;
        try {
            message = (Message) this.queryBuilder().where().eq("album_id", album_id).and().eq("message_id", message_id).queryForFirst();
        } catch (Exception e) { }
        return message;
    }

    public void delete(Message message) {
        try { super.delete(message); } catch (SQLException e) { }
    }

    /**
     * Every message in one album, or an empty list if there are none or the query fails.
     */
    public List<Message> queryAllFromAlbum(Long album_id) {
        List<Message> messages = new ArrayList<>();
        try {
            messages = this.queryBuilder().where().eq("album_id", album_id).query();
        } catch (SQLException e) { }
        return messages;
    }

}
