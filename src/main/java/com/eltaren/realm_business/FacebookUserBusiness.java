/*
 * Stores Facebook users in the Realm and fetches the current user's friends through the Facebook
 * Graph API. Each write method wraps one upsert or delete in its own transaction. The upserts
 * return managed objects, ListLocal returns the managed rows themselves, and SearchLocal returns
 * detached copies. FacebookFriends only parses the Graph response into FacebookUser objects and
 * does not store them; the list overload of CreateOrUpdateLocal can store them in one transaction.
 */
package com.eltaren.realm_business;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.eltaren.helpers.FacebookUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.FacebookUser;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Case;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookUserBusiness {
	
	public static final String TAG = FacebookUserBusiness.class.getName();
	
	// region Generic CRUD
	
	public static FacebookUser CreateOrUpdateLocal(Realm transactionRealm, FacebookUser facebookUser) {
		FacebookUser localFacebookUser = null;
		try {
			transactionRealm.beginTransaction();
			// copyToRealmOrUpdate matches on the model's primary key, so an existing user is
			// overwritten with every field of the incoming object; on failure null is returned.
			localFacebookUser = transactionRealm.copyToRealmOrUpdate(facebookUser);
			transactionRealm.commitTransaction();
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
		return localFacebookUser;
	}
	
	public static List<FacebookUser> CreateOrUpdateLocal(Realm transactionRealm, List<FacebookUser> facebookUserList) {
		List<FacebookUser> facebookUserReturnedList = new ArrayList<>();
		try {
			transactionRealm.beginTransaction();
			// All users are written in one transaction, so a failure stores none of them and
			// returns an empty list.
			facebookUserReturnedList.addAll(transactionRealm.copyToRealmOrUpdate(facebookUserList));
			transactionRealm.commitTransaction();
		} catch (Exception e) {
			transactionRealm.cancelTransaction();
		}
		return facebookUserReturnedList;
	}
	
	
	/**
	 * Returns false when no user has that facebook_id, since the null row fails inside the opened
	 * transaction and the catch cancels it.
	 */
	public static boolean DeleteLocal(Realm transactionRealm, String facebook_id) {
		boolean isSuccess = true;
		try {
			final FacebookUser facebookUser = transactionRealm.where(FacebookUser.class)
					.equalTo("facebook_id", facebook_id)
					.findFirst();
			transactionRealm.beginTransaction();
			facebookUser.deleteFromRealm();
			transactionRealm.commitTransaction();
		} catch (Exception e) {
			isSuccess = false;
			transactionRealm.cancelTransaction();
		}
		return isSuccess;
	}

	public static FacebookUser GetLocal(Realm transactionRealm, String facebook_id) {
		FacebookUser facebookUser = null;
		try {
			facebookUser = transactionRealm.where(FacebookUser.class)
					.equalTo("facebook_id", facebook_id)
					.findFirst();
		} catch (Exception e) {
		}
		return facebookUser;
	}

	public static List<FacebookUser> ListLocal(Realm transactionRealm) {
		List<FacebookUser> list = new ArrayList<>();
		try {
			RealmResults<FacebookUser> results = transactionRealm.where(FacebookUser.class)
					.findAll();

			// Unlike SearchLocal, this list holds managed rows, which need an open Realm and a
			// transaction to change.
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
		
		final GenericReturn<List<FacebookUser>> result = new GenericReturn<>();
		
		try {
			
			final List<FacebookUser> facebookFriendObjects = new ArrayList<>();
			
			// Requests the /me/friends edge with the current access token. Inside the callback's
			// try, result names the response JSON, while in the catch result is the outer
			// GenericReturn.
			GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET, new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					
					List<FacebookUser> facebookFriendObjectList = new ArrayList<>();
					
					try {
						JSONObject result = response.getJSONObject();
						JSONArray jsonArray = result.getJSONArray("data");
						
						for (int i = 0; i < jsonArray.length(); i++) {
							FacebookUser facebookUser = FacebookUtils.ParseFromGraph(jsonArray.getJSONObject(i));
							
							if (facebookUser != null) {
								facebookFriendObjectList.add(facebookUser);
							}
						}
						
					} catch (Exception ignored) {
						// Users parsed before the failure are still added below, so the data can
						// be partial while the error flag is set.
						result.setIsError(true);
					}
					
					// Result
					facebookFriendObjects.addAll(facebookFriendObjectList);
				}
			});
			// executeAndWait blocks the calling thread until the request finishes, so this method
			// must not run on the Android main thread.
			request.executeAndWait();
			
			result.setData(facebookFriendObjects);
			
		} catch(Exception e) {
			
			result.setIsError(true);
		}
		
		return result;
	}
	
	// endregion Facebook

	// region Queries

	public static List<FacebookUser> SearchLocal(Realm transactionRealm, String term) {
		List<FacebookUser> list = new ArrayList<>();
		try {
			// Performs a case-insensitive substring match on name, so the term "ann" matches
			// "Joanna"; the results are detached copies.
			RealmResults results = transactionRealm.where(FacebookUser.class)
					.contains("name", term, Case.INSENSITIVE)
					.findAll();
			if (! results.isEmpty()) {
				list.addAll(transactionRealm.copyFromRealm(results));
			}
		} catch (Exception e) {
		}
		return list;
	}
	// endregion Queries
	
}
