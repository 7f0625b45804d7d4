/*
 * Syncs the signed-in account's notifications from NotificationService into Realm and serves the
 * local views that the notification list needs. For each incoming notification, its user, album
 * and snapshot are upserted through the matching business classes first. The notification is then
 * updated in place or inserted pointing at those managed objects. ListLocal and CountUnopenedLocal
 * filter on the same five types, so the unopened count matches the listed items only while both
 * keep that set in step. Opened flags are changed locally only.
 */
package com.eltaren.realm_business;

import android.content.Context;

import com.eltaren.UserContext;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Notification;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.realm_services.NotificationService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class NotificationBusiness
{
    public static final String TAG = NotificationBusiness.class.getName();

    /**
     * Fetches the notifications for the account id from UserContext and upserts each one; the
     * caller gets only an error flag. A notification that fails in CreateOrUpdateLocal returns
     * null there without stopping the loop, while a null data list throws and is reported as an
     * error.
     */
    public static GenericReturn<Void> List(final Context context, final Realm mRealm)
    {
        GenericReturn<Void> returnObject = new GenericReturn<Void>();

        try
        {
            GenericReturn<List<Notification>> response = NotificationService.List(context, UserContext.getInstance(context).getAccountId());

            if (response.getIsError())
            {
                returnObject.setIsError(true);
            }
            else
            {
                List<Notification> notifications = response.getData();
                if (!notifications.isEmpty())
                {
                    for(Notification notification : notifications)
                    {
                        CreateOrUpdateLocal(mRealm, notification);
                    }
                }
            }

        } catch (Exception ex)
        {
            returnObject.setIsError(true);
        }

        return returnObject;
    }

    /**
     * Related objects are upserted first, each in its own transaction, because those helpers
     * cannot run inside the transaction below. A stored notification gets only its type and
     * non-null relations overwritten, so its other fields, such as opened, stay local. When a
     * related upsert returns null, a stored notification keeps its old relation, and a new one
     * keeps the server's object, which copyToRealmOrUpdate copies along with it.
     */
    public static Notification CreateOrUpdateLocal(final Realm mRealm, final Notification notification)
    {
        Notification notification_managed = null;

        try
        {
            User user = notification.getUser();
            if (user != null)
            {
                // We keep the existing status
                user = UserBusiness.CreateOrUpdateKeepStatusLocal(mRealm, user);
            }

            Album album = notification.getAlbum();
            if (album != null)
            {
                album = AlbumBusiness.CreateOrUpdateLocal(mRealm, album);
            }

            Snapshot shot = notification.getSnapshot();
            if (shot != null)
            {
                shot = ShotBusiness.CreateOrUpdateLocal(mRealm, shot);
            }

            notification_managed = mRealm.where(Notification.class).equalTo("notification_id", notification.getNotification_id()).findFirst();
            if (notification_managed != null)
            {
                mRealm.beginTransaction();

                if (user != null)
                {
                    notification_managed.setUser(user);
                }

                if (album != null)
                {
                    notification_managed.setAlbum(album);
                }

                if (shot != null)
                {
                    notification_managed.setSnapshot(shot);
                }

                notification_managed.setType(notification.getType());

                mRealm.commitTransaction();
            }
            else
            {
                mRealm.beginTransaction();

                if (user != null)
                {
                    notification.setUser(user);
                }

                if (album != null)
                {
                    notification.setAlbum(album);
                }

                if (shot != null)
                {
                    notification.setSnapshot(shot);
                }

                notification_managed = mRealm.copyToRealmOrUpdate(notification);

                // An exception at commitTransaction() is caught here, and notification_managed is reset to null.
                try
                {
                    mRealm.commitTransaction();
                } catch (Exception ex)
                {
                    mRealm.cancelTransaction();
                    notification_managed = null;
                }
            }
        } catch (Exception ex)
        {
            if (mRealm.isInTransaction())
                mRealm.cancelTransaction();
            notification_managed = null;
        }

        return notification_managed;
    }

    /**
     * Returns unmanaged copies of notifications of the five listed types, newest sent_at first; an
     * empty result or any exception gives an empty list.
     */
    public static List<Notification> ListLocal(final Realm mRealm)
    {
        List<Notification> list = new ArrayList<Notification>();

        try
        {
            // We only display some of the notification type in the notification list
            RealmResults<Notification> notifications = mRealm.where(Notification.class).
                    equalTo("typeRaw", Notification.Type.FRIEND_JOINED.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.FRIEND_ADDED_BACK.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.NEWS.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.FRIEND_PICTURE.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.NEW_SNAPSHOT.name()).
                    findAllSorted("sent_at", Sort.DESCENDING);

            if (!notifications.isEmpty())
            {
                list.addAll(mRealm.copyFromRealm(notifications));
            }
        } catch (Exception ex)
        {
        }

        return list;
    }

    /**
     * The group applies the opened-false condition to every type alternative at once; the long
     * count is narrowed to int, and a failure counts as zero.
     */
    public static int CountUnopenedLocal(final Realm mRealm)
    {
        int iCount = 0;

        try
        {
            // We only count the notification type displayed in the notification list
            iCount = (int) mRealm.where(Notification.class).
                    equalTo("opened", false).
                    beginGroup().
                    equalTo("typeRaw", Notification.Type.FRIEND_JOINED.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.FRIEND_ADDED_BACK.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.FRIEND_PICTURE.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.NEWS.name()).
                    or().
                    equalTo("typeRaw", Notification.Type.NEW_SNAPSHOT.name()).
                    endGroup().
                    count();
        } catch (Exception ex)
        {
            iCount = 0;
        }

        return iCount;
    }

    /**
     * An unknown id is a no-op; the change commits in one transaction.
     */
    public static void SetOpenedLocal(final Realm mRealm, final long notification_id, final boolean opened)
    {
        try
        {
            Notification notification_managed = mRealm.where(Notification.class).equalTo("notification_id", notification_id).findFirst();
            if (notification_managed != null)
            {
                mRealm.beginTransaction();

                notification_managed.setOpened(opened);

                mRealm.commitTransaction();
            }
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
        }
    }

    /**
     * Only notifications with opened false are selected, so passing false changes nothing; all
     * matches are updated in one transaction.
     */
    public static void SetAllOpenedLocal(final Realm mRealm, final boolean opened)
    {
        try
        {
            RealmResults<Notification> notifications = mRealm.where(Notification.class).
                    equalTo("opened", false).findAll();

            mRealm.beginTransaction();

            if (notifications != null)
            {
                for (Notification notification : notifications)
                {
                    notification.setOpened(opened);
                }
            }

            mRealm.commitTransaction();
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
        }
    }
}
