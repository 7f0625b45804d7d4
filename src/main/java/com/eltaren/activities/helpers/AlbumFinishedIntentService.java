package com.eltaren.activities.helpers;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.support.v4.app.NotificationCompat;

import com.eltaren.activities.StartActivity;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.model.Album;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Intent service used to display push notifications when album timers
 * finish. The intent is triggered by
 * {@link AlbumFinishedBroadcastReceiver}.
 */
public class AlbumFinishedIntentService extends IntentService {

	private static final String TAG = AlbumFinishedIntentService.class.getName();

	/**
	 * Fixed id, so each new notification replaces the previous one instead of stacking.
	 */
	public static final int NOTIFICATION_ID_PHOTO = 4;

	NotificationManager notificationManager;

	public AlbumFinishedIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			// The service can run when the database singleton has not been set up yet, so it is
			// initialised here first.
			if (DatabaseManager.getInstance() == null)
				DatabaseManager.init(this);

			// Make sure the current user is loggedIn
			boolean isLogged = UserBusiness.LoginLocal();

			if (isLogged) {

				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				// Retrieve all locals albums to find out the ones which
				// have just ended
				List<Album> albums = AlbumBusiness.ListLocalAlbums();
				List<Album> latestAlbums = new ArrayList<Album>();

				if (albums != null) {
					DateTime now_date = DateTime.now();

					// Keeps albums that ended at most 20 whole minutes ago. minutesBetween
					// truncates, so an album ended 20 min 59 s ago still counts (20) and one ended
					// 21 min ago does not. Nothing marks an album as notified, so it qualifies on
					// every run inside that window.
					for (Album album : albums) {

						DateTime end_date = album.getEnd_date();
						if (end_date != null && end_date.isBeforeNow()) {

							// To prevent old albums accumulation, only
							// notify for albums which ended within the last
							// 20 minutes.
							if (Minutes.minutesBetween(end_date, now_date).getMinutes() <= 20) {
								latestAlbums.add(album);
							}
						}
					}

				}

				// Show a notification only if there is a corresponding album
				if (latestAlbums.size() > 0) {
					int albums_count = latestAlbums.size();
					// A single album is named in the message. With several, only the count is used
					// and the album is null.
					showNotification(albums_count, (albums_count > 1) ? null : latestAlbums.get(0));
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Album finished check failed", e);
		}
	}

	/**
	 * Show notification for released album photos
	 */
	private void showNotification(int albums_count, Album album) {

		// Create the intent to call the StartActivity again
		Intent start_intent = new Intent(this, StartActivity.class);
		start_intent.putExtra("notification_released", true);

		// NEW_TASK is needed to start an activity from a service. CLEAR_TOP reuses an existing
		// StartActivity in the task.
		start_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// each time.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, start_intent, PendingIntent.FLAG_UPDATE_CURRENT);

		String message;
		if (albums_count > 1)
			message = String.format(getString(R.string.notification_album_multiple_photo_released), String.valueOf(albums_count));
		else
			message = String.format(getString(R.string.notification_album_photo_released), album.getTitle());

		// Construct Notification
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_notification_color)
				.setLargeIcon(largeIcon).setContentTitle(getString(R.string.notification_title_photo_released)).setAutoCancel(true)
				.setLights(getResources().getColor(R.color.blue), 300, 1000).setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentText(message);

		mBuilder.setContentIntent(contentIntent);

		// Fire notification
		notificationManager.notify(NOTIFICATION_ID_PHOTO, mBuilder.build());
	}
}
