/*
 * Uploads pending media records for the signed-in user and keeps each record's state in the local
 * database. A first pass marks records older than the lifespan as ERROR. It claims NONE records
 * and SENDING records whose last try is older than the retry delay, marking them SENDING with a
 * fresh timestamp, and sorts the claimed list by type. A second pass checks each file, gets an
 * upload URL (fetched for a known media id, created otherwise) and posts the file synchronously. A
 * record ends as SENT, as ERROR with its file deleted, or back at NONE with its id cleared after a
 * 404; every change is saved at once with createOrUpdate.
 */
package com.eltaren.intentservices;

import android.app.IntentService;
import android.content.Intent;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Minutes;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class MediaUploadIntentService extends IntentService {
    private static final String TAG = MediaUploadIntentService.class.getName();

    public MediaUploadIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // With no user in AppContext the run does nothing.
            User user = AppContext.getInstance().getUser();
            if (user != null) {
                List<MediaToUpload> mediaList = new ArrayList<MediaToUpload>();
                List<MediaToUpload> tempList = DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().listToUploadMedias();
                if (tempList != null) {
                    for (MediaToUpload media : tempList) {
                        // MARK AS ERROR IF THE MEDIA IS MORE THAN 7 DAYS OLD
                        DateTime taken_at = media.getTaken_at();
                        if (taken_at != null) {
                            // daysBetween counts whole days, so with a lifespan of N a record
                            // taken exactly N days ago still passes, and one N+1 days old becomes
                            // ERROR. That record is then skipped below, because ERROR matches
                            // neither branch.
                            Days days = Days.daysBetween(taken_at, DateTime.now());
                            if (days.getDays() > AppConstants.UPLOAD_MEDIA_LIFESPAN_DAYS) {
                                media.setStatus(MediaStatus.ERROR);
                                DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                            }
                        }

                        MediaStatus status = media.getStatus();
                        if (status != null) {
                            if (status.equals(MediaStatus.NONE)) {
                                // Marking SENDING and stamping last_try before the upload means a
                                // run that dies midway leaves the record SENDING. It is picked up
                                // again only after the retry delay.
                                media.setStatus(MediaStatus.SENDING);
                                media.setLast_try(DateTime.now());
                                DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);

                                mediaList.add(media);
                            } else if (status.equals(MediaStatus.SENDING)) {
                                DateTime last_try = media.getLast_try();
                                if (last_try != null) {
                                    Minutes minutes = Minutes.minutesBetween(last_try, DateTime.now());
                                    // The comparison is strictly greater, so a record last tried
                                    // exactly UPLOAD_RETRY_TIME_MINUTES ago waits for a later run.
                                    if (minutes.getMinutes() > AppConstants.UPLOAD_RETRY_TIME_MINUTES) {
                                        media.setStatus(MediaStatus.SENDING);
                                        media.setLast_try(DateTime.now());
                                        DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);

                                        mediaList.add(media);
                                    }
                                }
                            }
                        }
                    }
                }

                // ORDER BY MEDIA TYPE
                Collections.sort(mediaList, new Comparator<MediaToUpload>() {
                    @Override
                    public int compare(MediaToUpload media1, MediaToUpload media2) {
                        // Sorts by the type's natural ordering so items of one type are sent
                        // together; getType must not return null here.
                        return media1.getType().compareTo(media2.getType());
                    }
                });

                if (mediaList.size() > 0) {
                    for (final MediaToUpload media : mediaList) {
                        Long media_id = media.getMedia_id();
                        final File file = new File(media.getMedia_path());
                        // A missing local file can never be sent, so the record is closed as
                        // ERROR.
                        if (!file.exists()) {
                            media.setStatus(MediaStatus.ERROR);
                            DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                            continue;
                        }


                        // A positive media id means the server already has the item, so only a
                        // fresh URL is needed. A null or non-positive id makes a new server record
                        // from album, time, type and length.
                        if (media_id != null && media_id > 0) {
                            GenericReturn<String> response = MediaBusiness.GetUploadURL(media_id);
                            if (response.getIsError()) {
                                isErrorGetUploadURL(response.getCode(), media, file);
                                continue;
                            } else {
                                media.setUrl(response.getData());
                                DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                            }
                        } else {
                            Long album_id = media.getAlbum_id();
                            // Without taken_at no server record can be made, so the item fails;
                            // otherwise the time is sent in UTC.
                            if (media.getTaken_at() == null) {
                                media.setStatus(MediaStatus.ERROR);
                                DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                                continue;
                            }
                            DateTime taken_at = media.getTaken_at().toDateTime(DateTimeZone.UTC);
                            MediaType type = media.getType();
                            Double length = media.getLength();

                            GenericReturn<MediaToUpload> response = MediaBusiness.CreateUploadURL(album_id, taken_at, type, length);
                            if (response.getIsError()) {
                                isErrorCreateUploadURL(response.getCode(), media, file);
                                continue;
                            } else {
                                MediaToUpload tmpMedia = response.getData();

                                // Storing the server-assigned id makes a later retry fetch a URL
                                // instead of creating another server record.
                                media.setMedia_id(tmpMedia.getMedia_id());
                                media.setUrl(tmpMedia.getUrl());
                                DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                            }
                        }

                        // A null or blank URL skips the post and leaves the record SENDING.
                        if ((media.getUrl() != null) && (media.getUrl().trim().length() > 0)) {
                            SyncHttpClient client = new SyncHttpClient();
                            RequestParams params = new RequestParams();
                            if (media.getType().equals(MediaType.PHOTO)) {
                                params.put("file", file, "image/jpeg");
                            } else {
                                params.put("file", file, "video/mp4");
                            }
                            // Videos also carry a thumbnail part; an exception from a missing path
                            // or file is swallowed, so the video is still sent without it.
                            if (media.getType().equals(MediaType.VIDEO)) {
                                try {
                                    File thumbnail_file = new File(media.getThumbnail_path());
                                    params.put("thumbnail", thumbnail_file, "image/jpeg");
                                } catch (Exception ignored) {
                                }
                            }

                            // SyncHttpClient runs the request and its callbacks on this thread, so
                            // each post finishes and its status is saved before the next item
                            // starts.
                            client.post(media.getUrl(), params, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    file.delete();
                                    media.setStatus(MediaStatus.SENT);
                                    DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    // No answer (network error, status 0): stays SENDING for a later retry.
                                    if (statusCode != 0) {
                                        // JSON error bodies are passed on to the string overload,
                                        // so one place decides between a 404 and other failures.
                                        onFailure(statusCode, headers, (String) null, throwable);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                                    if (statusCode != 0) {
                                        onFailure(statusCode, headers, (String) null, throwable);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    // A 404 means the server no longer knows the media id, so
                                    // clearing it and resetting to NONE makes a later run create a
                                    // new record and URL. Any other status deletes the local file
                                    // and gives up.
                                    if (statusCode == 404) {
                                        media.setMedia_id(null);
                                        media.setStatus(MediaStatus.NONE);
                                        DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                                    } else {
                                        file.delete();
                                        media.setStatus(MediaStatus.ERROR);
                                        DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(media);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Called when creating a server record fails. A connection error leaves the record SENDING so
     * it is retried after the delay; every other code deletes the file and marks ERROR.
     */
    private void isErrorCreateUploadURL(int code, MediaToUpload mediaToUpload, File file) {
        if (code != AppConstants.RESULT_CONNECTION_ERROR) {
            try {
                file.delete();
                mediaToUpload.setStatus(MediaStatus.ERROR);
                DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(mediaToUpload);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Called when fetching a URL for a known id fails. A connection error changes nothing, and a
     * 404 clears the id and resets to NONE so the record is recreated on a later run. Any other
     * code deletes the file and marks ERROR.
     */
    private void isErrorGetUploadURL(int code, MediaToUpload mediaToUpload, File file) {
        try {
            if (code != AppConstants.RESULT_CONNECTION_ERROR) {
                if (code == 404) {
                    mediaToUpload.setMedia_id(null);
                    mediaToUpload.setStatus(MediaStatus.NONE);
                    DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(mediaToUpload);
                } else {
                    file.delete();
                    mediaToUpload.setStatus(MediaStatus.ERROR);
                    DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().createOrUpdate(mediaToUpload);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
