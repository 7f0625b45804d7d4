/*
 * Bridges snapshot calls to ShotService with the local Realm store. Each network method calls the
 * service, turns its error flag or any thrown exception into an error on its own GenericReturn,
 * and on success writes what came back through the local helpers, mostly CreateOrUpdateLocal. The
 * local write helpers share the caller's Realm instance and open and commit their own
 * transactions, so they cannot be called while a transaction is already open on that instance.
 * Snapshot writes first store the linked owner, sender and media through UserBusiness and
 * MediaBusiness, then the snapshot row, and the read helpers return detached copies.
 */
package com.eltaren.realm_business;

import android.content.Context;

import com.eltaren.Constants;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.SnapshotCreateRequestObject;
import com.eltaren.realm_objects.SnapshotLikeRequestObject;
import com.eltaren.realm_objects.SnapshotRemoveRequestObject;
import com.eltaren.realm_objects.SnapshotRemoveResponseObject;
import com.eltaren.realm_objects.SnapshotViewRequestObject;
import com.eltaren.realm_objects.SnapshotsListRequestObject;
import com.eltaren.realm_objects.SnapshotsListResponseObject;
import com.eltaren.realm_services.ShotService;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ShotBusiness {

    public static final String TAG = ShotBusiness.class.getName();

    /**
     * Creates the snapshot on the server, stores the returned one locally and returns its
     * snapshot_id. When the service succeeds but returns no snapshot, neither the error flag nor
     * the data is set, so callers must check for missing data as well as the flag.
     */
    public static GenericReturn<Long> Create(final Context context, final Realm engine, final SnapshotCreateRequestObject request) {
        GenericReturn<Long> output = new GenericReturn<>();

        try {

            final GenericReturn<Snapshot> result = ShotService.Create(context, request);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final Snapshot shot = result.getData();

                if (shot != null)
                {
                    // CreateOrUpdateLocal catches its own failures, so the id is still returned
                    // even when the snapshot could not be stored locally.
                    CreateOrUpdateLocal(engine, shot);
                    output.setData(shot.getSnapshot_id());
                }
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Refreshes one snapshot from the server into the local store; the result carries only success
     * or failure.
     */
    public static GenericReturn<Void> Get(final Context context, final Realm engine, final long snapshotId) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final GenericReturn<Snapshot> result = ShotService.Get(context, snapshotId);

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final Snapshot shot = result.getData();

                if (shot != null)
                    CreateOrUpdateLocal(engine, shot);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Fetches one page of snapshots starting at the request's cursor, stores each one and returns
     * the next cursor the server gave.
     */
    public static GenericReturn<String> List(final Context context, final Realm engine, final SnapshotsListRequestObject request) {
        GenericReturn<String> output = new GenericReturn<>();

        try {

            // Only the cursor is taken from the request; none of its other fields are read here.
            final GenericReturn<SnapshotsListResponseObject> result = ShotService.List(context, request.getCursor());

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                // A null data object throws here, and the catch reports it as an error.
                final String cursor = result.getData().getCursor();
                final List<Snapshot> list = result.getData().getSnapshots();

                // The cursor is set before the snapshots are stored, and a failed store of one
                // snapshot does not stop the rest, because CreateOrUpdateLocal catches its own
                // errors.
                output.setData(cursor);

                if (!list.isEmpty())
                    for (Snapshot shot : list)
                        CreateOrUpdateLocal(engine, shot);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Sends the like or unlike to the server and stores the snapshot it returns, so the local
     * liked flag and likes_count come from the server rather than from UpdateLikeLocal's local
     * arithmetic.
     */
    public static GenericReturn<Void> Like(final Context context, final Realm engine, final SnapshotLikeRequestObject request) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {
            final GenericReturn<Snapshot> result = ShotService.Like(context, request.getSnapshotId(), request.getLike());

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                final Snapshot shot = result.getData();

                if (shot != null)
                {
                    CreateOrUpdateLocal(engine, shot);
                }
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Deletes on the server first, and only after that succeeds removes the local row. The
     * response echoes the request's id and reported flag, and it is set even when DeleteLocal
     * returns false because no local row existed.
     */
    public static GenericReturn<SnapshotRemoveResponseObject> Remove(final Context context, final Realm engine, final SnapshotRemoveRequestObject request) {
        GenericReturn<SnapshotRemoveResponseObject> output = new GenericReturn<>();

        try {

            final GenericReturn<Void> result = ShotService.Remove(context, request.getSnapshotId());

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                DeleteLocal(engine, request.getSnapshotId());
                SnapshotRemoveResponseObject data = new SnapshotRemoveResponseObject();
                data.setSnapshotId(request.getSnapshotId());
                data.setReported(request.getReported());
                output.setData(data);
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Reports a view to the server, passing the request's first-time flag, then marks the local
     * snapshot's first time as done whatever that flag held; a missing local row is skipped.
     */
    public static GenericReturn<Void> View(final Context context, final Realm engine, final SnapshotViewRequestObject request) {
        GenericReturn<Void> output = new GenericReturn<>();

        try {

            final GenericReturn<Snapshot> result = ShotService.View(context, request.getSnapshotId(), request.getFirstTime());

            if (result.getIsError())
            {
                output.setIsError(true);
            }
            else
            {
                UpdateFirstTimeLocal(engine, request.getSnapshotId());
            }

        } catch (Exception e) {
            output.setIsError(true);
        }

        return output;
    }

    /**
     * Depth 1 in copyFromRealm copies each snapshot together with its direct links such as owner,
     * sender and media, but objects linked from those are left unset in the copies. If the query
     * throws, the empty list is returned.
     */
    public static List<Snapshot> ListLocal(final Realm engine) {
        List<Snapshot> output = new ArrayList<>();

        try {

            // detached copies of all snapshots, newest first
            output = engine.copyFromRealm(engine.where(Snapshot.class).findAllSorted("posted_at", Sort.DESCENDING), 1);

        } catch (Exception e) {
            engine.cancelTransaction();
        }

        return output;
    }

    /**
     * Returns snapshots posted strictly before timestamp, newest first, capped at
     * Constants.SNAPSHOTS_MAX_NUMBER. With timestamp set to the posted_at of the oldest snapshot
     * already held, the result is the next older batch.
     */
    public static List<Snapshot> ListOldLocal(final Realm engine, final long timestamp) {
        List<Snapshot> output = new ArrayList<>();

        try {

            List<Snapshot> results = engine.copyFromRealm(engine.where(Snapshot.class).lessThan("posted_at", timestamp).findAllSorted("posted_at", Sort.DESCENDING), 1);

            if (!results.isEmpty())
            {
                // Because the list is sorted in descending order, subList(0, cap) keeps the newest
                // cap-many rows; with cap+5 matches, the five oldest are dropped. Errors leave the
                // list empty.
                if (results.size() > Constants.SNAPSHOTS_MAX_NUMBER)
                    output.addAll(results.subList(0, Constants.SNAPSHOTS_MAX_NUMBER));
                else
                    output.addAll(results);
            }

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Looks up one snapshot by snapshot_id and returns a detached copy, or null when no row
     * matches or the query fails.
     */
    public static Snapshot GetLocal(final Realm engine, final long snapshot_id) {
        Snapshot output = null;

        try {

            output = engine.copyFromRealm(engine.where(Snapshot.class).equalTo("snapshot_id", snapshot_id).findFirst(), 1);

        } catch (Exception e) {
        }

        return output;
    }

    /**
     * Deletes the stored snapshot with this id in its own transaction and reports whether the
     * delete was committed.
     */
    public static boolean DeleteLocal(final Realm engine, final long snapshot_id) {
        boolean success = false;

        try {

            // With no matching row, snapshot is null and deleteFromRealm throws after beginTransaction() was
            // called. The catch then calls cancelTransaction() and false is returned.
            Snapshot snapshot = engine.where(Snapshot.class).equalTo("snapshot_id", snapshot_id).findFirst();

            engine.beginTransaction();

            snapshot.deleteFromRealm();

            engine.commitTransaction();

            success = true;

        } catch (Exception e) {
            engine.cancelTransaction();
        }

        return success;
    }

    /**
     * Stores owner, sender and media before the snapshot itself. Returns null and calls cancelTransaction() if any
     * step throws.
     */
    public static Snapshot CreateOrUpdateLocal(final Realm engine, final Snapshot data) {
        Snapshot output = null;

        try {

            User owner = data.getOwner();
            User sent_by = data.getSent_by();
            RealmList<Media> medias = data.getMedias();

            // Each linked user is stored with CreateOrUpdateKeepStatusLocal, which keeps any
            // status and type already saved for that user. The managed result replaces the local
            // reference so that the snapshot links to the stored row.
            if (owner != null)
                owner = UserBusiness.CreateOrUpdateKeepStatusLocal(engine, owner);

            if (sent_by != null)
                sent_by = UserBusiness.CreateOrUpdateKeepStatusLocal(engine, sent_by);

            // Media for which MediaBusiness.UpdateMediaLocal returns null are dropped, so the
            // stored list can be shorter than the incoming one. A null or empty incoming list ends
            // as an empty list and replaces any media stored before.
            RealmList<Media> newMedias = new RealmList<>();

            if (medias != null && !medias.isEmpty())
            {
                for (Media media : medias)
                {
                    Media newMedia = MediaBusiness.UpdateMediaLocal(engine, media, true);
                    if (newMedia != null)
                        newMedias.add(newMedia);
                }
            }

            // These helpers run before this method's own beginTransaction(), so each of their beginTransaction()/commitTransaction() pairs
            // completes before this one starts.
            output = engine.where(Snapshot.class).equalTo("snapshot_id", data.getSnapshot_id()).findFirst();

            // A missing row takes the insert branch; an existing managed row is updated field by
            // field inside one transaction.
            if (output == null)
            {
                engine.beginTransaction();

                if (owner != null)
                    data.setOwner(owner);

                if (sent_by != null)
                    data.setSent_by(sent_by);

                data.setMedias(newMedias);

                // On insert, the incoming object itself receives the stored owner, sender and
                // media before copyToRealmOrUpdate() is called.
                output = engine.copyToRealmOrUpdate(data);

                engine.commitTransaction();
            }
            else // update data
            {
                engine.beginTransaction();

                if (owner != null)
                    output.setOwner(owner);

                if (sent_by != null)
                    output.setSent_by(sent_by);

                // The update branch copies only these fields plus links, media and type, so any
                // other stored field, such as first_time_done, keeps its value.
                output.setCreated_at(data.getCreated_at());
                output.setPosted_at(data.getPosted_at());

                output.setLiked(data.getLiked());
                output.setLikes_count(data.getLikes_count());
                output.setViews_count(data.getViews_count());

                output.setMedias(newMedias);

                output.setType(data.getType());

                engine.commitTransaction();
            }

        } catch (Exception e) {
            // Output is cleared so callers get null rather than a half-written object.
            // cancelTransaction() rolls back only this method's own transaction, because the user
            // and media writes above were already committed.
            output = null;
            engine.cancelTransaction();
        }

        return output;
    }

    /**
     * Sets the local liked flag and moves likes_count by exactly one in the same transaction: a
     * count of 4 becomes 5 with liked true and 3 with liked false. A missing row is left alone.
     */
    public static void UpdateLikeLocal(final Realm engine, final long snapshot_id, final boolean liked) {
        try {

            Snapshot shot = engine.where(Snapshot.class).equalTo("snapshot_id", snapshot_id).findFirst();

            if (shot != null)
            {
                engine.beginTransaction();

                shot.setLiked(liked);

                int likes_count = shot.getLikes_count();

                if (liked)
                    likes_count++;
                else
                    likes_count--;

                shot.setLikes_count(likes_count);

                engine.commitTransaction();
            }

        } catch (Exception e) {
            engine.cancelTransaction();
        }
    }

    /**
     * Sets first_time_done on the stored snapshot; a missing row is skipped without error.
     */
    public static void UpdateFirstTimeLocal(final Realm engine, final long snapshot_id) {
        try {

            Snapshot shot = engine.where(Snapshot.class).equalTo("snapshot_id", snapshot_id).findFirst();

            if (shot != null)
            {
                engine.beginTransaction();

                shot.setFirst_time_done(true);

                engine.commitTransaction();
            }

        } catch (Exception e) {
            engine.cancelTransaction();
        }
    }
}
