/*
 * Maps one chat message to a table keyed by a string id, with its text, attachment, send time,
 * send state and owning Chat. Two extra fields, authorIsMe and authorPicture, have no
 * DatabaseField annotation, so they are set by callers after loading and are never stored.
 * Messages sort by send time through compareTo.
 */
package com.eltaren.sqlite.model;

import com.eltaren.sqlite.dao.MessageDAO;
import com.eltaren.sqlite.helpers.MessageStatus;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(daoClass=MessageDAO.class)
public class Message implements Comparable<Message> {
    /**
     * String primary key, separate from the numeric message_id column below.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private Long message_id;
    @DatabaseField
    private String author;
    @DatabaseField
    private String message;
    @DatabaseField
    private Long attachment;
    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime sent_on;
    @DatabaseField
    private MessageStatus is_sent;
    /**
     * Foreign field: the column holds the Chat's album_id, and Chat.messages collects rows by this
     * link.
     */
    @DatabaseField(foreign = true)
    private Chat chat;

    /**
     * Not persisted, so every loaded message starts with false and authorPicture starts null.
     */
    private Boolean authorIsMe = false;
    private String authorPicture;

    Message() {
    }

    /**
     * Leaves id, sent_on, is_sent and chat unset. The id must be set before the row is created,
     * because it is the primary key.
     */
    public Message(String message, Long attachment, String author) {
        this.message = message;
        this.attachment = attachment;
        this.author = author;
    }

    public void setId(String id) { this.id = id; }
    public void setMessage_id(Long message_id) { this.message_id = message_id; }
    public void setAuthor(String author) { this.author = author; }
    public void setMessage(String message) { this.message = message; }
    public void setAttachment(Long attachment) { this.attachment = attachment; }
    public void setSent_on(DateTime sent_on) { this.sent_on = sent_on; }
    public void setIs_sent(MessageStatus is_sent) { this.is_sent = is_sent; }


    public String getId() { return id; }
    public Long getMessage_id() { return message_id; }
    public String getAuthor() { return author; }
    public String getMessage() { return message; }
    public Long getAttachment() { return attachment; }
    public DateTime getSent_on() { return sent_on; }
    public MessageStatus getIs_sent() { return is_sent; }

    public void setAuthorIsMe(Boolean bool) { authorIsMe = bool; }
    public void setAuthorPicture(String str) { authorPicture = str; }

    public Boolean getAuthorIsMe() { return authorIsMe; }
    public String getAuthorPicture() { return authorPicture; }

    /**
     * Sorts by sent_on ascending. Messages with a null sent_on sort after all others.
     */
    @Override
    public int compareTo(Message another) {
        int result = 0;
        try {
            if (getSent_on() == null || another.sent_on == null) {
                // Example: a null sent_on here and a dated other gives 1 - 0 = 1, so this message
                // sorts later. Both null gives 1 - 1 = 0. If another is null, the field access
                // throws and the catch returns 0.
                return (getSent_on() == null ? 1 : 0) - (another.sent_on == null ? 1 : 0);
            }
            result = getSent_on().compareTo(another.sent_on);
        } catch (NullPointerException e) {
        }
        return result;
    }

}
