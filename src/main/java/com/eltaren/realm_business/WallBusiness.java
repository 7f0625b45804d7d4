/*
 * Keeps an album's wall of posts in step between a web service and the local Realm database, and
 * turns posts into notification text. Send and List call WallService and pass each returned post
 * through CreateOrUpdateLocal. That method saves a post's owner, media, users and snapshot through
 * the other business classes, then either adds the post to its album or updates a stored post with
 * the same post_id. The ListOld, ListNew and ListLastUnread queries read an album's posts by
 * sent_at and return detached copies. All methods except the last two catch their own exceptions
 * and turn them into an error flag, null or an empty list.
 */
package com.eltaren.realm_business;

import android.content.Context;

import com.eltaren.Constants;
import com.eltaren.application.R;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.PostSendRequestObject;
import com.eltaren.realm_objects.PostSendResponseObject;
import com.eltaren.realm_objects.PostsListRequestObject;
import com.eltaren.realm_objects.PostsListResponseObject;
import com.eltaren.realm_services.WallService;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class WallBusiness {

    public static final String TAG = WallBusiness.class.getName();

    /**
     * Process sending a message to an album on web-service
     *
     * @param context
     * @param realm
     * @param requestObject
     * @return
     */
    public static GenericReturn<PostSendResponseObject> Send(Context context, Realm realm, PostSendRequestObject requestObject) {

        GenericReturn<PostSendResponseObject> genericObject = new GenericReturn<>();

        try {

            // The request goes to the server first; nothing is written locally unless the service
            // reports success.
            GenericReturn<Post> autoGenericObject = WallService.Send(context, requestObject);

            if (autoGenericObject.getIsError()) {

                genericObject.setIsError(true);

            } else {

                PostSendResponseObject resultObject = new PostSendResponseObject();
                Post result = autoGenericObject.getData();

                // A successful call that brings back no post leaves the result without data, and
                // this method does not set the error flag for it.
                if (result != null) {

                    // The server's post is stored under the album named in the request. The stored
                    // post returned here is not used. A failure while storing does not mark the
                    // send as an error, since CreateOrUpdateLocal catches its own exceptions and
                    // returns null.
                    CreateOrUpdateLocal(realm, requestObject.getAlbumId(), result, false);

                    // The server-assigned post_id is paired with the request's tempId so the
                    // caller can match the reply to the request that carried it.
                    resultObject.setPostId(result.getPost_id());
                    resultObject.setTempId(requestObject.getTempId());
                    genericObject.setData(resultObject);
                }
            }
        }
        catch (Exception _e) {
            // Any exception from the service call or from reading its result ends as the error
            // flag, not as a thrown exception.
            genericObject.setIsError(true);
        }

        return genericObject;
    }

    /**
     * Process getting a list of posts from web-service
     *
     * @param context
     * @param realm
     * @param requestObject
     * @return
     */
    public static GenericReturn<String> List(Context context, Realm realm, PostsListRequestObject requestObject) {

        GenericReturn<String> genericObject = new GenericReturn<>();

        try {

            // The request's cursor goes to the service, and the cursor in the reply becomes this
            // method's data, so a caller can pass it to the next call.
            GenericReturn<PostsListResponseObject> autoGenericObject = WallService.List(context, requestObject.getAlbumId(), requestObject.getCursor());

            if (autoGenericObject.getIsError()) {

                genericObject.setIsError(true);

            } else {

                genericObject.setData(autoGenericObject.getData().getCursor());

                // If reading the post list throws, the catch sets the error flag while the cursor
                // stored above stays in the data. Each post is then stored separately, each in its
                // own transaction inside CreateOrUpdateLocal. A post that fails to store is
                // skipped without an error, because that method returns null instead of throwing.
                List<Post> resultList = autoGenericObject.getData().getPosts();
                if (!resultList.isEmpty()) {

                    for (Post post : resultList) {

                        CreateOrUpdateLocal(realm, requestObject.getAlbumId(), post,false);
                    }
                }
            }
        }
        catch (Exception _e) {
            genericObject.setIsError(true);
        }

        return genericObject;
    }

    /**
     * Process getting one post from realm
     *
     * @param realm
     * @param in_album_id
     * @param in_post_id
     * @return
     */
    public static Post GetLocal(Realm realm, long in_album_id, long in_post_id) {

        Post returnPost = null;

        try {

            Album album = AlbumBusiness.GetLocal(realm, in_album_id);

            if (album != null) {

                // Only this album's posts are searched. copyFromRealm with depth 1 copies the post
                // and the objects it links to directly, leaving links further down null. The
                // method returns null when the album is not stored locally or when any step
                // throws.
                returnPost = realm.copyFromRealm(album.getPosts().where()
                        .equalTo("post_id", in_post_id).findFirst(),
                        1);
            }
        }
        catch (Exception _e) {
        }

        return returnPost;
    }

    /**
     * Process post insert or update in realm
     *
     * @param realm
     * @param in_album_id
     * @param in_post
     * @param in_set_status_draft
     * @return
     */
    public static Post CreateOrUpdateLocal(Realm realm, long in_album_id, Post in_post, boolean in_set_status_draft) {

        // Stays null when the album is missing or any step fails; otherwise it becomes the stored
        // post, read again after the commit.
        Post returnPost = null;

        try {

            // Without a stored album nothing is written, not even the owner, media or users.
            Album album = AlbumBusiness.GetLocal(realm, in_album_id);

            if (album != null) {

                // Linked objects are saved through their own business classes before this method
                // opens its transaction, and each non-null result replaces the object the post
                // arrived with.
                User post_owner = in_post.getOwner();
                // Owner save
                if (post_owner != null) {

                    post_owner = UserBusiness.CreateOrUpdateKeepStatusLocal(realm, post_owner);
                }

                Media post_media = in_post.getMedia();
                // Media save
                if (post_media != null) {

                    // The draft flag is passed only to media saves: this main media and each entry
                    // of the media list below.
                    post_media = MediaBusiness.UpdateMediaLocal(realm, post_media, in_set_status_draft);
                }

                // Collects the stored versions of the post's users; entries whose save returns
                // null are dropped, so the list can end up shorter than the input.
                RealmList<User> post_users = new RealmList<>();

                List<User> users = in_post.getUsers();

                if (null != users && !users.isEmpty()) {

                    for (User user : users) {

                        User userResult = UserBusiness.CreateOrUpdateKeepStatusLocal(realm, user);

                        if (null != userResult) {
                            post_users.add(userResult);
                        }
                    }

                    // The incoming post's list is emptied and replaced, so the post holds the
                    // stored users rather than the ones it arrived with.
                    in_post.getUsers().clear();
                    in_post.setUsers(post_users);
                }

                // Built the same way as the users list, with the draft flag passed to each media
                // save.
                RealmList<Media> post_medias = new RealmList<>();

                List<Media> medias = in_post.getMedias();

                if (null != medias && !medias.isEmpty()) {

                    for (Media media : medias) {

                        Media mediaResult = MediaBusiness.UpdateMediaLocal(realm, media, in_set_status_draft);

                        if (null != mediaResult) {
                            post_medias.add(mediaResult);
                        }
                    }

                    in_post.getMedias().clear();
                    in_post.setMedias(post_medias);
                }

                Snapshot post_snapshot = in_post.getSnapshot();
                // Snapshot save
                if (post_snapshot != null) {

                    post_snapshot = ShotBusiness.CreateOrUpdateLocal(realm, post_snapshot);
                }

                // The search covers every stored Post, not only this album's, so a post_id already
                // stored elsewhere is updated in place and not added to this album.
                Post existingPost = realm.where(Post.class)
                        .equalTo("post_id", in_post.getPost_id()).findFirst();

                if (existingPost == null) {

                    // A new post gets the saved owner, media and snapshot attached and is appended
                    // to the album's posts in one transaction; its users and medias were already
                    // swapped above.
                    realm.beginTransaction();

                    if (post_owner != null) {

                        in_post.setOwner(post_owner);
                    }

                    if (post_media != null) {

                        in_post.setMedia(post_media);
                    }

                    if (post_snapshot != null) {

                        in_post.setSnapshot(post_snapshot);
                    }

                    album.getPosts().add(in_post);

                    realm.commitTransaction();

                } else {

                    // Only the fields set below are refreshed on a stored post; anything else,
                    // such as the message, keeps its stored value.
                    realm.beginTransaction();

                    if (post_owner != null) {

                        existingPost.setOwner(post_owner);
                    }

                    if (post_media != null) {

                        existingPost.setMedia(post_media);
                    }

                    // These lists are replaced even when the incoming post had none, so an update
                    // without users or medias leaves the stored post with empty lists.
                    existingPost.getUsers().clear();
                    existingPost.setUsers(post_users);

                    existingPost.getMedias().clear();
                    existingPost.setMedias(post_medias);

                    if (post_snapshot != null) {

                        existingPost.setSnapshot(post_snapshot);
                    }

                    existingPost.setSent_at(in_post.getSent_at());
                    existingPost.setType(in_post.getType());

                    realm.commitTransaction();
                }

                // Queried again by post_id so that both branches return the object as stored in
                // Realm, not a detached copy.
                returnPost = realm.where(Post.class).equalTo("post_id", in_post.getPost_id()).findFirst();
            }
        }
        catch (Exception _e) {
            // The open transaction, if any, is cancelled so its changes are rolled back; linked
            // objects saved before it began are not undone here.
            returnPost = null;

            // Rollback transaction if any
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }

        return returnPost;
    }

    /**
     * Process getting a list of old posts for an album an order them by date DESC
     *
     * @param realm
     * @param in_album_id
     * @param in_current_sent_at
     * @return
     */
    public static List<Post> ListOldLocal(Realm realm, long in_album_id, long in_current_sent_at) {

        List<Post> returnPosts = new ArrayList<>();

        try {

            Album album = AlbumBusiness.GetLocal(realm, in_album_id);

            if (album != null) {

                // Takes posts sent strictly before the given time, newest first, as detached
                // copies; the result is empty when the album is missing or a step throws.
                List<Post> posts = realm.copyFromRealm(album.getPosts().where()
                        .lessThan("sent_at", in_current_sent_at)
                        .findAllSorted("sent_at", Sort.DESCENDING),
                        1);

                if (!posts.isEmpty()) {

                    // Keeps only the newest Constants.POSTS_MAX_NUMBER posts. For example, if the
                    // cap were 20 and 35 posts matched, indices 0 to 19 would be returned: the 20
                    // posts closest before the given time.
                    if (posts.size() > Constants.POSTS_MAX_NUMBER) {

                        returnPosts.addAll(posts.subList(0, Constants.POSTS_MAX_NUMBER));

                    } else {

                        returnPosts.addAll(posts);
                    }
                }
            }
        }
        catch (Exception _e) {
        }

        return returnPosts;
    }

    /**
     * Process getting a list of new posts from a specific date for an album an order them by date DESC
     *
     * @param realm
     * @param in_album_id
     * @param in_current_sent_at
     * @return
     */
    public static List<Post> ListNewLocal(Realm realm, long in_album_id, long in_current_sent_at) {

        List<Post> returnPosts = new ArrayList<>();

        try {

            Album album = AlbumBusiness.GetLocal(realm, in_album_id);

            if (album != null) {

                // If the album's ends_at time has passed, every post at or after the given time is
                // returned. If ends_at is still ahead, posts at or after it are left out: with a
                // given time of 1000 and a future ends_at of 5000, posts with sent_at from 1000 to
                // 4999 are kept. Unlike ListOldLocal, no count limit applies.
                List<Post> posts = realm.copyFromRealm(new DateTime(album.getEnds_at()).isBeforeNow() ?
                        album.getPosts().where().greaterThanOrEqualTo("sent_at", in_current_sent_at).findAllSorted("sent_at", Sort.DESCENDING) :
                        album.getPosts().where().greaterThanOrEqualTo("sent_at", in_current_sent_at).lessThan("sent_at", album.getEnds_at())
                                .findAllSorted("sent_at", Sort.DESCENDING),
                        1);

                if (!posts.isEmpty()) {

                    returnPosts.addAll(posts);
                }

            }
        }
        catch (Exception _e) {
        }

        return returnPosts;
    }

    /**
     * Process getting a list of unread posts since last time order them by date ASC
     *
     * @param realm
     * @param in_album_id
     * @return
     */
    public static List<Post> ListLastUnreadPostsLocal(Realm realm, long in_album_id, int in_max_nb_posts) {

        List<Post> returnPosts = new ArrayList<>();

        try {

            Album album = AlbumBusiness.GetLocal(realm, in_album_id);

            if (album != null) {

                // A post counts as unread when it was sent strictly after this stored time and
                // strictly before now, so a post dated in the future is skipped until that time
                // passes.
                long lastReadPostDate = album.getLast_post_read_at();

                List<Post> posts = realm.copyFromRealm(album.getPosts().where()
                                .lessThan("sent_at", (new DateTime()).getMillis())
                                .greaterThan("sent_at", lastReadPostDate)
                                .findAllSorted("sent_at", Sort.ASCENDING),
                        1);

                if (!posts.isEmpty()) {

                    // Keeps the most recent in_max_nb_posts while the list stays oldest first.
                    // With 12 matches and a limit of 5, fromIndex is 7 and indices 7 to 11 are
                    // returned. A limit of 0 gives an empty list. A negative limit makes subList
                    // throw, and the catch turns that into an empty list.
                    if (posts.size() > in_max_nb_posts) {

                        int fromIndex = posts.size() - in_max_nb_posts;
                        int toIndex = posts.size();

                        returnPosts.addAll(posts.subList(fromIndex, toIndex));

                    } else {

                        returnPosts.addAll(posts);
                    }
                }
            }
        }
        catch (Exception _e) {
        }

        return returnPosts;
    }

    /**
     * Process getting the notification message for a specific post
     *
     * @param context
     * @param in_post
     * @return
     */
    public static String GetNotificationMessage(Context context, Album in_album, Post in_post) {

        // Types with no branch below, such as GUEST_KICKED or NEW_LIKES, return this empty string.
        String message = "";

        if (in_post.getType() == Post.Type.MESSAGE_TEXT) {
            // This branch and most of the others read the post owner's name, so posts of those
            // types need an owner.
            message = in_post.getOwner().getName() + ": " + in_post.getMessage();
        } else if (in_post.getType() == Post.Type.MESSAGE_CROP) {
            message = String.format(context.getString(R.string.notification_post_crop_content), in_post.getOwner().getName());
        } else if (in_post.getType() == Post.Type.MESSAGE_MEDIA) {
            message = String.format(context.getString(R.string.notification_post_media_content), in_post.getOwner().getName());
        } else if (in_post.getType() == Post.Type.GUESTS_INVITED) {

            int numberOfUsers;
            String inviterName = in_post.getOwner().getName();
            String userName;
            String numberOfMedias;
            int numberOfMediasInt;

            // The wording depends on the number of invitees: one, two, or any other count
            // including none. A missing list also gets the default wording.
            if (in_post.getUsers() != null) {

                numberOfUsers = in_post.getUsers().size();

                if (numberOfUsers == 1) {

                    // For a single invitee, a non-empty message is parsed as an integer and passed
                    // to the plural wording as a third value. The message must then be a decimal
                    // integer, because Integer.valueOf throws otherwise and this method has no
                    // catch.
                    numberOfMedias = in_post.getMessage();
                    userName = in_post.getUsers().get(0).getName();

                    if (numberOfMedias != null && !numberOfMedias.isEmpty()) {

                        numberOfMediasInt = Integer.valueOf(in_post.getMessage());
                        message = String.format(context.getString(R.string.notification_post_guest_invited_content_plural), inviterName, userName, numberOfMediasInt);

                    } else {

                        message = String.format(context.getString(R.string.notification_post_guest_invited_content), inviterName, userName);
                    }
                } else if (numberOfUsers == 2) {

                    String userName1 = in_post.getUsers().get(0).getName();
                    String userName2 = in_post.getUsers().get(1).getName();
                    message = String.format(context.getString(R.string.notification_post_guest_invited_content_dual), inviterName, userName1, userName2);
                } else {

                    message = String.format(context.getString(R.string.notification_post_guest_invited_content_default), inviterName);
                }
            } else {

                message = String.format(context.getString(R.string.notification_post_guest_invited_content_default), inviterName);
            }
        } else if (in_post.getType() == Post.Type.GUEST_JOINED) {

            String userName = in_post.getOwner().getName();
            message = String.format(context.getString(R.string.notification_post_guest_joined_content), userName);

        } else if (in_post.getType() == Post.Type.GUEST_LEFT) {

            String userName = in_post.getOwner().getName();
            message = String.format(context.getString(R.string.notification_post_guest_left_content), userName);

        } else if (in_post.getType() == Post.Type.ALBUM_TITLE_EDITED) {

            String ownerName = in_post.getOwner().getName();
            String newTitle = in_post.getMessage();
            message = String.format(context.getString(R.string.notification_post_title_edited_content), ownerName, newTitle);

        } else if (in_post.getType() == Post.Type.NEW_TOP_PICTURE) {

            message = String.format(context.getString(R.string.notification_post_hof_content));

        } else if (in_post.getType() == Post.Type.NEW_MEDIAS_ARRIVED) {

            String ownerName = in_post.getOwner().getName();
            message = String.format(context.getString(R.string.notification_post_new_medias_content), ownerName);

        } else if (in_post.getType() == Post.Type.ALBUM_CREATED) {

            // Unlike the other branches, this one names the album's owner, not the post's owner.
            message = String.format(context.getString(R.string.notification_album_created), in_album.getOwner().getName());

        } else if (in_post.getType() == Post.Type.ALBUM_RELEASED) {

            message = String.format(context.getString(R.string.notification_album_released_standalone));

        } else if (in_post.getType() == Post.Type.NEW_SNAPSHOT) {

            message = String.format(context.getString(R.string.notification_snapshot_new_content), in_post.getOwner().getName());
        }

        return message;
    }

    /**
     * Process chat posts analysing to know if a post is important
     *
     * @param in_post
     * @return
     */
    public static boolean IsImportantPost(Post in_post) {

        // Not important posts
        if(in_post.getType() == Post.Type.GUESTS_INVITED ||
                in_post.getType() == Post.Type.GUEST_JOINED ||
                in_post.getType() == Post.Type.GUEST_LEFT ||
                in_post.getType() == Post.Type.GUEST_KICKED ||
                in_post.getType() == Post.Type.NEW_LIKES) {

            // Every other type counts as important, including the message, album and snapshot
            // types.
            return false;
        }

        return true;
    }
}
