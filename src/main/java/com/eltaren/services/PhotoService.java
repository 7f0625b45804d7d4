/*
 * Each static method builds its own Eltaren client, executes one blocking request against the
 * photos endpoints and converts the response into local types such as Photo, PhotoToUpload or a
 * plain URL. No state is shared between calls, so they need no particular order, but execute()
 * performs network I/O on the calling thread. Failures come back as null, false, or a
 * GenericReturn with its error flag set. The HTTP status is added only when the server itself
 * replied.
 */
package com.eltaren.services;

import com.appspot.flash_gap.eltaren.Eltaren;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoCollectionResponse;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoCreateUploadUrlRequest;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoReportResponse;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoResponse;
import com.appspot.flash_gap.eltaren.model.PhotosPhotoUploadUrlResponse;
import com.eltaren.models.GenericReturn;
import com.eltaren.sqlite.helpers.PhotoStatus;
import com.eltaren.sqlite.model.Photo;
import com.eltaren.sqlite.model.PhotoToUpload;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Every call builds a fresh Eltaren client with a null request initializer, so the token argument
 * is the only credential sent.
 */
public class PhotoService {
	static final String TAG = PhotoService.class.getName();
	
	/**
	 * Returns the album's photos as Photo models, an empty list when the server sends none, or
	 * null when the request throws an IOException. Each record's numeric id is stored as a string.
	 * Its taken-at value becomes a Joda DateTime built from the epoch value of that field.
	 */
	public static List<Photo> List(Long user_id, String token, Long album_id) {
		List<Photo> list;
			
		Eltaren.Builder builder = new Eltaren.Builder(
				AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
		Eltaren service = builder.build();
		try {
			list = new ArrayList<Photo>();
			PhotosPhotoCollectionResponse response = service.photos().list(user_id, album_id, token).execute();
			List<PhotosPhotoResponse> photosResponse = response.getPhotos();
			// The response may carry a null photo list, which is treated the same as an empty one.
			if (photosResponse != null &&  photosResponse.size() > 0) {
				for (PhotosPhotoResponse tmp : photosResponse) {
					DateTime taken_at = new DateTime(tmp.getTakenAt().getValue());
					Photo p = new Photo(tmp.getId().toString(), tmp.getUrl(), taken_at, tmp.getOwner(), tmp.getUpvotes(), tmp.getViews());
					list.add(p);
				}
			}
		} catch (IOException e) {
			// A failed request yields null rather than a partial list, so callers can tell a
			// failure from an empty album.
			list = null;
		}
		
		return list;
	}
	
	/**
	 * Reserves a new photo on the server. On success it returns a PhotoToUpload holding the
	 * server's photo id and upload URL, the original taken_at and the given login. Its status is
	 * TO_SEND, which is the status PhotoToUploadDAO.listToUploadPhotos selects. If the response is
	 * null, data stays unset and no error flag is raised.
	 */
	public static GenericReturn<PhotoToUpload> CreateURL(Long user_id, String login, String token, Long album_id, DateTime taken_at) {
		Eltaren.Builder builder = new Eltaren.Builder(
				AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
		Eltaren service = builder.build();
		GenericReturn<PhotoToUpload> aReturn = new GenericReturn<PhotoToUpload>();
		try {
			PhotosPhotoCreateUploadUrlRequest request = new PhotosPhotoCreateUploadUrlRequest();
			// Only the zone changes, not the instant: 10:00 at UTC+2 becomes 08:00 UTC with the
			// same millisecond value, so the sent time and the stored taken_at name the same
			// moment.
			com.google.api.client.util.DateTime utcDateTime = new com.google.api.client.util.DateTime(taken_at.toDateTime(DateTimeZone.UTC).getMillis());
			request.setTakenAt(utcDateTime);
			PhotosPhotoUploadUrlResponse response = service.photos().createUploadUrl(user_id, album_id, token, request).execute();
			if (response != null) {
				Long photo_id = response.getPhotoId();
				String photo_url = response.getUrl();
				PhotoToUpload photo = new PhotoToUpload(photo_id, photo_url, taken_at, login, PhotoStatus.TO_SEND);
				aReturn.setData(photo);
			}
		} catch (IOException e) {
			// Any IOException marks the result as an error, whether it came from the network or
			// from an HTTP error response.
			aReturn.setIsError(true);
			// Only server errors carry a status code; plain I/O failures do not
			if (e instanceof GoogleJsonResponseException) {
				int statusCode = ((GoogleJsonResponseException)e).getStatusCode(); 
				aReturn.setCode(statusCode);
			}
		}
		return aReturn;
	}
	
	/**
	 * Looks up the upload URL of a photo the server has already created. Errors are reported as in
	 * CreateURL, with the status code set only when the server answered.
	 */
	public static GenericReturn<String> GetURL(Long user_id, Long photo_id, String token) {
		Eltaren.Builder builder = new Eltaren.Builder(
				AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
		Eltaren service = builder.build();
		GenericReturn<String> aReturn = new GenericReturn<String>();
		try {
			PhotosPhotoUploadUrlResponse response = service.photos().getUploadUrl(user_id, photo_id, token).execute();
			if (response != null) {
				aReturn.setData(response.getUrl());
			}
		} catch (IOException e) {
			aReturn.setIsError(true);
			// Only server errors carry a status code; plain I/O failures do not
			if (e instanceof GoogleJsonResponseException) {
				int statusCode = ((GoogleJsonResponseException)e).getStatusCode(); 
				aReturn.setCode(statusCode);
			}
		}
		return aReturn;
	}
	
	/**
	 * Returns true only when the delete request completes without an IOException. Any failure,
	 * including an HTTP error status, gives false with no further detail.
	 */
	public static Boolean Delete(Long user_id, Long album_id, Long photo_id, String token) {
		Boolean success = false;
		Eltaren.Builder builder = new Eltaren.Builder(
				AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
		Eltaren service = builder.build();
		try {
			service.photos().delete(user_id, album_id, photo_id, token).execute();
			success = true;
		} catch (IOException e) {
		}
		return success;
	}
	
	/**
	 * Sends the requestDelete call for the photo and returns the URL from the response, or null
	 * when the request fails or the response is null.
	 */
	public static String Report(Long user_id, Long album_id, Long photo_id, String token) {
		String url = null;
		Eltaren.Builder builder = new Eltaren.Builder(
				AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
		Eltaren service = builder.build();
		try {
			PhotosPhotoReportResponse response = service.photos().requestDelete(user_id, album_id, photo_id, token).execute();
			if (response != null) {
				url = response.getUrl();
			}
		} catch (IOException e) {
		}
		return url;
	}
}
