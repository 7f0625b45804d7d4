/*
 * Runs the album, photo, chat, friend, phone and sign-up business calls against a running test
 * server and checks two things: what the server answers, and what each call leaves in the local
 * sqlite store. The business calls act for the user signed in through TestServer.signIn. Other
 * parties are made with TestServer.newUser and driven through the raw services with their own id
 * and token. Results are read back through the DAOs of the shared DatabaseHelper, which is emptied
 * before every test, or through those same raw services.
 */
package com.eltaren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltaren.AppContext;
import com.eltaren.TestServer;
import com.eltaren.activities.helpers.PhoneContact;
import com.eltaren.application.R;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;
import com.eltaren.services.AlbumService;
import com.eltaren.services.FriendService;
import com.eltaren.services.MediaService;
import com.eltaren.services.PhotoService;
import com.eltaren.services.UserService;
import com.eltaren.sqlite.database.DatabaseHelper;
import com.eltaren.sqlite.database.DatabaseManager;
import com.eltaren.sqlite.helpers.AlbumStatus;
import com.eltaren.sqlite.helpers.MessageStatus;
import com.eltaren.sqlite.helpers.PersonStatus;
import com.eltaren.sqlite.model.Album;
import com.eltaren.sqlite.model.Chat;
import com.eltaren.sqlite.model.Message;
import com.eltaren.sqlite.model.Person;
import com.eltaren.sqlite.model.Photo;
import com.eltaren.sqlite.model.PhotoToUpload;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The business methods of the sqlite version's screens against the server: albums
 * (AlbumCreate/AlbumOngoing activities, Future/PastFragment, AlbumListAdapter), photos
 * (PresentFragment, AlbumDetail/AlbumGallery activities), chat (AlbumCreateActivity), friends
 * (FindFriend/Friends/ContactMatch activities, FriendListAdapter), phone and sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderBusinessTest {

    /**
     * The sqlite helper from the DatabaseManager singleton, kept so tests can query DAOs directly
     * and see what the business calls stored.
     */
    private DatabaseHelper older;

    /**
     * Clearing before each test makes the exact count and emptiness assertions, such as one queued
     * photo or no invitations, independent of rows earlier tests left.
     */
    @Before
    public void emptyOlderDatabase() {
        older = DatabaseManager.getInstance().getHelper();
        older.clearDatabase();
    }

    @Test
    public void createdAlbumIsTheMainOneWithItsCreatorAttendingAndItsGuests() throws Exception {
        // The guest exists on the server before the album is made, so it can be invited by login;
        // the owner then signs in and is the user the business calls act for.
        User guest = TestServer.newUser();
        User owner = TestServer.signIn();

        // CreateOnline creates the album on the server and leaves it stored as the main ongoing
        // album, which the next three assertions confirm through three different lookups.
        GenericReturn<String> created = AlbumBusiness.CreateOnline(context(), "Road trip");
        assertFalse(created.getIsError());
        String albumId = created.getData();
        assertEquals(AlbumStatus.ONGOING_MAIN, AlbumBusiness.GetLocal(albumId).getStatus());
        assertEquals(albumId, AlbumBusiness.GetLocalOngoingMain().getId());
        assertTrue(AlbumBusiness.OngoingAlbumExist());

        // InviteInAlbum takes the numeric id while GetLocal and the participant lookups take the
        // string; afterwards owner and guest are participants but only the owner attends, as the
        // guest has not accepted.
        assertTrue(AlbumBusiness.InviteInAlbum(Long.parseLong(albumId), List.of(guest.getLogin())));
        assertEquals(Set.of(owner.getLogin(), guest.getLogin()), Set.copyOf(logins(ParticipantBusiness.GetParticipantLocal(albumId))));
        assertEquals(List.of(owner.getLogin()), logins(ParticipantBusiness.GetAttendants(albumId)));

        List<Person> participants = AlbumBusiness.ListAlbumParticipants(Long.parseLong(albumId));
        assertEquals(2, participants.size());
        for (Person person : participants) {
            // getGuest is true for the invited login only, and false for the creator.
            assertEquals(person.getLogin().equals(guest.getLogin()), person.getGuest());
        }
        // Inviting also stores the guest as a local Person carrying the server's display name.
        assertEquals(guest.getDisplay_name(), PersonBusiness.GetPerson(guest.getLogin()).getDisplayname());

        // With no current user, CreateOnline returns an error whose data is the localized
        // no-connection message instead of throwing.
        AppContext.getInstance().setUser(null);
        GenericReturn<String> refused = AlbumBusiness.CreateOnline(context(), "Road trip");
        assertTrue(refused.getIsError());
        assertEquals(context().getString(R.string.shared_no_connection), refused.getData());
    }

    @Test
    public void invitationsAreAcceptedOrDeclined() throws Exception {
        User owner = TestServer.newUser();
        // Both albums are made by the owner through AlbumService before the guest signs in, so the
        // business layer meets them only as invitations.
        Long accepted = album(owner, "Wedding");
        Long declined = album(owner, "Meeting");
        User guest = TestServer.signIn();
        for (Long albumId : List.of(accepted, declined)) {
            AlbumService.Invite(id(owner), owner.getToken(), albumId, List.of(guest.getLogin()));
        }

        // After ListInvitationsOnline both invitations are stored locally, yet stored invitations
        // do not count as an ongoing album.
        assertTrue(AlbumBusiness.ListInvitationsOnline());
        assertEquals(2, AlbumBusiness.ListLocalInvitations().size());
        assertFalse(AlbumBusiness.OngoingAlbumExist());

        // Accepting turns the invitation into the main ongoing album, and ListLocalAlbums returns
        // it alone, without the still pending "Meeting" invitation.
        assertTrue(AlbumBusiness.AcceptInvitation(accepted));
        assertEquals(AlbumStatus.ONGOING_MAIN, AlbumBusiness.GetLocal(String.valueOf(accepted)).getStatus());
        assertTrue(AlbumBusiness.OngoingAlbumExist());
        assertEquals(List.of(String.valueOf(accepted)), ids(AlbumBusiness.ListLocalAlbums()));

        // Declining removes the invitation locally and on the server, which the raw
        // ListInvitations for the guest confirms.
        assertTrue(AlbumBusiness.DeclineInvitation(declined));
        assertTrue(AlbumBusiness.ListLocalInvitations().isEmpty());
        assertTrue(AlbumService.ListInvitations(id(guest), guest.getToken()).isEmpty());

        // Leaving clears the main ongoing album and takes the guest out of the attendants, leaving
        // only the owner.
        assertTrue(AlbumBusiness.LeaveAlbum(String.valueOf(accepted)));
        assertNull(AlbumBusiness.GetLocalOngoingMain());
        assertEquals(List.of(owner.getLogin()), logins(ParticipantBusiness.GetAttendants(String.valueOf(accepted))));
    }

    @Test
    public void endedAlbumsAreStoredAsEndedAndAnInvitationGoneFromTheServerIsRemoved() throws Exception {
        TestServer.signIn();
        // Stored straight through the DAO with ONGOING_MAIN although its end date is two days
        // past, to see how listing treats a stale status.
        Album past = new Album("7", "Last year", "someone", DateTime.now().minusDays(3), DateTime.now().minusDays(2),
                0L, 1L, 1L, null, AlbumStatus.ONGOING_MAIN);
        older.getAlbumDAO().createOrUpdate(past);
        older.getAlbumDAO().createOrUpdate(new Album("8", "Old invitation", "someone", DateTime.now(),
                DateTime.now().plusDays(1), 0L, 1L, 1L, null, AlbumStatus.INVITATION));

        // Only album 7 is listed, not invitation 8, and afterwards its stored status reads ENDED
        // because its end date has passed.
        assertEquals(List.of("7"), ids(AlbumBusiness.ListLocalAlbums()));
        assertEquals(AlbumStatus.ENDED, AlbumBusiness.GetLocal("7").getStatus());
        assertFalse(AlbumBusiness.OngoingAlbumExist());

        // Album 8 was only ever stored locally, so the online listing does not return it and it is
        // gone from the local store afterwards.
        assertTrue(AlbumBusiness.ListInvitationsOnline());
        assertNull(AlbumBusiness.GetLocal("8"));
        // DeleteLocal takes the Album object rather than its id.
        AlbumBusiness.DeleteLocal(AlbumBusiness.GetLocal("7"));
        assertTrue(AlbumBusiness.ListLocalAlbums().isEmpty());
    }

    @Test
    public void photoQueuedIsUploadedListedReportedAndDeleted() throws Exception {
        User user = TestServer.signIn();
        String albumId = AlbumBusiness.CreateOnline(context(), "Ski week").getData();
        long album = Long.parseLong(albumId);
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});

        // UploadPhoto does not send the file; it queues a PhotoToUpload row with the album id and
        // path, which the test then posts itself through upload().
        AlbumBusiness.UploadPhoto(album, file.getPath());
        List<PhotoToUpload> queue = older.getPhotoToUploadDAO().listToUploadPhotos();
        assertEquals(1, queue.size());
        assertEquals(Long.valueOf(album), queue.get(0).getAlbum_id());
        assertEquals(file.getPath(), queue.get(0).getPath());
        Long photoId = upload(user, queue.get(0), file);

        // After LoadPhotosOnline returns the server's single photo, LoadPhotosLocal returns the
        // same id, the photo row points at the album and the album's photo count reads 1.
        List<Photo> online = AlbumBusiness.LoadPhotosOnline(album);
        assertEquals(1, online.size());
        assertEquals(String.valueOf(photoId), online.get(0).getPhoto_id());
        assertEquals(user.getLogin(), online.get(0).getOwner_login());
        List<Photo> local = AlbumBusiness.LoadPhotosLocal(album);
        assertEquals(List.of(String.valueOf(photoId)), photoIds(local));
        assertEquals(albumId, older.getPhotoDAO().findById(photoId).getAlbum().getId());
        assertEquals(Long.valueOf(1), AlbumBusiness.GetLocal(albumId).getPhoto_count());
        // The media service's own listing reports the same photo id as a Long.
        assertEquals(photoId, MediaService.List(id(user), user.getToken(), album).getMedias().get(0).getMedia_id());

        // A successful report's data is a string containing "/reports/".
        GenericReturn<String> report = AlbumBusiness.ReportPhoto(album, photoId);
        assertFalse(report.getIsError());
        assertTrue(report.getData().contains("/reports/"));

        // Deleting under the wrong album id (album + 1) leaves the photo in place, so the local
        // delete matches both the album id and the photo id.
        AlbumBusiness.DeletePhotoLocal(album + 1, photoId);
        assertEquals(1, AlbumBusiness.LoadPhotosLocal(album).size());
        // DeletePhoto removes the photo on the server and locally; a second delete and a report on
        // the removed photo then both come back as errors.
        assertFalse(AlbumBusiness.DeletePhoto(album, photoId).getIsError());
        assertTrue(AlbumBusiness.LoadPhotosLocal(album).isEmpty());
        assertTrue(AlbumBusiness.LoadPhotosOnline(album).isEmpty());
        assertTrue(AlbumBusiness.DeletePhoto(album, photoId).getIsError());
        assertTrue(AlbumBusiness.ReportPhoto(album, photoId).getIsError());
    }

    @Test
    public void albumDescriptionIsSentAsTheFirstMessage() throws Exception {
        User user = TestServer.signIn();
        Long albumId = Long.parseLong(AlbumBusiness.CreateOnline(context(), "Concert").getData());

        Message message = new Message("Bring earplugs", null, user.getLogin());
        // sendMessage writes its outcome into the Message passed in and stores it in the album's
        // chat, which the chat DAO looks up by album id.
        ChatBusiness.sendMessage(albumId, message);
        assertEquals(MessageStatus.SENT, message.getIs_sent());
        Chat chat = (Chat) older.getChatDAO().queryForId(albumId);
        assertEquals("Bring earplugs", chat.getMessagesList().get(0).getMessage());
        assertEquals(message.getMessage_id(), chat.getMessagesList().get(0).getMessage_id());

        Message lost = new Message("Nobody reads this", null, user.getLogin());
        // An album id 1000 above the real one matches no album, so the message object is marked
        // ERROR instead of SENT.
        ChatBusiness.sendMessage(albumId + 1000, lost);
        assertEquals(MessageStatus.ERROR, lost.getIs_sent());
    }

    @Test
    public void friendIsFoundInvitedAndRemoved() throws Exception {
        User friend = TestServer.newUser();
        User user = TestServer.signIn();

        // FindFriend returns the Person without storing it, and returns null both for the caller's
        // own login and for an unknown login.
        Person found = UserBusiness.FindFriend(friend.getLogin());
        assertEquals(friend.getLogin(), found.getLogin());
        assertNull(PersonBusiness.GetPerson(friend.getLogin()));
        assertNull(UserBusiness.FindFriend(user.getLogin()));
        assertNull(UserBusiness.FindFriend("nobody" + friend.getLogin()));

        // The current user invites and the friend accepts through the raw service; only
        // ListFriendsOnline brings the friendship into the local store.
        assertTrue(UserBusiness.InviteList(List.of(friend.getLogin())));
        FriendService.Accept(id(friend), friend.getToken(), user.getLogin());
        assertTrue(UserBusiness.ListFriendsOnline());
        assertEquals(List.of(friend.getLogin()), logins(UserBusiness.ListFriendsLocal()));

        // RemoveFriend clears the contact locally and on the server.
        assertTrue(UserBusiness.RemoveFriend(friend.getLogin()));
        assertTrue(UserBusiness.ListContactsLocal().isEmpty());
        assertTrue(FriendService.List(id(user), user.getToken()).isEmpty());
    }

    @Test
    public void friendRequestsAreAcceptedOrDeclined() throws Exception {
        User asking = TestServer.newUser();
        User declined = TestServer.newUser();
        User user = TestServer.signIn();
        // Two other users invite the current user through the raw service.
        FriendService.InviteList(id(asking), asking.getToken(), List.of(user.getLogin()));
        FriendService.InviteList(id(declined), declined.getToken(), List.of(user.getLogin()));

        // Both requests are stored as pending contacts: ListContactsLocal includes pending people
        // while ListFriendsLocal does not.
        assertTrue(UserBusiness.ListFriendsOnline());
        assertEquals(PersonStatus.PENDING, PersonBusiness.GetPerson(asking.getLogin()).getStatus());
        assertEquals(2, UserBusiness.ListContactsLocal().size());
        assertTrue(UserBusiness.ListFriendsLocal().isEmpty());

        // Accepting keeps the asker as a contact and declining removes the other; after a fresh
        // online listing the asker is the one friend.
        assertTrue(UserBusiness.AcceptInvite(asking.getLogin()));
        assertTrue(UserBusiness.DeclineInvite(declined.getLogin()));
        assertEquals(List.of(asking.getLogin()), logins(UserBusiness.ListContactsLocal()));
        assertTrue(UserBusiness.ListFriendsOnline());
        assertEquals(List.of(asking.getLogin()), logins(UserBusiness.ListFriendsLocal()));
    }

    @Test
    public void verifiedPhoneFindsTheContactsThatUseTheApp() throws Exception {
        User friend = TestServer.newUser();
        String friendPhone = TestServer.newPhoneNumber();
        // The friend verifies a phone using the code TestServer.phoneCode gives for the country
        // prefix and number joined.
        UserService.SendPhoneCode(id(friend), friend.getToken(), "+33", friendPhone);
        UserService.VerifyPhoneCode(id(friend), friend.getToken(), TestServer.phoneCode("+33" + friendPhone));
        User user = TestServer.signIn();
        // One contact carries the friend's verified number and the other a fresh number that no
        // user has registered.
        ArrayList<PhoneContact> contacts = new ArrayList<PhoneContact>(List.of(contact("+33" + friendPhone, "Bob"),
                contact("+33" + TestServer.newPhoneNumber(), "Carol")));

        // While the current user has no verified phone, FindByPhone matches nothing, not even the
        // friend's number.
        assertTrue(UserBusiness.FindByPhone(contacts).isEmpty());

        String phone = TestServer.newPhoneNumber();
        assertTrue(UserBusiness.PhoneVerification("+33", phone));
        // A code with an extra leading character is refused, and the real one is accepted.
        assertFalse(UserBusiness.CodeVerification("x" + TestServer.phoneCode("+33" + phone)));
        assertTrue(UserBusiness.CodeVerification(TestServer.phoneCode("+33" + phone)));
        // The phone is set on the in-memory user with a space between prefix and number, and Save
        // writes it to the user table of the com.eltaren.database store, not the sqlite helper
        // cleared before each test.
        AppContext.getInstance().getUser().setPhone("+33 " + phone);
        assertTrue(UserBusiness.Save());
        User stored = (User) com.eltaren.database.database.DatabaseManager.getInstance().getHelper().getUserDAO()
                .queryForId(user.getLogin());
        assertEquals("+33 " + phone, stored.getPhone());

        // Now the friend's number matches: the result reports the friend's login in phoneOrLogin,
        // keeps the contact's name, is not a friend, and the friend is stored as a Person with
        // status NONE.
        List<PhoneContact> found = UserBusiness.FindByPhone(contacts);
        assertEquals(1, found.size());
        assertTrue(found.get(0).getInEltaren());
        assertFalse(found.get(0).getIsFriend());
        assertEquals(friend.getLogin(), found.get(0).getPhoneOrLogin());
        assertEquals("Bob", found.get(0).getName());
        assertEquals(PersonStatus.NONE, PersonBusiness.GetPerson(friend.getLogin()).getStatus());
    }

    @Test
    public void signUpErrorCarriesTheMessageToShow() throws Exception {
        User taken = TestServer.newUser();
        String login = TestServer.newLogin();

        // This Create overload takes a Context so a refused sign-up carries the localized
        // taken-login message as its data.
        GenericReturn<String> refused = UserBusiness.Create(context(), taken.getLogin(), TestServer.PASSWORD,
                login + "@mail.example", login, new DateTime(0L));
        assertTrue(refused.getIsError());
        assertEquals(context().getString(R.string.sign_up_third_error_login_used), refused.getData());

        GenericReturn<String> created = UserBusiness.Create(context(), login, TestServer.PASSWORD,
                login + "@mail.example", login, new DateTime(0L));
        // A successful sign-up makes the new login the current user.
        assertFalse(created.getIsError());
        assertEquals(login, AppContext.getInstance().getUser().getLogin());
    }

    /** Gets an upload URL and posts the file to it, as PhotoUploadWorker does; gives the photo id. */
    private static Long upload(User user, PhotoToUpload queued, File file) throws Exception {
        // CreateURL gives an upload URL and the photo id the server reserves for the queued album
        // and taken-at time.
        GenericReturn<PhotoToUpload> url = PhotoService.CreateURL(id(user), user.getLogin(), user.getToken(),
                queued.getAlbum_id(), queued.getTaken_at());
        assertFalse(url.getIsError());
        // A one-element array, because the anonymous handler cannot assign a captured local
        // variable.
        final boolean[] sent = {false};
        RequestParams params = new RequestParams();
        params.put("file", file);
        // SyncHttpClient runs the handler before post returns, so the flag is settled when it is
        // checked.
        new SyncHttpClient().post(url.getData().getUrl(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                sent[0] = true;
            }
        });
        // Only onSuccess with a JSON object body sets the flag, so an error or a non-object body
        // fails the test.
        assertTrue(sent[0]);
        return url.getData().getPhoto_id();
    }

    private static Long album(User owner, String title) {
        // Creates the album with the owner's credentials through the service and returns the
        // server's album id.
        return AlbumService.Create(id(owner), owner.getToken(), title, 0.0, DateTime.now(), 1L, 0L).getData().getAlbum_id();
    }

    private static PhoneContact contact(String phone, String name) {
        PhoneContact contact = new PhoneContact();
        contact.setPhoneOrLogin(phone);
        contact.setName(name);
        return contact;
    }

    private static Context context() {
        // The Robolectric application serves as the Context for business calls and for the
        // localized strings they return.
        return RuntimeEnvironment.getApplication();
    }

    private static Long id(User user) {
        // User ids are strings while the services take a Long.
        return Long.parseLong(user.getId());
    }

    /**
     * Keeps the returned order, so the List.of comparisons made with these helpers also check the
     * order the business calls return.
     */
    private static List<String> logins(List<Person> people) {
        List<String> logins = new ArrayList<String>();
        for (Person person : people) {
            logins.add(person.getLogin());
        }
        return logins;
    }

    private static List<String> ids(List<Album> albums) {
        List<String> ids = new ArrayList<String>();
        for (Album album : albums) {
            ids.add(album.getId());
        }
        return ids;
    }

    private static List<String> photoIds(List<Photo> photos) {
        List<String> ids = new ArrayList<String>();
        for (Photo photo : photos) {
            ids.add(photo.getPhoto_id());
        }
        return ids;
    }
}
