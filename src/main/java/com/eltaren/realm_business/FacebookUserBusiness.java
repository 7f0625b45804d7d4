package com.eltaren.realm_business;

import com.facebook.a_2;
import com.facebook.aa;
import com.facebook.ab;
import com.facebook.x;
import com.eltaren.helpers.FacebookUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.FacebookUser;

import io.realm.ai;
import io.realm.au;
import io.realm.g;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local storage for Facebook users and the friends request to the Graph API.
 */
public class FacebookUserBusiness {
	
	public static final String TAG = FacebookUserBusiness.class.getName();
	
	// region Generic CRUD
	
	public static FacebookUser CreateOrUpdateLocal(ai transactionRealm, FacebookUser facebookUser) {
		// Returns null if storing fails.
		FacebookUser localFacebookUser = null;
		try {
			transactionRealm.h();
			localFacebookUser = transactionRealm.b(facebookUser);
			transactionRealm.i();
		} catch (Exception e) {
			transactionRealm.j();
		}
		return localFacebookUser;
	}
	
	public static List<FacebookUser> CreateOrUpdateLocal(ai transactionRealm, List<FacebookUser> facebookUserList) {
		// Returns an empty list if storing fails. No partial list is returned.
		List<FacebookUser> facebookUserReturnedList = new ArrayList<>();
		try {
			transactionRealm.h();
			facebookUserReturnedList.addAll(transactionRealm.b(facebookUserList));
			transactionRealm.i();
		} catch (Exception e) {
			transactionRealm.j();
		}
		return facebookUserReturnedList;
	}
	
	
	public static boolean DeleteLocal(ai transactionRealm, String facebook_id) {
		boolean isSuccess = true;
		try {
			// A missing facebook_id makes deleteFromRealm throw, so false is returned.
			final FacebookUser facebookUser = transactionRealm.b(FacebookUser.class)
					.a("facebook_id", facebook_id)
					.i();
			transactionRealm.h();
			facebookUser.deleteFromRealm();
			transactionRealm.i();
		} catch (Exception e) {
			isSuccess = false;
			transactionRealm.j();
		}
		return isSuccess;
	}

	public static FacebookUser GetLocal(ai transactionRealm, String facebook_id) {
		FacebookUser facebookUser = null;
		try {
			facebookUser = transactionRealm.b(FacebookUser.class)
					.a("facebook_id", facebook_id)
					.i();
		} catch (Exception e) {
		}
		return facebookUser;
	}

	public static List<FacebookUser> ListLocal(ai transactionRealm) {
		List<FacebookUser> list = new ArrayList<>();
		try {
			au<FacebookUser> results = transactionRealm.b(FacebookUser.class)
					.g();

			// Results are copied into a plain list for the caller.
			for (FacebookUser facebookUser : results) {
				list.add(facebookUser);
			}
		} catch (Exception e) {
		}
		return list;
	}

	// endregion Generic CRUD

	// region Facebook
	
	public static GenericReturn<List<FacebookUser>> FacebookFriends() {
		
		GenericReturn<List<FacebookUser>> result = new GenericReturn<>();
		
		try {
			
			// The callback fills this list, and the same instance is handed back below. Its
			// contents therefore depend on the callback having run before the caller reads them.
			final List<FacebookUser> facebookFriendObjects = new ArrayList<>();
			
			x request = new x(a_2.a(), "/me/friends", null, ab.GET, new x.b_2() {
				@Override
				public void onCompleted(aa response) {
					
					List<FacebookUser> facebookFriendObjectList = new ArrayList<>();
					
					try {
						JSONObject result = response.b();
						// Only the "data" array of this response is read. Further pages of friends
						// are not requested.
						JSONArray jsonArray = result.getJSONArray("data");
						
						for (int i = 0; i < jsonArray.length(); i++) {
							FacebookUser facebookUser = FacebookUtils.ParseFromGraph(jsonArray.getJSONObject(i));
							
							// Entries that fail to parse are skipped. An exception stops the loop,
							// keeping only the entries parsed so far.
							if (facebookUser != null) {
								facebookFriendObjectList.add(facebookUser);
							}
						}
						
					} catch (Exception ignored) {
					
					}
					
					// Result
					facebookFriendObjects.addAll(facebookFriendObjectList);
				}
			});
			request.m();
			
			result.setData(facebookFriendObjects);
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	// endregion Facebook

	// region Queries

	public static List<FacebookUser> SearchLocal(ai transactionRealm, String term) {
		// Returns an empty list when nothing matches or the query throws.
		List<FacebookUser> list = new ArrayList<>();
		try {
			au results = transactionRealm.b(FacebookUser.class)
					.c("name", term, g.INSENSITIVE)
					.g();
			if (! results.isEmpty()) {
				list.addAll(transactionRealm.c(results));
			}
		} catch (Exception e) {
		}
		return list;
	}
	// endregion Queries
	
}
