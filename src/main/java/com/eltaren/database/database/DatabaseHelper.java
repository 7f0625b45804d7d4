/*
 * Opens the local SQLite database through ORMLite, builds its tables from the model classes,
 * rebuilds them when the schema version changes and hands out one cached DAO per model. On upgrade
 * every table except User is dropped and recreated empty. User rows are kept, and for versions
 * below 8 they are copied into the new User layout. clearDatabase empties all ten tables without
 * dropping them. Each DAO getter creates its DAO on first use and returns the same instance
 * afterwards.
 */
package com.eltaren.database.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.eltaren.database.dao.ActivityDAO;
import com.eltaren.database.dao.AlbumDAO;
import com.eltaren.database.dao.Album_PersonDAO;
import com.eltaren.database.dao.CommentDAO;
import com.eltaren.database.dao.MediaDAO;
import com.eltaren.database.dao.MediaToUploadDAO;
import com.eltaren.database.dao.MessageDAO;
import com.eltaren.database.dao.PersonDAO;
import com.eltaren.database.dao.StaredDAO;
import com.eltaren.database.dao.UserDAO;
import com.eltaren.database.model.Activity;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Album_Person;
import com.eltaren.database.model.Comment;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.database.model.Message;
import com.eltaren.database.model.Person;
import com.eltaren.database.model.Stared;
import com.eltaren.database.model.User;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	private static final String TAG = DatabaseHelper.class.getName();
	
	private static final String DATABASE_NAME = "eltaren.db";
	
	//Database version should be increased when database schema is changed (update table)
	private static final int DATABASE_VERSION = 8;

	/**
	 * Cached DAOs, one per model; each stays null until its getter first succeeds.
	 */
	private UserDAO userDAO = null;
	private PersonDAO personDAO = null;
	private AlbumDAO albumDAO = null;
	private Album_PersonDAO album_personDAO = null;
	private MediaDAO mediaDAO = null;
	private MediaToUploadDAO mediaToUploadDAO = null;
    private MessageDAO messageDAO = null;
    private ActivityDAO activityDAO = null;
    private CommentDAO commentDAO = null;
    private StaredDAO staredDAO = null;
	
	public DatabaseHelper(Context context) {
		// The null argument is the SQLite cursor factory, so the default cursors are used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/*		Creates application tables		*/
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Person.class);
            TableUtils.createTable(connectionSource, Album.class);
			TableUtils.createTable(connectionSource, Album_Person.class);
			TableUtils.createTable(connectionSource, Media.class);
			TableUtils.createTable(connectionSource, MediaToUpload.class);
            TableUtils.createTable(connectionSource, Message.class);
            TableUtils.createTable(connectionSource, Activity.class);
            TableUtils.createTable(connectionSource, Comment.class);
            TableUtils.createTable(connectionSource, Stared.class);
			// User is the only table created with IfNotExists because onUpgrade keeps it, or has
			// just rebuilt it, before calling back into this method; a plain createTable would
			// fail on the existing table.
			TableUtils.createTableIfNotExists(connectionSource, User.class);
		} catch (SQLException e) {
			// The override cannot declare SQLException, so a failed table creation leaves the
			// database open call as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// IF EXISTS makes each drop a no-op when the table is absent, which covers names like
			// Chat, Photo and PhotoToUpload that onCreate does not create. User is left out so its
			// rows survive the upgrade.
			db.execSQL("DROP TABLE IF EXISTS `Album`");
			db.execSQL("DROP TABLE IF EXISTS `Album_Person`");
            db.execSQL("DROP TABLE IF EXISTS `Chat`");
            db.execSQL("DROP TABLE IF EXISTS `Message`");
			db.execSQL("DROP TABLE IF EXISTS `Person`");
			db.execSQL("DROP TABLE IF EXISTS `Photo`");
			db.execSQL("DROP TABLE IF EXISTS `PhotoToUpload`");
			db.execSQL("DROP TABLE IF EXISTS `Media`");
			db.execSQL("DROP TABLE IF EXISTS `MediaToUpload`");
            db.execSQL("DROP TABLE IF EXISTS `Activity`");
            db.execSQL("DROP TABLE IF EXISTS `Comment`");
            db.execSQL("DROP TABLE IF EXISTS `Stared`");
			// Example: going from 7 to 8 runs this block; going from 8 to a higher version skips
			// it and keeps User exactly as it is.
			if (oldVersion < 8) {
				// The rename must come first so the new User table can be created under the
				// original name while the old rows are still readable.
				db.execSQL("ALTER TABLE `User` RENAME TO `OldUser`");
				TableUtils.createTableIfNotExists(connectionSource, User.class);
				// Copies each old row and maps the old displayname column onto display_name;
				// columns of the new table not listed here get their defaults.
				db.execSQL("INSERT INTO `User` (id, login, token, display_name, profile_picture, email, verified) SELECT id, login, token, displayname, profile_picture, email, verified FROM `OldUser`");
				db.execSQL("DROP TABLE IF EXISTS `OldUser`");
			}
			// The one-argument onCreate from the ORMLite base class calls the two-argument
			// onCreate above with its own connection source, recreating the dropped tables empty.
			onCreate(db);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/*		Clears database		*/
	public Boolean clearDatabase() {
		try {
			// Tables are cleared one by one with no transaction, so if one fails the method
			// returns false and the tables before it stay empty.
			TableUtils.clearTable(getConnectionSource(), User.class);
			TableUtils.clearTable(getConnectionSource(), Person.class);
            TableUtils.clearTable(getConnectionSource(), Album.class);
            TableUtils.clearTable(getConnectionSource(), Album_Person.class);
			TableUtils.clearTable(getConnectionSource(), Media.class);
			TableUtils.clearTable(getConnectionSource(), MediaToUpload.class);
            TableUtils.clearTable(getConnectionSource(), Message.class);
            TableUtils.clearTable(getConnectionSource(), Activity.class);
            TableUtils.clearTable(getConnectionSource(), Comment.class);
            TableUtils.clearTable(getConnectionSource(), Stared.class);
		} catch (SQLiteException e) {
			return false;
        } catch (SQLException e) {
			return false;
		}
		return true;
	}
	
	/*		Getters for DAO object		*/
	public UserDAO getUserDAO() {
        // Each getter follows this pattern: DaoManager builds the DAO class named in the model's
        // @DatabaseTable. If that throws, the field stays null, this call returns null, and the
        // next call tries again.
        if (userDAO == null) {
            try {
                userDAO = DaoManager.createDao(getConnectionSource(), User.class);
            } catch (SQLException e) {
			}
        }
        return userDAO;
    }
	public PersonDAO getPersonDAO() {
        if (personDAO == null) {
            try {
                personDAO = DaoManager.createDao(getConnectionSource(), Person.class);
            } catch (SQLException e) {
			}
        }
        return personDAO;
    }
	public AlbumDAO getAlbumDAO() {
        if (albumDAO == null) {
            try {
                albumDAO = DaoManager.createDao(getConnectionSource(), Album.class);
            } catch (SQLException e) {
            }
        }
        return albumDAO;
    }
    public Album_PersonDAO getAlbum_PersonDAO() {
        if (album_personDAO == null) {
            try {
                album_personDAO = DaoManager.createDao(getConnectionSource(), Album_Person.class);
            } catch (SQLException e) {
            }
        }
        return album_personDAO;
    }
	public MediaDAO getMediaDAO() {
        if (mediaDAO == null) {
            try {
                mediaDAO = DaoManager.createDao(getConnectionSource(), Media.class);
            } catch (SQLException e) {
			}
        }
        return mediaDAO;
    }
	public MediaToUploadDAO getMediaToUploadDAO() {
		if (mediaToUploadDAO == null) {
			try {
				mediaToUploadDAO = DaoManager.createDao(getConnectionSource(), MediaToUpload.class);
			} catch (SQLException e) {
			}
		}
		return mediaToUploadDAO;
	}
    public MessageDAO getMessageDAO() {
        if (messageDAO == null) {
            try {
                messageDAO = DaoManager.createDao(getConnectionSource(), Message.class);
            } catch (SQLException e) {
            }
        }
        return messageDAO;
    }
    public ActivityDAO getActivityDAO() {
        if (activityDAO == null) {
            try {
                activityDAO = DaoManager.createDao(getConnectionSource(), Activity.class);
            } catch (SQLException e) {
            }
        }
        return activityDAO;
    }
    public CommentDAO getCommentDAO() {
        if (commentDAO == null) {
            try {
                commentDAO = DaoManager.createDao(getConnectionSource(), Comment.class);
            } catch (SQLException e) {
            }
        }
        return commentDAO;
    }
    public StaredDAO getStaredDAO() {
        if (staredDAO == null) {
            try {
                staredDAO = DaoManager.createDao(getConnectionSource(), Stared.class);
            } catch (SQLException e) {
            }
        }
        return staredDAO;
    }

}
