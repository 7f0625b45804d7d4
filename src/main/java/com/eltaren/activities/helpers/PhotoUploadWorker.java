package com.eltaren.activities.helpers;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import com.eltaren.AppContext;
import com.eltaren.database.model.User;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.PhotoService;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.helpers.PhotoStatus;
import com.eltaren.sqlite.model.PhotoToUpload;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

/**
 * Each intent runs one pass over pending uploads: get an upload URL, shrink the local file, then
 * post it. Passes run one at a time on the IntentService thread.
 */
public class PhotoUploadWorker extends IntentService {
	/**
	 * Bounds used when sampling the decoded photo before resizing.
	 */
	public static final int IMG_WIDTH = 540;
	public static final int IMG_HEIGHT = 960;
	
	private static final String TAG = PhotoUploadWorker.class.getName();
	
    public PhotoUploadWorker() {
        super(TAG);
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(android.content.Intent)}.
     */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			User user = AppContext.getInstance().getUser();
			if (user != null) {
				// The user id must be a numeric string, otherwise the whole pass is skipped.
				Long user_id = Long.parseLong(user.getId());
				String user_login = user.getLogin();
				String user_token = user.getToken();
				
				List<PhotoToUpload> photoList = DatabaseManager.getInstance().getHelper().getPhotoToUploadDAO().listToUploadPhotos();
				
				if (photoList != null && photoList.size() > 0) {
					for (final PhotoToUpload photo : photoList) {
						try {
						Boolean isError = false;
						Integer errorCode = 0;
						
						Long photo_id = photo.getPhoto_id();
						
						final File photo_file = new File(photo.getPath());

						// A missing source file skips the photo and leaves its row unchanged.
						if (photo_file.exists()) {
							// A positive photo_id means the server photo already exists, so only a
							// fresh URL is fetched. Otherwise CreateURL returns both a new id and
							// a URL.
							if (photo_id != null && photo_id > 0) {
								GenericReturn<String> response = PhotoService.GetURL(user_id, photo_id, user_token);
								if (!response.getIsError())
									photo.setUrl(response.getData());
								else {
									isError = true;
									errorCode = response.getCode();
								}
							} else {
								Long album_id = photo.getAlbum_id();
								
								final DateTime taken_at = photo.getTaken_at().toDateTime(DateTimeZone.UTC);
								
								GenericReturn<PhotoToUpload> response = PhotoService.CreateURL(user_id, user_login, user_token, album_id, taken_at);
								if (!response.getIsError()) {
									PhotoToUpload tmpPhoto = response.getData();
									
									photo.setPhoto_id(tmpPhoto.getPhoto_id());
									photo.setUrl(tmpPhoto.getUrl());
									
									DatabaseManager.getInstance().getHelper().getPhotoToUploadDAO().createOrUpdate(photo);
								} else {
									isError = true;
									errorCode = response.getCode();
								}
							}

							// 401, 403 and 404 are treated as permanent: the source file is
							// deleted and the row is marked ERROR so it is not retried.
							if (isError && (errorCode == 401 || errorCode == 403 || errorCode == 404)) {
								photo_file.delete();
								
								photo.setStatus(PhotoStatus.ERROR);
								
								DatabaseManager.getInstance().getHelper().getPhotoToUploadDAO().createOrUpdate(photo);
							} else if (photo.getUrl() != null && photo.getUrl().trim().length() > 0) {
								Bitmap picture = ImageUtils.DecodeSampledBitmapFromFile(photo_file, IMG_WIDTH, IMG_HEIGHT);
								picture = ImageUtils.Resize(picture);
								
								final ByteArrayOutputStream outStream = ImageUtils.CompressImageToStream(picture);
								
								// The bitmap is recycled only after its bytes are in outStream; it
								// must not be used past this point.
								picture.recycle();

								// For example, album 12 and photo 345 give "12_345", then a random part and ".jpg".
								String file_name = photo.getAlbum_id() + "_" + photo.getPhoto_id();
								
								final File file = ImageUtils.CreateFile(outStream, file_name, ".jpg");
								
								if (file != null) {
									// SyncHttpClient runs the callbacks on this thread before post
									// returns, so the row is updated before the loop moves on.
									SyncHttpClient client = new SyncHttpClient();
									
									RequestParams params = new RequestParams();
									params.put("file", file);
									
									client.post(photo.getUrl(), params, new JsonHttpResponseHandler() {
										@Override
										public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
											// Both the source and the resized copy are deleted
											// only after a successful upload.
											photo_file.delete();
											file.delete();
											
											photo.setStatus(PhotoStatus.SENT);
											
											DatabaseManager.getInstance().getHelper().getPhotoToUploadDAO().createOrUpdate(photo);
										}
										
										@Override
										public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
											onFailure(statusCode, headers, (String) null, throwable);
										}
										
										@Override
										public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
											// Only 401 and 403 are final here; other failures keep
											// the row and the source file for a later pass.
											if (statusCode == 401 || statusCode == 403) {
												photo_file.delete();
												file.delete();
												
												photo.setStatus(PhotoStatus.ERROR);
												
												DatabaseManager.getInstance().getHelper().getPhotoToUploadDAO().createOrUpdate(photo);
											}
										}
									});
									// The resized copy is made again on each pass: drop it whatever the outcome
									file.delete();
								}
							}
						}
						} catch (Exception ex) {
							// Exception with this photo; continue with the next one
						}
					}
				}
			}
		} catch (Exception ex) {
			// Exception when trying to upload photos to server
		}
    }
}
