/*
 * Maps an album's chat to a table keyed by the album id. Its messages are loaded from Message rows
 * whose chat field points to it, and they can be read back as a list.
 */
package com.eltaren.sqlite.model;

import com.eltaren.sqlite.dao.ChatDAO;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(daoClass=ChatDAO.class)
public class Chat {
    @DatabaseField(id = true)
    private Long album_id;
    /**
     * eager=true loads all of the chat's messages as soon as the chat is read, rather than on
     * iteration.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Message> messages;

    Chat() {
    }
    public Chat(Long album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_id(Long album_id) { this.album_id = album_id; }
    public void setMessages(ForeignCollection<Message> messages) { this.messages = messages; }

    public Long getAlbum_id() { return album_id; }
    public ForeignCollection<Message> getMessages() { return messages; }
    /**
     * Returns a new list that can be changed freely. It is empty when messages is null, as on a
     * Chat built with the public constructor.
     */
    public List<Message> getMessagesList() {
        List<Message> return_messages = new ArrayList<Message>();
        if (messages != null) {
            for (Message msg : messages) {
                return_messages.add(msg);
            }
        }
        return return_messages;
    }
}
