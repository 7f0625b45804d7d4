/*
 * Wraps the media calls of the generated Eltaren API client in static methods that return a
 * GenericReturn instead of throwing. Each method builds a client through
 * ServiceUtils.CreateService and flags an error if none comes back. Otherwise it runs one request
 * and copies the response into app-side objects, parsing medias and albums through ServiceUtils.
 * execute() sends the HTTP request synchronously, so every method blocks its calling thread. An
 * IOException marks the result as an error and stores the code ApiErrorsUtils derives from it;
 * only that path sets a code.
 */
package com.eltaren.realm_services;

import android.content.Context;

import com.eltaren.api.Eltaren;
import com.eltaren.api.model.AlbumsMessagesAlbumResponse;
import com.eltaren.api.model.MediasMessagesMediaCollectionResponse;
import com.eltaren.api.model.MediasMessagesMediaLikeRequest;
import com.eltaren.api.model.MediasMessagesMediaRemoveResponse;
import com.eltaren.api.model.MediasMessagesMediaResponse;
import com.eltaren.api.model.MediasMessagesMediaUploadRequest;
import com.eltaren.api.model.MediasMessagesMediaUploadResponse;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.MediaUpload;
import com.eltaren.realm_objects.MediaRemoveResponseObject;
import com.eltaren.realm_objects.MediaUploadRequestObject;
import com.eltaren.realm_objects.MediaUploadResponseObject;
import com.eltaren.realm_objects.MediasListResponseObject;
import com.google.api.client.util.DateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MediaService
{
    private static final String TAG = MediaService.class.getName();

    /**
     * Fetches one page of an album's medias, starting at _StartCursor. The next cursor, the album,
     * the regular medias and the top medias all come back in one MediasListResponseObject.
     */
    public static GenericReturn<MediasListResponseObject> List(Context context, long albumId, final String _StartCursor)
    {
        GenericReturn<MediasListResponseObject> gr = new GenericReturn<>();

        try
        {
            Eltaren service = ServiceUtils.CreateService(context);

            // No client is available: the result is flagged as an error with no code and no data.
            if(service == null)
                gr.setIsError(true);
            else
            {
                MediasMessagesMediaCollectionResponse response =  service.medias().list(albumId).setStartCursor(_StartCursor).execute();

                MediasListResponseObject listResponse = new MediasListResponseObject();

                String nextCursor = response.getNextCursor();

                // A null cursor and an empty one both leave the cursor unset, so callers see the
                // same state for either.
                if(nextCursor != null && !nextCursor.isEmpty())
                    listResponse.setCursor(nextCursor);

                AlbumsMessagesAlbumResponse albumResponse = response.getAlbum();

                // The album is optional: if it is missing, or ServiceUtils.ParseAlbum returns null
                // for it, the album stays unset and the call still succeeds.
                if(albumResponse != null)
                {
                    Album album = ServiceUtils.ParseAlbum(albumResponse);

                    if(album != null)
                        listResponse.setAlbum(album);
                }

                List<Media> mediaList = new ArrayList<>();
                List<MediasMessagesMediaResponse> mediasListResponse = response.getMedias();

                // A null or empty response list yields an empty list, never null. Entries that
                // ParseMedia turns into null are dropped, so for example three responses with one
                // unparsable give two medias.
                if(mediasListResponse != null && !mediasListResponse.isEmpty())
                {
                    for(MediasMessagesMediaResponse mediaResponse : mediasListResponse)
                    {
                        Media media = ServiceUtils.ParseMedia(mediaResponse);

                        if(media != null)
                            mediaList.add(media);
                    }
                }

                listResponse.setMedias(mediaList);

                // A fresh list is built so that the list already passed to setMedias is not
                // changed by the top-media loop below.
                mediaList = new ArrayList<>();
                mediasListResponse = response.getTopMedias();

                if(mediasListResponse != null && !mediasListResponse.isEmpty())
                {
                    for(MediasMessagesMediaResponse mediaResponse : mediasListResponse)
                    {
                        Media media = ServiceUtils.ParseMedia(mediaResponse);

                        if(media != null)
                            mediaList.add(media);
                    }
                }

                listResponse.setTopMedias(mediaList);

                gr.setData(listResponse);
            }
        }
        catch(IOException e)
        {
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(e));
        }

        return gr;
    }

    /**
     * Sends a like (true) or an unlike (false) for one media in an album and returns the media
     * parsed from the like response.
     */
    public static GenericReturn<Media> Like(Context context, long albumId, long mediaId, boolean like)
    {
        GenericReturn<Media> gr = new GenericReturn<>();

        try
        {
            Eltaren service = ServiceUtils.CreateService(context);

            if(service == null)
                gr.setIsError(true);
            else
            {
                MediasMessagesMediaLikeRequest request = new MediasMessagesMediaLikeRequest();
                request.setLike(like);

                MediasMessagesMediaResponse mediaResponse =  service.medias().like(albumId, mediaId, request).execute();

                Media media = ServiceUtils.ParseMedia(mediaResponse);

                // Unlike List, where bad entries are skipped, a media that fails to parse here
                // makes the whole call an error, still with no code.
                if(media != null)
                    gr.setData(media);
                else
                    gr.setIsError(true);
            }
        }
        catch(IOException e)
        {
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(e));
        }

        return gr;
    }

    /**
     * Asks the server to remove one media. The requested ids are returned alongside the server's
     * removed flag and report URL, so the caller can match the result to the item it acted on.
     */
    public static GenericReturn<MediaRemoveResponseObject> Remove(Context context, final long albumId, final long mediaId)
    {
        GenericReturn<MediaRemoveResponseObject> gr = new GenericReturn<>();

        try
        {
            Eltaren service = ServiceUtils.CreateService(context);

            if(service == null)
                gr.setIsError(true);
            else
            {
                MediasMessagesMediaRemoveResponse response =  service.medias().remove(albumId, mediaId).execute();

                MediaRemoveResponseObject removeResponseObject = new MediaRemoveResponseObject();
                removeResponseObject.setAlbumId(albumId);
                removeResponseObject.setMediaId(mediaId);
                removeResponseObject.setRemoved(response.getRemoved());
                removeResponseObject.setReportUrl(response.getReportUrl());

                gr.setData(removeResponseObject);
            }
        }
        catch(IOException e)
        {
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(e));
        }

        return gr;
    }

    /**
     * Describes a pending upload to the server and returns the media id and upload URL found in
     * the response. The caller supplies the album, type, length, capture time and MD5 checksum in
     * uploadRequest.
     */
    public static GenericReturn<MediaUploadResponseObject> GetUploadURL(Context context, MediaUploadRequestObject uploadRequest)
    {
        GenericReturn<MediaUploadResponseObject> gr = new GenericReturn<>();

        try
        {
            Eltaren service = ServiceUtils.CreateService(context);

            if(service == null)
                gr.setIsError(true);
            else
            {
                MediasMessagesMediaUploadRequest request = new MediasMessagesMediaUploadRequest();
                request.setMediaId(uploadRequest.getMediaId());
                // The type is sent as a number: PHOTO maps to 1 and every other MediaUpload.Type
                // maps to 2.
                request.setMediaType(uploadRequest.getType() == MediaUpload.Type.PHOTO ? 1L : 2L);
                request.setLength(uploadRequest.getLength());
                // takenAt is wrapped in a Date and sent as a DateTime tagged with the UTC zone, so
                // the device's own time zone does not change the value sent.
                request.setTakenAt(new DateTime(new Date(uploadRequest.getTakenAt()), TimeZone.getTimeZone("UTC")));
                request.setMd5Checksum(uploadRequest.getMd5Checksum());

                MediasMessagesMediaUploadResponse response =  service.medias().newUploadUrl(uploadRequest.getAlbumId(), request).execute();

                MediaUploadResponseObject uploadResponse = new MediaUploadResponseObject();
                uploadResponse.setMediaId(response.getMediaId());
                uploadResponse.setUploadUrl(response.getUploadUrl());

                gr.setData(uploadResponse);
            }
        }
        catch(IOException e)
        {
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(e));
        }

        return gr;
    }
}
