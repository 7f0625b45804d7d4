package com.eltaren.helpers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.FacebookUser;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import org.json.JSONObject;

import java.util.List;

/**
 * Facebook Graph helpers of the newer version: friends read from the graph, app invitations sent to
 * them, and the flag that the Facebook spread (inviting friends) was done.
 */
public class FacebookUtils {

	private static final String TAG = FacebookUtils.class.getName();

	/** Send app requests to at most invitesLimit of the friends, bucketLimit friends per request,
	 * with the given access token. An error when any request fails */
	public static GenericReturn<Void> InviteFriends(Context context, String accessToken, List<String> friendsIds, int invitesLimit, int bucketLimit) {
		GenericReturn<Void> result = new GenericReturn<>();
		try {
			List<String> invited = friendsIds.subList(0, Math.min(invitesLimit, friendsIds.size()));
			int bucket = Math.max(1, bucketLimit);
			for (int i = 0; i < invited.size(); i += bucket) {
				Bundle parameters = new Bundle();
				parameters.putString("access_token", accessToken);
				parameters.putString("to", TextUtils.join(",", invited.subList(i, Math.min(i + bucket, invited.size()))));
				GraphResponse response = new GraphRequest(null, "/me/apprequests", parameters, HttpMethod.POST).executeAndWait();
				if (response.getError() != null) {
					result.setIsError(true);
				}
			}
		} catch (Exception ex) {
			result.setIsError(true);
		}
		return result;
	}

	/** A friend of the Graph "/me/friends" list ({"id", "name", "picture": {"data": {"url"}}}),
	 * or null when it has no id */
	public static FacebookUser ParseFromGraph(JSONObject json) {
		try {
			FacebookUser user = new FacebookUser();
			user.setFacebook_id(json.getString("id"));
			user.setName(json.optString("name", null));
			JSONObject picture = json.optJSONObject("picture");
			if (picture != null && picture.optJSONObject("data") != null) {
				user.setPicture_url(picture.getJSONObject("data").optString("url", null));
			}
			user.setGraph_user(true);
			return user;
		} catch (Exception ex) {
			return null;
		}
	}

	/** Mark the Facebook spread (inviting the Facebook friends) as done */
	public static void SetFacebookSpreadDone(Context context) {
		SharedPreferencesUtils.GetOBPreferences(context).edit().putBoolean("KEY_OB_FACEBOOK_SPREAD_DONE", true).apply();
	}
}
