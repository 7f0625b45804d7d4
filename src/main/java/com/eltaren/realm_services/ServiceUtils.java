/*
 * Builds API client instances and converts between the generated API message types and the Realm
 * model objects. The two factory methods create clients whose request initializer sets fresh
 * headers on every call. The logged-in factory captures the account id and token from UserContext
 * when the client is built. The Parse methods map server responses into models, turning numeric
 * codes into enums with fallbacks, and nest into each other: notification to post, snapshot, album
 * and user, and post to user, media and snapshot. The request builders turn lists of local objects
 * into collection requests. Every method catches its exceptions and returns null, and every nested
 * call skips a null result, so a malformed sub-object drops only that field.
 */
package com.eltaren.realm_services;

import android.content.Context;

import com.eltaren.Constants;
import com.eltaren.UserContext;
import com.eltaren.api.Eltaren;
import com.eltaren.api.model.AccountsMessagesProfileResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumResponse;
import com.eltaren.api.model.FriendsMessagesFriendResponse;
import com.eltaren.api.model.MediasMessagesMediaResponse;
import com.eltaren.api.model.NotificationsMessagesNotificationResponse;
import com.eltaren.api.model.SnapshotsMessagesSnapshotResponse;
import com.eltaren.api.model.UsersMessagesContactCollectionRequest;
import com.eltaren.api.model.UsersMessagesContactRequest;
import com.eltaren.api.model.UsersMessagesFacebookFriendCollectionRequest;
import com.eltaren.api.model.UsersMessagesFacebookFriendRequest;
import com.eltaren.api.model.UsersMessagesUserCollectionRequest;
import com.eltaren.api.model.UsersMessagesUserRequest;
import com.eltaren.api.model.UsersMessagesUserResponse;
import com.eltaren.api.model.WallsMessagesWallPostResponse;
import com.eltaren.realm_models.Account;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_models.Media;
import com.eltaren.realm_models.Notification;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_models.Snapshot;
import com.eltaren.realm_models.User;
import com.eltaren.realm_objects.FacebookUserObject;
import com.eltaren.realm_objects.GuestObject;
import com.eltaren.realm_objects.UserObject;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceUtils
{
	/**
	 * Sent as the X-Eltaren-TOKEN header by the logged-out client; the logged-in client sends the
	 * account token in that header instead.
	 */
	private final static String STATIC_TOKEN = "YOUR_ELTAREN_TOKEN";
	private final static String TAG = ServiceUtils.class.getName();

	/**
	 * Builds a client for calls made before login. The context argument is not read. Any exception
	 * from the transport or the builder is swallowed and null is returned, so callers must check
	 * for null before use.
	 */
	public static Eltaren CreateServiceUnlogged(Context context)
	{
		Eltaren eltaren = null;

		try {
			eltaren = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(),
					new HttpRequestInitializer() {
						@Override
						public void initialize(HttpRequest request) {
							// The headers are rebuilt on every request, so the default locale is
							// read per request and a language change affects later calls.
							// Logged-out requests send only the static token, with no
							// X-Eltaren-UUID header.
							HttpHeaders headers = new HttpHeaders();
							headers.setUserAgent(System.getProperty("http.agent"));
							headers.set("Accept-Language", Locale.getDefault().getLanguage());
							headers.set("X-Eltaren-TOKEN", STATIC_TOKEN);
							request.setHeaders(headers);
						}
					}).setApplicationName("Eltaren/7.0.0").build();
		} catch (Exception ex) {}

		return eltaren;
	}
	
	/**
	 * Builds the client for the current account. The account id and token are read once, into
	 * finals that the initializer closes over, so a later login or logout needs a new client.
	 * Returns null when there are no credentials or when building throws.
	 */
	public static Eltaren CreateService(Context context)
	{
		Eltaren eltaren = null;
		
		try {
			final long accountId = UserContext.getInstance(context).getAccountId();
			final String token = UserContext.getInstance(context).getAccountToken();
			// Either credential is enough to build a client: a zero id with a token passes, and so
			// does a nonzero id with a null token. Only id 0 together with a null token returns
			// null.
			if (accountId != 0 || token != null) {
				eltaren = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(),
					new HttpRequestInitializer() {
						@Override
						public void initialize(HttpRequest request) {
							// As in the logged-out client, the headers are rebuilt for each
							// request, but here the account id goes in X-Eltaren-UUID and the
							// account token replaces the static one.
							HttpHeaders headers = new HttpHeaders();
							headers.setUserAgent(System.getProperty("http.agent"));
							headers.set("Accept-Language", Locale.getDefault().getLanguage());
							headers.set("X-Eltaren-UUID", accountId);
							headers.set("X-Eltaren-TOKEN", token);
							request.setHeaders(headers);
						}
					}).setApplicationName("Eltaren/7.0.0").build();
			}
		}
		catch (Exception ex) {}
		
		return eltaren;
	}

	/**
	 * Maps a profile response into an Account, including the token. Any exception gives a null
	 * account, such as a null value or a missing account type, where intValue is called on null.
	 */
	public static Account ParseAccount(AccountsMessagesProfileResponse value)
	{
		Account account;
		
		try {
			account = new Account();
			
			account.setAccount_id(value.getUserId());
			account.setToken(value.getToken());
			
			account.setName(value.getName());
			account.setPicture_url(value.getPictureUrl());
			account.setEmail(value.getEmail());
			account.setCountry_code(value.getCountryCode());
			account.setPhone(value.getPhoneNumber());
			// A missing birthday is stored as 0, but a missing score leaves the Account's own
			// default in place.
			DateTime birthday_date = value.getBirthday();
			if (birthday_date != null) {
				account.setBirthday(birthday_date.getValue());
			}
			else {
				account.setBirthday(0L);
			}
			Long score = value.getScore();
			if (score != null) {
				account.setScore(score.intValue());
			}
			// A missing sign-up flag is treated as false, so the field is always set explicitly.
			Boolean is_sign_up = value.getIsSignUp();
			if (is_sign_up != null) {
				account.setIs_sign_up(is_sign_up);
			}
			else {
				account.setIs_sign_up(false);
			}

			// Codes 1, 2 and 3 map to INVITED, NORMAL and CERTIFIED. Any other code, for example 0
			// or 4, falls back to NORMAL.
			switch (value.getAccountType().intValue()) {
				case 1:
					account.setType(Account.Type.INVITED);

					break;
				case 2:
					account.setType(Account.Type.NORMAL);

					break;
				case 3:
					account.setType(Account.Type.CERTIFIED);

					break;
				default:
					account.setType(Account.Type.NORMAL);
			}
		}
		catch (Exception ex) {
			account = null;
		}
		
		return account;
	}
	
	/**
	 * Builds a User from a friend entry. Identity fields come from the nested user and the
	 * relationship status comes from the outer entry. A null nested user or a null status throws,
	 * and the result is null.
	 */
	public static User ParseUser(FriendsMessagesFriendResponse value)
	{
		User user;
		
		try {
			UsersMessagesUserResponse value2 = value.getUser();
			user = new User();
			
			user.setUser_id(value2.getUserId());
			// Facebook ids are set only when present, so a null from the server never overwrites
			// the model's values.
			String facebook_id = value2.getFbId();
			if (facebook_id != null) {
				user.setFacebook_id(facebook_id);
			}
			String facebook_app_id = value2.getFbAppId();
			if (facebook_app_id != null) {
				user.setFacebook_app_id(facebook_app_id);
			}
			user.setName(value2.getName());
			user.setPicture_url(value2.getPictureUrl());
			Long score = value2.getScore();
			if (score != null) {
				user.setScore(score);
			}
			
			switch (value2.getAccountType().intValue()) {
				case 1:
					user.setType(User.Type.INVITED);
					
					break;
				case 2:
					user.setType(User.Type.NORMAL);
					
					break;
				case 3:
					user.setType(User.Type.CERTIFIED);
					
					break;
				default:
					user.setType(User.Type.NORMAL);
			}

			// Status codes 1 to 5 map to NONE, MATCHED, PENDING, FRIEND and BLOCKED. Any other
			// code becomes NONE.
			switch (value.getStatus().intValue()) {
				case 1:
					user.setStatus(User.Status.NONE);
					
					break;
				case 2:
					user.setStatus(User.Status.MATCHED);
					
					break;
				case 3:
					user.setStatus(User.Status.PENDING);
					
					break;
				case 4:
					user.setStatus(User.Status.FRIEND);
					
					break;
				case 5:
					user.setStatus(User.Status.BLOCKED);
					
					break;
				default:
					user.setStatus(User.Status.NONE);
			}
		}
		catch (Exception ex) {
			user = null;
		}
		
		return user;
	}

	/**
	 * Variant for users nested in other responses, such as owners, senders and post users. It
	 * carries no Facebook ids and always sets status NONE. A null value throws at getUserId and
	 * returns null, which lets callers pass optional fields in directly and just check the result.
	 */
	public static User ParseUser(UsersMessagesUserResponse value)
	{
		User user;
		
		try {
			user = new User();

			user.setUser_id(value.getUserId());
			user.setName(value.getName());
			user.setPicture_url(value.getPictureUrl());
			Long score = value.getScore();
			if (score != null) {
				user.setScore(score);
			}
			
			switch (value.getAccountType().intValue()) {
				case 1:
					user.setType(User.Type.INVITED);
					
					break;
				case 2:
					user.setType(User.Type.NORMAL);
					
					break;
				case 3:
					user.setType(User.Type.CERTIFIED);
					
					break;
				default:
					user.setType(User.Type.NORMAL);
			}

			user.setStatus(User.Status.NONE);
		}
		catch (Exception ex) {
			user = null;
		}
		
		return user;
	}
	
	/**
	 * Turns local contacts into an upload request of name and E.164 phone pairs, in list order. An
	 * empty list gives a request with an empty contacts list. A null list throws in the loop and
	 * returns null.
	 */
	public static UsersMessagesContactCollectionRequest ParseContactRequest(List<UserObject> contacts)
	{
		UsersMessagesContactCollectionRequest r = new UsersMessagesContactCollectionRequest();
		
		try {
			List<UsersMessagesContactRequest> contact_requests = new ArrayList<>();
			for (UserObject c: contacts) {
				UsersMessagesContactRequest cr = new UsersMessagesContactRequest();
				
				cr.setName(c.getName());
				cr.setPhoneNumberE164(c.getPhone());
				
				contact_requests.add(cr);
			}
			
			r.setContacts(contact_requests);
		}
		catch (Exception ex) {
			r = null;
		}
		
		return r;
	}

	/**
	 * Each entry identifies the user either by server id or, when there is no id yet, by a
	 * name-and-phone contact. Only one of the two is set per entry.
	 */
	public static UsersMessagesUserCollectionRequest ParseUserRequest(List<UserObject> users)
	{
		UsersMessagesUserCollectionRequest r = new UsersMessagesUserCollectionRequest();
		
		try {
			List<UsersMessagesUserRequest> user_requests = new ArrayList<>();
			for (UserObject u: users) {
				UsersMessagesUserRequest ur = new UsersMessagesUserRequest();

				Long user_id = u.getUserId();
				if (user_id != null) {
					ur.setUserId(user_id);
				}
				else {
					UsersMessagesContactRequest cr = new UsersMessagesContactRequest();
					
					cr.setName(u.getName());
					cr.setPhoneNumberE164(u.getPhone());
					
					ur.setContact(cr);
				}
				
				user_requests.add(ur);
			}
			
			r.setUsers(user_requests);
		}
		catch (Exception ex) {
			r = null;
		}
		
		return r;
	}
	
	public static UsersMessagesFacebookFriendCollectionRequest ParseFacebookRequest(List<FacebookUserObject> users)
	{
		UsersMessagesFacebookFriendCollectionRequest r = new UsersMessagesFacebookFriendCollectionRequest();
		
		try {
			List<UsersMessagesFacebookFriendRequest> friend_requests = new ArrayList<>();
			for (FacebookUserObject u: users) {
				UsersMessagesFacebookFriendRequest fr = new UsersMessagesFacebookFriendRequest();
				
				// For a graph user the id goes into fbAppId, otherwise into fbId, so each friend
				// request sets only one of the two id fields.
				if (u.getGraphUser()) {
					fr.setFbAppId(u.getFacebookId());
				}
				else {
					fr.setFbId(u.getFacebookId());
				}
				fr.setName(u.getName());
				
				// The add-friend choice is carried per friend, so one request can mix friends to
				// add with friends only being reported.
				fr.setAddFriend(u.getAddFriend());
				
				friend_requests.add(fr);
			}
			
			r.setFriends(friend_requests);
		}
		catch (Exception ex) {
			r = null;
		}
		
		return r;
	}

	/**
	 * Maps a snapshot. The owner and sender go through ParseUser and are left unset when absent,
	 * because a null response makes ParseUser return null.
	 */
	public static Snapshot ParseSnapshot(SnapshotsMessagesSnapshotResponse value)
	{
		Snapshot snapshot;
		
		try {
			snapshot = new Snapshot();
			
			snapshot.setSnapshot_id(value.getSnapshotId());

			DateTime created_date = value.getCreatedAt();
			if (created_date != null) {
				snapshot.setCreated_at(created_date.getValue());
			}
			
			DateTime posted_date = value.getPostedAt();
			if (posted_date != null) {
				snapshot.setPosted_at(posted_date.getValue());
			}
			
			User owner = ParseUser(value.getOwner());
			if (owner != null) {
				snapshot.setOwner(owner);
			}
			
			User sent_by = ParseUser(value.getSentBy());
			if (sent_by != null) {
				snapshot.setSent_by(sent_by);
			}
			
			// Missing fields get fixed defaults: item type 1, liked false, and likes and views 0.
			// These fields are therefore always set explicitly.
			Long type = value.getItemType();
			if (type != null) {
				snapshot.setType(type.intValue());
			}
			else {
				snapshot.setType(1);
			}
			
			Boolean liked = value.getLiked();
			if (liked != null) {
				snapshot.setLiked(liked);
			}
			else {
				snapshot.setLiked(false);
			}

			Long likes_count = value.getLikesCount();
			if (likes_count != null) {
				// intValue narrows the long counts, so a count above Integer.MAX_VALUE wraps to a
				// different int.
				snapshot.setLikes_count(likes_count.intValue());
			}
			else {
				snapshot.setLikes_count(0);
			}

			Long views_count = value.getViewsCount();
			if (views_count != null) {
				snapshot.setViews_count(views_count.intValue());
			}
			else {
				snapshot.setViews_count(0);
			}

			// Medias are set only when the response lists at least one, so a null or empty list
			// leaves the snapshot's medias untouched. Medias that fail to parse are skipped: three
			// responses with one bad entry give a list of two.
			RealmList<Media> medias = new RealmList<>();
			List<MediasMessagesMediaResponse> value_medias = value.getMedias();
			if (value_medias != null && !value_medias.isEmpty()) {
				for (MediasMessagesMediaResponse v: value_medias) {
					Media media = ParseMedia(v);
					if (media != null) {
						medias.add(media);
					}
				}

				snapshot.setMedias(medias);
			}
		}
		catch (Exception ex) {
			snapshot = null;
		}
		
		return snapshot;
	}
	
	/**
	 * Unlike the other parsers, this one checks for a null response up front and returns null
	 * without going through the exception path.
	 */
	public static Album ParseAlbum(AlbumsMessagesAlbumResponse value)
	{
		Album album = null;
		
		if (value != null) {
			try {
				album = new Album();
				
				album.setAlbum_id(value.getAlbumId());
				album.setTitle(value.getTitle());
				album.setTimezone(value.getTimezone());
				album.setCover_url(value.getCoverUrl());

				// A missing duration defaults to 1.
				Long duration = value.getDuration();
				if (duration != null) {
					album.setDuration(duration.intValue());
				}
				else {
					album.setDuration(1);
				}
				
				Boolean muted = value.getMuted();
				if (muted != null) {
					album.setMuted(muted);
				}

				Boolean promoted = value.getPromoted();
				if (promoted != null) {
					album.setPromoted(promoted);
				}
				
				DateTime starts_date = value.getStartsAt();
				if (starts_date != null) {
					album.setStarts_at(starts_date.getValue());
				}
				
				DateTime ends_date = value.getEndsAt();
				if (ends_date != null) {
					album.setEnds_at(ends_date.getValue());
				}
				
				DateTime discovered_date = value.getDiscoveredAt();
				if (discovered_date != null) {
					album.setDiscovered_at(discovered_date.getValue());
				}
				
				User owner = ParseUser(value.getOwner());
				if (owner != null) {
					album.setOwner(owner);
				}
				
				User invited_by = ParseUser(value.getInvitedBy());
				if (invited_by != null) {
					album.setInvited_by(invited_by);
				}
				
				Long medias_count = value.getMediasCount();
				if (medias_count != null) {
					album.setMedias_count(medias_count.intValue());
				}
				
				Long guests_count = value.getGuestsCount();
				if (guests_count != null) {
					album.setGuests_count(guests_count.intValue());
				}
				
				// A missing scope and an unknown scope code both become EVERYONE. Codes 1 to 4 map
				// to HOST_ONLY, HOST_GUESTS, EVERYONE and CERTIFIED.
				Long scope = value.getScope();
				if (scope != null) {
					switch (scope.intValue()) {
						case 1:
							album.setScope(Album.Scope.HOST_ONLY);
							
							break;
						case 2:
							album.setScope(Album.Scope.HOST_GUESTS);
							
							break;
						case 3:
							album.setScope(Album.Scope.EVERYONE);
							
							break;
						case 4:
							album.setScope(Album.Scope.CERTIFIED);
							
							break;
						default:
							album.setScope(Album.Scope.EVERYONE);
					}
				}
				else {
					album.setScope(Album.Scope.EVERYONE);
				}
	
				// A missing status gives IGNORED, but an unknown code gives INVITED. Keep these
				// two fallbacks apart when editing.
				Long status = value.getStatus();
				if (status != null) {
					switch (status.intValue()) {
						case 1:
							album.setStatus(Album.Status.INVITED);
							
							break;
						case 2:
							album.setStatus(Album.Status.JOINED);
							
							break;
						case 3:
							album.setStatus(Album.Status.IGNORED);
							
							break;
						case 4:
							album.setStatus(Album.Status.LEFT);
							
							break;
						default:
							album.setStatus(Album.Status.INVITED);
					}
				}
				else {
					album.setStatus(Album.Status.IGNORED);
				}
			}
			catch (Exception ex) {
				album = null;
			}
		}
		
		return album;
	}
	
	/**
	 * Builds a guest of the album with id album_id. The caller's is_friend flag decides the user's
	 * status, overriding the NONE that ParseUser sets.
	 */
	public static Guest ParseGuest(AlbumsMessagesAlbumGuestResponse value, long album_id, boolean is_friend)
	{
		Guest guest;
		
		try {
			guest = new Guest();
			
			Long invited_by = value.getInvitedBy();
			if (invited_by != null) {
				guest.setInvite_by_id(invited_by);
			}

			// Codes 1 to 4 map to INVITED, JOINED, IGNORED and LEFT, and any other code maps to
			// INVITED. A null status throws, so the whole guest is null.
			switch (value.getStatus().intValue()) {
				case 1:
					guest.setStatus(Guest.Status.INVITED);
					
					break;
				case 2:
					guest.setStatus(Guest.Status.JOINED);
					
					break;
				case 3:
					guest.setStatus(Guest.Status.IGNORED);
					
					break;
				case 4:
					guest.setStatus(Guest.Status.LEFT);
					
					break;
				default:
					guest.setStatus(Guest.Status.INVITED);
			}

			Boolean promoted = value.getPromoted();
			if (promoted != null) {
				guest.setPromoted(promoted);
			}

			Long score = value.getScore();
			if (score != null) {
				guest.setScore(score);
			}
			
			User user = ParseUser(value.getUser());
			if (user != null) {
				if (is_friend) {
					user.setStatus(User.Status.FRIEND);
				}
				else {
					user.setStatus(User.Status.NONE);
				}
				
				guest.setUser(user);

				// The guest id joins the album id and the user id with an underscore, so album 42
				// and user 7 give "42_7". When the user fails to parse, no guest id is set.
				guest.setGuest_id(String.valueOf(album_id) + '_' + String.valueOf(user.getUser_id()));
			}
		}
		catch (Exception ex) {
			guest = null;
		}
		
		return guest;
	}
	
	/**
	 * As in ParseUserRequest, each guest is sent by user id or, when there is no id, as a
	 * name-and-phone contact. The promoted flag is added only when it is not null.
	 */
	public static AlbumsMessagesAlbumGuestCollectionRequest ParseGuestRequest(List<GuestObject> guests)
	{
		AlbumsMessagesAlbumGuestCollectionRequest r = new AlbumsMessagesAlbumGuestCollectionRequest();
		
		try {
			List<AlbumsMessagesAlbumGuestRequest> guest_requests = new ArrayList<>();
			for (GuestObject g: guests) {
				AlbumsMessagesAlbumGuestRequest gr = new AlbumsMessagesAlbumGuestRequest();

				Long user_id = g.getUserId();
				if (user_id != null) {
					gr.setUserId(user_id);
				}
				else {
					UsersMessagesContactRequest cr = new UsersMessagesContactRequest();

					cr.setName(g.getName());
					cr.setPhoneNumberE164(g.getPhone());

					gr.setContact(cr);
				}
	
				Boolean promoted = g.getPromoted();
				if (promoted != null) {
					gr.setPromoted(promoted);
				}
				
				guest_requests.add(gr);
			}
			
			r.setGuests(guest_requests);
		}
		catch (Exception ex) {
			r = null;
		}
		
		return r;
	}

	/**
	 * Maps a media and marks every parsed media as updated. A null value throws and returns null,
	 * which ParsePost relies on for posts without a main media.
	 */
	public static Media ParseMedia(MediasMessagesMediaResponse value)
	{
		Media media;
		
		try {
			media = new Media();
			
			media.setMedia_id(value.getMediaId());
			media.setPhoto_url(value.getUrl());
			media.setVideo_url(value.getVideoUrl());
			media.setWebview_url(value.getWebviewUrl());
			media.setUpdated(true);
			
			Long owner_id = value.getOwnerId();
			if (owner_id != null) {
				media.setOwner_id(owner_id);
			}
			
			Long parent_id = value.getParentMediaId();
			if (parent_id != null) {
				media.setParent_id(parent_id);
			}
			
			Double length = value.getLength();
			if (length != null) {
				// The Double is unboxed and then narrowed to float, so a length keeps only about
				// seven significant digits.
				media.setLength((float)(double)length);
			}
			
			Boolean liked = value.getLiked();
			if (liked != null) {
				media.setLiked(liked);
			}
			
			Long likes_count = value.getLikesCount();
			if (likes_count != null) {
				media.setLikes_count(likes_count.intValue());
			}
			
			Long views_count = value.getViewsCount();
			if (views_count != null) {
				media.setViews_count(views_count.intValue());
			}

			DateTime taken_date = value.getTakenAt();
			if (taken_date != null) {
				media.setTaken_at(taken_date.getValue());
			}
			
			// Code 2 gives VIDEO, and 1 or any other code gives PHOTO. A missing media type
			// throws, so the whole media is null.
			switch (value.getMediaType().intValue()) {
				case 1:
					media.setType(Media.Type.PHOTO);
					
					break;
				case 2:
					media.setType(Media.Type.VIDEO);
					
					break;
				default:
					media.setType(Media.Type.PHOTO);
			}
		}
		catch (Exception ex) {
			media = null;
		}
		
		return media;
	}
	
	/**
	 * Builds a wall post. The owner, main media, user list, media list and snapshot each go
	 * through their own parser, so a broken nested part is left unset while the post is kept.
	 */
	public static Post ParsePost(WallsMessagesWallPostResponse value)
	{
		Post post;
		
		try {
			post = new Post();
			
			post.setPost_id(value.getPostId());
			post.setMessage(value.getMessage());
			
			User owner = ParseUser(value.getUser());
			if (owner != null) {
				post.setOwner(owner);
			}

			Media media = ParseMedia(value.getMedia());
			if (media != null) {
				post.setMedia(media);
			}

			// The user and media lists are assigned only when the response has entries. Entries
			// that fail to parse are dropped, so the stored list can be shorter than the response.
			List<UsersMessagesUserResponse> value_users = value.getUsers();
			if (value_users != null && !value_users.isEmpty()) {
				RealmList<User> users = new RealmList<>();

				for (UsersMessagesUserResponse v: value_users) {
					User u = ParseUser(v);
					if (u != null) {
						users.add(u);
					}
				}

				post.setUsers(users);
			}
			
			List<MediasMessagesMediaResponse> value_medias = value.getMedias();
			if (value_medias != null && !value_medias.isEmpty()) {
				RealmList<Media> medias = new RealmList<>();

				for (MediasMessagesMediaResponse v: value_medias) {
					Media m = ParseMedia(v);
					if (m != null) {
						medias.add(m);
					}
				}

				post.setMedias(medias);
			}
			
			Snapshot snapshot = ParseSnapshot(value.getSnapshot());
			if (snapshot != null) {
				post.setSnapshot(snapshot);
			}
			
			DateTime sent_date = value.getSentAt();
			if (sent_date != null) {
				post.setSent_at(sent_date.getValue());
			}
			
			// There is no default branch: codes outside 1 to 12 and 20 to 22 leave the type at
			// whatever Post already holds. A missing type code throws, so the whole post is null.
			switch (value.getPostType().intValue()) {
				case 1:
					post.setType(Post.Type.ALBUM_CREATED);
	
					break;
				case 2:
					post.setType(Post.Type.ALBUM_RELEASED);
	
					break;
				case 3:
					post.setType(Post.Type.ALBUM_TITLE_EDITED);
	
					break;
				case 4:
					post.setType(Post.Type.ALBUM_SCOPE_EDITED);
	
					break;
				case 5:
					post.setType(Post.Type.GUESTS_INVITED);
	
					break;
				case 6:
					post.setType(Post.Type.GUEST_JOINED);
	
					break;
				case 7:
					post.setType(Post.Type.GUEST_KICKED);
	
					break;
				case 8:
					post.setType(Post.Type.GUEST_LEFT);
	
					break;
				case 9:
					post.setType(Post.Type.NEW_TOP_PICTURE);
					
					break;
				case 10:
					post.setType(Post.Type.NEW_LIKES);
					
					break;
				case 11:
					post.setType(Post.Type.NEW_MEDIAS_ARRIVED);
					
					break;
				case 12:
					post.setType(Post.Type.NEW_SNAPSHOT);
					
					break;
				case 20:
					post.setType(Post.Type.MESSAGE_TEXT);
					
					break;
				case 21:
					post.setType(Post.Type.MESSAGE_MEDIA);
					
					break;
				case 22:
					post.setType(Post.Type.MESSAGE_CROP);
					
					break;
			}
		}
		catch (Exception ex) {
			post = null;
		}
		
		return post;
	}
	
	/**
	 * Maps a notification. The user, album, wall post and snapshot are all optional and are
	 * attached only when their parsers return a result.
	 */
	public static Notification ParseNotification(NotificationsMessagesNotificationResponse value)
	{
		Notification n;
		
		try {
			n = new Notification();
			
			n.setNotification_id(value.getNotificationId());
			n.setTitle(value.getTitle());
			n.setIcon_url(value.getIconUrl());
			n.setMessage(value.getMessage());

			// Code 9 selects FRIEND_PICTURE directly, and the other cases use the codes in
			// Constants. A code that matches no case leaves the type unset, and a missing code
			// throws, so the notification is null.
			switch (value.getNotificationType().intValue()) {
				case Constants.NOTIFICATION_TYPE_NEWS:
					n.setType(Notification.Type.NEWS);
					
					break;
				case Constants.NOTIFICATION_TYPE_FRIEND_JOINED:
					n.setType(Notification.Type.FRIEND_JOINED);
					
					break;
				case Constants.NOTIFICATION_TYPE_FRIEND_ADDED_BACK:
					n.setType(Notification.Type.FRIEND_ADDED_BACK);
					
					break;
				case 9:
					n.setType(Notification.Type.FRIEND_PICTURE);
					
					break;
				case Constants.NOTIFICATION_TYPE_SNAPSHOT_NEW:
					n.setType(Notification.Type.NEW_SNAPSHOT);
					
					break;
			}
			
			DateTime sent_date = value.getSentAt();
			if (sent_date != null) {
				n.setSent_at(sent_date.getValue());
			}
			
			Long count = value.getCount();
			if (count != null) {
				n.setCount(count.intValue());
			}
	
			Boolean visible = value.getVisible();
			if (visible != null) {
				n.setVisible(visible);
			}
			
			User user = ParseUser(value.getUser());
			if (user != null) {
				n.setUser(user);
			}
			
			// The nested parsers catch their own exceptions, so a broken album, post or snapshot
			// drops only that field and not the whole notification.
			Album album = ParseAlbum(value.getAlbum());
			if (album != null) {
				n.setAlbum(album);
			}

			Post post = ParsePost(value.getWallPost());
			if (post != null) {
				n.setPost(post);
			}

			Snapshot snapshot = ParseSnapshot(value.getSnapshot());
			if (snapshot != null) {
				n.setSnapshot(snapshot);
			}
		}
		catch (Exception ex) {
			n = null;
		}
		
		return n;
	}
}
