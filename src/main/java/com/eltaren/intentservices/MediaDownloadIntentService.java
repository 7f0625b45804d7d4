/*
 * Downloads one photo or video, described by a DownloadableMediaObject extra, into a folder named
 * after the album on external storage, and keeps a notification in step with the work. It posts an
 * indeterminate progress notification keyed by the media id and builds a file name from the
 * capture time and owner. It then fetches the URL and writes the file: photos go through
 * ImageUtils.Mark and videos through a byte copy. Once the file is written it asks the media
 * scanner to index it and switches the notification to done; on failure the notification is
 * cancelled. A nested receiver removes the notification posted under
 * AppConstants.NOTIFICATION_ID_DOWNLOAD.
 */
package com.eltaren.intentservices;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.eltaren.AppConstants;
import com.eltaren.application.R;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.models.DownloadableMediaObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.joda.time.DateTime;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class MediaDownloadIntentService extends IntentService {
    private static final String TAG = MediaDownloadIntentService.class.getName();

    public MediaDownloadIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Holds the media id once the progress notification is posted, so the outer catch knows
        // whether there is a notification to remove; null means none was shown yet.
        Integer notifiedId = null;
        try {
            String album_title = intent.getStringExtra("album_title");
            DownloadableMediaObject media = intent.getParcelableExtra("download_media");
            // Without the media extra nothing is done and no notification appears.
            if (media != null) {
                int media_id = media.getMedia_id().intValue();
                DateTime taken_at = media.getTaken_at();
                String owner = media.getOwner();
                MediaType type = media.getType();
                String photo_url = media.getPhoto_url();
                String video_url = media.getVideo_url();

                Intent openGalleryIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("content://media/internal/images/media"));
                // Tapping the notification opens the internal images view; FLAG_ONE_SHOT lets the
                // pending intent fire only once.
                PendingIntent openGalleryPendingIntent = PendingIntent.getActivity(this, 0, openGalleryIntent, PendingIntent.FLAG_ONE_SHOT);

                // The large-icon URL is the photo URL with =s960 swapped for =s160, and without
                // that token the full URL is used unchanged. This runs for videos too, so
                // photo_url must be set for either type.
                String miniatureUrl = photo_url.replace("=s960", "=s160");

                String description = getString(R.string.notification_media_download_ongoing);
                // setProgress(0, 0, true) shows an indeterminate bar until the done update
                // replaces it with a full 1-of-1 bar.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext())
                        .setSmallIcon(R.drawable.eltaren_ic_notification)
                        .setLargeIcon(ImageUtils.GetBitmapFromURL(miniatureUrl))
                        .setProgress(0, 0, true)
                        .setAutoCancel(true)
                        .setContentTitle(album_title)
                        .setContentText(description)
                        .setContentIntent(openGalleryPendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The media id doubles as the notification id, so each file has its own
                // notification and later updates replace it.
                notificationManager.notify(media_id, builder.build());
                notifiedId = media_id;

                String file_type;
                // Any type other than PHOTO is saved with the .mp4 extension.
                if (type.equals(MediaType.PHOTO))
                    file_type = ".jpg";
                else
                    file_type = ".mp4";

                // The album title loses every non-alphanumeric run ("My Album!" becomes "MyAlbum")
                // because it names a folder, while the owner has each run replaced by an
                // underscore ("a.b c" becomes "a_b_c").
                album_title = album_title.replaceAll("[^A-Za-z0-9]+", "");
                owner = owner.replaceAll("[^A-Za-z0-9]+", "_");
                // Names take the form MM_dd_yyyy_HH_mm_ss_ followed by owner and extension, in the
                // zone carried by taken_at. Two items from the same owner in the same second of
                // one album therefore share a name.
                String file_name = taken_at.toString("MM'_'dd'_'yyyy'_'HH'_'mm'_'ss'_'") + owner + file_type;

                File fileFolder = createFolderFile(album_title);
                // A null folder skips the download entirely.
                if (fileFolder != null) {

                    final File file = new File(fileFolder, file_name);
                    String url = type.equals(MediaType.PHOTO) ? photo_url : video_url;
                    URL newurl = new URL(url);

                    // If toURI fails, httpRequest stays null, execute throws, and the outer catch
                    // ends the run and removes the progress notification.
                    HttpGet httpRequest = null;
                    try {
                        httpRequest = new HttpGet(newurl.toURI());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpResponse response = httpclient.execute(httpRequest);

                    HttpEntity entity = response.getEntity();
                    // BufferedHttpEntity reads the whole response body into memory before it is
                    // handed on.
                    BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                    InputStream input = bufHttpEntity.getContent();

                    if (type.equals(MediaType.PHOTO)) {
                        // If Mark returns false, no scan is sent and the notification is removed.
                        if (ImageUtils.Mark(this, input, file)) {
                            // Tell the media scanner about the new file so that it is immediately available to the user.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);

                            String new_description = getString(R.string.notification_media_download_done);
                            // A 1-of-1 progress marks completion, and reusing the builder keeps
                            // the title, icon and tap action.
                            builder.setProgress(1, 1, false);
                            builder.setContentText(new_description);
                            notificationManager.notify(media_id, builder.build());
                        } else {
                            notificationManager.cancel(media_id);
                        }
                    } else {
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                // Copies in 1 KB chunks until read returns -1 at end of stream;
                                // fos is closed in finally even if a write throws.
                                byte[] buf = new byte[1024];
                                int len = 0;
                                while ((len = input.read(buf)) > 0) {
                                    fos.write(buf, 0, len);
                                }
                            } finally {
                                fos.close();
                            }

                            // Tell the media scanner about the new file so that it is immediately available to the user.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);

                            String new_description = getString(R.string.notification_media_download_done);
                            builder.setProgress(1, 1, false);
                            builder.setContentText(new_description);
                            notificationManager.notify(media_id, builder.build());
                        } catch (IOException e1) {
                            Log.e(TAG, "Video download failed", e1);
                            file.delete();
                            notificationManager.cancel(media_id);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Other failures, including the case where the request stayed null, land here; the
            // notification is cancelled only if one was posted.
            Log.e(TAG, "Media download failed", e);
            if (notifiedId != null) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifiedId);
            }
        }
    }

    // Utility methods
    private File createFolderFile(String album_name) {
        // Builds the album folder under the external storage root. mkdirs returns false when the
        // folder already exists, so an existing folder is logged as failed yet still returned;
        // null comes back only when an exception is thrown.
        File photo_file = null;
        try {
            photo_file = new File(Environment.getExternalStorageDirectory() + "/" + album_name);

            String folder = photo_file.getPath();
            if (photo_file.mkdirs() && photo_file.exists()) {
                Log.d(TAG, folder + " creation succeeded !");
            } else {
                Log.e(TAG, folder + " creation failed !");
            }
        } catch (Exception e) {
            Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
            photo_file = null;
        }
        return photo_file;
    }

    public static class MediaDownloadCancelButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CANCEL CURRENTS DOWNLOADS
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the notification with the fixed AppConstants.NOTIFICATION_ID_DOWNLOAD id;
            // nothing else in this receiver affects a running download.
            notificationManager.cancel(AppConstants.NOTIFICATION_ID_DOWNLOAD);
        }
    }
}
