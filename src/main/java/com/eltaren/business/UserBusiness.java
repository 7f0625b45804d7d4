/*
 * Wraps UserService and FriendService calls for the logged-in user. Most methods read the id and
 * token from the user held in AppContext and call the service. On success they write the returned
 * or edited User to the user DAO and set it back into AppContext, so the memory copy and the
 * stored copy agree. Failures come back as a GenericReturn with isError and the service's code, or
 * RESULT_CONNECTION_ERROR for any exception; the Boolean-returning friend helpers give false or
 * null or an empty list instead. LoginLocal must run, or a login must succeed, before the other
 * calls, because without a user in AppContext reading the id throws. The friend methods keep the
 * sqlite Person table in step with the server through PersonBusiness.
 */
package com.eltaren.business;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.activities.helpers.PhoneContact;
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
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBusiness {
	public final static String TAG = UserBusiness.class.getName();

	/**
	 * Result data is never filled; callers check isError and code only. The user is stored before
	 * being set into AppContext, so a failed store throws and leaves no user in memory.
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
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	public static GenericReturn<String> Create(String login, String password, String email, String display_name, DateTime birthday, String picture) {
		GenericReturn<String> result = new GenericReturn<String>();
		try {
			// The Joda birthday is converted to the google client DateTime through epoch millis; a
			// null birthday throws and is reported as a connection error.
			com.google.api.client.util.DateTime android_birthday = new com.google.api.client.util.DateTime(birthday.getMillis());
			GenericReturn<User> response = UserService.Create(login, password, email, display_name, android_birthday);
			if (!response.getIsError()) {
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(response.getData());
				AppContext.getInstance().setUser(response.getData());

				if (picture != null && picture.length() > 0) {
					// The upload runs only after the new user is in AppContext, because
					// UpdatePicture reads the id and token from there. Its result is ignored, so a
					// failed upload still lets Create report success.
					UpdatePicture(picture);
				}
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	/**
	 * Same flow as the six-argument Create, with reffered_by passed on to the service.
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
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	/**
	 * The server copy replaces the user in memory and in the database, overwriting any field
	 * changed only locally.
	 */
	public static GenericReturn<Boolean> Refresh() {
		GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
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
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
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
				// The phone is stored as country followed by number, so "33" and "612" give
				// "33612". Verified stays false until VerifyPhoneCode succeeds.
				AppContext.getInstance().getUser().setPhone(country + phone);
				AppContext.getInstance().getUser().setVerified(false);
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(AppContext.getInstance().getUser());
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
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
				// The AppContext user is changed in place and then stored, so there is no separate
				// setUser.
				AppContext.getInstance().getUser().setVerified(true);
				DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(AppContext.getInstance().getUser());
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	public static GenericReturn<Boolean> UpdatePicture(String picture_path) {
		final GenericReturn<Boolean> result = new GenericReturn<Boolean>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			// The upload takes two steps: the service first returns the upload URL, and the image
			// file is then posted there. When getting that URL fails, no code is set.
			GenericReturn<String> response = UserService.ProfilePictureURL(user_id, user_token);
			if (!response.getIsError()) {
				final String profile_picture_url = response.getData();

				File newfile = new File(picture_path);
				// The bitmap is decoded with sampling toward 480 by 270 and then passed through
				// ImageUtils.Resize, so the full image is never loaded.
				Bitmap picture = ImageUtils.DecodeSampledBitmapFromFile(newfile, 480, 270);
				picture = ImageUtils.Resize(picture);

				// Rotate the bitmap according to EXIF
				ExifInterface exif = new ExifInterface(picture_path);
				// Under the EXIF standard, orientation 6 maps to a 90-degree rotation, 8 to 270
				// and 3 to 180. Any other or missing value leaves the bitmap as decoded.
				if ("6".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
					picture = ImageUtils.Rotate(picture, 90);
				} else if ("8".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
					picture = ImageUtils.Rotate(picture, 270);
				} else if ("3".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
					picture = ImageUtils.Rotate(picture, 180);
				}

				ByteArrayOutputStream outStream = ImageUtils.CompressImageToStream(picture);
				// If CreateFile returns null, nothing is posted and the result still reports
				// success.
				final File file = ImageUtils.CreateFile(outStream, "profile_picture", ".jpg");

				if (file != null) {
					// SyncHttpClient blocks and runs the handler on this thread, so the flags set
					// in the callbacks are in result before it is returned.
					SyncHttpClient client = new SyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("file", file);

					client.post(profile_picture_url, params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							try {
								String url = response.getString("profile_picture_url");
								// A missing key makes getString throw, which sets the error. An
								// empty url leaves the user unchanged but still reports success,
								// and the temporary file is deleted only on this success path.
								if (url != null && url.length() > 0) {
									User user = AppContext.getInstance().getUser();
									user.setProfilePicture(url);
									CreateOrUpdateLocal(user);
									AppContext.getInstance().setUser(user);
									file.delete();
								} 
							} catch (JSONException e) {
								result.setIsError(true);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							result.setIsError(true);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
							result.setIsError(true);
						}
					});
				}
			} else {
				result.setIsError(true);
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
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
				// The display name stored is the one the server returns, not the argument.
				user.setDisplay_name(response.getData());
				CreateOrUpdateLocal(user);
				AppContext.getInstance().setUser(user);
			} else {
				result.setCode(response.getCode());
				result.setIsError(true);
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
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
				// The service's response data is not used; the email stored is the argument.
				user.setEmail(email);
				CreateOrUpdateLocal(user);
				AppContext.getInstance().setUser(user);
			} else {
				result.setCode(response.getCode());
				result.setIsError(true);
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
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
				// A password change returns a new token. Every later call reads the token from the
				// AppContext user, so it has to be replaced here and stored.
				user.setToken(response.getData());
				CreateOrUpdateLocal(user);
				AppContext.getInstance().setUser(user);
			} else {
				result.setIsError(true);
				result.setCode(response.getCode());
			}
		} catch (Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	/**
	 * The user in memory is checked first, then the one stored in the database, which is put into
	 * AppContext. Both missing, or any exception, give false.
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
			// The memory user is cleared first, then both databases: the one for users and media,
			// and the sqlite one for people. After that the Branch session is logged out and the
			// "login" key is removed from the Parse installation.
			AppContext.getInstance().setUser(null);
			DatabaseManager.getInstance().getHelper().clearDatabase();
			com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper().clearDatabase();

			Branch.getInstance().logout();
			ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
			parseInstallation.remove("login");
			// The save runs in the background with an empty callback, so success becomes true
			// without waiting for it, and a failed save is never reported.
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
	 * A failed store is swallowed; callers that then call setUser keep the change only in memory.
	 */
	public static void CreateOrUpdateLocal(User user) {
		try {
			DatabaseManager.getInstance().getHelper().getUserDAO().createOrUpdate(user);
		} catch (Exception e) {}
	}

	// The sqlite version's screens: sign-up, phone and friends, their people in the sqlite tables.

	/**
	 * Create for the sqlite version's sign-up, without a picture; on error data holds the message
	 * to show.
	 */
	public static GenericReturn<String> Create(android.content.Context context, String login, String password, String email, String display_name, DateTime birthday) {
		// A null picture skips the upload.
		GenericReturn<String> result = Create(login, password, email, display_name, birthday, null);
		if (result.getIsError()) {
			int message;
			// Only the login-taken, email-taken and email-invalid codes get their own message.
			// Every other code, including RESULT_CONNECTION_ERROR, shows the no-connection text.
			switch (result.getCode()) {
				case AppConstants.RESULT_LOGIN_EXISTS: message = com.eltaren.application.R.string.sign_up_third_error_login_used; break;
				case AppConstants.RESULT_EMAIL_EXISTS: message = com.eltaren.application.R.string.sign_up_second_error_email_used; break;
				case AppConstants.RESULT_EMAIL_INVALID: message = com.eltaren.application.R.string.sign_up_second_error_email_invalid; break;
				default: message = com.eltaren.application.R.string.shared_no_connection; break;
			}
			result.setData(context.getString(message));
		}
		return result;
	}

	public static Boolean PhoneVerification(String country, String phone) {
		// The phone is saved locally only when the code was sent; see SendPhoneCode.
		return !SendPhoneCode(country, phone).getIsError();
	}

	public static Boolean CodeVerification(String code) {
		return !VerifyPhoneCode(code).getIsError();
	}

	/**
	 * Stores the current user as it stands in memory; false when there is none.
	 */
	public static boolean Save() {
		User user = AppContext.getInstance().getUser();
		if (user == null) {
			return false;
		}
		CreateOrUpdateLocal(user);
		return true;
	}

	/**
	 * Looks up a profile by login; the person is not stored. Null when not found, on an error or
	 * for the user's own login.
	 */
	public static com.eltaren.sqlite.model.Person FindFriend(String login) {
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			// A null login throws here and yields null. A login other than the user's own is
			// fetched from FriendService.Profile and converted with PersonBusiness.ToOlder.
			if (!login.equals(AppContext.getInstance().getUser().getLogin())) {
				com.eltaren.database.model.Person response = com.eltaren.services.FriendService.Profile(user_id, user_token, login);
				if (response != null) {
					return PersonBusiness.ToOlder(response);
				}
			}
		} catch (Exception e) {}

		return null;
	}

	/**
	 * The contacts whose phone numbers belong to users, as new entries named by their login; the
	 * users found are stored. Empty when none matches or on an error.
	 */
	public static List<PhoneContact> FindByPhone(ArrayList<PhoneContact> contacts) {
		List<PhoneContact> found = new ArrayList<PhoneContact>();
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			List<String> phones = new ArrayList<String>();
			List<String> names = new ArrayList<String>();
			// Phones and names are built as parallel lists, one index per contact, in input order.
			for (PhoneContact contact : contacts) {
				phones.add(contact.getPhoneOrLogin());
				names.add(contact.getName());
			}

			GenericReturn<List<com.eltaren.database.model.Person>> response = com.eltaren.services.FriendService.Find(user_id, user_token, phones, names);
			if (!response.getIsError()) {
				for (com.eltaren.database.model.Person person : response.getData()) {
					// A person already stored is reused as is, keeping its status. Only people not
					// yet stored are converted and saved.
					com.eltaren.sqlite.model.Person local = PersonBusiness.GetPerson(person.getLogin());
					if (local == null) {
						local = PersonBusiness.ToOlder(person);
						PersonBusiness.CreateOrUpdatePerson(local);
					}
					PhoneContact contact = new PhoneContact();
					contact.setInEltaren(true);
					// Friend status comes from the stored person, not from the server response.
					contact.setIsFriend(local.getStatus() == com.eltaren.sqlite.helpers.PersonStatus.FRIEND);
					contact.setIsSelected(false);
					contact.setPhoneOrLogin(person.getLogin());
					// The contact name prefers the server's contactName and falls back to the
					// display name.
					contact.setName(person.getContactName() != null ? person.getContactName() : person.getDisplay_name());
					contact.setPicture(local.getProfilePicture());
					found.add(contact);
				}
			}
		} catch (Exception e) {}

		return found;
	}

	public static Boolean InviteList(List<String> logins) {
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			// Returns the service's answer directly; any exception gives false.
			return com.eltaren.services.FriendService.InviteList(user_id, user_token, logins);
		} catch (Exception e) {}

		return false;
	}

	/**
	 * Accepts the person's friend request; they are stored as a friend.
	 */
	public static Boolean AcceptInvite(String login) {
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			if (com.eltaren.services.FriendService.Accept(user_id, user_token, login)) {
				SetFriendStatusOlder(login, com.eltaren.sqlite.helpers.PersonStatus.FRIEND);
				return true;
			}
		} catch (Exception e) {}

		return false;
	}

	/**
	 * Declines the person's friend request; they are no longer a contact.
	 */
	public static Boolean DeclineInvite(String login) {
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			if (com.eltaren.services.FriendService.Decline(user_id, user_token, login)) {
				SetFriendStatusOlder(login, com.eltaren.sqlite.helpers.PersonStatus.NONE);
				return true;
			}
		} catch (Exception e) {}

		return false;
	}

	public static Boolean RemoveFriend(String login) {
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			if (com.eltaren.services.FriendService.Remove(user_id, user_token, login)) {
				SetFriendStatusOlder(login, com.eltaren.sqlite.helpers.PersonStatus.NONE);
				return true;
			}
		} catch (Exception e) {}

		return false;
	}

	/**
	 * Stores the server's friends (FRIEND) and friend requests (PENDING); a stored contact that is
	 * neither any more becomes NONE.
	 */
	public static Boolean ListFriendsOnline() {
		try {
			Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			String user_token = AppContext.getInstance().getUser().getToken();

			List<com.eltaren.database.model.Person> response = com.eltaren.services.FriendService.List(user_id, user_token);
			if (response != null) {
				List<String> logins = new ArrayList<String>();
				for (com.eltaren.database.model.Person person : response) {
					com.eltaren.sqlite.model.Person friend = PersonBusiness.ToOlder(person);
					// People whose converted status is NONE are neither stored nor added to
					// logins, so a stored contact matching them is reset to NONE below.
					if (friend.getStatus() != com.eltaren.sqlite.helpers.PersonStatus.NONE) {
						PersonBusiness.CreateOrUpdatePerson(friend);
						logins.add(friend.getLogin());
					}
				}
				// Contacts are read after the upserts above, so every login returned as FRIEND or
				// PENDING is in logins and keeps its status.
				for (com.eltaren.sqlite.model.Person contact : ListContactsLocal()) {
					if (!logins.contains(contact.getLogin())) {
						SetFriendStatusOlder(contact.getLogin(), com.eltaren.sqlite.helpers.PersonStatus.NONE);
					}
				}
				// Returns true even for an empty server list, in which case every stored contact
				// becomes NONE.
				return true;
			}
		} catch (Exception e) {}

		return false;
	}

	public static List<com.eltaren.sqlite.model.Person> ListFriendsLocal() {
		List<com.eltaren.sqlite.model.Person> friends = new ArrayList<com.eltaren.sqlite.model.Person>();
		try {
			// Any database failure yields an empty list.
			friends.addAll(com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper().getPersonDAO().findFriends());
		} catch (Exception e) {}

		return friends;
	}

	/**
	 * Friends and friend requests.
	 */
	public static List<com.eltaren.sqlite.model.Person> ListContactsLocal() {
		List<com.eltaren.sqlite.model.Person> contacts = new ArrayList<com.eltaren.sqlite.model.Person>();
		try {
			contacts.addAll(com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper().getPersonDAO().findContacts());
		} catch (Exception e) {}

		return contacts;
	}

	private static void SetFriendStatusOlder(String login, com.eltaren.sqlite.helpers.PersonStatus status) {
		// An unknown login gets a new Person holding only the login, so accept, decline and remove
		// always leave a row with the new status.
		com.eltaren.sqlite.model.Person person = PersonBusiness.GetPerson(login);
		if (person == null) {
			person = new com.eltaren.sqlite.model.Person(login);
		}
		person.setStatus(status);
		PersonBusiness.CreateOrUpdatePerson(person);
	}
}
