/*
 * Keeps the user's albums in step between the album web service and two local stores. The
 * com.eltaren.database tables key albums by Long id, and the com.eltaren.sqlite tables key them by
 * the id's string form. Each online method reads the user id and token from AppContext and calls
 * AlbumService or PhotoService, and it writes locally only when the call succeeds. Most methods
 * catch every exception and report it as false, null, an empty list or a GenericReturn with its
 * error flag set. The status values INVITATION, ONGOING, ONGOING_MAIN and ENDED drive the local
 * lists; expired ongoing albums are rewritten as ENDED when those lists are read, and
 * SetOngoingMain and SetOngoingMainOlder demote the other ongoing albums when one becomes main.
 */
package com.eltaren.business;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.eltaren.models.AlbumDataObject;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.AlbumService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AlbumBusiness {

	public static final String TAG = AlbumBusiness.class.getName();

	/**
	 * Creates the album online and, on success, stores it in the com.eltaren.database tables as
	 * the main ongoing album, with the creator as a promoted, non-guest participant. The returned
	 * data is the caller's albumDataObject with the new id set. A service error sets only the
	 * error flag. Any exception, including a non-numeric user id, also sets
	 * RESULT_CONNECTION_ERROR. If the stored album cannot be read back, the result carries neither
	 * data nor the error flag.
	 */
	public static GenericReturn<AlbumDataObject> Create(final AlbumDataObject albumDataObject) {

		final GenericReturn<AlbumDataObject> result = new GenericReturn<AlbumDataObject>();

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();
			final String user_login = AppContext.getInstance().getUser()
					.getLogin();

			final DateTimeZone time_zone = DateTimeZone.getDefault();

			final long time_zone_delta_millis = time_zone.getOffset(DateTime
					.now().getMillis());
			// TimeUnit.toHours truncates the zone offset to whole hours: a +05:30 zone gives
			// 19,800,000 ms, hence 5, and a -03:30 zone gives -3, so half-hour parts are dropped.
			final long time_zone_delta_hours = TimeUnit.MILLISECONDS
					.toHours(time_zone_delta_millis);

			final double utc_offset = (double) time_zone_delta_hours;

			// starts_at is now shifted back by that whole-hour offset. With offset 5 it is five
			// hours earlier; with -3, minusHours(-3) moves it three hours later.
			final DateTime starts_at = DateTime.now().minusHours(
					(int) utc_offset);

			final String album_title = albumDataObject.getAlbumTitle();

			// A true getAlbumStatusPublic() is sent as 2 and false as 0; a null flag throws on
			// unboxing and lands in the catch.
			final Long album_status = albumDataObject.getAlbumStatusPublic() ? 2L
					: 0L;

			final GenericReturn<Album> response = AlbumService.Create(user_id,
					user_token, album_title, utc_offset, starts_at, 1L,
					album_status);

			if (!response.getIsError()) {
				Album album = response.getData();
				// The album is stored before SetOngoingMain because that method works only from
				// the stored ongoing rows. It is then read back, so a failed store, which
				// CreateOrUpdateLocal swallows, shows up as null.
				CreateOrUpdateLocal(album);
				SetOngoingMain(album.getAlbum_id());
				album = GetLocal(album.getAlbum_id());
				if (album != null) {
					albumDataObject.setAlbumId(album.getAlbum_id());
					result.setData(albumDataObject);
					// The creator is recorded with guest false and promoted true.
					ParticipantBusiness.AddParticipantLocal(album.getAlbum_id(), user_login, false, true);
				}
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	/**
	 * Merges the server's album list into the local tables. It returns true only when the server
	 * sent at least one album; a null or empty list, or any exception, gives false. Albums stored
	 * locally but missing from the response are left as they are.
	 */
	public static Boolean List() {

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final List<Album> response = AlbumService
					.List(user_id, user_token);

			if ((response != null) && (response.size() > 0)) {

				Album local_album;
				Album server_album;
				Long message_count;

				for (final Album album : response) {
					server_album = album;
					local_album = GetLocal(album.getAlbum_id());
					if (local_album != null) {
						// The server copy replaces the local row, so local state is copied onto it
						// first: the ONGOING_MAIN mark, and a positive unread count. For example,
						// local 3 with server 0 keeps 3, while a null or zero local count leaves
						// the server's value.
						if (local_album.getStatus() == AlbumStatus.ONGOING_MAIN) {
							server_album.setStatus(AlbumStatus.ONGOING_MAIN);
						}
						message_count = local_album.getUnread_msg_count();
						if ((message_count != null) && (message_count > 0)) {
							server_album.setUnread_msg_count(message_count);
						}
					}
					CreateOrUpdateLocal(server_album);
				}

				return true;

			}

		} catch (final Exception e) {

		}

		return false;
	}

	/**
	 * Same merge as List, but for invitations: only the local unread count is carried over, and
	 * the server's status always wins.
	 */
	public static Boolean ListInvitations() {
		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final List<Album> response = AlbumService.ListInvitations(user_id,
					user_token);

			if ((response != null) && (response.size() > 0)) {

				Album local_album;
				Album server_album;
				Long message_count;

				for (final Album album : response) {
					server_album = album;
					local_album = GetLocal(album.getAlbum_id());
					if (local_album != null) {
						message_count = local_album.getUnread_msg_count();
						if ((message_count != null) && (message_count > 0)) {
							server_album.setUnread_msg_count(message_count);
						}
					}
					CreateOrUpdateLocal(server_album);
				}

				return true;

			}

		} catch (final Exception e) {

		}

		return false;
	}

	/**
	 * Stores the album's participants from the server. A person already stored locally is not
	 * updated; only missing ones are created. Each login then gets a participant row with the
	 * server's guest and promoted flags. A null list gives false and an empty one gives true. An
	 * exception part way leaves the earlier rows written and returns false.
	 */
	public static Boolean ListParticipants(final Long album_id) {

		Boolean result = false;

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final List<Person> response = AlbumService.ListParticipants(
					user_id, user_token, album_id);

			result = false;

			if (response != null) {

				Person current;
				String login;
				Boolean guest;
				Boolean promoted;

				for (final Person participant : response) {
					current = participant;
					login = current.getLogin();
					guest = current.getGuest();
					promoted = current.getPromoted();
					final Person person = PersonBusiness.GetPersonLocal(login);
					if (person == null) {

						PersonBusiness.CreateOrUpdatePersonLocal(participant);
					}

					ParticipantBusiness.AddParticipantLocal(album_id, login,
							guest, promoted);
				}

				result = true;

			}

		} catch (final Exception e) {
			result = false;
		}

		return result;
	}

	public static Boolean Invite(final Long album_id, final List<String> logins) {

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final Boolean response = AlbumService.Invite(user_id, user_token,
					album_id, logins);

			// Local rows change only after the server accepts the whole list. Each login is then
			// stored as a guest, non-promoted participant.
			if (response) {
				for (final String login : logins) {

					ParticipantBusiness.AddParticipantLocal(album_id, login,
							true, false);
				}

				return true;

			}

		} catch (final Exception e) {

		}

		return false;
	}

	public static Boolean Promote(final Long album_id,
			final List<String> logins) {

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final Boolean response = AlbumService.Promote(user_id, user_token,
					album_id, logins);

			// Each login is promoted through ParticipantBusiness.PromoteParticipant only after the
			// server accepts the whole list.
			if (response) {

				for (final String login : logins) {

					ParticipantBusiness.PromoteParticipant(album_id, login);
				}

				return true;

			}

		} catch (final Exception e) {

		}

		return false;
	}

	/**
	 * Joins the album online. If the album is stored locally, it becomes ENDED when its end date
	 * has passed and ONGOING_MAIN otherwise, and SetOngoingMain then demotes the other ongoing
	 * albums. data is album_id even when no local row exists; a rejected join or an exception sets
	 * only the error flag.
	 */
	public static GenericReturn<Long> Accept(final Long album_id) {

		final GenericReturn<Long> result = new GenericReturn<Long>();

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final Boolean response = AlbumService.Join(user_id, user_token,
					album_id);

			if (response) {

				final Album album = GetLocal(album_id);
				if (album != null) {
					if (album.getEnd_date().isBeforeNow()) {
						album.setStatus(AlbumStatus.ENDED);
					} else {
						album.setStatus(AlbumStatus.ONGOING_MAIN);
					}

					CreateOrUpdateLocal(album);
					SetOngoingMain(album_id);
				}
				result.setData(album_id);

			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
		}

		return result;

	}

	/**
	 * Same as the one-argument Accept, with the referral login and token passed on to
	 * AlbumService.Join.
	 */
	public static GenericReturn<Long> Accept(final Long album_id,
			final String refferal_login, final String refferal_token) {

		final GenericReturn<Long> result = new GenericReturn<Long>();

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final Boolean response = AlbumService.Join(user_id, user_token,
					album_id, refferal_login, refferal_token);

			if (response) {

				final Album album = GetLocal(album_id);
				if (album != null) {
					if (album.getEnd_date().isBeforeNow()) {
						album.setStatus(AlbumStatus.ENDED);
					} else {
						album.setStatus(AlbumStatus.ONGOING_MAIN);
					}

					CreateOrUpdateLocal(album);
					SetOngoingMain(album_id);
				}
				result.setData(album_id);

			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
		}

		return result;

	}

	public static GenericReturn<Long> Decline(final Long album_id) {

		final GenericReturn<Long> result = new GenericReturn<Long>();

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final Boolean response = AlbumService.Reject(user_id, user_token,
					album_id);

			// After the server accepts the rejection the local row is removed. DeleteLocal also
			// succeeds when nothing was stored, so data is album_id either way.
			if (response) {
				DeleteLocal(album_id);
				result.setData(album_id);
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
		}

		return result;
	}

	public static GenericReturn<String> CreateLink(final Long album_id) {

		final GenericReturn<String> result = new GenericReturn<String>();

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final GenericReturn<String> response = AlbumService.Link(user_id,
					user_token, album_id);

			// Passes the service's string through unchanged. A service error sets only the error
			// flag; an exception also sets RESULT_CONNECTION_ERROR.
			if (!response.getIsError()) {
				result.setData(response.getData());
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	/**
	 * Collects stored albums in the order ENDED, ONGOING, ONGOING_MAIN, leaving out invitations;
	 * within each status they keep the DAO's order. An ongoing or main album whose end date has
	 * passed is rewritten as ENDED in the table but keeps its place in this list. An exception,
	 * such as from a null end date, stops the scan and returns the albums gathered so far.
	 */
	public static List<Album> ListLocal() {

		final List<Album> albums = new ArrayList<Album>();

		try {

			final List<Album> endedAlbums = DatabaseManager.getInstance()
					.getHelper().getAlbumDAO().queryForAll(AlbumStatus.ENDED);

			if ((endedAlbums != null) && (endedAlbums.size() > 0)) {

				albums.addAll(endedAlbums);
			}

			final List<Album> ongoingAlbums = DatabaseManager.getInstance()
					.getHelper().getAlbumDAO().queryForAll(AlbumStatus.ONGOING);

			if (ongoingAlbums != null && ongoingAlbums.size() > 0) {

				for (final Album a : ongoingAlbums) {

					if (a.getEnd_date().isBeforeNow()) {
						a.setStatus(AlbumStatus.ENDED);
						DatabaseManager.getInstance().getHelper().getAlbumDAO()
								.createOrUpdate(a);
					}
				}

				albums.addAll(ongoingAlbums);
			}

			final List<Album> ongoingMainAlbum = DatabaseManager.getInstance()
					.getHelper().getAlbumDAO()
					.queryForAll(AlbumStatus.ONGOING_MAIN);

			if (ongoingMainAlbum != null && ongoingMainAlbum.size() > 0) {

				for (final Album a : ongoingMainAlbum) {

					if (a.getEnd_date().isBeforeNow()) {
						a.setStatus(AlbumStatus.ENDED);
						DatabaseManager.getInstance().getHelper().getAlbumDAO()
								.createOrUpdate(a);
					}
				}

				albums.addAll(ongoingMainAlbum);
			}

		} catch (final Exception e) {

		}

		return albums;

	}

	public static List<Album> ListEndedLocal() {

		List<Album> albums = new ArrayList<Album>();

		try {

			// Returns the DAO's list as is; only an exception leaves the empty list.
			albums = DatabaseManager.getInstance().getHelper().getAlbumDAO()
					.queryForAll(AlbumStatus.ENDED);

		} catch (final Exception e) {

		}

		return albums;

	}

	public static List<Album> ListInvitationsLocal() {

		final List<Album> albums = new ArrayList<Album>();

		try {

			// A null result from the DAO throws in addAll and leaves the empty list.
			albums.addAll(DatabaseManager.getInstance().getHelper()
					.getAlbumDAO().queryForAll(AlbumStatus.INVITATION));

		} catch (final Exception e) {

		}

		return albums;

	}

	/**
	 * Returns the main ongoing albums first, then the plain ongoing ones. Reading has a side
	 * effect: when no album is main but at least one is ongoing, the first ongoing one in DAO
	 * order is promoted and stored.
	 */
	public static List<Album> ListOngoingLocal() {

		final List<Album> albums = new ArrayList<Album>();

		try {

			final List<Album> ongoing_albums = DatabaseManager.getInstance()
					.getHelper().getAlbumDAO().queryForAll(AlbumStatus.ONGOING);

			final List<Album> ongoing_main_albums = DatabaseManager
					.getInstance().getHelper().getAlbumDAO()
					.queryForAll(AlbumStatus.ONGOING_MAIN);

			if (ongoing_main_albums.isEmpty() && !ongoing_albums.isEmpty()) {
				final Album album = ongoing_albums.get(0);
				album.setStatus(AlbumStatus.ONGOING_MAIN);
				CreateOrUpdateLocal(album);
				ongoing_albums.set(0, album);
			}

			albums.addAll(ongoing_albums);
			// Inserting at index 0 puts the main albums before the ongoing ones. After a promotion
			// the main list is empty and the promoted album is already first in ongoing_albums.
			albums.addAll(0, ongoing_main_albums);

		} catch (final Exception e) {

		}

		return albums;

	}

	/**
	 * Returns the main album only when exactly one is stored; none or several give null.
	 * GetLocalOngoingMain, on the sqlite tables, returns the first of several instead.
	 */
	public static Album GetOngoingMainLocal() {

		try {

			final List<Album> albums = DatabaseManager.getInstance()
					.getHelper().getAlbumDAO()
					.queryForAll(AlbumStatus.ONGOING_MAIN);
			if ((albums != null) && (albums.size() == 1)) {
				return albums.get(0);
			}

		} catch (final Exception e) {

		}

		return null;

	}

	/**
	 * Marks album_id as the main album and every other ongoing or main album as ONGOING, writing
	 * each row. It works on ListOngoingLocal, which may first promote an album on its own; the
	 * loop then overrides that choice. Only ONGOING and ONGOING_MAIN rows are considered, so for
	 * an id that is ended, an invitation or not stored, nothing is promoted and all ongoing albums
	 * end up plain ONGOING.
	 */
	public static void SetOngoingMain(final Long album_id) {

		try {

			final List<Album> albums = ListOngoingLocal();

			for (final Album album : albums) {
				if (album.getAlbum_id().equals(album_id)) {
					album.setStatus(AlbumStatus.ONGOING_MAIN);
					CreateOrUpdateLocal(album);
				} else {
					album.setStatus(AlbumStatus.ONGOING);
					CreateOrUpdateLocal(album);
				}
			}

		} catch (final Exception e) {

		}

	}

	public static void SetAlbumEnded(final Long album_id) {

		try {

			final Album album = GetLocal(album_id);

			if (album != null) {

				final AlbumStatus status = album.getStatus();

				// Only an ONGOING or ONGOING_MAIN album moves to ENDED; invitations, ended albums
				// and a null status are left untouched.
				if (status != null) {
					if (status.equals(AlbumStatus.ONGOING_MAIN)
							|| status.equals(AlbumStatus.ONGOING)) {
						album.setStatus(AlbumStatus.ENDED);
						CreateOrUpdateLocal(album);
					}

				}

			}
		} catch (final Exception e) {

		}

	}

	public static Album GetLocal(final Long album_id) {

		Album album = null;

		try {

			// null when the album is not stored or the lookup throws.
			album = DatabaseManager.getInstance().getHelper().getAlbumDAO()
					.findById(album_id);

		} catch (final Exception e) {

		}

		return album;

	}

	public static Boolean DeleteLocal(final Long album_id) {

		try {
			final Album album = GetLocal(album_id);

			if (album != null) {
				DatabaseManager.getInstance().getHelper().getAlbumDAO()
						.delete(album);
			}
			// true also when no row existed; false only when the delete throws.
			return true;
		} catch (final Exception e) {

			return false;
		}

	}

	public static void CreateOrUpdateLocal(final Album album) {

		try {

			// Failures are swallowed, so callers that need to know re-read the row, as Create
			// does.
			DatabaseManager.getInstance().getHelper().getAlbumDAO()
					.createOrUpdate(album);
		} catch (final Exception e) {

		}

	}

	public static int CountLocal() {

		int result = 0;

		try {

			// Counts through ListLocal, so invitations are excluded and expired ongoing albums are
			// rewritten as ENDED as a side effect; 0 on an exception.
			final List<Album> albums = ListLocal();
			result = albums.size();

		} catch (final Exception e) {

		}

		return result;
	}

	// The sqlite version's screens (com.eltaren.sqlite): the same services, their own tables, where
	// an album id is a string and an album holds its photos.

	private static com.eltaren.sqlite.database.DatabaseHelper OlderHelper() {
		// The sqlite helper is fetched again on each call; the album, photo and upload-queue DAOs
		// below are reached through it.
		return com.eltaren.sqlite.database.DatabaseManager.getInstance().getHelper();
	}

	/**
	 * Creates the album online (one day from now, private) as the ongoing main album, its creator
	 * attending. data holds the new album id, or on error the message to show.
	 */
	public static GenericReturn<String> CreateOnline(final android.content.Context context, final String title) {

		final GenericReturn<String> result = new GenericReturn<String>();

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			final double utc_offset = (double) TimeUnit.MILLISECONDS.toHours(DateTimeZone.getDefault()
					.getOffset(DateTime.now().getMillis()));
			final DateTime starts_at = DateTime.now().minusHours((int) utc_offset);

			final GenericReturn<Album> response = AlbumService.Create(user_id, user_token, title, utc_offset,
					starts_at, 1L, 0L);

			if (!response.getIsError()) {
				final Album album = response.getData();
				// The status is set before ToOlder so the sqlite copy maps it by name.
				// SetOngoingMainOlder then demotes any other main album and writes this one, and
				// the creator is added as a non-guest participant.
				album.setStatus(AlbumStatus.ONGOING_MAIN);
				final String album_id = String.valueOf(album.getAlbum_id());
				SetOngoingMainOlder(ToOlder(album));
				ParticipantBusiness.AddParticipantOlder(album_id, AppContext.getInstance().getUser().getLogin(), false);
				result.setData(album_id);
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		// On any error, whether reported by the service or thrown, data is replaced by the
		// localized no-connection text, so callers can show data in both cases.
		if (result.getIsError()) {
			result.setData(context.getString(com.eltaren.application.R.string.shared_no_connection));
		}

		return result;
	}

	/**
	 * Refreshes the stored invitations: the server's are stored, the others are removed.
	 */
	public static Boolean ListInvitationsOnline() {

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			final List<Album> response = AlbumService.ListInvitations(user_id, user_token);

			// A null list leaves the stored invitations untouched and returns false; an empty one
			// removes them all and returns true.
			if (response != null) {
				final List<String> ids = new ArrayList<String>();
				for (final Album album : response) {
					OlderHelper().getAlbumDAO().createOrUpdate(ToOlder(album));
					// Ids are compared as strings because the sqlite rows key albums by
					// String.valueOf of the server id, e.g. 42 becomes "42".
					ids.add(String.valueOf(album.getAlbum_id()));
				}
				// Read after the upserts, so it holds the server's invitations plus stale ones;
				// only those whose id the server did not send are deleted. ToOlder copies the
				// server's status, so a server album not marked INVITATION is not in this list.
				for (final com.eltaren.sqlite.model.Album album : ListLocalInvitations()) {
					if (!ids.contains(album.getId())) {
						DeleteLocal(album);
					}
				}
				return true;
			}
		} catch (final Exception e) {

		}

		return false;
	}

	public static Boolean InviteInAlbum(final Long album_id, final List<String> logins) {

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			// Each login is stored in the sqlite participants as a guest only after the server
			// accepts the invitations.
			if (AlbumService.Invite(user_id, user_token, album_id, logins)) {
				for (final String login : logins) {
					ParticipantBusiness.AddParticipantOlder(String.valueOf(album_id), login, true);
				}
				return true;
			}
		} catch (final Exception e) {

		}

		return false;
	}

	/**
	 * Joins an invitation's album: it becomes the ongoing main album, or ended when it is over.
	 */
	public static boolean AcceptInvitation(final Long album_id) {

		return JoinAlbum(String.valueOf(album_id));
	}

	public static Boolean DeclineInvitation(final Long album_id) {

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			// Returns true once the server accepts, whether or not a local copy existed to delete.
			if (AlbumService.Reject(user_id, user_token, album_id)) {
				final com.eltaren.sqlite.model.Album album = GetLocal(String.valueOf(album_id));
				if (album != null) {
					DeleteLocal(album);
				}
				return true;
			}
		} catch (final Exception e) {

		}

		return false;
	}

	/**
	 * album_id is the sqlite string id and must parse as a Long, or the call returns false. After
	 * a successful join, a stored album becomes ENDED when its end date has passed and the main
	 * ongoing album otherwise; a null end date counts as not ended. The user is then recorded as a
	 * non-guest participant and the participant list is refreshed. The refresh's result is
	 * ignored, so true means only that the join itself succeeded.
	 */
	public static boolean JoinAlbum(final String album_id) {

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			if (AlbumService.Join(user_id, user_token, Long.parseLong(album_id))) {
				final com.eltaren.sqlite.model.Album album = GetLocal(album_id);
				if (album != null) {
					if (album.getEnd_date() != null && album.getEnd_date().isBeforeNow()) {
						album.setStatus(com.eltaren.sqlite.helpers.AlbumStatus.ENDED);
						OlderHelper().getAlbumDAO().createOrUpdate(album);
					} else {
						SetOngoingMainOlder(album);
					}
				}
				ParticipantBusiness.AddParticipantOlder(album_id, AppContext.getInstance().getUser().getLogin(), false);
				ListAlbumParticipants(Long.parseLong(album_id));
				return true;
			}
		} catch (final Exception e) {

		}

		return false;
	}

	/**
	 * Leaves the album: it stays stored as an ongoing album that is no longer the main one, its
	 * user a guest again.
	 */
	public static boolean LeaveAlbum(final String album_id) {

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			if (AlbumService.Leave(user_id, user_token, Long.parseLong(album_id))) {
				final com.eltaren.sqlite.model.Album album = GetLocal(album_id);
				// Only a main album is demoted; one already ONGOING or ENDED keeps its status.
				if (album != null && album.getStatus() == com.eltaren.sqlite.helpers.AlbumStatus.ONGOING_MAIN) {
					album.setStatus(com.eltaren.sqlite.helpers.AlbumStatus.ONGOING);
					OlderHelper().getAlbumDAO().createOrUpdate(album);
				}
				// The user's participant row is rewritten with guest true.
				ParticipantBusiness.AddParticipantOlder(album_id, AppContext.getInstance().getUser().getLogin(), true);
				return true;
			}
		} catch (final Exception e) {

		}

		return false;
	}

	/**
	 * True while the stored main album has not ended: only one may run at a time.
	 */
	public static boolean OngoingAlbumExist() {

		final com.eltaren.sqlite.model.Album album = GetLocalOngoingMain();
		// A null end date counts as no running album.
		return album != null && album.getEnd_date() != null && !album.getEnd_date().isBeforeNow();
	}

	/**
	 * Fetches the album's people and stores them with their part in it; null on an error.
	 */
	public static List<com.eltaren.sqlite.model.Person> ListAlbumParticipants(final long album_id) {

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			final List<Person> response = AlbumService.ListParticipants(user_id, user_token, album_id);

			if (response != null) {
				final List<com.eltaren.sqlite.model.Person> participants = new ArrayList<com.eltaren.sqlite.model.Person>();
				// Each server person is converted with PersonBusiness.ToOlder and keeps the status
				// of any stored person with the same login before being written. The participant
				// row takes the server's guest flag as is, while the returned Person gets false
				// for a null flag through Boolean.TRUE.equals. An exception midway returns null,
				// although earlier people are already stored.
				for (final Person participant : response) {
					com.eltaren.sqlite.model.Person person = PersonBusiness.GetPerson(participant.getLogin());
					final com.eltaren.sqlite.model.Person server = PersonBusiness.ToOlder(participant);
					if (person != null) {
						server.setStatus(person.getStatus());
					}
					PersonBusiness.CreateOrUpdatePerson(server);
					ParticipantBusiness.AddParticipantOlder(String.valueOf(album_id), participant.getLogin(),
							participant.getGuest());
					server.setGuest(Boolean.TRUE.equals(participant.getGuest()));
					participants.add(server);
				}
				return participants;
			}
		} catch (final Exception e) {

		}

		return null;
	}

	/**
	 * Fetches the album's photos and replaces the stored ones with them when the album is stored;
	 * null on an error.
	 */
	public static List<com.eltaren.sqlite.model.Photo> LoadPhotosOnline(final Long album_id) {

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			final List<com.eltaren.sqlite.model.Photo> photos = com.eltaren.services.PhotoService.List(user_id,
					user_token, album_id);

			// The stored photo collection is emptied and refilled, and photo_count is set to its
			// size, e.g. 12 photos give 12. A null list from the service leaves the album as it is
			// and is returned as null, the same as after an exception.
			if (photos != null) {
				final com.eltaren.sqlite.model.Album album = GetLocal(String.valueOf(album_id));
				if (album != null) {
					album.getPhotos().clear();
					album.getPhotos().addAll(photos);
					album.setPhoto_count((long) photos.size());
					OlderHelper().getAlbumDAO().createOrUpdate(album);
				}
			}
			return photos;
		} catch (final Exception e) {

		}

		return null;
	}

	/**
	 * The stored photos of an album, oldest first; empty when the album is not stored.
	 */
	public static List<com.eltaren.sqlite.model.Photo> LoadPhotosLocal(final long album_id) {

		final List<com.eltaren.sqlite.model.Photo> photos = new ArrayList<com.eltaren.sqlite.model.Photo>();

		try {
			final com.eltaren.sqlite.model.Album album = GetLocal(String.valueOf(album_id));
			if (album != null) {
				photos.addAll(album.getPhotosList());
				// Collections.sort uses Photo's own ordering. Sorting the new list leaves the list
				// returned by getPhotosList in its stored order.
				java.util.Collections.sort(photos);
			}
		} catch (final Exception e) {

		}

		return photos;
	}

	public static void DeletePhotoLocal(final long album_id, final long photo_id) {

		try {
			final com.eltaren.sqlite.model.Photo photo = (com.eltaren.sqlite.model.Photo) OlderHelper().getPhotoDAO()
					.queryForId(String.valueOf(photo_id));
			// The photo is deleted only when it belongs to album_id, compared as strings; a photo
			// of another album, or without an album, is kept.
			if (photo != null && photo.getAlbum() != null && String.valueOf(album_id).equals(photo.getAlbum().getId())) {
				OlderHelper().getPhotoDAO().delete(photo);
			}
		} catch (final Exception e) {

		}
	}

	/**
	 * Deletes the photo online, then the stored one.
	 */
	public static GenericReturn<Boolean> DeletePhoto(final long album_id, final Long photo_id) {

		final GenericReturn<Boolean> result = new GenericReturn<Boolean>();

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			// The stored photo is removed only after the server deletes it. PhotoService.Delete
			// takes the token after the ids, unlike the album services.
			if (com.eltaren.services.PhotoService.Delete(user_id, album_id, photo_id, user_token)) {
				DeletePhotoLocal(album_id, photo_id);
				result.setData(true);
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	/**
	 * Reports the photo; data holds the URL of the report's page.
	 */
	public static GenericReturn<String> ReportPhoto(final long album_id, final Long photo_id) {

		final GenericReturn<String> result = new GenericReturn<String>();

		try {
			final Long user_id = Long.parseLong(AppContext.getInstance().getUser().getId());
			final String user_token = AppContext.getInstance().getUser().getToken();

			final String url = com.eltaren.services.PhotoService.Report(user_id, album_id, photo_id, user_token);
			// A null or empty URL counts as a failure, with no error code set.
			if (url != null && !url.isEmpty()) {
				result.setData(url);
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	/**
	 * Only queues the photo file for PhotoUploadWorker (status TO_SEND, taken now); the server is
	 * not contacted here.
	 */
	public static void UploadPhoto(final long album_id, final String path) {

		try {
			// The two leading constructor arguments are left null, and the time is now in UTC;
			// album id and path are set afterwards. A failure is swallowed, so the caller cannot
			// tell whether the photo was queued.
			final com.eltaren.sqlite.model.PhotoToUpload photo = new com.eltaren.sqlite.model.PhotoToUpload(null, null,
					new DateTime(DateTimeZone.UTC), AppContext.getInstance().getUser().getLogin(),
					com.eltaren.sqlite.helpers.PhotoStatus.TO_SEND);
			photo.setAlbum_id(album_id);
			photo.setPath(path);
			OlderHelper().getPhotoToUploadDAO().createOrUpdate(photo);
		} catch (final Exception e) {

		}
	}

	/**
	 * Overload of GetLocal(Long) for the sqlite tables; passing String.valueOf(id) selects it.
	 * Returns null when absent or on an exception.
	 */
	public static com.eltaren.sqlite.model.Album GetLocal(final String album_id) {

		com.eltaren.sqlite.model.Album album = null;

		try {
			album = OlderHelper().getAlbumDAO().findById(album_id);
		} catch (final Exception e) {

		}

		return album;
	}

	public static void DeleteLocal(final com.eltaren.sqlite.model.Album album) {

		try {
			// Failures are swallowed; callers learn of them only by reading the table again.
			OlderHelper().getAlbumDAO().delete(album);
		} catch (final Exception e) {

		}
	}

	public static com.eltaren.sqlite.model.Album GetLocalOngoingMain() {

		try {
			final List<com.eltaren.sqlite.model.Album> albums = OlderHelper().getAlbumDAO()
					.queryForAll(com.eltaren.sqlite.helpers.AlbumStatus.ONGOING_MAIN);
			// Returns the first main album when several are stored, where GetOngoingMainLocal
			// returns null.
			if (albums != null && !albums.isEmpty()) {
				return albums.get(0);
			}
		} catch (final Exception e) {

		}

		return null;
	}

	/**
	 * The albums the user is in (not the invitations); an ongoing one whose end has passed is
	 * stored as ended first.
	 */
	public static List<com.eltaren.sqlite.model.Album> ListLocalAlbums() {

		final List<com.eltaren.sqlite.model.Album> albums = new ArrayList<com.eltaren.sqlite.model.Album>();

		try {
			// The order ENDED, ONGOING, ONGOING_MAIN fixes the order of the returned list. An
			// expired album keeps its place in it though it is now stored as ENDED, and a null end
			// date counts as not expired.
			for (final com.eltaren.sqlite.helpers.AlbumStatus status : new com.eltaren.sqlite.helpers.AlbumStatus[] {
					com.eltaren.sqlite.helpers.AlbumStatus.ENDED, com.eltaren.sqlite.helpers.AlbumStatus.ONGOING,
					com.eltaren.sqlite.helpers.AlbumStatus.ONGOING_MAIN }) {
				for (final com.eltaren.sqlite.model.Album album : OlderHelper().getAlbumDAO().queryForAll(status)) {
					if (status != com.eltaren.sqlite.helpers.AlbumStatus.ENDED && album.getEnd_date() != null
							&& album.getEnd_date().isBeforeNow()) {
						album.setStatus(com.eltaren.sqlite.helpers.AlbumStatus.ENDED);
						OlderHelper().getAlbumDAO().createOrUpdate(album);
					}
					albums.add(album);
				}
			}
		} catch (final Exception e) {

		}

		return albums;
	}

	public static List<com.eltaren.sqlite.model.Album> ListLocalInvitations() {

		final List<com.eltaren.sqlite.model.Album> albums = new ArrayList<com.eltaren.sqlite.model.Album>();

		try {
			albums.addAll(OlderHelper().getAlbumDAO().queryForAll(com.eltaren.sqlite.helpers.AlbumStatus.INVITATION));
		} catch (final Exception e) {

		}

		return albums;
	}

	/**
	 * Stores the album as the ongoing main one; the other ongoing albums become plain ongoing.
	 */
	private static void SetOngoingMainOlder(final com.eltaren.sqlite.model.Album main) {

		// Only rows that are ONGOING_MAIN and carry a different id are demoted, so main itself is
		// skipped if already stored. main is written last, which also inserts an album not yet
		// stored. This method does not catch, so its callers' catch blocks handle failures.
		for (final com.eltaren.sqlite.model.Album album : OlderHelper().getAlbumDAO()
				.queryForAll(com.eltaren.sqlite.helpers.AlbumStatus.ONGOING_MAIN)) {
			if (!album.getId().equals(main.getId())) {
				album.setStatus(com.eltaren.sqlite.helpers.AlbumStatus.ONGOING);
				OlderHelper().getAlbumDAO().createOrUpdate(album);
			}
		}
		main.setStatus(com.eltaren.sqlite.helpers.AlbumStatus.ONGOING_MAIN);
		OlderHelper().getAlbumDAO().createOrUpdate(main);
	}

	/**
	 * The sqlite version's copy of an album that the services return.
	 */
	private static com.eltaren.sqlite.model.Album ToOlder(final Album album) {

		// getCover_picture_url() must not be null, as isEmpty is called on it; an empty URL is
		// stored as null. The status is mapped by enum name, so valueOf throws
		// IllegalArgumentException if the sqlite AlbumStatus lacks that name; a null status stays
		// null.
		final String cover = album.getCover_picture_url();
		return new com.eltaren.sqlite.model.Album(String.valueOf(album.getAlbum_id()), album.getTitle(),
				album.getOwner_login(), album.getBegin_date(), album.getEnd_date(), album.getMedia_count(),
				album.getGuest_count(), album.getAttendant_count(), cover.isEmpty() ? null : cover,
				album.getStatus() == null ? null : com.eltaren.sqlite.helpers.AlbumStatus.valueOf(album.getStatus().name()));
	}
}
