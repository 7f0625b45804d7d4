/*
 * Wraps the snapshot endpoints of the Eltaren API client in static calls that build a service from
 * the Android context, send one blocking request and turn the reply into a GenericReturn. Every
 * method follows the same error path. A null service sets the error flag without a code. An
 * IOException sets the flag plus the code from ApiErrorsUtils.HandleError. Replies that carry a
 * snapshot are converted to the local Snapshot model by ServiceUtils.ParseSnapshot. No state is
 * shared between calls, and List is the only method that pages, through a cursor the caller
 * carries from one call to the next.
 */
package com.eltaren.realm_services;

import android.content.Context;

import com.eltaren.api.Eltaren;
import com.eltaren.api.model.SnapshotsMessagesSnapshotCollectionResponse;
import com.eltaren.api.model.SnapshotsMessagesSnapshotCreateRequest;
import com.eltaren.api.model.SnapshotsMessagesSnapshotLikeRequest;
import com.eltaren.api.model.SnapshotsMessagesSnapshotResponse;
import com.eltaren.api.model.SnapshotsMessagesSnapshotViewRequest;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_objects.SnapshotCreateRequestObject;
import com.eltaren.realm_objects.SnapshotsListResponseObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShotService {

    private static final String TAG = ShotService.class.getName();

    /**
     * Copies the album id and media ids from the request object into the API create request, then
     * returns the created snapshot as parsed by ParseSnapshot. A null reply sets the error flag.
     * If parsing yields null, neither data nor the error flag is set, so callers look at data as
     * well as the flag.
     */
    public static GenericReturn<Snapshot> Create(Context context, SnapshotCreateRequestObject $ShotCreateRequestObject) {
        GenericReturn<Snapshot> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            // CreateService can return null; the method then reports an error without a code and
            // sends nothing.
            if (service == null) {
                response.setIsError(true);
            }
            else {
                SnapshotsMessagesSnapshotCreateRequest $ShotRequest = new SnapshotsMessagesSnapshotCreateRequest();
                $ShotRequest.setAlbumId($ShotCreateRequestObject.getAlbum_id());
                $ShotRequest.setMedias($ShotCreateRequestObject.getMedias_ids());

                // execute() sends the request and blocks until the reply arrives; network failures
                // surface as the IOException caught below.
                SnapshotsMessagesSnapshotResponse $ShotResponse = service.snapshots().create($ShotRequest).execute();
                if ($ShotResponse != null) {
                    Snapshot shot = ServiceUtils.ParseSnapshot($ShotResponse);
                    if (shot != null) {
                        response.setData(shot);
                    }
                }
                else {
                    response.setIsError(true);
                }
            }
        }
        catch (IOException ex) {
            // Only IOException is caught here; any other exception thrown in the try block reaches
            // the caller unchanged.
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Fetches one page of the user's snapshot feed. A null startCursor asks for the first page;
     * any other value is sent as the start cursor. For example, a first call with null yields page
     * one plus a next cursor, and passing that cursor back on the next call yields page two.
     */
    public static GenericReturn<SnapshotsListResponseObject> List(Context context, String startCursor) {
        GenericReturn<SnapshotsListResponseObject> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                SnapshotsMessagesSnapshotCollectionResponse $ShotCollectionResponse;

                if (startCursor == null) {
                    $ShotCollectionResponse = service.snapshots().userFeed().execute();
                }
                else {
                    $ShotCollectionResponse = service.snapshots().userFeed().setStartCursor(startCursor).execute();
                }

                SnapshotsListResponseObject shotCollection = new SnapshotsListResponseObject();
                // Stores the server's next cursor so the caller can pass it as startCursor on the
                // following call.
                shotCollection.setCursor($ShotCollectionResponse.getNextCursor());

                List<Snapshot> shots = new ArrayList<>();

                List<SnapshotsMessagesSnapshotResponse> received = $ShotCollectionResponse.getSnapshots();
                // A null or empty list from the server yields an empty, non-null snapshot list.
                // Entries that ParseSnapshot turns into null are dropped, so three received
                // snapshots with one unparsable give a list of two.
                if (received != null && !received.isEmpty()) {
                    for (SnapshotsMessagesSnapshotResponse $response : received) {
                        Snapshot shotObject = ServiceUtils.ParseSnapshot($response);
                        if (shotObject != null) {
                            shots.add(shotObject);
                        }
                    }
                }

                shotCollection.setSnapshots(shots);
                response.setData(shotCollection);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Loads one snapshot by id, with the same null handling as Create.
     */
    public static GenericReturn<Snapshot> Get(Context context, long id) {
        GenericReturn<Snapshot> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                SnapshotsMessagesSnapshotResponse $Shot = service.snapshots().get(id).execute();
                if ($Shot != null) {
                    Snapshot shot = ServiceUtils.ParseSnapshot($Shot);
                    if (shot != null) {
                        response.setData(shot);
                    }
                }
                else {
                    response.setIsError(true);
                }
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Records a view of snapshot id on the server, with firstTime in the request body. The reply
     * is not read, so the result only ever carries the error flag and code, never data.
     */
    public static GenericReturn<Snapshot> View(Context context, long id, boolean firstTime) {
        GenericReturn<Snapshot> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                SnapshotsMessagesSnapshotViewRequest $ShotViewRequest = new SnapshotsMessagesSnapshotViewRequest();
                $ShotViewRequest.setFirstTime(firstTime);

                service.snapshots().view(id, $ShotViewRequest).execute();
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Sends like as true or false for snapshot id and returns the snapshot the server sends back,
     * parsed and null-checked as in Create.
     */
    public static GenericReturn<Snapshot> Like(Context context, long id, boolean like) {
        GenericReturn<Snapshot> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                SnapshotsMessagesSnapshotLikeRequest $ShotLikeRequest = new SnapshotsMessagesSnapshotLikeRequest();
                $ShotLikeRequest.setLike(like);

                SnapshotsMessagesSnapshotResponse $Shot = service.snapshots().like(id, $ShotLikeRequest).execute();

                if ($Shot != null) {
                    Snapshot snapshot = ServiceUtils.ParseSnapshot($Shot);
                    if (snapshot != null) {
                        response.setData(snapshot);
                    }
                }
                else {
                    response.setIsError(true);
                }
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Deletes snapshot id on the server; the Void result reports the outcome only through the
     * error flag and code.
     */
    public static GenericReturn<Void> Remove(Context context, long id) {
        GenericReturn<Void> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                service.snapshots().remove(id).execute();
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }
}
