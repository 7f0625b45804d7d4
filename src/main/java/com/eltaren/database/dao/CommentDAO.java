/*
 * ORMLite data access for Comment rows, which are identified within a media item of an album.
 * Lookups and lists filter on album_id and media_id, with comment_id added for a single comment.
 */
package com.eltaren.database.dao;

import com.eltaren.database.model.Comment;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommentDAO extends BaseDaoImpl {

    private static final String TAG = CommentDAO.class.getName();

    public CommentDAO(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Comment.class);
    }

    public void createOrUpdate(Comment comment) {
        try { super.createOrUpdate(comment); } catch (SQLException e) { }
    }

    public void delete(Comment comment) {
        try { super.delete(comment); } catch (SQLException e) { }
    }

    /**
     * Returns the first row matching all three columns, or null; it catches any Exception, so a
     * failed cast also gives null.
     */
    public Comment findById(Long album_id, Long media_id, Long comment_id) {
        Comment comment = null;
        try {
            comment = (Comment) this.queryBuilder().where()
                    .eq("album_id", album_id).and().eq("media_id", media_id).and().eq("comment_id", comment_id)
                    .queryForFirst();
        } catch (Exception e) { }
        return comment;
    }

    /**
     * All comments of one media in one album; empty when none match or the query throws.
     */
    public List<Comment> queryAll(Long album_id, Long media_id) {
        List<Comment> comments = new ArrayList<>();
        try {
            comments = this.queryBuilder().where().eq("album_id", album_id).and().eq("media_id", media_id).query();
        } catch (SQLException e) { }
        return comments;
    }

}
