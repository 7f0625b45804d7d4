/*
 * Opens an ORMLite-backed SQLite database with a fixed file name and schema version, creates its
 * eight entity tables the first time, and migrates older files column by column in onUpgrade.
 * Callers reach each table through a getter that builds its DAO on first use and caches it in a
 * field, so later calls get the same object. clearDatabase empties every table but keeps the
 * schema. The Android open-helper base class decides when onCreate or onUpgrade runs, from the
 * stored version compared with DATABASE_VERSION.
 */
package com.eltaren.sqlite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.eltaren.database.dao.UserDAO;
import com.eltaren.database.model.User;
import com.eltaren.sqlite.dao.AlbumDAO;
import com.eltaren.sqlite.dao.Album_PersonDAO;
import com.eltaren.sqlite.dao.ChatDAO;
import com.eltaren.sqlite.dao.MessageDAO;
import com.eltaren.sqlite.dao.PersonDAO;
import com.eltaren.sqlite.dao.PhotoDAO;
import com.eltaren.sqlite.dao.PhotoToUploadDAO;
import com.eltaren.sqlite.model.Album;
import com.eltaren.sqlite.model.Album_Person;
import com.eltaren.sqlite.model.Chat;
import com.eltaren.sqlite.model.Message;
import com.eltaren.sqlite.model.Person;
import com.eltaren.sqlite.model.Photo;
import com.eltaren.sqlite.model.PhotoToUpload;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getName();
    /**
     * Not the main version's "eltaren.db": both have tables named Album, Person, Message ...
     */
    private static final String DATABASE_NAME = "eltaren_sqlite.db";
    private static final int DATABASE_VERSION = 2; // Do not forget to increase it at each new version

    private Context context = null;
    private UserDAO userDAO = null;
    private PersonDAO personDAO = null;
    private AlbumDAO albumDAO = null;
    private Album_PersonDAO album_personDAO = null;
    private PhotoDAO photoDAO = null;
    private PhotoToUploadDAO photoToUploadDAO = null;
    private ChatDAO chatDAO = null;
    private MessageDAO messageDAO = null;

    /**
     * Constructeur.
     *
     * @param context Context.
     */
    public DatabaseHelper(Context context) {
        // The null argument passes no cursor factory, so the platform default is used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Cree toutes les tables.
     *
     * @param db       SQLiteDatabase.
     * @param conn_src ConnectionSource.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource conn_src) {
        // Tables are created in this order. A checked SQLException is wrapped in a
        // RuntimeException, so a failure aborts database creation rather than leaving it half
        // built without notice.
        try {
            TableUtils.createTable(conn_src, User.class);
            TableUtils.createTable(conn_src, Person.class);
            TableUtils.createTable(conn_src, Album.class);
            TableUtils.createTable(conn_src, Album_Person.class);
            TableUtils.createTable(conn_src, Photo.class);
            TableUtils.createTable(conn_src, PhotoToUpload.class);
            TableUtils.createTable(conn_src, Chat.class);
            TableUtils.createTable(conn_src, Message.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Met a jour les champs de la table pour chaque version de la bdd.
     *
     * @param db          SQLiteDatabase.
     * @param connSrc     ConnectionSource.
     * @param oldVersion  Old Version.
     * @param newVersion  New Version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connSrc, int oldVersion, int newVersion) {
        try {
            // Migration statements are collected first and then executed in the order they were
            // added.
            List<String> allSql = new ArrayList<>();
            // The switch has no break, so a case for a later version added below case 1 would also
            // run when upgrading from version 1. From version 2 onward the list stays empty and
            // nothing is executed.
            switch(oldVersion) {
                case 1:
                    // Adds the column that version 2 introduced. Existing User rows get NULL in
                    // it.
                    allSql.add("ALTER TABLE `User` ADD COLUMN `verified` BOOLEAN");
            }
            for (String sql : allSql) {
                try {
                    // Each statement is raw SQL run outside ORMLite. The first failure stops the
                    // loop, so later statements are not run.
                    db.execSQL(sql);
                } catch (android.database.SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Deletes all rows from the eight tables in the listed order and returns true if none failed.
     * On a SQLite or SQL exception it stops at that table, leaves the tables after it untouched
     * and returns false.
     */
    public Boolean clearDatabase() {
        boolean error = false;
        try {
            TableUtils.clearTable(getConnectionSource(), User.class);
            TableUtils.clearTable(getConnectionSource(), Person.class);
            TableUtils.clearTable(getConnectionSource(), Album.class);
            TableUtils.clearTable(getConnectionSource(), Album_Person.class);
            TableUtils.clearTable(getConnectionSource(), Photo.class);
            TableUtils.clearTable(getConnectionSource(), PhotoToUpload.class);
            TableUtils.clearTable(getConnectionSource(), Chat.class);
            TableUtils.clearTable(getConnectionSource(), Message.class);
        } catch (SQLiteException e) {
            error = true;
        } catch (SQLException e) {
            error = true;
        }
        return !error ? true : false;
    }

    /**
     *  DAO creators.
     */

    public UserDAO getUserDAO() {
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

    public PhotoDAO getPhotoDAO() {
        if (photoDAO == null) {
            try {
                photoDAO = DaoManager.createDao(getConnectionSource(), Photo.class);
            } catch (SQLException e) {
            }
        }
        return photoDAO;
    }

    public PhotoToUploadDAO getPhotoToUploadDAO() {
        if (photoToUploadDAO == null) {
            try {
                photoToUploadDAO = DaoManager.createDao(getConnectionSource(), PhotoToUpload.class);
            } catch (SQLException e) {
            }
        }
        return photoToUploadDAO;
    }

    public ChatDAO getChatDAO() {
        if (chatDAO == null) {
            try {
                chatDAO = DaoManager.createDao(getConnectionSource(), Chat.class);
            } catch (SQLException e) {
            }
        }
        return chatDAO;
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

}
