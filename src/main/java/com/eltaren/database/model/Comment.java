/*
 * Maps one comment on a media item to an ORMLite table served by CommentDAO. A generated int id is
 * the primary key, while album_id, media_id and comment_id together must be unique. The public
 * constructor sets only the album and media, so comment_id and the other fields are filled by
 * setters. compareTo orders comments by sent time.
 */
package com.eltaren.database.model;

import com.eltaren.database.dao.CommentDAO;
import com.eltaren.database.helpers.AttachmentType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(daoClass = CommentDAO.class)
public class Comment implements Comparable<Comment> {
	
	private static final String TAG = Comment.class.getName();

	/**
	 * Together with media_id and comment_id this forms one unique constraint. Because SQLite
	 * treats NULLs as distinct, several rows for the same media with a null comment_id do not
	 * conflict.
	 */
	@DatabaseField(uniqueCombo = true)
	private Long album_id;
	
	public Long getAlbum_id() {
		return album_id;
	}
	
	@DatabaseField(uniqueCombo = true)
	private Long media_id;
	
	public Long getMedia_id() {
		return media_id;
	}
	
	@DatabaseField(uniqueCombo = true)
	private Long comment_id;

    /**
     * The primary key is generated apart from comment_id, so a comment can be stored before
     * comment_id has a value.
     */
    @DatabaseField(generatedId = true)
    private int id;
	
	public Long getComment_id() {
		return comment_id;
	}
	
	@DatabaseField
	private String author;
	
	public String getAuthor() {
		return author;
	}
	
	@DatabaseField
	private String message;
	
	public String getMessage() {
		return message;
	}
	
	@DatabaseField(dataType = DataType.DATE_TIME)
	private DateTime sent_at;
	
	public DateTime getSent_at() {
		return sent_at;
	}
	
	@DatabaseField
	private String url;
	
	public String getUrl() {
		return url;
	}
	
	@DatabaseField
	private String upload_url;
	
	public String getUpload_url() {
		return upload_url;
	}
	
	/**
	 * Stored as the AttachmentType constant name via ENUM_STRING.
	 */
	@DatabaseField(dataType = DataType.ENUM_STRING)
	private AttachmentType attachment_type;
	
	public AttachmentType getAttachment_type() { return attachment_type; }
	
	/**
	 * No-argument constructor used by ORMLite to build rows it reads.
	 */
	Comment() {}
	
	/**
	 * Leaves comment_id null until setComment_id is called.
	 */
	public Comment(Long album_id, Long media_id) {
		this.album_id = album_id;
		this.media_id = media_id;
	}
	
	public void setAlbum_id(Long album_id) {
		this.album_id = album_id;
	}
	
	public void setMedia_id(Long media_id) {
		this.media_id = media_id;
	}
	
	public void setComment_id(Long comment_id) {
		this.comment_id = comment_id;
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
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setUpload_url(String upload_url) {
		this.upload_url = upload_url;
	}
	
	public void setAttachment_type(AttachmentType attachment_type) {
		this.attachment_type = attachment_type;
	}

    @Override
    public int compareTo(Comment another) {

        int result = 0;

        try {
            // A null sent_at on either side, or a null argument, throws NullPointerException, and
            // the catch returns 0, so such comments compare equal. Otherwise the earlier sent time
            // sorts first.
            result = this.getSent_at().compareTo(another.getSent_at());
        } catch (NullPointerException e) {
            return result;
        }

        return result;

    }
	
}
