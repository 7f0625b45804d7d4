package com.eltaren.activities.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "alert" of a GCM push, as JSON: its loc-args hold the strings that the notification shows.
 */
public class MessageNotificationJSON {

	@SerializedName("loc-args")
	private List<Object> locArgs;

	public List<Object> getLocArgs() {
		return locArgs;
	}
}
