/*
 * Mirrors an album's guest list from AlbumService into the Realm and reads it back sorted by name.
 * Guests replaces the stored list wholesale through UpdateAllGuestsLocal, while Invite merges the
 * returned guests through UpdateGuestsLocal, updating guests already in the album and appending
 * the rest. Both writers first upsert each guest's user, then in one transaction relink the guests
 * to the stored User rows before attaching them to the album. The album must already be stored
 * locally, otherwise nothing is written.
 */
package com.eltaren.realm_business;

import android.content.Context;

import com.eltaren.comparators.GuestNameComparator;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.GuestObject;
import com.eltaren.realm_services.AlbumService;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuestBusiness {
	
	public static final String TAG = GuestBusiness.class.getName();
	
	// region Service
	
	public static GenericReturn<Void> Guests(Context context, Realm transactionRealm, long album_id) {
		
		GenericReturn<Void> result = new GenericReturn<>();
		
		try {
			
			GenericReturn<List<Guest>> genericReturn = AlbumService.Guests(context, album_id);
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				
			} else {
				
				List<Guest> guestList = genericReturn.getData();
				
				// An empty reply skips the update, so the stored guests are kept rather than
				// cleared.
				if (! guestList.isEmpty()) {
					
					if (! GuestBusiness.UpdateAllGuestsLocal(transactionRealm, album_id, guestList)) {
						result.setIsError(true);
					}
				}
			}
			
		} catch (Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	public static GenericReturn<Void> Invite(Context context, Realm transactionRealm, long album_id, List<GuestObject> guestObjectList) {
		
		GenericReturn<Void> result = new GenericReturn<>();
		
		try {
			
			GenericReturn<List<Guest>> genericReturn = AlbumService.Invite(context, album_id, guestObjectList);
			
			if (genericReturn.getIsError()) {
				
				result.setIsError(true);
				
			} else {
				
				List<Guest> guestList = genericReturn.getData();
				
				// Only the guests in the reply are merged, and the album's other stored guests
				// stay in place.
				if (! guestList.isEmpty()) {
					
					// Success
					GuestBusiness.UpdateGuestsLocal(transactionRealm, album_id, guestList);
				}
			}
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	// endregion Service
	
	// region Guest CRUD
	
	public static boolean DeleteLocal(Realm transactionRealm, String guest_id) {
		// Deletes the guest row itself, which also drops it from any album's guest list; returns
		// false when no guest has that id.
		boolean isSuccess = true;
		try {
			final Guest guest = transactionRealm.where(Guest.class)
					.equalTo("guest_id", guest_id)
					.findFirst();
			
			transactionRealm.beginTransaction();
			guest.deleteFromRealm();
			transactionRealm.commitTransaction();
		} catch (Exception e) {
			isSuccess = false;
			transactionRealm.cancelTransaction();
		}
		return isSuccess;
	}
	
	// endregion Guest CRUD

	// region Queries
	
	public static List<Guest> ListGuestsLocal(Realm transactionRealm, long album_id) {
		List<Guest> list = new ArrayList<>();
		try {
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			
			if (album != null) {
				RealmList<Guest> albumGuestList = album.getGuests();
				
				if (albumGuestList != null && ! albumGuestList.isEmpty()) {
					list.addAll(albumGuestList);
					
					// Sorting happens in a plain ArrayList, so the album's stored RealmList keeps
					// its order, although the entries are still managed rows.
					Collections.sort(list, new GuestNameComparator());
				}
			}
			
		} catch (Exception e) {
			if (transactionRealm.isInTransaction()) {
				transactionRealm.cancelTransaction();
			}
		}
		return list;
	}
	
	/**
	 * Returns true without writing when the album is not stored. It returns false when an
	 * exception cancels the transaction, and then none of the deletions or additions are kept.
	 */
	public static boolean UpdateAllGuestsLocal(Realm transactionRealm, long album_id, List<Guest> guestList) {
		boolean isSuccess = true;
		
		try {
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			
			if (album != null) {
				
				// Users are upserted before the transaction begins, so they remain stored even if
				// the guest write below fails.
				for (Guest guest : guestList) {
					User user = guest.getUser();
					if (user != null) {
						UserBusiness.CreateOrUpdateKeepStatusLocal(transactionRealm, user);
					}
				}
				
				transactionRealm.beginTransaction();
				
				// Reset guests
				RealmList<Guest> localAlbumGuests = album.getGuests();
				
				if (! localAlbumGuests.isEmpty()) {
					// Ids are collected first so the guest rows can be deleted without iterating
					// the list those deletions shrink.
					List<String> existingGuestIdList = new ArrayList<>();
					
					for (Guest localGuest : localAlbumGuests) {
						existingGuestIdList.add(localGuest.getGuest_id());
					}
					
					for (String existingGuestId : existingGuestIdList) {
						Guest existingGuest = transactionRealm.where(Guest.class)
								.equalTo("guest_id", existingGuestId)
								.findFirst();
						if (existingGuest != null) {
							existingGuest.deleteFromRealm();
						}
					}
					
					album.getGuests().clear();
				}
				
				for (Guest guest : guestList) {
					// The incoming guest is pointed at the managed User found by id, so it links
					// to the row upserted above; a guest without a user gets none.
					User user = guest.getUser() == null ? null : transactionRealm.where(User.class)
							.equalTo("user_id", Long.valueOf(guest.getUser().getUser_id()))
							.findFirst();
					guest.setUser(user);
					
					// invited_by is looked up by getInvite_by_id and becomes null when no stored
					// user has that id.
					User invitedBy = transactionRealm.where(User.class)
							.equalTo("user_id", guest.getInvite_by_id())
							.findFirst();
					guest.setInvited_by(invitedBy);
					
					// Adding an unmanaged guest to the managed list stores it in the Realm as part
					// of this transaction.
					album.getGuests()
							.add(guest);
				}
				
				transactionRealm.commitTransaction();
				
			}
			
		} catch (Exception e) {
			isSuccess = false;
			transactionRealm.cancelTransaction();
		}
		
		return isSuccess;
	}
	
	/**
	 * Example: with stored guests a and b and a reply of b and c, guest a is left in place, b is
	 * updated and c is appended.
	 */
	public static boolean UpdateGuestsLocal(Realm transactionRealm, long album_id, List<Guest> guestList) {
		boolean isSuccess = true;
		
		try {
			final Album album = AlbumBusiness.GetLocal(transactionRealm, album_id);
			
			if (album != null) {
				
				for (Guest guest : guestList) {
					User user = guest.getUser();
					if (user != null) {
						UserBusiness.CreateOrUpdateKeepStatusLocal(transactionRealm, user);
					}
				}
				
				transactionRealm.beginTransaction();
				
				for (Guest guest : guestList) {
					User user = guest.getUser() == null ? null : transactionRealm.where(User.class)
							.equalTo("user_id", Long.valueOf(guest.getUser().getUser_id()))
							.findFirst();
					guest.setUser(user);
					
					User invitedBy = transactionRealm.where(User.class)
							.equalTo("user_id", guest.getInvite_by_id())
							.findFirst();
					guest.setInvited_by(invitedBy);
					
					// Guest exists?
					Guest localGuest = album.getGuests()
							.where()
							.equalTo("guest_id", guest.getGuest_id())
							.findFirst();
					
					if (localGuest != null) {
						transactionRealm.copyToRealmOrUpdate(guest);
					} else {
						album.getGuests()
								.add(guest);
					}
				}
				
				transactionRealm.commitTransaction();
				
			}
			
		} catch (Exception e) {
			isSuccess = false;
			transactionRealm.cancelTransaction();
		}
		
		return isSuccess;
	}
	
	// endregion Queries
	
}
