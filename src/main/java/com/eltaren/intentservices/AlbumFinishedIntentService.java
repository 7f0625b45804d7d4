/*
 * Shows a notification for albums whose end date passed within the last 20 minutes, for the
 * locally logged-in user. It initializes the database manager if needed, loads the local album
 * list and filters it by end date. It then posts one notification: with the album title when
 * exactly one album matches, or with only the count when several do. Any exception ends the run
 * silently.
 */
package com.eltaren.intentservices;

import android.app.IntentService;
import android.content.Intent;

import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.Album;
import com.eltaren.helpers.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class AlbumFinishedIntentService extends IntentService {
    private static final String TAG = AlbumFinishedIntentService.class.getName();

    public AlbumFinishedIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // INIT DATABASE MANAGER
            if (DatabaseManager.getInstance() == null)
                DatabaseManager.init(this);

            // GET CURRENT LOGGED USER
            if (UserBusiness.LoginLocal()) {
                List<Album> latestAlbums = new ArrayList<Album>();
                // GET LOCAL ALBUM LIST
                List<Album> albums = AlbumBusiness.ListLocal();
                if (albums != null) {
                    DateTime now_date = DateTime.now();
                    for (Album album : albums) {
                        DateTime end_date = album.getEnd_date();
                        // Only albums that have already ended count; a null end date or one still
                        // in the future is skipped.
                        if (end_date != null && end_date.isBeforeNow()) {
                            Minutes minutes = Minutes.minutesBetween(end_date, now_date);
                            // minutesBetween counts whole minutes, so an album that ended 20 min
                            // 59 s ago gives 20 and is kept, while one that ended 21 minutes ago
                            // is dropped.
                            if (minutes.getMinutes() <= 20) {
                                latestAlbums.add(album);
                            }
                        }
                    }
                }

                if (latestAlbums.size() > 0) {
                    int albums_count = latestAlbums.size();
                    // With several matches no single title fits, so null is passed and only the
                    // count is shown.
                    if (albums_count > 1) {
                        NotificationUtils.ShowAlbumReleasedNotification(this, albums_count, null);
                    } else {
                        Album latestAlbum = latestAlbums.get(0);
                        NotificationUtils.ShowAlbumReleasedNotification(this, albums_count, latestAlbum.getTitle());
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
