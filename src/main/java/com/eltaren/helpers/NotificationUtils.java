/*
 * Turns push payloads into local data changes and Android system notifications. HandleNotification
 * reads the "type" key and sends the payload to one handler, which updates people, media, albums
 * or chat messages through the business classes. Only when the call does not come from the UI does
 * the handler then call a Show method. Each Show method posts under a fixed id from AppConstants,
 * so a newer notification of a kind replaces the older one, and tapping it opens StartActivity
 * with a flag extra. UpdateAlbumsNotifications works apart from these, on the Realm albums, and
 * keeps one notification per album under that album's id.
 */
package com.eltaren.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.eltaren.AppConstants;
import com.eltaren.activities.StartActivity;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ChatBusiness;
import com.eltaren.business.MediaBusiness;
import com.eltaren.business.PersonBusiness;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.helpers.MessageStatus;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.Message;
import com.eltaren.database.model.Person;
import com.eltaren.api.model.AlbumsMessagesAlbumResponse;
import com.eltaren.realm_models.User;
import com.eltaren.realm_services.ServiceUtils;
import com.google.api.client.json.gson.GsonFactory;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

import io.realm.Realm;

/**
 * Every member is static and no field holds data between calls, so each call reads preferences and
 * the store afresh.
 */
public class NotificationUtils {
	
	private static final String TAG = NotificationUtils.class.getName();
	
	/** Parse a JSON notification and handle dedicated actions 
	 * @param from_activity Is the action realized from the UI (true) or a background Service (false)*/
	public static void HandleNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			// A payload without "type" makes getString throw, and the catch below swallows it, so
			// nothing happens for that payload.
			String type = json_data.getString("type");
			switch (type) {
			case "msg":
				HandleMessageNotification(ctx, json_data, from_activity);
				break;
			case "text":
				HandleEltarenNotification(ctx, json_data, from_activity);
				break;
			case "profile":
				HandleProfileNotification(ctx, json_data, from_activity);
				break;
			case "album_deleted":
				HandleAlbumDeletedNotification(ctx, json_data, from_activity);
				break;
			case "photo_deleted":
				HandleMediaDeletedNotification(ctx, json_data, from_activity);
				break;
			case "friend_request":
				HandleFriendInvitationNotification(ctx, json_data, from_activity);
				break;
			case "album_invitation":
				HandleAlbumInvitationNotification(ctx, json_data, from_activity);
				break;
			// Types not listed above are ignored without error.
			default:
				break;
			}
		} catch (Exception ex) {
		}
		
	}
	
	/** Update local person */
	public static void HandleProfileNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			// All three keys are required: if any is missing, getString throws and the person
			// stays as stored.
			String login = json_data.getString("login");
			String name = json_data.getString("name");
			String url = json_data.getString("url");
			
			Person person = PersonBusiness.GetPersonLocal(login);
			// Only a person already stored locally is updated; a login not known locally is not
			// created here.
			if (person != null) {
				person.setDisplay_name(name);
				person.setProfile_picture(url);
				PersonBusiness.CreateOrUpdatePersonLocal(person);
			}
		} catch (Exception ex) {}
	}
	
	/** Album deleted: only reads the album id, no local change */
	public static void HandleAlbumDeletedNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			json_data.getString("album_id");
		} catch (Exception ex) {}
	}
	
	/** Delete local media */
	public static void HandleMediaDeletedNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			// The id arrives as a string; a non-numeric value makes parseLong throw, the catch
			// swallows it, and nothing is deleted.
			String media_id = json_data.getString("photo_id");
			Media media = MediaBusiness.GetLocal(Long.parseLong(media_id));
			// Deletion uses the stored record's own id and happens only when a local record
			// exists.
			if (media != null) {
				MediaBusiness.DeleteLocal(media.getMedia_id());
			}
		} catch (Exception ex) {}
	}
	
	/** Received a friend invitation */
	public static void HandleFriendInvitationNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			String login = json_data.getString("login");
			String display_name = json_data.getString("name");
			// The picture url is optional: when the key is absent or JSON null, url stays null and
			// neither the stored person nor the notification's large icon uses it.
			String url = null;
			if (!json_data.isNull("url")) {
				url = json_data.getString("url");
			}
			
			// A new person is created with the payload's name and optional picture, while an
			// existing one keeps its name and picture and only switches to PENDING.
			Person person = PersonBusiness.GetPersonLocal(login);
			if (person == null) {
				person = new Person(login);
				person.setDisplay_name(display_name);
				if (url != null) person.setProfile_picture(url);
				person.setStatus(PersonStatus.PENDING);
				PersonBusiness.CreateOrUpdatePersonLocal(person);
			} else {
				person.setStatus(PersonStatus.PENDING);
				PersonBusiness.CreateOrUpdatePersonLocal(person);
			}

			// From the UI the store update is enough, so only a background call posts the system
			// notification.
			if (!from_activity) {
				ShowFriendRequestNotification(ctx, display_name,url);
			}
		} catch (Exception ex) {}
	}
	
	/** Received an album invitation */
	public static void HandleAlbumInvitationNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			String album_id = json_data.getString("album_id");
			String title = json_data.getString("title");
			String owner_login = json_data.getString("owner_login");
			// guest_count is sent as a string, so a non-numeric value throws and the whole
			// invitation is dropped.
			Long guest_count = Long.parseLong(json_data.getString("guest_count"));
			
			// display_name is used only in the notification text and is not stored. album_title
			// reads the same "title" key as title.
			String display_name = json_data.getString("display_name");
			String album_title = json_data.getString("title");
			
			String start_at = json_data.getString("start_at");
			String end_at = json_data.getString("end_at");
			
			// The payload dates carry no zone. They are parsed as local date-times and then read
			// as UTC, so a value ending in T18:30:00 becomes 18:30 UTC whatever the device zone. A
			// value with a fraction or an offset fails this pattern, and the invitation is
			// dropped.
			DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
			DateTime start_at_dt = formatter.parseLocalDateTime(start_at).toDateTime(DateTimeZone.UTC);
			DateTime end_at_dt = formatter.parseLocalDateTime(end_at).toDateTime(DateTimeZone.UTC);
			
			// The album is built only from payload fields and marked INVITATION before it is
			// saved.
			Album album = new Album(Long.parseLong(album_id));
			album.setTitle(title);
			album.setOwner_login(owner_login);
			album.setBegin_date(start_at_dt);
			album.setEnd_date(end_at_dt);
			album.setGuest_count(guest_count);	
			album.setStatus(AlbumStatus.INVITATION);
			AlbumBusiness.CreateOrUpdateLocal(album);
			
			// Posted only from a background call; from the UI the saved album is all that changes.
			if (!from_activity) {
				ShowAlbumRequestNotification(ctx, display_name,album_title);
			}
		} catch (Exception ex) {}
	}
	
	/** Received a message through chat notification */
	public static void HandleMessageNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			String album_id = json_data.getString("album_id");
			String message_id = json_data.getString("message_id");
			String author = json_data.getString("author");
			String sent_at = json_data.getString("sent_at");
			String text = json_data.getString("message");
			
			String display_name = json_data.getString("display_name");
			String album_title = json_data.getString("title");
			
			DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
			// Same zone-less pattern as invitations: the text is read as UTC time.
			DateTime sent_at_time = formatter.parseLocalDateTime(sent_at).toDateTime(DateTimeZone.UTC);
			
			// The constructor takes the album id, and the message id is set separately.
			Message message = new Message(Long.parseLong(album_id));
			message.setMessage_id(Long.parseLong(message_id));
			message.setAuthor(author);
			message.setSent_at(sent_at_time);
			message.setMessage(text);
			message.setStatus(MessageStatus.SENT);
			// The message is saved before the album counter is touched, so it is stored even when
			// its album is not found locally.
			ChatBusiness.CreateOrUpdateLocal(message);
			
			Album album = AlbumBusiness.GetLocal(Long.parseLong(album_id));
			if (album != null) {
				// A null counter counts as zero, so the first message sets it to 1; a counter at 4
				// becomes 5.
				Long msg_count = album.getUnread_msg_count();
				if (msg_count != null) {
					msg_count += 1;
				} else {
					msg_count = 1L;
				}
				album.setUnread_msg_count(msg_count);
				AlbumBusiness.CreateOrUpdateLocal(album);
			}
			
			if (!from_activity) {
				// album_id is passed on as text; ShowMessageNotification parses it again for the
				// intent extra.
				ShowMessageNotification(ctx,display_name,album_title,album_id,message_id,text);
			}
		} catch (Exception ex) {}
	}
	
	/** Received announcement from Eltaren */
	public static void HandleEltarenNotification(Context ctx, JSONObject json_data, boolean from_activity) {
		try {
			// Both keys are required. An announcement stores nothing locally, so a call from the
			// UI has no effect.
			String title = json_data.getString("title");
			String message = json_data.getString("message");
		
			if (!from_activity) {
				ShowEltarenNotification(ctx, title, message);
			}
		} catch (Exception ex) {}
	}
	
	/** Show an android system notification */
	public static void ShowFriendRequestNotification(Context ctx, String display_name, String url) {
		try {
			// The switch defaults to true, so a user who never touched it gets the notification.
			SharedPreferences sharedPrefs = SharedPreferencesUtils.GetNotificationsPreferences(ctx);
			Boolean do_notification = sharedPrefs.getBoolean(SharedPreferencesUtils.NOTIFICATION_FRIEND, true);
			
			if (do_notification) {
				// FLAG_ACTIVITY_NEW_TASK is needed because ctx may be a service rather than an
				// activity. CLEAR_TOP brings an existing StartActivity forward instead of stacking
				// another.
				NotificationManager androidNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent notificationIntent = new Intent(ctx, StartActivity.class);
				notificationIntent.putExtra("notification_friend", true);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Each notification uses its own id as request code. Intent matching ignores
				// extras, so FLAG_UPDATE_CURRENT rewrites only the PendingIntent of the same id.
				PendingIntent contentIntent = PendingIntent.getActivity(ctx, AppConstants.NOTIFICATION_ID_FRIEND, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				// The sender's display name fills the single placeholder of the resource string.
				String message = String.format(ctx.getString(R.string.notification_friend_request),display_name);
				
				// The launcher icon is decoded as the fallback large icon.
				Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), com.eltaren.application.R.drawable.eltaren_ic_launcher);
						
				Bitmap profilePicture = null;
				// When GetBitmapFromURL returns a bitmap, it replaces the launcher icon; a null
				// result keeps the fallback.
				Bitmap bitmap = ImageUtils.GetBitmapFromURL(url);
				if (bitmap != null) {
					profilePicture = bitmap;
				}
				
			    // The vibration pattern waits 1000 ms and then vibrates 1000 ms. The light blinks
			    // blue, 300 ms on and 1000 ms off. AutoCancel removes the notification when
			    // tapped, and BigTextStyle lets a long message expand.
			    NotificationCompat.Builder notification = 
			    		new NotificationCompat.Builder(ctx)
			    		.setSmallIcon(com.eltaren.application.R.drawable.eltaren_ic_notification)
			    		.setLargeIcon(profilePicture == null ? largeIcon : profilePicture)
			    		.setContentTitle(ctx.getString(R.string.notification_title_friend_request))
			    		.setAutoCancel(true)
			    		.setVibrate(new long[] { 1000, 1000 })
			    		.setLights(Color.BLUE, 300, 1000)
			    		.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
			    		.setContentText(message);
			    
			    notification.setContentIntent(contentIntent);
			    
			    // A fixed id means a new friend request replaces the one shown before rather than
			    // adding another.
			    androidNotificationManager.notify(AppConstants.NOTIFICATION_ID_FRIEND, notification.build());
			    
			}
		} catch (Exception ex) {}
	}
	
	/** Show an android system notification */
	public static void ShowAlbumRequestNotification(Context ctx, String display_name, String album_title) {
		try {
			SharedPreferences sharedPrefs = SharedPreferencesUtils.GetNotificationsPreferences(ctx);
			// The same album switch also gates UpdateAlbumsNotifications.
			Boolean do_notification = sharedPrefs.getBoolean(SharedPreferencesUtils.NOTIFICATION_ALBUM, true);
			
			if (do_notification) {
				NotificationManager androidNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent notificationIntent = new Intent(ctx, StartActivity.class);
				notificationIntent.putExtra("notification_album", true);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(ctx, AppConstants.NOTIFICATION_ID_ALBUM, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				// The format takes two placeholders: the inviter's name first, then the album
				// title.
				String message = String.format(ctx.getString(R.string.notification_album_request),display_name,album_title);
				
				Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), com.eltaren.application.R.drawable.eltaren_ic_launcher);
						
			    NotificationCompat.Builder notification = 
			    		new NotificationCompat.Builder(ctx)
			    		.setSmallIcon(com.eltaren.application.R.drawable.eltaren_ic_notification)
			    		.setLargeIcon(largeIcon)
			    		.setContentTitle(ctx.getString(R.string.notification_title_album_request))
			    		.setAutoCancel(true)
			    		.setVibrate(new long[] { 1000, 1000 })
			    		.setLights(Color.BLUE, 300, 1000)
			    		.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
			    		.setContentText(message);
			    
			    notification.setContentIntent(contentIntent);
			    
			    // Fixed album id: the latest invitation replaces the earlier one.
			    androidNotificationManager.notify(AppConstants.NOTIFICATION_ID_ALBUM, notification.build());
			}
		} catch (Exception ex) {}
	}
	
	
	/** Show an android system notification */
	public static void ShowMessageNotification(Context ctx, String display_name, String album_title,String album_id, String message_id, String user_message) {
		try {
			SharedPreferences sharedPrefs = SharedPreferencesUtils.GetNotificationsPreferences(ctx);
			Boolean do_notification = sharedPrefs.getBoolean(SharedPreferencesUtils.NOTIFICATION_MESSAGE, true);
			
			if (do_notification) {
				NotificationManager androidNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent notificationIntent = new Intent(ctx, StartActivity.class);
				notificationIntent.putExtra("notification_chat", true);
				// The album id is parsed to long for the extra. A non-numeric id throws here, and
				// no notification is shown.
				notificationIntent.putExtra("album_id", Long.parseLong(album_id));
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(ctx, AppConstants.NOTIFICATION_ID_MESSAGE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				// The title combines the author's display name and the album title, while the body
				// is the chat text as received.
				String title = String.format(ctx.getString(R.string.notification_title_new_message),display_name,album_title);
				String message = user_message;
				
				Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), com.eltaren.application.R.drawable.eltaren_ic_launcher);
						
			    NotificationCompat.Builder notification = 
			    		new NotificationCompat.Builder(ctx)
			    		.setSmallIcon(com.eltaren.application.R.drawable.eltaren_ic_notification)
			    		.setLargeIcon(largeIcon)
			    		.setContentTitle(title)
			    		.setAutoCancel(true)
			    		.setVibrate(new long[] { 1000, 1000 })
			    		.setLights(Color.BLUE, 300, 1000)
			    		.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
			    		.setContentText(message);
			    
			    notification.setContentIntent(contentIntent);
			    
			    // ShowEltarenNotification also uses id 999003, so a chat message and an
			    // announcement replace each other.
			    androidNotificationManager.notify(AppConstants.NOTIFICATION_ID_MESSAGE, notification.build());
			}
		} catch (Exception ex) {}
	}
	
	/** Show an android system notification */
	public static void ShowEltarenNotification(Context ctx, String title, String message) {
		// No preference switch is checked, so announcements are shown whenever this runs without
		// error.
		try {
			NotificationManager androidNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(ctx, StartActivity.class);
			notificationIntent.putExtra("notification_eltaren", true);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This uses the same activity and request code as the chat notification, so both
			// resolve to one PendingIntent. FLAG_UPDATE_CURRENT then gives it this call's extras,
			// which carry notification_eltaren and no album_id.
			PendingIntent contentIntent = PendingIntent.getActivity(ctx, AppConstants.NOTIFICATION_ID_MESSAGE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), com.eltaren.application.R.drawable.eltaren_ic_launcher);
					
		    NotificationCompat.Builder notification = 
		    		new NotificationCompat.Builder(ctx)
		    		.setSmallIcon(com.eltaren.application.R.drawable.eltaren_ic_notification)
		    		.setLargeIcon(largeIcon)
		    		.setContentTitle(title)
		    		.setAutoCancel(true)
		    		.setVibrate(new long[] { 1000, 1000 })
		    		.setLights(Color.BLUE, 300, 1000)
		    		.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
		    		.setContentText(message);
		    
		    notification.setContentIntent(contentIntent);
		    
		    androidNotificationManager.notify(AppConstants.NOTIFICATION_ID_MESSAGE, notification.build());
		    
		} catch (Exception ex) {
		}
	}

	/** Show an android system notification */
	public static void ShowAlbumReleasedNotification(Context ctx,int albums_count,String album_title) {
		try {
			NotificationManager androidNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(ctx, StartActivity.class);
			notificationIntent.putExtra("notification_released", true);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The released notification has its own id, so it does not replace the chat, friend or
			// album ones.
			PendingIntent contentIntent = PendingIntent.getActivity(ctx, AppConstants.NOTIFICATION_ID_RELEASED, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			String message = null;
			// A count above 1 uses the plural string with the number as text; for example 3 gives
			// the multiple-albums text with "3". A count of 1 or less names album_title instead.
			if (albums_count > 1) {
				message = String.format(ctx.getString(R.string.notification_album_multiple_photo_released),String.valueOf(albums_count));
			} else {
				message = String.format(ctx.getString(R.string.notification_album_photo_released),album_title);
			}
			
			Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), com.eltaren.application.R.drawable.eltaren_ic_launcher);
					
		    NotificationCompat.Builder notification = 
		    		new NotificationCompat.Builder(ctx)
		    		.setSmallIcon(com.eltaren.application.R.drawable.eltaren_ic_notification)
		    		.setLargeIcon(largeIcon)
		    		.setContentTitle(ctx.getString(R.string.notification_title_photo_released))
		    		.setAutoCancel(true)
		    		.setVibrate(new long[] { 1000, 1000 })
		    		.setLights(Color.BLUE, 300, 1000)
		    		.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
		    		.setContentText(message);
		    
		    notification.setContentIntent(contentIntent);
		    
		    androidNotificationManager.notify(AppConstants.NOTIFICATION_ID_RELEASED, notification.build());
		    
		} catch (Exception ex) {
		}
	}

	/** The album that a share link's data carries, JSON in the API's album form; null if it can't
	 * be read */
	public static com.eltaren.realm_models.Album ParseAlbum(JSONObject json) {
		try {
			// The JSON is turned back into text so Gson can map it onto the API response type, and
			// ServiceUtils then converts that into the Realm album. Any failure along the way
			// returns null.
			return ServiceUtils.ParseAlbum(new GsonFactory().fromString(json.toString(), AlbumsMessagesAlbumResponse.class));
		} catch (Exception ex) {
			return null;
		}
	}

	/** Cancel the system notification shown under this id (an album's is its album id) */
	public static void RemoveNotification(Context ctx, int id) {
		// Cancelling an id with nothing shown has no effect, and any exception is swallowed.
		try {
			((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
		} catch (Exception ex) {}
	}

	/** Refresh the notification of every stored album, shown under its album id: an invitation to
	 * an album that has not ended asks to join it, a joined album that runs tells until when, and a
	 * joined album that ended and was not opened yet tells that its pictures are ready. Any other
	 * album, a muted one, or every album when album notifications are off, has none.
	 * @param alert Whether a notification that appears vibrates and lights */
	public static void UpdateAlbumsNotifications(Context ctx, Realm realm, boolean alert) {
		// The album switch is read once for the whole loop, and turning it off clears every
		// album's notification on the next run.
		NotificationManager androidNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		boolean do_notification = SharedPreferencesUtils.GetNotificationsPreferences(ctx).getBoolean(SharedPreferencesUtils.NOTIFICATION_ALBUM, true);
		// One timestamp is taken for all albums, so every album is judged against the same instant
		// in epoch milliseconds.
		long now = DateTime.now().getMillis();

		for (com.eltaren.realm_models.Album album : realm.where(com.eltaren.realm_models.Album.class).findAll()) {
			// The long album id is cut to int for the notification and request code, so an id of
			// 2^32 + 5 maps to 5.
			int id = (int) album.getAlbum_id();
			// An end time equal to now already counts as ended.
			boolean ended = album.getEnds_at() <= now;
			String title = null, message = null, extra = null;

			if (do_notification && !album.getMuted()) {
				// Status is compared case-insensitively with the enum name, so a stored "invited"
				// matches too. An invitation to an album that has ended gets no notification.
				if (com.eltaren.realm_models.Album.Status.INVITED.name().equalsIgnoreCase(album.getStatusRaw()) && !ended) {
					// The inviter falls back to the owner. If both are null, the name placeholder
					// gets an empty string.
					User inviter = album.getInvited_by() != null ? album.getInvited_by() : album.getOwner();
					title = ctx.getString(R.string.notification_title_album_request);
					message = String.format(ctx.getString(R.string.notification_album_request), inviter != null ? inviter.getName() : "", album.getTitle());
					extra = "notification_album";
				} else if (com.eltaren.realm_models.Album.Status.JOINED.name().equalsIgnoreCase(album.getStatusRaw())) {
					if (!ended) {
						title = album.getTitle();
						// The end time is printed with Joda's short date-time format in the
						// default locale and zone.
						message = String.format(ctx.getString(R.string.notification_album_ongoing), DateTimeFormat.shortDateTime().print(album.getEnds_at()));
						extra = "notification_album";
					} else if (album.getDiscovered_at() == 0) {
						title = ctx.getString(R.string.notification_title_photo_released);
						message = String.format(ctx.getString(R.string.notification_album_photo_released), album.getTitle());
						extra = "notification_released";
					}
				}
			}

			// Every album that ends up with no message has its notification cancelled. Muting an
			// album, turning the switch off, or an album's state moving on therefore removes a
			// notification that is no longer true.
			if (message == null) {
				androidNotificationManager.cancel(id);
				continue;
			}

			Intent notificationIntent = new Intent(ctx, StartActivity.class);
			// The extra tells StartActivity which screen to open, and album_id tells it which
			// album.
			notificationIntent.putExtra(extra, true);
			notificationIntent.putExtra("album_id", album.getAlbum_id());
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Using the album id as request code gives each album its own PendingIntent, and
			// FLAG_UPDATE_CURRENT refreshes its extras when the state changes.
			PendingIntent contentIntent = PendingIntent.getActivity(ctx, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notification =
					new NotificationCompat.Builder(ctx)
					.setSmallIcon(com.eltaren.application.R.drawable.eltaren_ic_notification)
					.setContentTitle(title)
					.setAutoCancel(true)
					.setOnlyAlertOnce(true)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setContentText(message)
					.setContentIntent(contentIntent);
			// With alert false, even a new notification appears without vibration or light.
			if (alert) {
				notification.setVibrate(new long[] { 1000, 1000 }).setLights(Color.BLUE, 300, 1000);
			}

			androidNotificationManager.notify(id, notification.build());
		}
	}

}
