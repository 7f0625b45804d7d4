/*
 * Fetches a user's activity feed from the remote API and converts each response item into a local
 * Activity, mapping type strings to ActivityType and MediaType values. For every user listed on an
 * item, the matching local Person is created or refreshed with the sent display name and picture.
 * The item then stores those users as a comma-separated login string. The outcome comes back in a
 * GenericReturn: data on success, or the error flag on an I/O failure.
 */
package com.eltaren.services;

import com.appspot.eltaren.Eltaren;
import com.appspot.eltaren.model.ActivitiesActivityCollectionResponse;
import com.appspot.eltaren.model.ActivitiesActivityResponse;
import com.appspot.eltaren.model.FriendsFriendResponse;
import com.eltaren.business.PersonBusiness;
import com.eltaren.database.helpers.ActivityType;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.helpers.PersonStatus;
import com.eltaren.database.model.Activity;
import com.eltaren.database.model.Person;
import com.eltaren.models.GenericReturn;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ActivityService {
  private final static String TAG = AlbumService.class.getName();

  /**
   * Builds a new client on every call, with no request initializer, then runs the list request
   * synchronously; the network call blocks, so this must not run on the Android main thread.
   */
  public static GenericReturn<List<Activity>> List(Long user_id, String token) {
    Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
    final Eltaren service = builder.build();
    GenericReturn<List<Activity>> result = new GenericReturn<>();

    try {
      ActivitiesActivityCollectionResponse response = service.activities().list(user_id, token).execute();
      // If the response is null, data stays null and isError stays false.
      if(response != null) {
        List<Activity> activities = new ArrayList<>();
        // The activities field is absent from the response when there are none
        List<ActivitiesActivityResponse> items = response.getActivities();
        if (items != null) {
        for (ActivitiesActivityResponse item : items) {
          Activity activity = new Activity(item.getId());
          // getSentAt is a Google API DateTime whose getValue gives epoch milliseconds, which are
          // converted to a Joda DateTime.
          DateTime activity_sent_at = new DateTime(item.getSentAt().getValue());
          String activity_title = item.getTitle();
          String activity_message = item.getMessage();

          String login = item.getLogin();
          String display_name = item.getDisplayName();
          String profile_picture = item.getProfilePictureUrl();

          Long album_id = item.getAlbumId();
          String album_title = item.getAlbumTitle();

          Long media_id = item.getMediaId();
          String media_owner = item.getMediaOwner();
          String media_url = item.getMediaUrl();

          activity.setActivity_sent_at(activity_sent_at);
          activity.setActivity_title(activity_title);
          activity.setActivity_message(activity_message);

          activity.setOwner_login(login);
          activity.setOwner_display_name(display_name);
          activity.setOwner_profile_picture(profile_picture);

          activity.setAlbum_id(album_id);
          activity.setAlbum_title(album_title);

          activity.setMedia_id(media_id);
          activity.setMedia_owner(media_owner);
          activity.setMedia_url(media_url);

          // Type strings map one-to-one to ActivityType; any unrecognized value becomes UNKNOWN
          // instead of failing.
          switch(item.getType()){
            case "account_created" :
              activity.setActivity_type(ActivityType.ACCOUNT_CREATED);
              break;
            case "profile_update_name" :
              activity.setActivity_type(ActivityType.PROFILE_UPDATE_NAME);
              break;
            case "profile_update_picture" :
              activity.setActivity_type(ActivityType.PROFILE_UPDATE_PICTURE);
              break;
            case "friends_added" :
              activity.setActivity_type(ActivityType.FRIENDS_ADDED);
              break;
            case "friend_request" :
              activity.setActivity_type(ActivityType.FRIEND_REQUEST);
              break;
            case "album_created" :
              activity.setActivity_type(ActivityType.ALBUM_CREATED);
              break;
            case "album_invitation" :
              activity.setActivity_type(ActivityType.ALBUM_INVITATION);
              break;
            case "album_joined" :
              activity.setActivity_type(ActivityType.ALBUM_JOINED);
              break;
            case "album_released" :
              activity.setActivity_type(ActivityType.ALBUM_RELEASED);
              break;
            case "album_left" :
              activity.setActivity_type(ActivityType.ALBUM_LEFT);
              break;
            case "media_comment" :
              activity.setActivity_type(ActivityType.MEDIA_COMMENT);
              break;
            case "media_upvote" :
              activity.setActivity_type(ActivityType.MEDIA_UPVOTE);
              break;
            default:
              activity.setActivity_type(ActivityType.UNKNOWN);
              break;
          }

          // A null or empty media type leaves the Activity's media type unset; "video" gives
          // VIDEO, and "photo" or any other value gives PHOTO.
          String activity_media_type = item.getMediaType();
          if (activity_media_type != null && !activity_media_type.isEmpty()) {
            switch (activity_media_type) {
              case "photo":
                activity.setMedia_type(MediaType.PHOTO);
                break;
              case "video":
                activity.setMedia_type(MediaType.VIDEO);
                break;
              default:
                activity.setMedia_type(MediaType.PHOTO);
                break;
            }
          }

          // A null or empty users list leaves the Activity's users unset.
          List<FriendsFriendResponse> users_response = item.getUsers();
          if(users_response != null && !users_response.isEmpty()) {
            String loginsList = "";
            for (FriendsFriendResponse user_item : users_response) {
              String friend_login = user_item.getLogin();
              String friend_display_name = user_item.getDisplayName();
              String friend_profile_picture = user_item.getProfilePictureUrl();
              // Looks up the person by login locally; a new one gets status NONE, while an
              // existing one keeps its status and only has its name and picture replaced.
              Person person = PersonBusiness.GetPersonLocal(friend_login);
              if (person == null) {
                person = new Person(friend_login);
                person.setDisplay_name(friend_display_name);
                person.setProfile_picture(friend_profile_picture);
                person.setStatus(PersonStatus.NONE);
              } else {
                person.setDisplay_name(friend_display_name);
                person.setProfile_picture(friend_profile_picture);
              }
              // Saves the person whether new or updated, so local records carry the latest names
              // and pictures from the feed.
              PersonBusiness.CreateOrUpdatePersonLocal(person);
              // Each login is appended with a trailing comma; for example, logins a1 and b2 build
              // "a1,b2,".
              loginsList += friend_login + ",";
            }
            // Drops the final comma, so the example above becomes "a1,b2"; with one user the
            // result is just that login.
            if(loginsList.endsWith(","))
              loginsList = loginsList.substring(0, loginsList.length() - 1);
            activity.setUsers(loginsList);
          }

          activities.add(activity);
        }
        }
        // Data is set only after all items convert; a missing activities field yields an empty
        // list, not null.
        result.setData(activities);
      }
    } catch (IOException e) {
      // Only IOException is caught; the partial list is discarded and data stays null.
      result.setIsError(true);
    }
    return result;
  }
}
