/*
 * Wraps the media calls of MediaService with the signed-in user's id and token from AppContext,
 * and mirrors their results into the local media and album rows. List is the main sync path: it
 * stores each media the server returns for an album, flags those with more comments than the
 * stored copy, deletes stored media the server no longer returns, then rewrites the album's media
 * count, cover URL and top picture. Upvote and Delete change local rows only after the server
 * accepts the call, while Upload only queues a MediaToUpload row and calls no service. Failures
 * are reported through GenericReturn flags or a boolean and are not thrown.
 */
package com.eltaren.business;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.MediasResponseObject;
import com.eltaren.services.MediaService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MediaBusiness {

    // TAG
    public static final String TAG = MediaBusiness.class.getName();

    /**
     * Returns no data, only the error flag and code. Example: the server returns media 5 and 7
     * while 5, 6 and 7 are stored, so 6 is deleted and the album count ends at 2. A null service
     * response sets the error flag without a code, while any exception also sets the
     * connection-error code.
     */
    public static GenericReturn<Boolean> List(Long album_id) {

        GenericReturn<Boolean> result = new GenericReturn<Boolean>();

        try {

            // The user id is held as a string and parsed here; a non-numeric id throws, which the
            // catch reports as a connection error.
            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            MediasResponseObject response = MediaService.List(user_id, user_token, album_id);

            if (response != null) {

                List<Media> mediasResponse = response.getMedias();

                // A null or empty media list skips storing and pruning, so an empty server answer
                // leaves every stored media of the album in place.
                if (mediasResponse != null && mediasResponse.size() > 0) {

                    // Without a stored album row nothing from the response is written, not even
                    // the media themselves.
                    Album album = AlbumBusiness.GetLocal(album_id);

                    if (album != null) {

                        List<Long> added_medias_ids = new ArrayList<Long>();

                        for(Media media : mediasResponse) {

                            Long comments_count = media.getComments_count();
                            // The flag is only set for a media that is already stored with a lower
                            // or unknown count. Example: stored 3 and server 5 sets it, stored 5
                            // and server 5 does not, and a media seen for the first time is never
                            // flagged.
                            if (comments_count != null && comments_count > 0) {
                                Media local = GetLocal(media.getMedia_id());
                                if (local != null) {
                                    Long local_comments_count = local.getComments_count();
                                    if (local_comments_count == null || local_comments_count < comments_count) {
                                        media.setNew_comments(true);
                                    }
                                }
                            }

                            MediaBusiness.CreateOrUpdateLocal(media);
                            added_medias_ids.add(media.getMedia_id());
                        }
                        // Read after all the upserts, so this list holds both the fresh rows and
                        // any stale ones still left from earlier syncs.
                        List<Media> local_medias = ListLocal(album_id);

                        // Remove local medias that the server no longer returns
                        for(Media media : local_medias) {
                            // contains() scans the id list each time, so pruning costs about
                            // stored times returned comparisons.
                            if (!added_medias_ids.contains(media.getMedia_id())) {
                                Media to_delete_media = GetLocal(media.getMedia_id());
                                if (to_delete_media != null) {
                                    DeleteLocal(to_delete_media.getMedia_id());
                                }
                            }
                        }
                        // Set after the pruning, since each DeleteLocal lowers the stored count by one.
                        album.setMedia_count(Long.valueOf(added_medias_ids.size()));
                        // This saves the album object read before the loop, replacing the
                        // decremented counts that each DeleteLocal saved on its own copy.
                        AlbumBusiness.CreateOrUpdateLocal(album);
                    }

                }

                // The album is read again so the cover and top picture go onto the current stored
                // row.
                Album album = AlbumBusiness.GetLocal(album_id);

                // This block runs even when the media list was empty, so cover and top picture can
                // change without any media change.
                if (album != null) {

                    String cover_url = response.getCover_url();
                    if (cover_url != null) {
                        album.setCover_picture_url(cover_url);
                        AlbumBusiness.CreateOrUpdateLocal(album);
                    }

                    List<Long> topMediasResponse = response.getTopMedias();
                    // Only the first top media id is used, and only when that media is stored
                    // locally, because its URL comes from the local row.
                    if (topMediasResponse != null && topMediasResponse.size() > 0) {
                        Long media_id = topMediasResponse.get(0);
                        Media media = GetLocal(media_id);
                        if (media != null) {
                            album.setTop_picture_id(media_id);
                            album.setTop_picture_url(media.getUrl());
                            AlbumBusiness.CreateOrUpdateLocal(album);
                        }
                    }
                }
            } else {
                result.setIsError(true);
            }


        } catch (Exception e) {
            result.setIsError(true);
            result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
        }

        return result;
    }

    /**
     * Fetches one media and upserts it into local storage; album_id is only passed on to the
     * service. An exception sets the error flag without a code, unlike List.
     */
    public static GenericReturn<Boolean> Get(Long album_id, Long media_id) {

        GenericReturn<Boolean> result = new GenericReturn<Boolean>();

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            GenericReturn<Media> response = MediaService.Get(user_id, user_token, album_id, media_id);

            if (response != null) {

                Media media = response.getData();

                MediaBusiness.CreateOrUpdateLocal(media);
            } else {
                result.setIsError(true);
            }


        } catch (Exception e) {
            result.setIsError(true);
        }

        return result;
    }

    /**
     * Returns the service's own GenericReturn unchanged; if anything throws, the empty object made
     * up front is returned instead, flagged with the connection-error code.
     */
    public static GenericReturn<MediaToUpload> CreateUploadURL(Long album_id, DateTime taken_at, MediaType type, Double length) {

        GenericReturn<MediaToUpload> response = new GenericReturn<MediaToUpload>();

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_login = AppContext.getInstance().getUser().getLogin();
            String user_token = AppContext.getInstance().getUser().getToken();

            response = MediaService.CreateUploadURL(user_id, user_login, user_token, album_id, taken_at, type, length);

        } catch (Exception e) {

            response.setIsError(true);
            response.setCode(AppConstants.RESULT_CONNECTION_ERROR);
        }

        return response;
    }

    /**
     * Same pattern as CreateUploadURL; note the service takes the media id before the token.
     */
    public static GenericReturn<String> GetUploadURL(Long media_id) {

        GenericReturn<String> response = new GenericReturn<String>();

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            response = MediaService.GetUploadURL(user_id, media_id, user_token);

        } catch (Exception e) {

            response.setIsError(true);
            response.setCode(AppConstants.RESULT_CONNECTION_ERROR);

        }

        return response;
    }

    /**
     * Queues a media for upload by saving a MediaToUpload row with status NONE and the current UTC
     * time as taken_at. Returns true once the row is saved and false on any failure, including a
     * null type, which throws at the equals call.
     */
    public static Boolean Upload(Long album_id, String path, MediaType type, String thumbnail_path, Double length) {

        boolean error = false;

        try {

            // Create media with path and type in MediaToUpload
            DateTime taken_at = new DateTime(DateTimeZone.UTC);

            MediaToUpload mediaToUpload = new MediaToUpload(path);
            mediaToUpload.setStatus(MediaStatus.NONE);
            mediaToUpload.setAlbum_id(album_id);
            mediaToUpload.setTaken_at(taken_at);
            mediaToUpload.setType(type);

            // Thumbnail path and length are kept only for videos; for any other type both
            // arguments are ignored.
            if (type.equals(MediaType.VIDEO)) {
                mediaToUpload.setThumbnail_path(thumbnail_path);
                mediaToUpload.setLength(length);
            }

            DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(mediaToUpload);


        } catch (final Exception e) {
            error = true;
        }

        return (!error);
    }

    /**
     * After the server accepts the vote, the stored state is flipped from the local upvoted flag.
     * Example: upvoted with 4 votes becomes not upvoted with 3 and its Stared row is removed; a
     * null count becomes 0 or 1. A media that is not stored changes on the server only.
     */
    public static GenericReturn<Boolean> Upvote(Long album_id, Long media_id) {

        GenericReturn<Boolean> result = new GenericReturn<Boolean>();

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            Boolean response = MediaService.Upvote(user_id, album_id, media_id, user_token);

            if (response) {

                Media media = MediaBusiness.GetLocal(media_id);
                if (media != null) {
                    Long upvotes = media.getUpvotes_count();

                    // Toggle the local upvote state
                    if (media.getUpvoted()) {
                        StaredBusiness.DeleteLocal(media.getMedia_id());
                        media.setUpvoted(false);
                        media.setUpvotes_count((upvotes != null) ? upvotes - 1 : 0);
                    } else {
                        StaredBusiness.CreateOrUpdateLocal(media.getMedia_id());
                        media.setUpvoted(true);
                        media.setUpvotes_count((upvotes != null) ? upvotes + 1 : 1);
                    }

                    MediaBusiness.CreateOrUpdateLocal(media);
                }
            } else {
                result.setIsError(true);
            }

        } catch (Exception e) {
            result.setIsError(true);
        }

        return result;
    }


    /**
     * The media id is always put in the result so callers can tell which delete failed.
     */
    public static GenericReturn<Long> Delete(Long album_id, Long media_id) {

        GenericReturn<Long> result = new GenericReturn<Long>();
        result.setData(media_id);

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            Boolean response = MediaService.Delete(user_id, album_id, media_id, user_token);

            if (response) {
                // DeleteLocal also lowers the album's stored media count by one.
                DeleteLocal(media_id);

            } else {
                result.setIsError(true);
            }

        } catch (Exception e) {
            result.setIsError(true);
            result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
        }

        return result;
    }




    /**
     * Data holds the report URL from the service; a null or empty URL leaves data unset and the
     * error flag is not touched here.
     */
    public static GenericReturn<String> Report(Long album_id, Long media_id) {

        GenericReturn<String> result = new GenericReturn<String>();

        try {

            Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
            String user_token = AppContext.getInstance().getUser().getToken();

            String report_url = MediaService.Report(user_id, album_id, media_id, user_token);

            if (report_url != null && !report_url.isEmpty()) {
                result.setIsError(false);
                result.setData(report_url);
            }


        } catch (Exception e) {
            result.setIsError(true);
            result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
        }

        return result;
    }

    /**
     * Always returns a new non-null list, empty when the album has no rows or when the query
     * fails.
     */
    public static List<Media> ListLocal(Long album_id) {

        List<Media> medias = new ArrayList<Media>();

        try {
            List<Media> result = DatabaseManager.getInstance().getHelper().getMediaDAO().queryAllFromAlbum(album_id);
            if (result != null && !result.isEmpty()) {
                medias.addAll(result);
            }

        } catch (final Exception e) {
        }

        return medias;
    }

    /**
     * Returns null both when no row matches and when the lookup throws; callers cannot tell these
     * apart.
     */
    public static Media GetLocal(Long media_id) {

        Media result = null;

        try {
            result = DatabaseManager.getInstance().getHelper().getMediaDAO().findById(media_id);
        } catch (final Exception e) {}

        return result;
    }

    /**
     * Returns true only when the media row was found and deleted. The owning album's count is then
     * lowered by one, for example 3 to 2, and a null count is stored as 0.
     */
    public static Boolean DeleteLocal(Long media_id) {

        try {

            Media media = GetLocal(media_id);

            if (media != null) {
                DatabaseManager.getInstance().getHelper().getMediaDAO().delete(media);

                Album album = AlbumBusiness.GetLocal(media.getAlbum_id());
                if (album != null) {
                    Long count = album.getMedia_count();
                    if (count != null) {
                        count = count - 1;
                    } else {
                        count = 0L;
                    }
                    album.setMedia_count(count);
                    AlbumBusiness.CreateOrUpdateLocal(album);
                }

                return true;
            }

        } catch (final Exception e) {
        }
        return false;
    }

    /**
     * Errors are swallowed, so callers get no sign of whether the row was saved.
     */
    public static void CreateOrUpdateLocal(Media media) {

        try {

            DatabaseManager.getInstance().getHelper().getMediaDAO().createOrUpdate(media);

        } catch (final Exception e) {}
    }

}
