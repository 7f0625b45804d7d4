/*
 * Mirrors the server's starred album into local storage and reads it back. List fetches the medias
 * of AppConstants.STARED_ALBUM_ID and upserts each Media and a matching Stared row. It then
 * deletes the Stared rows the server no longer returned. ListStaredLocal and ListMediasLocal read
 * those rows back, the latter resolving each one to its stored Media. Every database failure is
 * swallowed, so readers return empty lists rather than throwing.
 */
package com.eltaren.business;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.Media;
import com.eltaren.database.model.Stared;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.MediaService;

import java.util.ArrayList;
import java.util.List;

public class StaredBusiness {
	public final static String TAG = StaredBusiness.class.getName();

	/**
	 * Only the error state is ever set. Any exception, including no user in AppContext or a
	 * non-numeric id, gives isError with RESULT_CONNECTION_ERROR.
	 */
	public static GenericReturn<Boolean> List() {
		GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();
			Long album_id = AppConstants.STARED_ALBUM_ID;
			
			List<Media> response = MediaService.List(user_id, user_token, album_id).getMedias();
			if (response != null && response.size() > 0) {
				List<Long> medias_ids = new ArrayList<>();
				for (Media media: response) {
					Long media_id = media.getMedia_id();
					Media local_media = MediaBusiness.GetLocal(media_id);
					if (local_media == null) {
						MediaBusiness.CreateOrUpdateLocal(media);
					} else {
						// A media already stored keeps its local fields; only upvoted_at is
						// refreshed from the server copy.
						local_media.setUpvoted_at(media.getUpvoted_at());
						MediaBusiness.CreateOrUpdateLocal(local_media);
					}
					medias_ids.add(media_id);
					CreateOrUpdateLocal(media_id);
				}
				// Pruning runs only inside the non-empty branch, so a null or empty server list
				// leaves every stored Stared row in place.
				DeleteLocalList(medias_ids);
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	public static List<Stared> ListStaredLocal() {
		List<Stared> result = new ArrayList<>();
		try {
			result.addAll(DatabaseManager.getInstance().getHelper().getStaredDAO().queryForAll());
		} catch (Exception e) {}
		
		return result;
	}

	public static List<Media> ListMediasLocal() {
		List<Media> result = new ArrayList<>();
		try {
			List<Stared> response = DatabaseManager.getInstance().getHelper().getStaredDAO().queryForAll();
			if (response != null && !response.isEmpty()) {
				for (Stared stared: response) {
					// A Stared row whose Media is not stored locally is skipped.
					Media media = MediaBusiness.GetLocal(stared.getMedia_id());
					if (media != null) {
						result.add(media);
					}
				}
			}
		} catch (Exception e) {}
		
		return result;
	}

	public static void DeleteLocal(Long media_id) {
		try {
			// deleteById takes the media id, so Stared rows are keyed by media id.
			DatabaseManager.getInstance().getHelper().getStaredDAO().deleteById(media_id);
		} catch (Exception e) {}
	}

	public static void DeleteLocalList(List<Long> medias_ids) {
		try {
			List<Stared> response = ListStaredLocal();
			if (response != null && !response.isEmpty()) {
				for (Stared stared: response) {
					Long media_id = stared.getMedia_id();
					if (!medias_ids.contains(media_id)) {
						DeleteLocal(media_id);
					}
				}
			}
		} catch (Exception e) {}
	}

	public static void CreateOrUpdateLocal(Long media_id) {
		try {
			// The same media id replaces its row rather than adding a second one.
			Stared stared = new Stared(media_id);
			DatabaseManager.getInstance().getHelper().getStaredDAO().createOrUpdate(stared);
		} catch (Exception e) {}
	}

}
