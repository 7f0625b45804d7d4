/*
 * Sends and pages album chat messages through ChatService and keeps them in the
 * com.eltaren.database message table, with one send path for the com.eltaren.sqlite chat tables.
 * Online calls read the user id and token from AppContext. List stores the first page and returns
 * the cursor that ListNext takes to fetch later pages, which are returned but not stored.
 * ListLocal reads only the stored rows, trimmed to the newest few, and most failures come back as
 * an error flag or an empty result.
 */
package com.eltaren.business;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.Message;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.MessagesResponseObject;
import com.eltaren.services.ChatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatBusiness {

	public static final String TAG = ChatBusiness.class.getName();

	public static GenericReturn<Message> Send(final Long album_id,
			final String text) {

		final GenericReturn<Message> result = new GenericReturn<Message>();

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final GenericReturn<Message> response = ChatService.Send(user_id,
					album_id, user_token, text);

			// The sent message is returned but not stored locally. A service error sets only the
			// error flag; an exception also sets RESULT_CONNECTION_ERROR.
			if (!response.getIsError()) {

				final Message message = response.getData();

				result.setData(message);

			} else {
				result.setIsError(true);
			}
		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	public static GenericReturn<String> List(final Long album_id) {

		final GenericReturn<String> result = new GenericReturn<String>();

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final MessagesResponseObject response = ChatService
					.ListMessages(user_id, user_token, album_id);

			// A null response leaves the result with neither data nor error flag. A null message
			// list sets the error flag, but the cursor is still returned. An exception sets the
			// flag without an error code.
			if (response != null) {

				final List<Message> messages = response.getMessages();

				if (messages != null) {

					for (final Message message : messages) {

						CreateOrUpdateLocal(message);

					}
				} else {
					result.setIsError(true);
				}

				result.setData(response.getCursor());

			}

		} catch (final Exception e) {
			result.setIsError(true);
		}

		return result;

	}

	public static MessagesResponseObject ListNext(final Long album_id,
			final String page) {

		final MessagesResponseObject result = new MessagesResponseObject();

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final MessagesResponseObject response = ChatService
					.ListNextMessages(user_id, user_token, album_id, page);

			// The page after the given one is returned without being stored; on a null response or
			// an exception the new, unfilled object comes back.
			if (response != null) {

				result.setMessages(response.getMessages());
				result.setCursor(response.getCursor());

			}

		} catch (final Exception e) {

		}

		return result;

	}

	public static List<Message> ListLocal(final Long album_id) {

		final List<Message> result = new ArrayList<Message>();

		try {

			final List<Message> response = DatabaseManager.getInstance()
					.getHelper().getMessageDAO().queryAllFromAlbum(album_id);

			if ((response != null) && (!response.isEmpty())) {

				// Sorted by Message's own ordering, so the tail holds the messages kept; with 25
				// stored and a limit of 20, that is subList(5, 25).
				Collections.sort(response);

				// Keep only the last 10 messages
				if (response.size() > AppConstants.MESSAGES_MAX_NUMBER) {
					final int end = response.size();
					final int start = end - AppConstants.MESSAGES_MAX_NUMBER;
					result.addAll(response.subList(start, end));
				} else {
					result.addAll(response);
				}

			}

		} catch (final Exception e) {

		}

		return result;

	}

	public static Message GetLocal(final Long album_id, final Long message_id) {

		Message message = null;

		try {

			message = DatabaseManager.getInstance().getHelper().getMessageDAO()
					.findById(album_id, message_id);

		} catch (final Exception e) {

		}

		return message;

	}

	public static Boolean DeleteLocal(final Long album_id,
			final Long message_id) {

		try {
			final Message message = GetLocal(album_id, message_id);

			// true only when a row was found and deleted.
			if (message != null) {
				DatabaseManager.getInstance().getHelper().getMessageDAO()
						.delete(message);
				return true;
			}

		} catch (final Exception e) {
		}

		return false;
	}

	public static void CreateOrUpdateLocal(final Message message) {

		try {

			DatabaseManager.getInstance().getHelper().getMessageDAO()
					.createOrUpdate(message);

		} catch (final Exception e) {

		}

	}

	/**
	 * The sqlite version's send: the message goes online, then into the album's chat of the sqlite
	 * tables with its server id and time; its status tells SENT from ERROR.
	 */
	public static void sendMessage(final Long album_id, final com.eltaren.sqlite.model.Message message) {

		final GenericReturn<Message> response = Send(album_id, message.getMessage());

		// On error the message is only marked ERROR and is not stored.
		if (response.getIsError()) {
			message.setIs_sent(com.eltaren.sqlite.helpers.MessageStatus.ERROR);
			return;
		}

		message.setMessage_id(response.getData().getMessage_id());
		message.setSent_on(response.getData().getSent_at());
		message.setIs_sent(com.eltaren.sqlite.helpers.MessageStatus.SENT);
		// The local id joins the album and server ids, e.g. album 7 and message 31 give "7_31".
		message.setId(album_id + "_" + message.getMessage_id());

		try {
			final com.eltaren.sqlite.dao.ChatDAO chats = com.eltaren.sqlite.database.DatabaseManager.getInstance()
					.getHelper().getChatDAO();
			// The chat row is created when missing, then queried again so the message is added to
			// the stored chat's collection. A failure here is swallowed, and the message keeps its
			// SENT status.
			if (chats.queryForId(album_id) == null) {
				chats.createOrUpdate(new com.eltaren.sqlite.model.Chat(album_id));
			}
			((com.eltaren.sqlite.model.Chat) chats.queryForId(album_id)).getMessages().add(message);
		} catch (final Exception e) {

		}
	}
}
