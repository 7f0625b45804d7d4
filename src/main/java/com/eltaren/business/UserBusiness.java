package com.eltaren.business;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.User;
import com.eltaren.helpers.ImageUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.UserService;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

import io.branch.referral.Branch;

import java.io.ByteArrayOutputStream;
import java.io.File;

import cz.msebera.android.httpclient.Header;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBusiness {
	public final static String TAG = UserBusiness.class.getName();

	/**
	 * On success the user is stored in the database and then made the current user. Service error
	 * codes are passed through; any exception becomes 666001.
	 */
	public static GenericReturn<String> Login(String login_email, String password) {
		GenericReturn<String> result = new GenericReturn<String>();
		try {
			GenericReturn<User> response = UserService.Login(login_email, password);
			if (!response.getIsError()) {
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(response.getData());
				AppContext.getInstance().setUser(response.getData());
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	public static GenericReturn<String> Create(String login, String password, String email, String display_name, DateTime birthday, String picture) {
		GenericReturn<String> result = new GenericReturn<String>();
		try {
			// Converts the Joda birthday to the Google client DateTime through epoch millis. A
			// null birthday throws here and is reported as 666001.
			com.google.api.client.util.DateTime android_birthday = new com.google.api.client.util.DateTime(birthday.getMillis());
			GenericReturn<User> response = UserService.Create(login, password, email, display_name, android_birthday);
			if (!response.getIsError()) {
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(response.getData());
				AppContext.getInstance().setUser(response.getData());

				// The picture is uploaded only after the new user is set in AppContext, because
				// UpdatePicture reads the id and token from there. Its return value is ignored, so
				// a failed upload still leaves Create successful.
				if (picture != null && picture.length() > 0) {
					UpdatePicture(picture);
				}
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	/**
	 * Same as the other Create, but also sends reffered_by to the service.
	 */
	public static GenericReturn<String> Create(String login, String password, String email, String display_name, DateTime birthday, String picture, String reffered_by) {
		GenericReturn<String> result = new GenericReturn<String>();
		try {
			com.google.api.client.util.DateTime android_birthday = new com.google.api.client.util.DateTime(birthday.getMillis());
			GenericReturn<User> response = UserService.Create(login, password, email, display_name, android_birthday, reffered_by);
			if (!response.getIsError()) {
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(response.getData());
				AppContext.getInstance().setUser(response.getData());

				if (picture != null && picture.length() > 0) {
					UpdatePicture(picture);
				}
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	public static GenericReturn<Boolean> Refresh() {
		GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
			// A missing current user or a non-numeric id throws here and ends as 666001, as in
			// every method below that reads the user.
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			GenericReturn<User> response = UserService.Refresh(user_id, user_token);
			if (!response.getIsError()) {
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(response.getData());
				AppContext.getInstance().setUser(response.getData());
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	public static GenericReturn<String> SendPhoneCode(String country, String phone) {
		GenericReturn<String> result = new GenericReturn<String>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			GenericReturn<Boolean> response = UserService.SendPhoneCode(user_id, user_token, country, phone);
			if (!response.getIsError()) {
				// Country and phone are joined with no separator. The user stays unverified until
				// VerifyPhoneCode succeeds.
				AppContext.getInstance().getUser().setPhone(country + phone);
				AppContext.getInstance().getUser().setVerified(false);
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(AppContext.getInstance().getUser());
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	public static GenericReturn<String> VerifyPhoneCode(String code) {
		GenericReturn<String> result = new GenericReturn<String>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			GenericReturn<String> response = UserService.VerifyPhoneCode(user_id, user_token, code);
			if (!response.getIsError()) {
				AppContext.getInstance().getUser().setVerified(true);
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(AppContext.getInstance().getUser());
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	/**
	 * Requests an upload URL, then decodes the file sampled to 480x270 and resizes it. It rotates
	 * the bitmap by EXIF, writes a JPEG temp file and posts it. SyncHttpClient blocks until the
	 * callbacks run, so they can set result before it is returned. Do not call this on the main
	 * thread.
	 */
	public static GenericReturn<Boolean> UpdatePicture(String picture_path) {
		final GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			GenericReturn<String> response = UserService.ProfilePictureURL(user_id, user_token);
			if (!response.getIsError()) {
				final String profile_picture_url = response.getData();

				File newfile = new File(picture_path);
				Bitmap picture = ImageUtils.DecodeSampledBitmapFromFile(newfile, 480, 270);
				picture = ImageUtils.Resize(picture);

				// Rotate the bitmap according to EXIF
				ExifInterface exif = new ExifInterface(picture_path);
				// Orientation 6, 8 and 3 map to 90, 270 and 180 degrees. Any other value, or a
				// missing tag, leaves the bitmap unrotated.
				if ("6".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
					picture = ImageUtils.Rotate(picture, 90);
				} else if ("8".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
					picture = ImageUtils.Rotate(picture, 270);
				} else if ("3".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
					picture = ImageUtils.Rotate(picture, 180);
				}

				ByteArrayOutputStream outStream = ImageUtils.CompressImageToStream(picture);
				final File file = ImageUtils.CreateFile(outStream, "profile_picture", ".jpg");

				// Nothing is uploaded when the temp file could not be written.
				if (file != null) {
					SyncHttpClient client = new SyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("file", file);

					client.post(profile_picture_url, params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							try {
								String url = response.getString("profile_picture_url");
								// The temp file is deleted only after a non-empty URL comes back.
								if (url != null && url.length() > 0) {
									User user = AppContext.getInstance().getUser();
									user.setProfilePicture(url);
									CreateOrUpdateLocal(user);
									AppContext.getInstance().setUser(user);
									file.delete();
								} 
							} catch (JSONException e) {
								// Sets only the error flag; no code is given on this path.
								result.setIsError(true);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							result.setIsError(true);
						}
					});
				}
			} else {
				// No code is set when the upload URL cannot be obtained.
				result.setIsError(true);
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	public static GenericReturn<Boolean> UpdateDisplayName(String display_name) {
		GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			GenericReturn<String> response = UserService.UpdateDisplayName(user_id, user_token, display_name);
			if (!response.getIsError()) {
				User user = AppContext.getInstance().getUser();
				// Stores the name returned by the server, not the argument.
				user.setDisplay_name(response.getData());
				CreateOrUpdateLocal(user);
				AppContext.getInstance().setUser(user);
			} else {
				result.setCode(response.getCode());
				result.setIsError(true);
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	public static GenericReturn<Boolean> UpdateEmail(String email, String password) {
		GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			GenericReturn<String> response = UserService.UpdateEmail(user_id, user_token, email, password);
			if (!response.getIsError()) {
				User user = AppContext.getInstance().getUser();
				user.setEmail(email);
				CreateOrUpdateLocal(user);
				AppContext.getInstance().setUser(user);
			} else {
				result.setCode(response.getCode());
				result.setIsError(true);
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	public static GenericReturn<Boolean> UpdatePassword(String new_password, String password) {
		GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			GenericReturn<String> response = UserService.UpdatePassword(user_id, user_token, new_password, password);
			if (!response.getIsError()) {
				User user = AppContext.getInstance().getUser();
				// A password change returns a new token. It must be saved so later calls
				// authenticate.
				user.setToken(response.getData());
				CreateOrUpdateLocal(user);
				AppContext.getInstance().setUser(user);
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

	/**
	 * Prefers the in-memory user; otherwise restores the user stored in the database.
	 */
	public static boolean LoginLocal() {
		try {
			if (AppContext.getInstance().getUser() != null) {
				return true;
			} else {
				User user = DatabaseManager.getInstance().getHelper().getUserDAO().getUser();
				if (user != null) {
					AppContext.getInstance().setUser(user);
					return true;
				}
			}
		} catch (Exception e) {}

		return false;
	}

	public static boolean LogoutLocal() {
		boolean success = false;
		try {
			// The in-memory user is cleared before the database, so nothing reads a user whose
			// rows are gone.
			AppContext.getInstance().setUser(null);
			DatabaseManager.getInstance().getHelper().clearDatabase();

			Branch.getInstance().logout();
			ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
			parseInstallation.remove("login");
			// The save is not awaited and its error is ignored, so success does not reflect it.
			parseInstallation.saveInBackground(new SaveCallback() {

				@Override
				public void done(ParseException e) {
				}
			});

			success = true;
		} catch (Exception e) {}

		return success;
	}

	/**
	 * Failures are swallowed; callers cannot tell whether the user was persisted.
	 */
	public static void CreateOrUpdateLocal(User user) {
		try {
			DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(user);
		} catch (Exception e) {}
	}

}
