/*
 * Sends, fetches and stores comments on an album's media through MediaService. Comments are kept
 * in the com.eltaren.database comment table, along with the comment count and new-comment flag of
 * the media row. Send posts the comment and stores it; for an image attachment it uploads the file
 * to the upload URL the server returns, then stores the file's final URL. List stores the first
 * page and returns the cursor that ListNext takes for later pages, which are returned unstored,
 * and ListLocal reads the newest stored comments and clears the media's new-comment flag.
 */
package com.eltaren.business;

import com.eltaren.AppConstants;
import com.eltaren.AppContext;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.AttachmentType;
import com.eltaren.database.model.Comment;
import com.eltaren.database.model.Media;
import com.eltaren.models.CommentsResponseObject;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.MediaService;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBusiness {

	public static final String TAG = CommentBusiness.class.getName();

	/**
	 * The returned data is the comment as read back from the table, or null if storing failed. The
	 * media's comments_count goes up by one, with a null count becoming 1. For IMAGE the file at
	 * path is posted as "file", and a missing file skips the upload without an error. An upload
	 * failure sets the error flag while the comment stays stored and counted.
	 */
	public static GenericReturn<Comment> Send(final Long album_id,
			final Long media_id, final String text,
			final AttachmentType type, final String path) {

		final GenericReturn<Comment> result = new GenericReturn<Comment>();

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final GenericReturn<Comment> response = MediaService.SendComment(
					user_id, user_token, album_id, media_id, text, type);

			if (!response.getIsError()) {

				final Comment comment = response.getData();

				CreateOrUpdateLocal(comment);
				result.setData(GetLocal(album_id, media_id,
						comment.getComment_id()));

				Media media = MediaBusiness.GetLocal(media_id);

				if (media != null) {
					Long comments_count = media.getComments_count();

					if (comments_count == null) {
						comments_count = 1L;
					} else {
						comments_count += 1L;
					}

					media.setComments_count(comments_count);
					MediaBusiness.CreateOrUpdateLocal(media);
				}

				if (type.equals(AttachmentType.IMAGE)) {

					final String upload_url = comment.getUpload_url();

					final File file = new File(path);

					if (file.exists()) {

						// SyncHttpClient blocks until the request finishes and runs these
						// callbacks before post returns, so result already holds the upload's
						// outcome when Send returns it.
						final SyncHttpClient client = new SyncHttpClient();
						final RequestParams params = new RequestParams();
						params.put("file", file);

						client.post(upload_url, params,
								new JsonHttpResponseHandler() {

									@Override
									public void onFailure(
											final int statusCode,
											final Header[] headers,
											final String responseString,
											final Throwable throwable) {
										result.setIsError(true);
									}

									@Override
									public void onFailure(
											final int statusCode,
											final Header[] headers,
											final Throwable throwable,
											final JSONObject errorResponse) {
										result.setIsError(true);
									}

									@Override
									public void onSuccess(
											final int statusCode,
											final Header[] headers,
											final JSONObject response) {

										String url;
										try {
											url = response.getString("url");

											// Only a non-empty url is saved on the stored comment,
											// after which the local file is deleted; an empty one
											// changes nothing and sets no error.
											if ((url != null)
													&& (url.length() > 0)) {
												result.getData().setUrl(url);
												CreateOrUpdateLocal(result.getData());

												file.delete();
											}
										} catch (final JSONException e) {
											result.setIsError(true);
										}

									}
								});
					}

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

	public static GenericReturn<String> List(final Long album_id,
			final Long media_id) {

		final GenericReturn<String> result = new GenericReturn<String>();

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final CommentsResponseObject response = MediaService.ListComments(
					user_id, user_token, album_id, media_id);

			if (response != null) {

				final List<Comment> comments = response.getComments();

				if (comments != null) {

					for (final Comment comment : comments) {

						final Comment local_comment = GetLocal(album_id,
								media_id, comment.getComment_id());

						// An existing comment takes only the server's attachment type and URL,
						// keeping its other local fields; an unknown one is stored whole.
						if (local_comment != null) {

							local_comment.setAttachment_type(comment
									.getAttachment_type());
							local_comment.setUrl(comment.getUrl());
							CreateOrUpdateLocal(local_comment);

						} else {
							CreateOrUpdateLocal(comment);

						}

					}
				} else {
					// A null comment list sets the error flag but the cursor is still returned.
					// Unlike ChatBusiness.List, an exception here also sets
					// RESULT_CONNECTION_ERROR.
					result.setIsError(true);
				}

				result.setData(response.getCursor());

			}

		} catch (final Exception e) {
			result.setIsError(true);
			result.setCode(AppConstants.RESULT_CONNECTION_ERROR);
		}

		return result;
	}

	public static CommentsResponseObject ListNext(final Long album_id,
			final Long media_id, final String cursor) {

		final CommentsResponseObject result = new CommentsResponseObject();

		try {

			final Long user_id = Long.parseLong(AppContext.getInstance()
					.getUser().getId());
			final String user_token = AppContext.getInstance().getUser()
					.getToken();

			final CommentsResponseObject response = MediaService
					.ListNextComments(user_id, user_token, album_id, media_id,
							cursor);

			// The page after the cursor is returned without being stored; on a null response or an
			// exception the new, unfilled object comes back.
			if (response != null) {

				result.setComments(response.getComments());
				result.setCursor(response.getCursor());
			}

		} catch (final Exception e) {

		}

		return result;

	}

	public static List<Comment> ListLocal(final Long album_id,
			final Long media_id) {

		final List<Comment> comments = new ArrayList<Comment>();

		try {

			final List<Comment> response = DatabaseManager.getInstance()
					.getHelper().getCommentDAO()
					.queryAll(album_id, media_id);

			if ((response != null) && (!response.isEmpty())) {

				// Sorted by Comment's own ordering, and the last COMMENTS_MAX_NUMBER comments are
				// kept; with 15 stored and a limit of 12, that is subList(3, 15).
				Collections.sort(response);

				// Keep only the last 10 comments
				if (response.size() > AppConstants.COMMENTS_MAX_NUMBER) {
					final int end = response.size();
					final int start = end - AppConstants.COMMENTS_MAX_NUMBER;
					comments.addAll(response.subList(start, end));
				} else {
					comments.addAll(response);
				}
			}

			// Reading clears the media's new_comments flag, even when no comments are stored.
			Media media = MediaBusiness.GetLocal(media_id);
			if (media != null) {
				media.setNew_comments(false);
				MediaBusiness.CreateOrUpdateLocal(media);
			}

		} catch (final Exception e) {

		}

		return comments;

	}

	public static Comment GetLocal(final Long album_id, final Long media_id,
			final Long comment_id) {

		Comment comment = null;

		try {

			comment = DatabaseManager.getInstance().getHelper().getCommentDAO()
					.findById(album_id, media_id, comment_id);

		} catch (final Exception e) {

		}

		return comment;

	}

	public static Boolean DeleteLocal(final Long album_id,
			final Long media_id, final Long comment_id) {

		try {

			final Comment comment = GetLocal(album_id, media_id, comment_id);

			// true only when the comment was found and deleted.
			if (comment != null) {
				DatabaseManager.getInstance().getHelper().getCommentDAO()
						.delete(comment);
				return true;
			}

		} catch (final Exception e) {
		}

		return false;
	}

	public static void CreateOrUpdateLocal(final Comment comment) {

		try {

			// Failures are swallowed; Send reads the row back to notice them.
			DatabaseManager.getInstance().getHelper().getCommentDAO()
					.createOrUpdate(comment);

		} catch (final Exception e) {

		}

	}

}
