package com.eltaren.services;

import com.appspot.eltaren.Eltaren;
import com.appspot.eltaren.model.MediasMediaCollectionResponse;
import com.appspot.eltaren.model.MediasMediaCommentCollectionResponse;
import com.appspot.eltaren.model.MediasMediaCommentRequest;
import com.appspot.eltaren.model.MediasMediaCommentResponse;
import com.appspot.eltaren.model.MediasMediaReportResponse;
import com.appspot.eltaren.model.MediasMediaResponse;
import com.appspot.eltaren.model.MediasMediaUploadUrlRequest;
import com.appspot.eltaren.model.MediasMediaUploadUrlResponse;
import com.eltaren.database.helpers.AttachmentType;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Comment;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.models.CommentsResponseObject;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.MediasResponseObject;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Medias service class defining actions involving medias retrieval and publication
 */
public class MediaService {
    /**
     * Logging tag
     */
    private static final String TAG = MediaService.class.getName();


    /**
     * Get the medias list for the given album
     * @param user_id    user identifier
     * @param token      user custom token
     * @param album_id   album identifier
     * @return the medias list for the given album
     */
    public static MediasResponseObject List(Long user_id, String token, Long album_id) {
        // Only List sets timeouts. The other calls pass no initializer and use the library
        // defaults.
        HttpRequestInitializer requestInitializer = new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) throws IOException {
                // The setters take milliseconds: 30 * 1000 = 30000 ms.
                request.setConnectTimeout(30 * 1000);   // 30 seconds connect timeout
                request.setReadTimeout(30 * 1000);      // 30 seconds read timeout
            }
        };

        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, requestInitializer);
        Eltaren service = builderEvent.build();

        MediasResponseObject result;

        try {
            // The result is created before the request, so a null response still returns an empty
            // object. Null is returned only on an IOException.
            result = new MediasResponseObject();
            MediasMediaCollectionResponse response =
                    service.medias().list(user_id, album_id, token).execute();

            if(response != null) {
                // Cover
                String cover_url = response.getCoverUrl();
                if (cover_url != null) {
                    result.setCover_url(cover_url);
                }

                // List of medias
                List<MediasMediaResponse> responseMedias = response.getMedias();
                if (responseMedias != null) {
                    // Array of medias
                    List<Media> medias = new ArrayList<>();

                    for (MediasMediaResponse item : responseMedias) {
                        Long media_id = item.getId();
                        // Joda's DateTime(long) places the server instant in the device's default
                        // zone.
                        DateTime taken_at = new DateTime(item.getTakenAt().getValue());
                        // google.api.client.util.DateTime
                        com.google.api.client.util.DateTime upvoted_at = item.getUpvotedAt();

                        // Build media object
                        Media media = new Media(media_id);
                        media.setAlbum_id(item.getAlbumId());
                        media.setUrl(item.getUrl());
                        media.setTaken_at(taken_at);
                        media.setOwner_login(item.getOwner());
                        media.setUpvotes_count(item.getUpvotesCount());
                        media.setUpvoted(item.getUpvoted());
                        // upvoted_at is optional and is converted only when present.
                        if(upvoted_at != null)
                            media.setUpvoted_at(new DateTime(upvoted_at.getValue()));
                        media.setViews_count(item.getViewsCount());
                        media.setComments_count(item.getCommentsCount());

                        // The type is derived from video_url alone. Non-null makes VIDEO with
                        // video_url and length; otherwise it is PHOTO, and any length is ignored.
                        if(item.getVideoUrl() != null) {
                            media.setType(MediaType.VIDEO);
                            media.setVideo_url(item.getVideoUrl());
                            media.setLength(item.getLength());
                        }
                        else {
                            media.setType(MediaType.PHOTO);
                        }

                        // Add to list
                        medias.add(media);
                    }

                    result.setMedias(medias);
                }

                // List of top medias
                List<MediasMediaResponse> responseTopMedias = response.getTopMedias();
                if (responseTopMedias != null) {
                    // Array of top medias
                    List<Long> topMedias = new ArrayList<>();

                    // Top medias keep only their ids, so they refer to entries by id rather than
                    // holding full Media objects.
                    for (MediasMediaResponse item : responseTopMedias) {
                        Long media_id = item.getId();

                        // Add to list
                        topMedias.add(media_id);
                    }

                    result.setTopMedias(topMedias);
                }
            }
        } catch (IOException e) {
            // Null signals failure here, whereas Get reports failure through the error flag.
            result = null;
        }

        return result;
    }


    /**
     * Get the media content for the given album
     * @param user_id    user identifier
     * @param token      user custom token
     * @param album_id   album identifier
     * @param media_id   media identifier
     * @return the media content for the given album
     */
    public static GenericReturn<Media> Get(Long user_id, String token, Long album_id, Long media_id) {
        HttpTransport httpTransportEvent = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactoryEvent = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransportEvent, jsonFactoryEvent, null);
        Eltaren service = builderEvent.build();

        GenericReturn<Media> result = new GenericReturn<>();

        try {
            MediasMediaResponse response = service.medias().get(user_id, album_id, media_id, token).execute();

            // A null response leaves data unset without setting the error flag.
            if(response != null) {
                DateTime taken_at = new DateTime(response.getTakenAt().getValue());
                // google.api.client.util.DateTime
                com.google.api.client.util.DateTime upvoted_at = response.getUpvotedAt();

                // Build media object
                Media media = new Media(media_id);
                // The media id comes from the argument, not from the response.
                media.setAlbum_id(response.getAlbumId());
                media.setUrl(response.getUrl());
                media.setTaken_at(taken_at);
                media.setOwner_login(response.getOwner());
                media.setUpvotes_count(response.getUpvotesCount());
                media.setUpvoted(response.getUpvoted());
                if(upvoted_at != null)
                    media.setUpvoted_at(new DateTime(upvoted_at.getValue()));
                media.setViews_count(response.getViewsCount());
                media.setComments_count(response.getCommentsCount());

                if(response.getVideoUrl() != null) {
                    media.setType(MediaType.VIDEO);
                    media.setVideo_url(response.getVideoUrl());
                    media.setLength(response.getLength());
                }
                else {
                    media.setType(MediaType.PHOTO);
                }

                // Return data
                result.setData(media);
            }
        } catch (IOException e) {
            // On failure data stays unset and only the error flag is raised.
            result.setIsError(true);
        }

        return result;
    }


    /**
     * CreateUploadURL: obtain the media URL to upload content
     * @param user_id    user identifier
     * @param login      user login
     * @param token      user custom token
     * @param album_id   album identifier
     * @param taken_at   media taken_at timestamp
     * @param type       media type (photo, video)
     * @param length     video duration
     * @return a MediaToUpload object which contains: id, url
     */
    public static GenericReturn<MediaToUpload> CreateUploadURL(Long user_id, String login, String token, Long album_id,
                                                             DateTime taken_at, MediaType type, Double length) {
        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        GenericReturn<MediaToUpload> result = new GenericReturn<>();

        try {
            MediasMediaUploadUrlRequest request = new MediasMediaUploadUrlRequest();
            // Any type other than PHOTO is sent as "video". Length is sent only for videos.
            if(type.equals(MediaType.PHOTO)) {
                request.setMediaType("photo");
            }
            else {
                request.setMediaType("video");
                request.setLength(length);
            }

            // Send taken_at converted to UTC
            com.google.api.client.util.DateTime utcDateTime = new com.google.api.client.util.DateTime(taken_at.toDateTime(DateTimeZone.UTC).getMillis());
            // Epoch milliseconds do not depend on the zone, so toDateTime(UTC) leaves the value
            // unchanged. For example, 10:00 at +02:00 and 08:00 UTC yield the same millis.
            request.setTakenAt(utcDateTime);

            MediasMediaUploadUrlResponse response = service.medias().createUploadUrl(user_id, album_id, token, request).execute();

            if (response != null) {
                // The media id and upload url come from the server. The local record keeps the
                // caller's original taken_at with its zone, the login and status NONE.
                Long media_id = response.getMediaId();
                String media_url = response.getUrl();

                // Build media object
                MediaToUpload mediaToUpload = new MediaToUpload(media_id, media_url, taken_at, login, MediaStatus.NONE);

                // Return data
                result.setData(mediaToUpload);
            }
        } catch (IOException e) {
            // The HTTP status becomes the code only for Google JSON errors. Other IOExceptions,
            // such as a failed connection, set just the error flag.
            if (e instanceof GoogleJsonResponseException) {
                GoogleJsonResponseException exception = (GoogleJsonResponseException)e;
                int statusCode = exception.getStatusCode();
                result.setCode(statusCode);
            }
            result.setIsError(true);
        }

        return result;
    }


    /**
     * GetUploadURL: obtain the media url to upload content
     * @param user_id    user identifier
     * @param media_id   media identifier
     * @param token      user custom token
     * @return the media upload url
     */
    public static GenericReturn<String> GetUploadURL(Long user_id, Long media_id, String token) {
        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        GenericReturn<String> result = new GenericReturn<>();

        try {
            MediasMediaUploadUrlResponse response = service.medias().getUploadUrl(user_id, media_id, token).execute();

            if(response != null) {
                String media_url = response.getUrl();
                result.setData(media_url);
            }
        } catch (IOException e) {
            result.setIsError(true);
            // Same rule as CreateUploadURL. Setting the flag before the code has no effect on the
            // result.
            if (e instanceof GoogleJsonResponseException) {
                GoogleJsonResponseException exception = (GoogleJsonResponseException)e;
                int statusCode = exception.getStatusCode();
                result.setCode(statusCode);
            }
        }

        return result;
    }


    /**
     * Toggle the upvote on a given media
     * @param user_id    user identifier
     * @param album_id   album identifier
     * @param media_id   media identifier
     * @param token      user custom token
     * @return true if success, false otherwise
     */
    public static Boolean Upvote(Long user_id, Long album_id, Long media_id, String token) {
        Boolean result;

        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        try {
            // The endpoint toggles, so two successful calls restore the original state. True does
            // not say which state the media is now in.
            service.medias().toggleUpvote(user_id, album_id, media_id, token).execute();
            result = true;

        } catch (IOException e) {
            result = false;
        }

        return result;
    }


    /**
     * Delete a given media
     * @param user_id    user identifier
     * @param album_id   album identifier
     * @param media_id   media identifier
     * @param token      user custom token
     * @return true if delete has been successful, false otherwise
     */
    public static Boolean Delete(Long user_id, Long album_id, Long media_id, String token) {
        Boolean result;

        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        try {
            service.medias().delete(user_id, album_id, media_id, token).execute();
            result = true;

        } catch (IOException e) {
            result = false;
        }

        return result;
    }


    /**
     * Report a media to be deleted
     * @param user_id    user identifier
     * @param album_id   album identifier
     * @param media_id   media identifier
     * @param token      user custom token
     * @return url to perform deletion
     */
    public static String Report(Long user_id, Long album_id, Long media_id, String token) {
        // Null is returned both when the call fails and when the response carries no report url,
        // since the exception is swallowed.
        String result = null;

        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        try {
            MediasMediaReportResponse response = service.medias().requestDelete(user_id, album_id, media_id, token).execute();

            if(response != null) {
                result = response.getReportUrl();
            }

        } catch (IOException e) {}

        return result;
    }


    /**
     * Send a new comment to a given media
     * @param user_id          user identifier
     * @param token            user custom token
     * @param album_id         album identifier
     * @param media_id         media identifier
     * @param text             comment text
     * @param attachment_type  comment attachment type
     * @return a Comment object
     */
    public static GenericReturn<Comment> SendComment(Long user_id, String token, Long album_id,
                                           Long media_id, String text, AttachmentType attachment_type) {
        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        GenericReturn<Comment> result = new GenericReturn<>();
        MediasMediaCommentRequest request = new MediasMediaCommentRequest();

        // An image comment sends only the attachment type and no text. Every other type sends the
        // text and no attachment type.
        if(attachment_type.equals(AttachmentType.IMAGE)) {
            request.setAttachmentType("image");
        }
        else {
            request.setMessage(text);
        }

        try {
            MediasMediaCommentResponse response =
                    service.medias().sendComment(user_id, album_id, media_id, token, request).execute();

            Long comment_id = response.getCommentId();
            String login = response.getAuthor();
            String message = response.getMessage();
            DateTime sent_at = new DateTime(response.getSentAt().getValue());
            String url = response.getUrl();
            String upload_url = response.getUploadUrl();

            // Create a new comment object
            Comment comment = new Comment(album_id, media_id);
            comment.setComment_id(comment_id);
            comment.setAuthor(login);
            comment.setMessage(message);
            comment.setSent_at(sent_at);
            comment.setUpload_url(upload_url);
            // The attachment type comes from the caller, not from the response.
            comment.setAttachment_type(attachment_type);

            // url is kept only when the server returns one.
            if(url != null) {
                comment.setUrl(url);
            }

            // Return data
            result.setData(comment);
        } catch (IOException e) {
            result.setIsError(true);
        }

        return result;
    }


    /**
     * ListComments: list comments attached to a given media
     * @param user_id    user identifier
     * @param token      user custom token
     * @param album_id   album identifier
     * @param media_id   media identifier
     * @return the comments and the next cursor
     */
    public static CommentsResponseObject ListComments(Long user_id, String token, Long album_id, Long media_id) {
        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        // A non-null object is always returned. On failure setComments is never called, and the
        // cursor is set only if the server sent one.
        CommentsResponseObject result = new CommentsResponseObject();

        try {
            MediasMediaCommentCollectionResponse response =
                    service.medias().listComments(user_id, album_id, media_id, token).execute();
            String cursor = response.getNextCursor();

            // This cursor is what ListNextComments takes to fetch the following page.
            if(cursor != null) {
                result.setCursor(cursor);
            }

            List<MediasMediaCommentResponse> responseList = response.getComments();


            if (responseList != null) {
                // Array of comments
                List<Comment> comments = new ArrayList<>();

                for (MediasMediaCommentResponse item : responseList) {
                    Long comment_id = item.getCommentId();
                    String login = item.getAuthor();
                    String message = item.getMessage();
                    DateTime sent_at = new DateTime(item.getSentAt().getValue());
                    String url = item.getUrl();

                    // Build comment object
                    Comment comment = new Comment(album_id, media_id);
                    comment.setComment_id(comment_id);
                    comment.setAuthor(login);
                    comment.setMessage(message);
                    comment.setSent_at(sent_at);

                    // Here the attachment type is inferred from the url, so null or "" gives NONE.
                    // SendComment instead keeps the type the caller passed.
                    if(url != null && !url.isEmpty()) {
                        comment.setUrl(url);
                        comment.setAttachment_type(AttachmentType.IMAGE);
                    }
                    else {
                        comment.setAttachment_type(AttachmentType.NONE);
                    }

                    // Add to list
                    comments.add(comment);
                }

                result.setComments(comments);
            }
        } catch (IOException e){

        }

        return result;
    }


    /**
     * ListNextComments: list comments attached to a given media based on cursor
     * @param user_id    user identifier
     * @param token      user custom token
     * @param album_id   album identifier
     * @param media_id   media identifier
     * @param cursor     cursor of the next page
     * @return the comments and the next cursor
     */
    public static CommentsResponseObject ListNextComments(Long user_id, String token, Long album_id, Long media_id,
                                                          String cursor) {
        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JsonFactory jsonFactory = new GsonFactory();
        Eltaren.Builder builderEvent =
                new Eltaren.Builder(httpTransport, jsonFactory, null);
        Eltaren service = builderEvent.build();

        CommentsResponseObject result = new CommentsResponseObject();

        try {
            // Same request as ListComments with the cursor added. The mapping below must stay in
            // step with ListComments.
            MediasMediaCommentCollectionResponse response =
                    service.medias().listComments(user_id, album_id, media_id, token).setCursor(cursor).execute();
            String responseCursor = response.getNextCursor();

            if(responseCursor != null) {
                result.setCursor(responseCursor);
            }

            List<MediasMediaCommentResponse> responseList = response.getComments();

            if (responseList != null) {
                // Array of comments
                List<Comment> comments = new ArrayList<>();

                for (MediasMediaCommentResponse item : responseList) {
                    Long comment_id = item.getCommentId();
                    String login = item.getAuthor();
                    String message = item.getMessage();
                    DateTime sent_at = new DateTime(item.getSentAt().getValue());
                    String url = item.getUrl();

                    // Build comment object
                    Comment comment = new Comment(album_id, media_id);
                    comment.setComment_id(comment_id);
                    comment.setAuthor(login);
                    comment.setMessage(message);
                    comment.setSent_at(sent_at);

                    if(url != null && !url.isEmpty()) {
                        comment.setUrl(url);
                        comment.setAttachment_type(AttachmentType.IMAGE);
                    }
                    else {
                        comment.setAttachment_type(AttachmentType.NONE);
                    }

                    // Add to list
                    comments.add(comment);
                }

                result.setComments(comments);
            }
        } catch (IOException e){

        }

        return result;
    }
}
