/*
 * Robolectric tests of album chat against the test server. Twelve messages are sent and the latest
 * page listed; the older ones are then paged back with the cursor each page returns, until a page
 * comes back empty with no cursor. A user who is not a member gets an error from both send and
 * list.
 */
package com.eltaren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltaren.TestServer;
import com.eltaren.database.model.Message;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.MessagesResponseObject;
import com.eltaren.services.AlbumService;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An album's chat as ChatActivity runs it: send, list the latest page, then page back. */
@RunWith(RobolectricTestRunner.class)
public class ChatBusinessTest {

    @Test
    public void chatShowsTheLatestMessagesAndPagesBackToTheFirst() throws Exception {
        User user = TestServer.signIn();
        Long albumId = TestServer.createAlbum("Chat room", false);
        // Twelve messages so that the latest page of ten leaves exactly two older ones for the
        // next page.
        for (int i = 1; i <= 12; i++) {
            Message sent = ChatBusiness.Send(albumId, "Message " + i).getData();
            assertEquals("Message " + i, sent.getMessage());
            assertEquals(user.getLogin(), sent.getAuthor());
        }

        // List stores the latest page locally and returns as its data the cursor to the older
        // messages.
        GenericReturn<String> latest = ChatBusiness.List(albumId);
        assertFalse(latest.getIsError());
        // Messages 3 to 12 are ten messages, the first page, oldest first.
        assertEquals(texts(3, 12), texts(ChatBusiness.ListLocal(albumId)));

        MessagesResponseObject older = ChatBusiness.ListNext(albumId, latest.getData());
        assertEquals(texts(1, 2), texts(older.getMessages()));
        // Paging past the oldest page gives an empty list and a null cursor, which is the end
        // condition.
        MessagesResponseObject end = ChatBusiness.ListNext(albumId, older.getCursor());
        assertTrue(end.getMessages().isEmpty());
        assertNull(end.getCursor());
    }

    /**
     * ChatActivity shows chat_error_general for an error; without it, it adds the missing message to its list.
     * A refused listing is an error too, so ChatActivity keeps its paging cursor.
     */
    @Test
    public void whatTheServerRefusesIsAnError() throws Exception {
        // The album belongs to a user created through the service, and signIn then makes a
        // different user current who is not a member.
        User owner = TestServer.newUser();
        Long albumId = AlbumService.Create(Long.parseLong(owner.getId()), owner.getToken(), "Not my album", 0.0,
                DateTime.now(), 1L, 0L).getData().getAlbum_id();
        TestServer.signIn();

        assertTrue(ChatBusiness.Send(albumId, "Hello").getIsError());
        assertTrue(ChatBusiness.List(albumId).getIsError());
    }

    /**
     * Expected texts from first to last inclusive; texts(1, 2), for example, gives "Message 1" and
     * "Message 2".
     */
    private static List<String> texts(int first, int last) {
        List<String> texts = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            texts.add("Message " + i);
        }
        return texts;
    }

    private static List<String> texts(List<Message> messages) {
        List<String> texts = new ArrayList<>();
        for (Message message : messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }
}
