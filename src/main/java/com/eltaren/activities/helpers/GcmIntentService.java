/*
 * Handles push messages from Google Cloud Messaging on the IntentService worker thread, one intent
 * at a time. onHandleIntent keeps only regular messages that have extras and passes the extras to
 * parseMessage. parseMessage switches on the "type" extra: it updates the local database for
 * deleted photos and album invitations, and it posts system notifications for friend requests,
 * invitations, chat messages and plain text. Each send method except the text one first checks its
 * switch in the notification preferences. Each then builds a PendingIntent to StartActivity and
 * posts under a fixed id. Exceptions at any stage are caught and dropped, so a malformed message
 * ends with no notification and no error.
 */
package com.eltaren.activities.helpers;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.eltaren.activities.StartActivity;
import com.eltaren.activities.json.MessageNotificationJSON;
import com.eltaren.application.R;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.helpers.AlbumStatus;
import com.eltaren.sqlite.model.Album;
import com.eltaren.sqlite.model.Photo;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GcmIntentService extends IntentService {
	/**
	 * These ids also serve as PendingIntent request codes. Posting again with the same id replaces
	 * the notification already shown, so at most one notification per id is visible at a time.
	 */
	public static final int NOTIFICATION_ID_FRIEND = 1;
	public static final int NOTIFICATION_ID_ALBUM = 2;
	public static final int NOTIFICATION_ID_MESSAGE = 3;
	
	/**
	 * Passed to the IntentService constructor, which uses it to name the worker thread.
	 */
	private static final String TAG = GcmIntentService.class.getName();
	
    /**
     * Looked up again at the start of every send method and read only right after, so it holds no
     * state between messages.
     */
    private NotificationManager mNotificationManager;
    
    public GcmIntentService() {
        super(TAG);
    }
    
    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(android.content.Intent)}.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    	// Any exception from here on is caught and dropped, including the one raised when the
    	// intent carries no extras bundle.
    	try {
    		Bundle extras = intent.getExtras();
    		// getMessageType classifies the intent so that send errors and deleted-messages
    		// notices are skipped; only MESSAGE_TYPE_MESSAGE reaches parseMessage.
    		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    		
    		// The getMessageType() intent parameter must be the intent you received
    		// in your BroadcastReceiver.
    		String messageType = gcm.getMessageType(intent);
    		
    		// has effect of unparcelling Bundle
    		if (!extras.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
    			// If it's a regular GCM message, do some work.
    			parseMessage(intent.getExtras());
    		}
    		
    		// Release the wake lock provided by the WakefulBroadcastReceiver.
    		GcmBroadcastReceiver.completeWakefulIntent(intent);
    	} catch (Exception ex) {
    		// Exception sending notification
    	}
    }
    
    /**
     * Dispatches on the "type" extra, and each branch reads its own string extras. A missing type
     * throws a NullPointerException, and an unknown type matches no branch; in both cases nothing
     * happens. A failure to parse an id, count or date lands in the catch below and skips the rest
     * of that branch.
     */
    private void parseMessage(Bundle extras) {
    	try {
    		String type = extras.getString("type");
    		
    		if (type.equals("profile")) {
    			String login = extras.getString("login");
    			String name = extras.getString("name");
    			String url = extras.getString("url");
    		}
    		else if (type.equals("album_deleted")) {
    			String album_id = extras.getString("album_id");
    		}
    		else if (type.equals("photo_deleted")) {
    			String photo_id = extras.getString("photo_id");
    			
    			// photo_id must be a decimal long. The local row is deleted only if one is found,
    			// so a delete for a photo never stored locally does nothing.
    			Photo photo = DatabaseManager.getInstance().getHelper().getPhotoDAO().findById(Long.parseLong(photo_id));
    			
				if (photo != null)
					DatabaseManager.getInstance().getHelper().getPhotoDAO().delete(photo);
    		}
    		else if (type.equals("friend_request")) {
    			String login = extras.getString("login");
    			String display_name = extras.getString("name");
    			String url = extras.getString("url");

    			// Subject to the friend preference, this shows the sender's picture downloaded
    			// from url.
    			sendFriendRequestNotification(display_name, url);
    		}
    		else if (type.equals("album_invitation")) {
    			String album_id = extras.getString("album_id");
    			String title = extras.getString("title");
    			String owner_login = extras.getString("owner_login");
    			// guest_count arrives as a string and must parse as a long; otherwise the whole
    			// invitation is dropped.
    			Long guest_count = Long.parseLong(extras.getString("guest_count"));
    			
    			String start_at = extras.getString("start_at");
    			String end_at = extras.getString("end_at");

    			// The pattern has no zone and no fractional seconds, so a value carrying either
    			// fails to parse and the invitation is dropped.
    			DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

    			// parseLocalDateTime followed by toDateTime(UTC) keeps the wall-clock fields and
    			// labels them UTC. A value reading 10:00 becomes 10:00 UTC whatever the device
    			// time zone is.
    			DateTime start_at_dt = dtf.parseLocalDateTime(start_at).toDateTime(DateTimeZone.UTC);
    			DateTime end_at_dt = dtf.parseLocalDateTime(end_at).toDateTime(DateTimeZone.UTC);

    			// Only the id, title, owner, start, end and guest count come from the message; the
    			// other arguments are fixed, and the status is INVITATION.
    			Album invitation = new Album(
    					album_id,
    					title,
    					owner_login,
    					start_at_dt,
    					end_at_dt,
    					0L,
    					guest_count,
    					0L,
    					"",
    					AlbumStatus.INVITATION
    				);
    			
    			// The invitation is saved before the alert is parsed, so a malformed alert still
    			// leaves it stored, only with no notification shown.
    			DatabaseManager.getInstance().getHelper().getAlbumDAO().createOrUpdate(invitation);
    			
    			String alertKey = extras.getString("alert");
    			
    			// alert holds a JSON object whose loc args are positional: index 0 is the sender's
    			// display name and index 1 is the album title. If there are fewer args, an
    			// exception skips the notification.
    			MessageNotificationJSON notificationJSON = new Gson().fromJson(alertKey, MessageNotificationJSON.class);
    			
    			String display_name = (String)notificationJSON.getLocArgs().get(0);
    			String album_title = (String)notificationJSON.getLocArgs().get(1);
    			
    			sendAlbumRequestNotification(display_name, album_title);
    		}
    		else if (type.equals("msg")) {
    			// album_id must later parse as a long in sendMessageNotification; otherwise no
    			// notification is posted.
    			String album_id = extras.getString("album_id");
    			String message_id = extras.getString("message_id");
    			
    			String alertKey = extras.getString("alert");
    			
    			MessageNotificationJSON notificationJSON = new Gson().fromJson(alertKey, MessageNotificationJSON.class);
    			
    			// Here the loc args carry a third entry, the message text, which becomes the
    			// notification body.
    			String display_name = (String)notificationJSON.getLocArgs().get(0);
    			String album_title = (String)notificationJSON.getLocArgs().get(1);
    			String message = (String)notificationJSON.getLocArgs().get(2);
    			
    			sendMessageNotification(display_name, album_title, album_id, message_id, message);
    		}
    		else if (type.equals("text")) {
    			String title = extras.getString("title");
    			String message = extras.getString("message");

				// Posted whatever the notification preferences say.
				sendEltarenNotification(title, message);
    		}
    	}
    	catch (Exception ex) {
    		// Error parsing message from eltaren
    	}
    }
    
    /**
     * Skipped when the friend preference is off; a missing key counts as on. The profile picture
     * is downloaded on this worker thread before posting, so a slow server also delays the intents
     * queued behind this one.
     */
    private void sendFriendRequestNotification(String display_name, String url) {
    	if (SharedPreferencesHelper.GetNotificationsPreferences(this).getBoolean(SharedPreferencesHelper.NOTIFICATION_FRIEND, true)) {
	    	mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	    	
	    	Intent intent = new Intent(this, StartActivity.class);
	    	intent.putExtra("notification_friend", true);
	    	
	    	// NEW_TASK is needed to start an activity from a service context. CLEAR_TOP reuses a
	    	// StartActivity already in the task and closes the activities above it.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
	        		Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	
	        // Each kind uses its notification id as request code, and PendingIntent matching
	        // ignores extras. FLAG_UPDATE_CURRENT therefore rewrites only the PendingIntent of the
	        // same kind, so tapping a notification delivers the extras of the latest one of its kind.
	        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID_FRIEND, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
	        final String message = String.format(getString(R.string.notification_friend_request), display_name);
	        
	        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        // Returns null after an I/O failure, and the launcher icon is used in its place.
	        Bitmap profilePicture = getBitmapFromURL(url);
	        
	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
	    	        .setSmallIcon(R.drawable.ic_notification_color)
	    	        .setLargeIcon(profilePicture == null ? largeIcon : profilePicture)
	    	        .setContentTitle(getString(R.string.notification_title_friend_request))
	    	        .setAutoCancel(true)
	    	        .setLights(getResources().getColor(R.color.blue), 300, 1000)
	    	        .setStyle(new NotificationCompat.BigTextStyle()
	    	            .bigText(message))
	    	        .setContentText(message);
	        
	        mBuilder.setContentIntent(contentIntent);
	        
	        // A new friend request replaces the one already shown instead of stacking beside it.
	        mNotificationManager.notify(NOTIFICATION_ID_FRIEND, mBuilder.build());
    	}
	}
    
    /**
     * Follows the same steps as the friend notification, gated by the album preference and always
     * using the launcher icon.
     */
    private void sendAlbumRequestNotification(String display_name, String album_title) {
    	if (SharedPreferencesHelper.GetNotificationsPreferences(this).getBoolean(SharedPreferencesHelper.NOTIFICATION_ALBUM, true)) {
	    	mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	
	    	Intent intent = new Intent(this, StartActivity.class);
	    	intent.putExtra("notification_album", true);
	    	
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
	        		Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	
	        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID_ALBUM, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
	        final String message = String.format(getString(R.string.notification_album_request), display_name, album_title);
	        
	        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        
	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
	    	        .setSmallIcon(R.drawable.ic_notification_color)
	    	        .setLargeIcon(largeIcon)
	    	        .setContentTitle(getString(R.string.notification_title_album_request))
	    	        .setAutoCancel(true)
	    	        .setLights(getResources().getColor(R.color.blue), 300, 1000)
	    	        .setStyle(new NotificationCompat.BigTextStyle()
	    	            .bigText(message))
	    	        .setContentText(message);
	        
	        mBuilder.setContentIntent(contentIntent);
	        
	        mNotificationManager.notify(NOTIFICATION_ID_ALBUM, mBuilder.build());
    	}
    }
    
    /**
     * album_id is parsed to a long for the launch extras; a non-numeric value throws back to
     * parseMessage and nothing is posted. message_id is passed on as a string.
     */
    private void sendMessageNotification(String display_name, String album_title, String album_id, String message_id, String user_message) {
    	if (SharedPreferencesHelper.GetNotificationsPreferences(this).getBoolean(SharedPreferencesHelper.NOTIFICATION_MESSAGE, true)) {
	    	mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	    	
	    	Intent intent = new Intent(this, StartActivity.class);
	    	
	    	intent.putExtra("notification_chat", true);
	        intent.putExtra("album_id", Long.parseLong(album_id));
	        intent.putExtra("load_chat_message_id", message_id);
	        
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
	        		Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	
	        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID_MESSAGE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
	        // The title combines the sender and the album, and the body is the raw message text.
	        final String title = String.format(getString(R.string.notification_title_new_message), display_name, album_title);
	        final String message = user_message;
	        
	        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	        
	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
	    	        .setSmallIcon(R.drawable.ic_notification_color)
	    	        .setLargeIcon(largeIcon)
	    	        .setContentTitle(title)
	    	        .setAutoCancel(true)
	    	        .setLights(getResources().getColor(R.color.blue), 300, 1000)
	    	        .setStyle(new NotificationCompat.BigTextStyle()
	    	            .bigText(message))
	    	        .setContentText(message);
	        
	        mBuilder.setContentIntent(contentIntent);
	        
	        mNotificationManager.notify(NOTIFICATION_ID_MESSAGE, mBuilder.build());
    	}
    }
    
    /**
     * Has no preference check and uses request code 0. It posts under NOTIFICATION_ID_MESSAGE, so
     * it replaces a shown chat notification, and a later chat notification replaces it.
     */
    private void sendEltarenNotification(String title, String message) {
    	mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	Intent intent = new Intent(this, StartActivity.class);
    	
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
        		Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	
        // Request code 0 differs from the three kind ids, so updating this PendingIntent leaves
        // theirs untouched.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
    	        .setSmallIcon(R.drawable.ic_notification_color)
    	        .setLargeIcon(largeIcon)
    	        .setContentTitle(title)
    	        .setAutoCancel(true)
    	        .setLights(getResources().getColor(R.color.blue), 300, 1000)
    	        .setStyle(new NotificationCompat.BigTextStyle()
    	            .bigText(message))
    	        .setContentText(message);
        
        mBuilder.setContentIntent(contentIntent);
        
        mNotificationManager.notify(NOTIFICATION_ID_MESSAGE, mBuilder.build());
    }
    
	/**
	 * Downloads the image at strURL synchronously. It returns the image as a 100 x 100 thumbnail,
	 * or null when an IOException occurs. Network access like this must run off the main thread,
	 * as it does here on the IntentService worker.
	 */
	public Bitmap getBitmapFromURL(String strURL) {
	    Bitmap bitmap = null;
	    HttpURLConnection connection = null;
	    InputStream input = null;
	    
	    try {
	        URL url = new URL(strURL);
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        
	        input = connection.getInputStream();
	        // extractThumbnail scales and then centre-crops to a square. For example, a 400 x 300
	        // source scales to about 133 x 100 and loses about 16 columns on each side.
	        bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(input), 100, 100);
	    } catch (IOException e) {
	        e.printStackTrace();
	        bitmap = null;
	    } finally {
	        // Releasing the stream and the connection in finally frees them even when the download
	        // fails partway.
	        if (input != null) {
	            try {
	                input.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        if (connection != null)
	            connection.disconnect();
	    }
	    
	    return bitmap;
	}
}
