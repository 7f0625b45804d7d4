/*
 * Runs the chat for one album: a RecyclerView of messages, a text box with a send button,
 * pull-to-refresh for older history and a receiver for incoming notifications. onCreate checks
 * that the album exists locally, starts ListMessagesTask and immediately shows stored messages.
 * That task fetches from the server, reloads the local list and keeps the paging cursor. Swiping
 * down uses the cursor to prepend an older page through ListNextMessagesTask, and SendMessageTask
 * posts new text behind a progress dialog. The messages list, shared with the adapter, is changed
 * in place by each of these paths.
 */
package com.eltaren.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eltaren.AppConstants;
import com.eltaren.Eltaren;
import com.eltaren.adapters.MessagesListAdapter;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.ChatBusiness;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Message;
import com.eltaren.helpers.FontUtils;
import com.eltaren.helpers.NotificationUtils;
import com.eltaren.helpers.OpenSansEnum;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.MessageDataObject;
import com.eltaren.models.MessagesResponseObject;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_chat)
public class ChatActivity extends RoboActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = ChatActivity.class.getName();

	@InjectView(R.id.chat_toolbar)
	Toolbar toolbar;

	@InjectView(R.id.chat_recycler_view)
	RecyclerView recyclerView;

	@InjectView(R.id.chat_swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;

	@InjectView(R.id.chat_message_edit)
	EditText messageEdit;

	@InjectView(R.id.chat_send_button)
	Button sendButton;

	MessagesListAdapter adapter;

	LinearLayoutManager layoutManager;

	/**
	 * This is the same list given to MessagesListAdapter; each path below mutates it in place and
	 * then notifies the adapter.
	 */
	List<Message> messages = new ArrayList<Message>();

	Long albumId;

	ListNextMessagesTask nextMessagesTask;

	SendMessageTask sendMessageTask;

	Tracker tracker;

	/**
	 * Paging token for the next older page. ListMessagesTask sets it and each next-page result
	 * replaces it; null or empty means no older page can be requested.
	 */
	String cursor;

	MaterialDialog dialog;

	/**
	 * Listens for the app's own notification action. The receiver is built in handleNotifications
	 * and is only registered between onStart and onStop, so messages arrive live only while the
	 * screen is visible.
	 */
	IntentFilter intentFilter = new IntentFilter("com.eltaren.application.ELTAREN_NOTIFICATION");

	BroadcastReceiver broadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			this.analyticsInitialize();

			this.setSupportActionBar(this.toolbar);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			this.messageEdit.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));
			this.sendButton.setTypeface(FontUtils.get(this.getAssets(), OpenSansEnum.OPEN_SANS_SEMIBOLD));

			this.adapter = new MessagesListAdapter(this, this, this.messages);
			this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

			this.recyclerView.setHasFixedSize(true);
			this.recyclerView.setLayoutManager(this.layoutManager);
			this.recyclerView.setAdapter(this.adapter);

			this.swipeRefreshLayout.setOnRefreshListener(this);

			// Creating intent filter to receive notifications (so that we are
			// able to stop them if needed)
			this.intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			this.handleNotifications();

			this.initializeView();
			this.launchAsyncTask();
			// Shows the locally stored messages at once; the same refresh runs again once
			// ListMessagesTask has fetched fresh data.
			this.refreshMessages();

		} catch (Exception e) {

		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			this.registerReceiver(this.broadcastReceiver, this.intentFilter);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			this.analyticsSetView();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			this.unregisterReceiver(this.broadcastReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.menu_chat, menu);
			return true;
		} catch (Exception e) {

		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Handle action bar item clicks here. The action bar will
			// automatically handle clicks on the Home/Up button, so long
			// as you specify a parent activity in AndroidManifest.xml.
			int id = item.getItemId();

			switch (id) {
			case android.R.id.home: {
				this.finish();
				return true;
			}

			default:
				break;
			}
		} catch (Exception e) {

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefresh() {
		try {
			this.launchListNextPage();
		} catch (Exception e) {

		}
	}

	public void sendClick(View view) {
		try {
			this.launchSendMessage();
		} catch (Exception e) {

		}
	}

	private void analyticsInitialize() {
		try {
			Eltaren application = (Eltaren) getApplication();
			this.tracker = application.getDefaultTracker();
		} catch (Exception e) {

		}
	}

	private void analyticsSetView() {
		try {
			this.tracker.setScreenName("Chat");
			this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {

		}
	}

	private void initializeView() {
		try {
			this.albumId = this.getIntent().getLongExtra("album_id", 0L);
			// A missing extra yields 0. Both a missing id and an album absent from local storage
			// (the main store, or the older screens' sqlite store) close the screen.
			if (this.albumId != 0) {
				Album album = AlbumBusiness.GetLocal(this.albumId);
				com.eltaren.sqlite.model.Album olderAlbum = AlbumBusiness.GetLocal(String.valueOf(this.albumId));
				if (album != null) {
					this.getSupportActionBar().setTitle(album.getTitle());
				} else if (olderAlbum != null) {
					this.getSupportActionBar().setTitle(olderAlbum.getTitle());
				} else {
					this.finish();
				}
			} else {
				this.finish();
			}
		} catch (Exception e) {

		}
	}

	private void refreshMessages() {
		try {
			List<Message> response = ChatBusiness.ListLocal(this.albumId);
			this.messages.clear();
			this.messages.addAll(response);
			// Sorting relies on Message's natural ordering. Scrolling to the list size targets the
			// end of the list, which brings the newest message into view.
			Collections.sort(this.messages);
			this.adapter.notifyDataSetChanged();
			this.recyclerView.smoothScrollToPosition(this.messages.size());
		} catch (Exception e) {

		}
	}

	private void launchAsyncTask() {
		try {
			ListMessagesTask listMessagesTask = new ListMessagesTask(this);
			listMessagesTask.execute(this.albumId);
		} catch (Exception e) {

		}
	}

	private void launchListNextPage() {
		try {
			// The pull gesture's own indicator is hidden at once; progress is shown instead
			// through the adapter's refreshing flag on the first row.
			this.swipeRefreshLayout.setRefreshing(false);

			// A new page is fetched only when no page request is still running and a non-empty
			// cursor exists, so repeated swipes during a load do nothing.
			if ((this.nextMessagesTask == null || this.nextMessagesTask.getStatus().equals(AsyncTask.Status.FINISHED))
					&& this.cursor != null && !this.cursor.isEmpty()) {
				this.nextMessagesTask = new ListNextMessagesTask(this);
				this.nextMessagesTask.execute(this.albumId);
			}
		} catch (Exception e) {

		}
	}

	private void launchSendMessage() {
		try {
			String message = this.messageEdit.getText().toString().trim();
			int message_len = message.length();

			// The text is trimmed first. Both an empty message and one whose length reaches
			// MESSAGES_CHAR_LIMIT get the same toast.
			if (message_len > 0 && message_len < AppConstants.MESSAGES_CHAR_LIMIT) {
				MessageDataObject object = new MessageDataObject(this.albumId, message);

				// If a send is still in progress, this text is ignored and the field is left as it
				// is, so it can be sent again later.
				if (this.sendMessageTask == null || this.sendMessageTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
					this.sendMessageTask = new SendMessageTask(this);
					this.sendMessageTask.execute(object);
				}
			} else {
				this.showToast(R.string.chat_error_too_short);
			}
		} catch (Exception e) {

		}
	}

	private void showToast(int resId) {
		try {
			String text = this.getString(resId);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

		}
	}

	private void showLoadingDialog() {
		try {
			// progress(true, 0) gives an indeterminate progress dialog. The reference is kept so
			// that cancelLoadingDialog can close it when the send returns.
			this.dialog = new MaterialDialog.Builder(this).content(R.string.chat_pending).theme(Theme.LIGHT).widgetColorRes(R.color.eltaren_blue).progress(true, 0).show();
		} catch (Exception e) {

		}
	}

	private void cancelLoadingDialog() {
		try {
			this.dialog.dismiss();
			this.dialog = null;
		} catch (Exception e) {

		}
	}

	private void handleNotifications() {
		this.broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// The payload is a JSON string in the "com.parse.Data" extra; only objects
					// whose type is "msg" are handled here.
					String data = intent.getExtras().getString("com.parse.Data");
					JSONObject jsonObject = new JSONObject(data);

					if (jsonObject.getString("type").equals("msg")) {
						// Case for a message
						Long album_id = Long.parseLong(jsonObject.getString("album_id"));

						// A message for another album is left alone, so the broadcast continues on
						// to other receivers.
						if (ChatActivity.this.albumId.equals(album_id)) {
							// Only handle messages for the album currently
							// displayed
							NotificationUtils.HandleMessageNotification(context, jsonObject, true);
							
							Long message_id = Long.parseLong(jsonObject.getString("message_id"));

							// The message is read back from local storage by album and message id.
							// If it is not found, nothing is added, but the broadcast is still
							// aborted.
							Message message = ChatBusiness.GetLocal(album_id, message_id);

							if (message != null) {
								ChatActivity.this.messages.add(message);
								ChatActivity.this.adapter.notifyDataSetChanged();
								ChatActivity.this.recyclerView.smoothScrollToPosition(ChatActivity.this.messages.size());
							}

							// Stops an ordered broadcast from reaching lower-priority receivers
							// once this screen has handled the message.
							this.abortBroadcast();
						}
					}
				} catch (Exception e) {

				}
			}
		};
	}

	private class ListMessagesTask extends AsyncTask<Long, Void, GenericReturn<String>> {

		Context context;

		public ListMessagesTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected GenericReturn<String> doInBackground(Long... params) {
			Long album_id = params[0];
			return ChatBusiness.List(album_id);
		}

		@Override
		protected void onPostExecute(GenericReturn<String> response) {
			try {
				// On success, the list is reloaded from local storage and the returned data is
				// kept as the cursor for the first older page. On error the cursor stays unset, so
				// pull-to-refresh does nothing.
				if (!response.getIsError()) {
					ChatActivity.this.refreshMessages();
					ChatActivity.this.cursor = response.getData();
				}
			} catch (Exception e) {

			}
		}
	}

	private class ListNextMessagesTask extends AsyncTask<Long, Void, MessagesResponseObject> {

		Context context;

		public ListNextMessagesTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			try {
				// Marks the adapter as refreshing and redraws only position 0, the row where that
				// state appears.
				ChatActivity.this.adapter.setRefreshing(true);
				ChatActivity.this.adapter.notifyItemChanged(0);
			} catch (Exception e) {

			}
		}

		@Override
		protected MessagesResponseObject doInBackground(Long... params) {
			Long album_id = params[0];
			// Reads the cursor at run time; launchListNextPage only starts this task when the
			// cursor is non-empty.
			return ChatBusiness.ListNext(album_id, ChatActivity.this.cursor);
		}

		@Override
		protected void onPostExecute(MessagesResponseObject response) {
			try {
				// The old cursor is cleared first, so a null response leaves no cursor and stops
				// further paging until the screen is created again.
				ChatActivity.this.cursor = null;
				ChatActivity.this.adapter.setRefreshing(false);
				ChatActivity.this.adapter.notifyItemChanged(0);
				if (response != null) {
					ChatActivity.this.cursor = response.getCursor();

					List<Message> responseList = response.getMessages();

					if (responseList != null) {
						// The older page is sorted on its own and inserted at index 0. This keeps
						// the list oldest first as long as the whole page precedes the messages
						// already shown.
						Collections.sort(responseList);
						ChatActivity.this.messages.addAll(0, responseList);
						ChatActivity.this.adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	private class SendMessageTask extends AsyncTask<MessageDataObject, Void, GenericReturn<Message>> {

		Context context;

		public SendMessageTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			try {
				ChatActivity.this.showLoadingDialog();
			} catch (Exception e) {

			}
		}

		@Override
		protected GenericReturn<Message> doInBackground(MessageDataObject... params) {
			MessageDataObject object = params[0];
			return ChatBusiness.Send(object.getAlbum_id(), object.getText());
		}

		@Override
		protected void onPostExecute(GenericReturn<Message> response) {
			try {
				// The dialog is closed on both outcomes. On success, the message returned by the
				// server is appended at the end and the input is cleared.
				ChatActivity.this.cancelLoadingDialog();
				if (!response.getIsError()) {
					ChatActivity.this.messages.add(response.getData());
					ChatActivity.this.messageEdit.setText("");
					ChatActivity.this.adapter.notifyDataSetChanged();
					ChatActivity.this.recyclerView.smoothScrollToPosition(ChatActivity.this.messages.size());
				} else {
					ChatActivity.this.showToast(R.string.chat_error_general);
				}
			} catch (Exception e) {

			}
		}
	}
}
