/*
 * Exercises an album's chat in several ways. It opens the chat from the lobby menu, pages back by
 * pulling to refresh, sends a message, and takes in a message pushed as a broadcast. It also opens
 * the chat of an album created through AlbumBusiness.CreateOnline and reached from
 * AlbumOngoingActivity. setUp makes the owner and a friend who joined the album "Camping", with
 * AlbumScreens running tasks inline so server calls finish at once. The shown helper reads the
 * rendered texts row by row, choosing the right or left bubble by which of them is visible.
 */
package com.eltaren.activities;

import static com.eltaren.activities.AlbumScreens.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaren.TestServer;
import com.eltaren.application.R;
import com.eltaren.business.AlbumBusiness;
import com.eltaren.database.model.Message;
import com.eltaren.database.model.User;
import com.eltaren.intentservices.EltarenNotificationIntentService;
import com.eltaren.services.AlbumService;
import com.eltaren.services.ChatService;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An album's chat, opened from the lobby: its messages, older pages, sending, and a pushed message. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * The two members of the album. owner is the user TestServer.signIn returns, and the
     * sent-message test checks it is the author of what the screen sends.
     */
    User friend;
    User owner;
    Long albumId;

    @Before
    public void setUp() throws Exception {
        AlbumScreens.runTasksInline();
        friend = TestServer.newUser();
        owner = TestServer.signIn();
        albumId = TestServer.createAlbum("Camping", true);
        AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(friend.getLogin()));
        AlbumService.Join(id(friend), friend.getToken(), albumId);
    }

    /**
     * Robolectric only records the intent the lobby's chat item starts. The chat is therefore
     * built from that intent and idled so its messages load.
     */
    private ChatActivity openFromLobby() {
        LobbyActivity lobby = AlbumScreens.open(LobbyActivity.class, albumId);
        shadowOf(lobby).clickMenuItem(R.id.menu_chat);
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AlbumScreens.idle();
        return chat;
    }

    @Test
    public void chatShowsTheLatestMessagesAndPagesBack() {
        List<String> sent = new ArrayList<>();
        // The friend sends twelve messages. The chat first shows the newest ten, "Message 3" to
        // "Message 12", which is what subList(2, 12) picks out.
        for (int i = 1; i <= 12; i++) {
            sent.add("Message " + i);
            ChatService.Send(id(friend), albumId, friend.getToken(), "Message " + i);
        }

        ChatActivity chat = openFromLobby();
        assertEquals("Camping", chat.getSupportActionBar().getTitle());
        assertEquals(sent.subList(2, 12), shown(chat));

        // Pulling the list down asks for the older page.
        ((SwipeRefreshLayout.OnRefreshListener) chat).onRefresh();
        AlbumScreens.idle();

        assertEquals(sent, shown(chat));
    }

    @Test
    public void sentMessageIsShownAndReachesTheOthers() {
        ChatActivity chat = openFromLobby();
        EditText edit = (EditText) chat.findViewById(R.id.chat_message_edit);
        edit.setText("Who brings the tent?");
        chat.findViewById(R.id.chat_send_button).performClick();
        AlbumScreens.idle();

        assertEquals(List.of("Who brings the tent?"), shown(chat));
        assertEquals("", edit.getText().toString());
        // The message is read back from the server as the friend: exactly one message, with the
        // owner's login as its author.
        List<Message> messages = ChatService.ListMessages(id(friend), friend.getToken(), albumId).getMessages();
        assertEquals(1, messages.size());
        assertEquals("Who brings the tent?", messages.get(0).getMessage());
        assertEquals(owner.getLogin(), messages.get(0).getAuthor());
    }

    @Test
    public void pushedMessageIsShownAtOnce() throws Exception {
        ChatActivity chat = openFromLobby();
        // The message is stored on the server first, so the push can carry its real id and send
        // time.
        Message message = ChatService.Send(id(friend), albumId, friend.getToken(), "I do!").getData();

        JSONObject push = new JSONObject();
        push.put("type", "msg");
        push.put("album_id", String.valueOf(albumId));
        push.put("message_id", String.valueOf(message.getMessage_id()));
        push.put("author", friend.getLogin());
        // sent_at is printed in UTC with no zone suffix, following the pattern year-month-day,
        // then T, then hour:minute:second.
        push.put("sent_at", DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").print(message.getSent_at().toDateTime(DateTimeZone.UTC)));
        push.put("message", "I do!");
        push.put("display_name", friend.getDisplay_name());
        push.put("title", "Camping");
        Intent intent = new Intent("com.eltaren.application.ELTAREN_NOTIFICATION");
        // The payload travels as a JSON string under the com.parse.Data extra of the notification
        // action.
        intent.putExtra("com.parse.Data", push.toString());
        // An ordered broadcast reaches its receivers one at a time, and any of them can stop it
        // from going further.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null);
        AlbumScreens.idle();

        assertEquals(List.of("I do!"), shown(chat));
        // The open chat took the push: it does not also become a notification.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertNotEquals(EltarenNotificationIntentService.class.getName(), service.getComponent() == null ? null : service.getComponent().getClassName());
        }
    }

    @Test
    public void chatOfAnOlderAlbumListsAndSendsItsMessages() {
        // CreateOnline yields the album id as a String. It is parsed to a Long for ChatService and
        // passed unchanged as the intent extra.
        String older = AlbumBusiness.CreateOnline(RuntimeEnvironment.getApplication(), "Hike").getData();
        ChatService.Send(id(owner), Long.valueOf(older), owner.getToken(), "Boots on");
        AlbumOngoingActivity ongoing = OlderScreens.open(AlbumOngoingActivity.class, new Intent().putExtra("album_id", older));
        OlderScreens.click(ongoing, R.id.ongoing_album_chat);
        ChatActivity chat = OlderScreens.next(ongoing, ChatActivity.class);

        assertFalse(chat.isFinishing());
        assertEquals("Hike", chat.getSupportActionBar().getTitle());
        assertEquals(List.of("Boots on"), shown(chat));
        ((EditText) chat.findViewById(R.id.chat_message_edit)).setText("Off we go");
        chat.findViewById(R.id.chat_send_button).performClick();
        OlderScreens.idle();
        assertEquals(List.of("Boots on", "Off we go"), shown(chat));
    }

    /** The message texts the chat shows, top to bottom. */
    private static List<String> shown(ChatActivity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_recycler_view);
        List<String> texts = new ArrayList<>();
        // Position 0 is skipped, as it is not read as a message. AlbumScreens.row scrolls to each
        // position first, so rows that start off screen are read too.
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            View row = AlbumScreens.row(list, position);
            boolean mine = row.findViewById(R.id.message_right_layout).getVisibility() == View.VISIBLE;
            texts.add(((TextView) row.findViewById(mine ? R.id.message_right_text : R.id.message_left_text)).getText().toString());
        }
        return texts;
    }
}
