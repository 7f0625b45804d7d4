/*
 * Holds one message of an album as an ORMLite row, with a generated int key and a unique
 * constraint spanning message_id and album_id. compareTo orders messages by sent_at, so sorting a
 * list of them puts earlier messages first.
 */
package com.eltaren.database.model;

import com.eltaren.database.dao.MessageDAO;
import com.eltaren.database.helpers.MessageStatus;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(daoClass = MessageDAO.class)
public class Message implements Comparable<Message> {
    private static final String TAG = Message.class.getName();

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * uniqueCombo together with album_id forms one unique constraint over the pair, so the same
     * message_id may appear in different albums but only once per album.
     */
    @DatabaseField(uniqueCombo = true)
    private Long message_id;
    @DatabaseField(uniqueCombo = true)
    private Long album_id;
    @DatabaseField
    private String author;
    @DatabaseField
    private String message;
    @DatabaseField(dataType = DataType.DATE_TIME)
    private DateTime sent_at;
    @DatabaseField
    private MessageStatus status;

    /**
     * No-argument constructor for ORMLite to instantiate rows it reads.
     */
    Message() {
    }

    /**
     * Only album_id is set; message_id, author, text, sent_at and status stay null.
     */
    public Message(Long album_id) {
        this.album_id = album_id;
    }

    ///////////////////////
    /////  G E T T E  R  //
    ///////////////////////

    public Long getAlbum_id() {
        return album_id;
    }

    public Long getMessage_id() {
        return message_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public DateTime getSent_at() {
        return sent_at;
    }

    public MessageStatus getStatus() {
        return status;
    }

    ///////////////////////////
    /////  S E T T E  R  //////
    ///////////////////////////

    public void setAlbum_id(Long album_id) {
        this.album_id = album_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSent_at(DateTime sent_at) {
        this.sent_at = sent_at;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    ///////////////////////////
    /////  H E L P E  R  //////
    ///////////////////////////

    @Override
    public int compareTo(Message otherObject) {
        // Stays 0 whenever the comparison cannot be made, so such messages compare as equal.
        int result = 0;

        try {
            // Joda compareTo gives a negative value when this message was sent earlier, for
            // example 10:00 against 10:05. A null sent_at on either side, or a null otherObject,
            // throws NullPointerException, which is swallowed and leaves the result at 0.
            result = this.getSent_at().compareTo(otherObject.getSent_at());
        } catch (NullPointerException e) {
        }

        return result;
    }
}
