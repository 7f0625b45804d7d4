package com.eltaren.business;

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
			final long time_zone_delta_hours = TimeUnit.MILLISECONDS
					.toHours(time_zone_delta_millis);

			final double utc_offset = (double) time_zone_delta_hours;

			final DateTime starts_at = DateTime.now().minusHours(
					(int) utc_offset);

			final String album_title = albumDataObject.getAlbumTitle();

			final Long album_status = albumDataObject.getAlbumStatusPublic() ? 2L
					: 0L;

			final GenericReturn<Album> response = AlbumService.Create(user_id,
					user_token, album_title, utc_offset, starts_at, 1L,
					album_status);

			if (!response.getIsError()) {
				Album album = response.getData();
				CreateOrUpdateLocal(album);
				SetOngoingMain(album.getAlbum_id());
				album = GetLocal(album.getAlbum_id());
				if (album != null) {
					albumDataObject.setAlbumId(album.getAlbum_id());
					result.setData(albumDataObject);
					ParticipantBusiness.AddParticipantLocal(album.getAlbum_id(), user_login, false, true);
				}
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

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

	public static Boolean ListParticipants(final Long album_id) {

		Boolean result = false;

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final List<Person> response = AlbumService.ListParticipants(
					user_id, user_token, album_id);

			result = true;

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

			if (!response.getIsError()) {
				result.setData(response.getData());
			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(666001);
		}

		return result;
	}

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

			albums = DatabaseManager.getInstance().getHelper().getAlbumDAO()
					.queryForAll(AlbumStatus.ENDED);

		} catch (final Exception e) {

		}

		return albums;

	}

	public static List<Album> ListInvitationsLocal() {

		final List<Album> albums = new ArrayList<Album>();

		try {

			albums.addAll(DatabaseManager.getInstance().getHelper()
					.getAlbumDAO().queryForAll(AlbumStatus.INVITATION));

		} catch (final Exception e) {

		}

		return albums;

	}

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
			albums.addAll(0, ongoing_main_albums);

		} catch (final Exception e) {

		}

		return albums;

	}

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
			return true;
		} catch (final Exception e) {

			return false;
		}

	}

	public static void CreateOrUpdateLocal(final Album album) {

		try {

			DatabaseManager.getInstance().getHelper().getAlbumDAO()
					.createOrUpdate(album);
		} catch (final Exception e) {

		}

	}

	public static int CountLocal() {

		int result = 0;

		try {

			final List<Album> albums = ListLocal();
			result = albums.size();

		} catch (final Exception e) {

		}

		return result;
	}

}
