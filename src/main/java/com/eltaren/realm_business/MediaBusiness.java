/*
 * Static helpers that connect the remote media calls in MediaService with the local Realm store,
 * writing server responses into Realm and reading albums' medias back out. List drives a paginated
 * sync. On the first page it refreshes album counts and top medias and marks every stored media of
 * the album as not updated. Then, for each page, it refreshes counters on stored medias and lets
 * UpdatePaginatedMediasLocal flag, add or delete medias by comparing the page with the
 * still-unflagged ones. Each write method opens and commits its own transaction on the passed
 * Realm, so none can be nested inside a caller's transaction.
 */
package com.eltaren.realm_business;

import android.content.Context;
import android.util.Log;

import com.eltaren.comparators.MediaLikesCountComparator;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_objects.MediaLikeRequestObject;
import com.eltaren.realm_objects.MediaLikeResponseObject;
import com.eltaren.realm_objects.MediaRemoveRequestObject;
import com.eltaren.realm_objects.MediaRemoveResponseObject;
import com.eltaren.realm_objects.MediaUploadRequestObject;
import com.eltaren.realm_objects.MediaUploadResponseObject;
import com.eltaren.realm_objects.MediasListRequestObject;
import com.eltaren.realm_objects.MediasListResponseObject;
import com.eltaren.realm_services.MediaService;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all")
public class MediaBusiness
{
    /**
     * Log tag, the class's fully qualified name, used by the debug output in UpdateMediaLikeLocal.
     */
    public static final String TAG = MediaBusiness.class.getName();

    /**
     * Fetches one page of an album's medias, syncs it into Realm and returns the next-page cursor
     * as data; the caller passes that cursor back for the next page and sets first-list only for
     * the first request. A service error or any thrown exception sets the error flag, while a null
     * response body leaves returnObject untouched.
     */
    public static GenericReturn<String> List(final Context context, final Realm mRealm, final MediasListRequestObject requestObject)
    {
        GenericReturn<String> returnObject = new GenericReturn<String>();

        try
        {
            GenericReturn<MediasListResponseObject> response = MediaService.List(context, requestObject.getAlbumId(), requestObject.getCursor());

            if (response.getIsError())
            {
                returnObject.setIsError(true);
            }
            else
            {
                MediasListResponseObject mediasListResponseObject = response.getData();

                if (mediasListResponseObject != null)
                {
                    long album_id = requestObject.getAlbumId();

                    // The cursor is set before any local write, so if a write below throws, the
                    // error flag is set but this data stays in returnObject.
                    returnObject.setData(mediasListResponseObject.getCursor());

                    // Album counts and the top medias list are rebuilt only while handling the
                    // first page; later pages leave them as they are.
                    if (requestObject.getFirstList())
                    {
                        AlbumBusiness.UpdateCountsLocal(mRealm, mediasListResponseObject.getAlbum());
                        UpdateTopMediasLocal(mRealm, album_id, mediasListResponseObject.getTopMedias());
                    }

                    // A null or empty cursor means the server has no further page, which widens
                    // the stale check in UpdatePaginatedMediasLocal to the whole album.
                    boolean isLastPage = false;
                    String cursor = mediasListResponseObject.getCursor();
                    if (cursor == null || cursor.isEmpty())
                        isLastPage = true;

                    // Invalidation must run before the first page is merged, so that every stored
                    // media starts unflagged; each page then flags what it contains, and whatever
                    // is still unflagged when the last page arrives is deleted as gone from the
                    // server.
                    if (requestObject.getFirstList())
                    {
                        // Invalidate all medias before updating per page
                        InvalidateMediasLocal(mRealm, album_id);
                    }

                    // This only refreshes liked, likes and views on medias already stored. A
                    // page's new medias are added to the album by UpdatePaginatedMediasLocal.
                    UpdateMediasLocal(mRealm, mediasListResponseObject.getMedias());
                    // isLastPage decides whether stale detection covers every unflagged media or
                    // only those older than the page's last element.
                    UpdatePaginatedMediasLocal(mRealm, album_id, isLastPage, mediasListResponseObject.getMedias());
                }
            }
        } catch (Exception ex)
        {
            // Writes that already committed before the exception are kept; only the transaction
            // open at that moment is undone inside the helper that threw.
            returnObject.setIsError(true);
        }

        return returnObject;
    }

    /**
     * Sends the like or unlike to the server and reports only success or failure; mRealm is not
     * written and no data is set.
     */
    public static GenericReturn<MediaLikeResponseObject> Like(final Context context, final Realm mRealm, final MediaLikeRequestObject requestObject)
    {
        GenericReturn<MediaLikeResponseObject> returnObject = new GenericReturn<MediaLikeResponseObject>();

        try
        {
            if (MediaService.Like(context, requestObject.getAlbumId(), requestObject.getMediaId(), requestObject.getLike()).getIsError())
            {
                returnObject.setIsError(true);
            }
        } catch (Exception ex)
        {
            returnObject.setIsError(true);
        }

        return returnObject;
    }

    /**
     * Asks the server to remove a media and deletes the local copy only when the response's
     * removed flag is true, using the media id the response carries rather than the requested one.
     * The response is returned as data whether or not the removal happened, and a null body
     * throws, which is reported as an error.
     */
    public static GenericReturn<MediaRemoveResponseObject> Remove(final Context context, final Realm mRealm, final MediaRemoveRequestObject requestObject)
    {
        GenericReturn<MediaRemoveResponseObject> returnObject = new GenericReturn<MediaRemoveResponseObject>();

        try
        {
            GenericReturn<MediaRemoveResponseObject> response = MediaService.Remove(context, requestObject.getAlbumId(), requestObject.getMediaId());

            if (response.getIsError())
            {
                returnObject.setIsError(true);
            }
            else
            {
                MediaRemoveResponseObject mediaRemoveResponseObject = response.getData();

                // Null is checked before unboxing, so a missing flag counts as not removed instead
                // of throwing.
                Boolean removed = mediaRemoveResponseObject.getRemoved();
                if (removed != null && removed)
                {
                    // Delete media
                    DeleteLocal(mRealm, mediaRemoveResponseObject.getMediaId());
                }

                returnObject.setData(mediaRemoveResponseObject);
            }
        } catch (Exception ex)
        {
            returnObject.setIsError(true);
        }

        return returnObject;
    }

    /**
     * Passes the request to the service and forwards its data on success, or the error flag
     * together with the service's error code on failure, so callers can tell failure kinds apart;
     * nothing is written locally.
     */
    public static GenericReturn<MediaUploadResponseObject> GetUploadURL(final Context context, final Realm mRealm, final MediaUploadRequestObject requestObject)
    {
        GenericReturn<MediaUploadResponseObject> returnObject = new GenericReturn<MediaUploadResponseObject>();

        try
        {
            GenericReturn<MediaUploadResponseObject> response = MediaService.GetUploadURL(context, requestObject);

            if (response.getIsError())
            {
                returnObject.setIsError(true);
                returnObject.setCode(response.getCode());
            }
            else
            {
                returnObject.setData(response.getData());
            }
        } catch (Exception ex)
        {
            returnObject.setIsError(true);
        }

        return returnObject;
    }

    /**
     * Returns false if anything throws. If the lookup yields null, deleteFromRealm throws, and the
     * catch runs cancelTransaction().
     */
    public static boolean DeleteLocal(final Realm mRealm, final long media_id)
    {
        boolean bFlag = false;

        try
        {
            Media media = mRealm.where(Media.class).equalTo("media_id", media_id).findFirst();

            mRealm.beginTransaction();

            media.deleteFromRealm();
            bFlag = true;

            mRealm.commitTransaction();
        } catch (Exception e)
        {
            mRealm.cancelTransaction();
            bFlag = false;
        }
        return bFlag;
    }

    /**
     * Returns the managed Media with this id, bound to mRealm and its thread, or null when none is
     * stored or the query throws.
     */
    public static Media GetLocal(final Realm mRealm, final long media_id)
    {
        Media media = null;

        try
        {
            media = mRealm.where(Media.class).equalTo("media_id", media_id).findFirst();
        } catch (Exception ex)
        {
            media = null;
        }

        return media;
    }

    /**
     * Returns unmanaged copies of the album's medias in the album list's order, so they stay
     * usable after the Realm changes or closes; an unknown album or any exception gives an empty
     * list.
     */
    public static List<Media> ListLocal(final Realm mRealm, final long album_id)
    {
        List<Media> list = new ArrayList<Media>();

        try
        {
            Album album = AlbumBusiness.GetLocal(mRealm, album_id);
            if (album != null)
            {
                RealmList<Media> medias = album.getMedias();
                List<Media> medias_unmanaged = mRealm.copyFromRealm(medias);

                list.addAll(medias_unmanaged);
            }
        } catch (Exception ex)
        {
        }

        return list;
    }

    /**
     * Ranks the album's full media list, not the topMedias list filled by UpdateTopMediasLocal,
     * and returns unmanaged copies. Collections.sort is stable, so medias the comparator treats as
     * equal keep album order, and the reverse then flips that order too.
     */
    public static List<Media> ListTopLocal(final Realm mRealm, final long album_id)
    {
        List<Media> list = new ArrayList<Media>();

        try
        {
            Album album = AlbumBusiness.GetLocal(mRealm, album_id);
            if (album != null)
            {
                RealmList<Media> medias = album.getMedias();
                List<Media> medias_unmanaged = mRealm.copyFromRealm(medias);

                list.addAll(medias_unmanaged);

                Collections.sort(list, new MediaLikesCountComparator());

                // Reverse the comparator's order
                Collections.reverse(list);
            }
        } catch (Exception ex)
        {
        }

        return list;
    }

    /**
     * Sets updated to false on every media of the album. A missing album or an empty media list
     * leaves everything as is, and beginTransaction() and commitTransaction() are not called.
     */
    public static void InvalidateMediasLocal(final Realm mRealm, final long album_id)
    {
        try
        {
            Album album = AlbumBusiness.GetLocal(mRealm, album_id);
            if (album != null)
            {
                RealmList<Media> medias = album.getMedias();
                if (medias != null && !medias.isEmpty())
                {
                    mRealm.beginTransaction();

                    // Invalidate all medias that belong to this album
                    Iterator it = medias.iterator();
                    while (it.hasNext())
                    {
                        Media media = (Media) it.next();
                        // Unflagged means not yet confirmed by the current sync;
                        // UpdatePaginatedMediasLocal later sets it back to true or deletes the
                        // media.
                        media.setUpdated(false);
                    }

                    mRealm.commitTransaction();
                }
            }
        } catch (Exception ex)
        {
            // A failure partway through the loop cancels the single transaction, so either every
            // media is reset or none is.
            mRealm.cancelTransaction();
        }
    }

    /**
     * Merges one page into the album. A page that is not the last must not be empty, or the stale
     * query throws and the whole method falls into the catch.
     */
    public static void UpdatePaginatedMediasLocal(final Realm mRealm, final long album_id, final boolean isLastPage, final List<Media> medias_paginated)
    {
        try
        {
            Album album = AlbumBusiness.GetLocal(mRealm, album_id);
            if (album != null)
            {
                // On a non-last page this element's taken_at bounds the stale query below. Because
                // lessThan is strict, the element itself is never judged stale and is flagged
                // separately after the merge commits.
                Media lastElement = medias_paginated.isEmpty() ? null : medias_paginated.get(medias_paginated.size() - 1);

                // Page membership is checked by id. List.contains is linear, so each stale media
                // costs one scan of the page.
                List<Long> medias_paginated_ids = new ArrayList<Long>();
                for (Media media : medias_paginated)
                {
                    medias_paginated_ids.add(media.getMedia_id());
                }

                List<Media> stale_medias = new ArrayList<Media>();
                if (isLastPage)
                {
                    // On the last page, every media not updated yet is stale
                    List<Media> stale_medias_non_sorted = album.getMedias().where().equalTo("updated", false).findAll();
                    if (stale_medias_non_sorted != null && !stale_medias_non_sorted.isEmpty())
                    {
                        stale_medias.addAll(stale_medias_non_sorted);
                    }
                }
                else
                {
                    // Otherwise only the medias not updated yet within the page's date range are considered
                    List<Media> stale_medias_non_sorted = album.getMedias().where().equalTo("updated", false).lessThan("taken_at", lastElement.getTaken_at()).findAll();
                    if (stale_medias_non_sorted != null && !stale_medias_non_sorted.isEmpty())
                    {
                        stale_medias.addAll(stale_medias_non_sorted);
                    }
                }

                // With nothing stale, the page is appended as a whole, for example on every page
                // of a sync into an album that had no medias, where invalidation found nothing to
                // reset.
                if (!stale_medias.isEmpty())
                {
                    // Deletions are only collected here and run after the commit, because
                    // DeleteLocal opens its own transaction, which cannot begin while this one is
                    // open.
                    List<Long> medias_paginated_to_delete = new ArrayList<Long>();

                    mRealm.beginTransaction();

                    // Example: stale ids 1, 2, 3 and page ids 2, 3, 4 give 2 and 3 flagged
                    // updated, 1 queued for deletion, and 4 added if it is not stored yet.
                    for (Media stale_media : stale_medias)
                    {
                        if (medias_paginated_ids.contains(stale_media.getMedia_id()))
                        {
                            // The record has been refreshed
                            stale_media.setUpdated(true);
                        }else
                        {
                            // The record has not been refreshed, so it is no longer on the server
                            medias_paginated_to_delete.add(stale_media.getMedia_id());
                        }
                    }

                    // Page medias whose id is not yet in the album are appended in the same
                    // transaction as the flag updates, so both land in one commit.
                    for (Media media : medias_paginated)
                    {
                        if (album.getMedias().where().equalTo("media_id", media.getMedia_id()).findFirst() == null)
                        {
                            album.getMedias().add(media);
                        }
                    }

                    mRealm.commitTransaction();

                    // Runs only when something was stale; it needs a fresh lookup by id because
                    // lastElement is the object from the server response, not the stored one.
                    if(!isLastPage)
                    {
                        // Mark the last element of the page as updated
                        Media lastElementManaged = mRealm.where(Media.class).equalTo("media_id", lastElement.getMedia_id()).findFirst();

                        mRealm.beginTransaction();
                        lastElementManaged.setUpdated(true);
                        mRealm.commitTransaction();
                    }

                    // Complete actual paginated medias deletion
                    for (Long media_id : medias_paginated_to_delete)
                    {
                        DeleteLocal(mRealm, media_id);
                    }
                }
                else
                {
                    mRealm.beginTransaction();
                    album.getMedias().addAll(medias_paginated);
                    mRealm.commitTransaction();
                }
            }
        } catch (Exception ex)
        {
            // Only the transaction open at the moment of failure is undone; the merge commit made
            // earlier stays even if the last-element flag or the deletions fail.
            mRealm.cancelTransaction();
        }
    }

    /**
     * Upserts one media and returns its managed object, or null on failure. For a stored media it
     * copies views count, parent id and URLs, plus liked and likes count only when bUpdateCount is
     * false; a media not yet stored is inserted whole through copyToRealmOrUpdate.
     */
    public static Media UpdateMediaLocal(final Realm mRealm, final Media media, final boolean bUpdateCount)
    {
        Media media_managed = null;

        try
        {
            media_managed = mRealm.where(Media.class).equalTo("media_id", media.getMedia_id()).findFirst();
            if (media_managed != null)
            {
                mRealm.beginTransaction();

                // With bUpdateCount true, the local liked state and likes count are kept;
                // UpdateTopMediasLocal passes false, so top medias take the server's values.
                if (!bUpdateCount)
                {
                    media_managed.setLiked(media.getLiked());
                    media_managed.setLikes_count(media.getLikes_count());
                }
                media_managed.setViews_count(media.getViews_count());

                media_managed.setParent_id(media.getParent_id());
                media_managed.setPhoto_url(media.getPhoto_url());
                media_managed.setVideo_url(media.getVideo_url());

                mRealm.commitTransaction();
            }
            else
            {
                mRealm.beginTransaction();
                media_managed = mRealm.copyToRealmOrUpdate(media);
                // The commit has its own catch so that a failed commit returns null instead of a
                // managed object whose write was discarded.
                try
                {
                    mRealm.commitTransaction();
                } catch (Exception ex)
                {
                    mRealm.cancelTransaction();
                    media_managed = null;
                }
            }
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
            media_managed = null;
        }

        return media_managed;
    }

    /**
     * Medias not already stored are skipped. Each media gets its own beginTransaction() and commitTransaction() pair, so an
     * exception stops the loop with the earlier medias already through commitTransaction().
     */
    public static void UpdateMediasLocal(final Realm mRealm, final List<Media> medias)
    {
        try
        {
            for (Media media : medias)
            {
                // The cast selects equalTo's long overload for the media_id field.
                Media media_managed = mRealm.where(Media.class).equalTo("media_id", (long) media.getMedia_id()).findFirst();

                if (media_managed != null)
                {
                    mRealm.beginTransaction();
                    media_managed.setLiked(media.getLiked());
                    media_managed.setLikes_count(media.getLikes_count());
                    media_managed.setViews_count(media.getViews_count());
                    mRealm.commitTransaction();
                }
            }
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
        }
    }

    /**
     * Sets liked and moves the likes count by one, e.g. 10 becomes 11 on like and 9 on unlike. The
     * step ignores the previous liked value, so two calls with true add two. An unknown id is a
     * no-op, and exceptions are swallowed.
     */
    public static void UpdateMediaLikeLocal(final Realm mRealm, final long media_id, final boolean liked)
    {
        try
        {
            Media media_managed = mRealm.where(Media.class).equalTo("media_id", media_id).findFirst();
            if (media_managed != null)
            {
                // The debug lines frame the before and after values of one change.
                Log.d(TAG, "+--------------------------------------------+");
                Log.d(TAG, "Media ID = " + media_id);
                Log.d(TAG, "Old LIKED = " + media_managed.getLiked());
                Log.d(TAG, "Old LIKES COUNT = " + media_managed.getLikes_count());
                mRealm.beginTransaction();
                media_managed.setLiked(liked);

                int iLikesCount = media_managed.getLikes_count();
                if (liked)
                {
                    iLikesCount++;
                }
                else
                {
                    iLikesCount--;
                }

                media_managed.setLikes_count(iLikesCount);
                Log.d(TAG, "New LIKED = " + liked);
                Log.d(TAG, "New LIKES COUNT = " + iLikesCount);
                Log.d(TAG, "+--------------------------------------------+");

                mRealm.commitTransaction();
            }
        } catch (Exception ex)
        {
        }
    }

    /**
     * Rebuilds the album's topMedias list in server order. It is cleared in its own committed
     * transaction, then each media is upserted through UpdateMediaLocal with bUpdateCount false
     * and appended when that returns a managed object. Since each step commits separately, a
     * failure midway leaves the list partly filled, and medias whose upsert returned null are left
     * out.
     */
    public static void UpdateTopMediasLocal(final Realm mRealm, final long album_id, final List<Media> topMedias)
    {
        try
        {
            Album album = AlbumBusiness.GetLocal(mRealm, album_id);
            if (album != null)
            {
                // UpdateMediaLocal opens its own transaction, so the clear and each append have to
                // be committed before and after it, not around it.
                mRealm.beginTransaction();

                album.getTopMedias().clear();

                mRealm.commitTransaction();

                for (Media media : topMedias)
                {
                    Media media_managed = UpdateMediaLocal(mRealm, media, false);
                    if (media_managed != null)
                    {
                        mRealm.beginTransaction();
                        album.getTopMedias().add(media_managed);
                        mRealm.commitTransaction();
                    }
                }
            }
        } catch (Exception ex)
        {
            mRealm.cancelTransaction();
        }
    }
}
