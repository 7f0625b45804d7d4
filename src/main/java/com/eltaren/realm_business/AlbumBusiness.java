/*
 * Keeps the local Realm copy of albums in step with AlbumService and answers album queries from
 * that copy. The service methods call AlbumService and write what it returns through the Local
 * methods, so the Realm changes only after a call that reports no error; the exception is Leave,
 * which also deletes the local album for three specific error codes. Each Local writer opens and
 * commits its own transaction on the Realm it is given, so callers must not already be inside a
 * transaction on that Realm. The main flag marks the current album: Create and Join set it through
 * SetMainLocal, and GetMainLocal falls back to promoting an ongoing joined album.
 */
package com.eltaren.realm_business;

import android.content.Context;
import android.graphics.Bitmap;

import com.eltaren.Constants;
import com.eltaren.UserContext;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.AlbumObject;
import com.eltaren.realm_services.AlbumService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AlbumBusiness {
	
	public static final String TAG = AlbumBusiness.class.getName();
	
	// region Service
	
	public static GenericReturn<Long> Create(Context context, Realm transactionRealm, String title) {
		
		GenericReturn<Long> result = new GenericReturn<>();
		
		try {
			
			// The timezone sent is the device's default zone id as a string, and the scope value
			// is passed through unchanged.
			AlbumObject albumObject = new AlbumObject();
			albumObject.setTitle(title);
			albumObject.setScope(3L);
			albumObject.setTimezone(DateTimeZone.getDefault().toString());
			
			GenericReturn<Album> genericReturn = AlbumService.Create(context, albumObject);
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				
			} else {
				
				Album album = genericReturn.getData();
				
				// A non-error reply without an album leaves the result with no data and no error
				// flag, so callers need to check the data as well.
				if (album != null) {
					
					// The album is stored before SetMainLocal runs because SetMainLocal only sets
					// the flag on an album it can find locally.
					AlbumBusiness.CreateOrUpdateLocal(transactionRealm, album);
					AlbumBusiness.SetMainLocal(transactionRealm, album.getAlbum_id());
					
					// Success
					result.setData(album.getAlbum_id());
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	/**
	 * Refreshes one album from the service into the Realm. The result carries no data, only the
	 * error flag, and a service error leaves the local album as it was.
	 */
	public static GenericReturn<Void> Get(Context context, Realm transactionRealm, long album_id) {
		
		GenericReturn<Void> result = new GenericReturn<>();
		
		try {
			
			GenericReturn<Album> genericReturn = AlbumService.Get(context, album_id);
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				
			} else {
				
				Album album = genericReturn.getData();
				
				if (album != null) {
					
					AlbumBusiness.CreateOrUpdateLocal(transactionRealm, album);
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	public static GenericReturn<Void> List(Context context, Realm transactionRealm) {
		
		GenericReturn<Void> result = new GenericReturn<>();
		
		try {
			
			// Lists the albums for the account held by UserContext and upserts each one; albums
			// stored locally but missing from the reply are not removed.
			GenericReturn<List<Album>> genericReturn = AlbumService.List(context, UserContext.getInstance(context).getAccountId());
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				// Only this path forwards the service's error code; an exception leaves the code
				// unset.
				result.setCode(genericReturn.getCode());
				
			} else {
				
				List<Album> albumList = genericReturn.getData();
				
				// A null list throws here, and the catch reports it as an error.
				if (! albumList.isEmpty()) {
					
					for (Album album : albumList) {
						
						AlbumBusiness.CreateOrUpdateLocal(transactionRealm, album);
					}
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	/**
	 * invited_by_id and invited_by_facebook_id are only forwarded to the service and never stored
	 * here.
	 */
	public static GenericReturn<Void> Join(Context context, Realm transactionRealm, long album_id, Long invited_by_id, String invited_by_facebook_id) {
		
		GenericReturn<Void> result = new GenericReturn<>();
		
		try {
			
			GenericReturn<Void> genericReturn = AlbumService.Join(context, album_id, invited_by_id, invited_by_facebook_id);
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				result.setCode(genericReturn.getCode());
				
			} else {
				
				// The status and main flag change only when the album is already stored. Join does
				// not fetch the album, so an album that is not stored locally stays absent after a
				// successful join.
				if (AlbumBusiness.GetLocal(transactionRealm, album_id) != null) {
					
					AlbumBusiness.UpdateStatusLocal(transactionRealm, album_id, Album.Status.JOINED);
					AlbumBusiness.SetMainLocal(transactionRealm, album_id);
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	public static GenericReturn<Void> Leave(Context context, Realm transactionRealm, long album_id) {
		
		GenericReturn<Void> result = new GenericReturn<>();
		
		try {
			
			boolean leaveComplete = false;
			
			GenericReturn<Void> genericReturn = AlbumService.Leave(context, album_id);
			
			if (genericReturn.getIsError()) {
				
				// The error flag is set first and cleared below only when the code counts as a
				// completed leave, so any other code keeps the error and also keeps the local
				// album.
				result.setIsError(true);
				
				// These error codes still count as a completed leave
				switch (genericReturn.getCode()) {
					case Constants.ERROR_GENERAL_NOT_FOUND:
						leaveComplete = true;
						break;
					case Constants.ERROR_ALBUM_NOT_INVITED:
						leaveComplete = true;
						break;
					case Constants.ERROR_ALBUM_NOT_JOINED:
						leaveComplete = true;
						break;
				}
				
			} else {
				
				leaveComplete = true;
			}
			
			// Example: a reply carrying ERROR_ALBUM_NOT_JOINED sets leaveComplete, so the result
			// reports success and the local album, if present, is deleted.
			if (leaveComplete) {
				
				result.setIsError(false);
				
				if (AlbumBusiness.GetLocal(transactionRealm, album_id) != null) {
					
					AlbumBusiness.DeleteLocal(transactionRealm, album_id);
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	public static GenericReturn<Void> Edit(Context context, Realm transactionRealm, AlbumObject albumObject) {
		
		GenericReturn<Void> result = new GenericReturn<>();
		
		try {
			
			// The album the service returns is stored, not the albumObject passed in, so local
			// fields follow the server's version.
			GenericReturn<Album> genericReturn = AlbumService.Edit(context, albumObject);
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				
			} else {
				
				Album album = genericReturn.getData();
				
				if (album != null) {
					
					AlbumBusiness.CreateOrUpdateLocal(transactionRealm, album);
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	public static GenericReturn<String> Link(Context context, Realm transactionRealm, long album_id) {
		
		GenericReturn<String> result = new GenericReturn<>();
		
		try {
			
			// The share URL is returned whether or not the QR image is written, because the return
			// value of GetQRCodeImageLocal is ignored.
			GenericReturn<String> genericReturn = AlbumService.Link(context, album_id);
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				
			} else {
				
				String share_url = genericReturn.getData();
				
				if (share_url != null) {
					
					// Update share_url
					AlbumBusiness.UpdateShareUrlLocal(transactionRealm, album_id, share_url);
					
					// Get QR Code Image
					AlbumBusiness.GetQRCodeImageLocal(context, album_id, share_url);
					
					// Success
					result.setData(share_url);
					
				} else {
					
					// A success without a URL is reported as an error, so callers can rely on data
					// being set whenever no error is flagged.
					result.setIsError(true);
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	// endregion Service
	
	// region Album CRUD
	
	public static Album CreateOrUpdateLocal(Realm transactionRealm, Album album) {
		
		Album localAlbum;
		
		try {
			
			// User
			User owner = album.getOwner();
			
			if (owner != null) {
				
				// Users are upserted before this method begins its transaction. The managed User
				// that comes back replaces the incoming one, so the album links to the stored row.
				owner = UserBusiness.CreateOrUpdateKeepStatusLocal(transactionRealm, owner);
			}
			
			// User
			User inviter = album.getInvited_by();
			
			if (inviter != null) {
				
				inviter = UserBusiness.CreateOrUpdateKeepStatusLocal(transactionRealm, inviter);
			}
			
			// Looks up an existing row by album_id to decide between a field-by-field update and a
			// full copy.
			localAlbum = transactionRealm.where(Album.class)
					.equalTo("album_id", Long.valueOf(album.getAlbum_id()))
					.findFirst();
			
			if (localAlbum != null) {
				
				// Only the fields set below are taken from the incoming album. Fields not listed
				// here, such as main, muted, new_post, share_url and last_post_read_at, keep their
				// stored values.
				transactionRealm.beginTransaction();
				
				// A null owner or inviter in the reply leaves the stored link in place instead of
				// clearing it.
				if (owner != null) {
					localAlbum.setOwner(owner);
				}
				if (inviter != null) {
					localAlbum.setInvited_by(inviter);
				}
				
				localAlbum.setTitle(album.getTitle());
				localAlbum.setCover_url(album.getCover_url());
				
				localAlbum.setStarts_at(album.getStarts_at());
				localAlbum.setEnds_at(album.getEnds_at());
				
				localAlbum.setDiscovered_at(album.getDiscovered_at());
				
				localAlbum.setGuests_count(album.getGuests_count());
				localAlbum.setMedias_count(album.getMedias_count());
				
				Album.Status status = album.getStatus();
				
				// An incoming IGNORED status is not written, so a stored status such as JOINED
				// survives a refresh that reports IGNORED.
				if (status != Album.Status.IGNORED) {
					localAlbum.setStatus(status);
				}
				
				transactionRealm.commitTransaction();
				
				return localAlbum;
			}
			
			// New albums are copied whole, so every field of the incoming object, including main
			// and the other local flags, is stored as received.
			transactionRealm.beginTransaction();
			
			if (owner != null) {
				album.setOwner(owner);
			}
			if (inviter != null) {
				album.setInvited_by(inviter);
			}
			
			localAlbum = transactionRealm.copyToRealmOrUpdate(album);
			
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
			// Any failure before this point, including a failed commit in the update branch,
			// returns null.
			return null;
		}
		
		// A failed commit is cancelled, but the copied album is still returned
		try {
			transactionRealm.commitTransaction();
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
		
		return localAlbum;
	}
	
	/**
	 * Returns false when no album has that id: the null row fails at deleteFromRealm inside the
	 * opened transaction, and the catch then cancels it.
	 */
	public static boolean DeleteLocal(Realm transactionRealm, long album_id) {
		boolean isSuccess = true;
		try {
			final Album album = transactionRealm.where(Album.class)
					.equalTo("album_id", Long.valueOf(album_id))
					.findFirst();
			transactionRealm.beginTransaction();
			album.deleteFromRealm();
			transactionRealm.commitTransaction();
		} catch (Exception e) {
			isSuccess = false;
			transactionRealm.cancelTransaction();
		}
		return isSuccess;
	}
	
	/**
	 * Returns the managed row, or null when nothing matches or the query throws; writing to the
	 * row needs a transaction.
	 */
	public static Album GetLocal(Realm transactionRealm, long album_id) {
		Album album = null;
		try {
			album = transactionRealm.where(Album.class)
					.equalTo("album_id", Long.valueOf(album_id))
					.findFirst();
		} catch (Exception e) {
		}
		return album;
	}
	
	// endregion Album CRUD
	
	// region Album Queries
	
	public static List<Album> ListLocal(Realm transactionRealm, Album.Status status) {
		List<Album> albumList = new ArrayList<>();
		try {
			// Query
			RealmResults results = transactionRealm.where(Album.class)
					.equalTo("statusRaw", status.name())
					.findAllSorted("ends_at", Sort.DESCENDING);
			
			if (! results.isEmpty()) {
				// copyFromRealm detaches the albums, so changing them does not change the
				// database.
				albumList.addAll(transactionRealm.copyFromRealm(results));
			}
		} catch (Exception e) {
		}
		return albumList;
	}
	
	/**
	 * Ongoing means JOINED with ends_at later than now in epoch milliseconds. For example, an
	 * album that ended one hour ago is left out even if it is still joined. The returned albums
	 * are detached copies, latest end first.
	 */
	public static List<Album> ListOngoingLocal(Realm transactionRealm) {
		List<Album> albumList = new ArrayList<>();
		try {
			// Query
			RealmResults results = transactionRealm.where(Album.class)
					.beginGroup()
					.equalTo("statusRaw", Album.Status.JOINED.name())
					.greaterThan("ends_at", DateTime.now().getMillis())
					.endGroup()
					.findAllSorted("ends_at", Sort.DESCENDING);
			
			if (! results.isEmpty()) {
				albumList.addAll(transactionRealm.copyFromRealm(results));
			}
		} catch (Exception e) {
		}
		return albumList;
	}
	
	public static List<Album> ListLocalNotDiscoveredAlbums(Realm transactionRealm) {
		List<Album> albumList = new ArrayList<>();
		try {
			// A discovered_at of zero marks an album as not yet discovered; these albums are
			// returned as detached copies, latest end first.
			RealmResults results = transactionRealm.where(Album.class)
					.equalTo("discovered_at", Integer.valueOf(0))
					.findAllSorted("ends_at", Sort.DESCENDING);
			
			if (! results.isEmpty()) {
				albumList.addAll(transactionRealm.copyFromRealm(results));
			}
		} catch (Exception e) {
		}
		return albumList;
	}
	
	/**
	 * Prefers an ongoing joined album already flagged main. Otherwise it promotes the first
	 * ongoing joined album found and returns that managed row, or returns null when no album is
	 * ongoing.
	 */
	public static Album GetMainLocal(Realm transactionRealm) {
		Album main = null;
		
		try {
			// now is read once so that both queries use the same cutoff.
			final long now = DateTime.now().getMillis();
			
			// With main=true and ongoing
			
			main = transactionRealm.where(Album.class)
					.equalTo("statusRaw", Album.Status.JOINED.name())
					.greaterThan("ends_at", now)
					.equalTo("main", true)
					.findFirst();
			
			// Without main=true but ongoing
			
			if (main == null) {
				
				main = transactionRealm.where(Album.class)
						.equalTo("statusRaw", Album.Status.JOINED.name())
						.greaterThan("ends_at", now)
						.findFirst();
				
				if (main != null) {
					// Set main to true
					
					transactionRealm.beginTransaction();
					
					// Only this album's flag is written here; flags on other albums, such as an
					// ended album still marked main, are not touched.
					main.setMain(true);
					
					transactionRealm.commitTransaction();
				}
			}
			
		} catch (Exception e) {
			
		}
		
		return main;
	}
	
	/**
	 * Counts with the same ongoing rule as ListOngoingLocal, and narrows the long count to int.
	 */
	public static int CountOngoingLocal(Realm transactionRealm) {
		int count = 0;
		try {
			count = (int) transactionRealm.where(Album.class)
					.beginGroup()
					.equalTo("statusRaw", Album.Status.JOINED.name())
					.greaterThan("ends_at", DateTime.now().getMillis())
					.endGroup()
					.count();
		} catch (Exception e) {
		}
		return count;
	}
	
	/**
	 * Clears main on every flagged album and then sets it on album_id, each change in its own
	 * transaction. For example, with albums 5 and 8 flagged, a call for 8 clears both and then
	 * sets 8 again. If album_id is not stored, all flags end up cleared and true is still
	 * returned.
	 */
	public static boolean SetMainLocal(Realm transactionRealm, long album_id) {
		boolean isSuccess = true;
		
		try {
			// Get all with main = true
			List<Album> mainAlbumList = transactionRealm.where(Album.class)
					.equalTo("main", true)
					.findAll();
			
			if (! mainAlbumList.isEmpty()) {
				// Ids are copied out first so the updates below do not run while iterating the
				// live query result they alter.
				List<Long> mainAlbumIdList = new ArrayList<>();
				
				for (Album mainAlbum : mainAlbumList) {
					mainAlbumIdList.add(mainAlbum.getAlbum_id());
				}
				
				Album albumToTreat;
				
				for (Long mainAlbumId : mainAlbumIdList) {
					albumToTreat = AlbumBusiness.GetLocal(transactionRealm, mainAlbumId);
					
					// Update all with main = true
					if (albumToTreat != null) {
						transactionRealm.beginTransaction();
						
						albumToTreat.setMain(false);
						
						transactionRealm.commitTransaction();
					}
				}
			}
			
			// Get chosen album
			Album albumToTreat = AlbumBusiness.GetLocal(transactionRealm, album_id);
			
			if (albumToTreat != null) {
				transactionRealm.beginTransaction();
				
				albumToTreat.setMain(true);
				
				transactionRealm.commitTransaction();
			}
			
		} catch (Exception e) {
			isSuccess = false;
			transactionRealm.cancelTransaction();
		}
		
		return isSuccess;
	}
	
	public static void UpdateStatusLocal(Realm transactionRealm, long album_id, Album.Status status) {
		try {
			// This update does nothing when the album is not stored, and the same holds for each
			// Update method below.
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			if (album != null) {
				transactionRealm.beginTransaction();
				album.setStatus(status);
				transactionRealm.commitTransaction();
			}
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
	}
	
	public static void UpdateCountsLocal(Realm transactionRealm, Album validAlbum) {
		try {
			// Copies medias_count, guests_count and discovered_at from validAlbum onto the stored
			// row with the same id; validAlbum itself is only read.
			final Album album = AlbumBusiness.GetLocal(transactionRealm, validAlbum.getAlbum_id());
			
			if (album != null) {
				transactionRealm.beginTransaction();
				
				album.setMedias_count(validAlbum.getMedias_count());
				album.setGuests_count(validAlbum.getGuests_count());
				album.setDiscovered_at(validAlbum.getDiscovered_at());
				
				transactionRealm.commitTransaction();
			}
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
	}
	
	public static void UpdateUnreadLocal(Realm transactionRealm, long album_id, boolean new_post) {
		try {
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			if (album != null) {
				transactionRealm.beginTransaction();
				album.setNew_post(new_post);
				transactionRealm.commitTransaction();
			}
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
	}
	
	public static void UpdateMuteLocal(Realm transactionRealm, long album_id, boolean muted) {
		try {
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			if (album != null) {
				transactionRealm.beginTransaction();
				album.setMuted(muted);
				transactionRealm.commitTransaction();
			}
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
	}
	
	public static void UpdateTitleLocal(Realm transactionRealm, long album_id, String title) {
		try {
			// Query
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			if (album != null) {
				// Write
				transactionRealm.beginTransaction();
				album.setTitle(title);
				transactionRealm.commitTransaction();
			}
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
	}
	
	public static void UpdateLastReadLocal(Realm transactionRealm, long album_id, long last_post_read_at) {
		try {
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			if (album != null) {
				transactionRealm.beginTransaction();
				album.setLast_post_read_at(last_post_read_at);
				transactionRealm.commitTransaction();
			}
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
	}
	
	public static void UpdateShareUrlLocal(Realm transactionRealm, long album_id, String share_url) {
		try {
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			if (album != null) {
				// Update
				transactionRealm.beginTransaction();
				album.setShare_url(share_url);
				transactionRealm.commitTransaction();
			}
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
	}
	
	// endregion Album Queries
	
	// region Utility Methods
	
	public static File GetQRCodeImageLocal(Context context, long album_id, String share_url){
		// The image is cached per album under the app's files directory, so album 42 uses
		// qr_42.png. An existing file is reused even if share_url has changed since it was
		// written.
		final String IMAGE_PATH = context.getFilesDir() + "/qr_" + album_id + ".png";
		
		File img = new File(IMAGE_PATH);
		
		try {
			if (!img.exists()) {
				
				Bitmap bitmap = ImageUtils.GenerateQRCode(share_url);
				
				// Result
				if (!ImageUtils.SaveBitmapToPath(bitmap, IMAGE_PATH)) {
					// Null is returned only when saving fails; an exception leaves img pointing at
					// a file that may not exist.
					img = null;
				}
			}
		} catch (Exception e) {
			
		}
		
		return img;
	}
	
	// endregion Utility Methods
	
}
