package com.eltaren;

import com.eltaren.business.AlbumBusiness;
import com.eltaren.business.UserBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.model.User;
import com.eltaren.models.AlbumDataObject;
import com.eltaren.services.UserService;

import com.google.api.client.util.DateTime;

import java.io.IOException;
import java.util.Random;
import java.util.UUID;

import server.Server;

/**
 * The replacement backend for the tests that go through the business classes, and the users
 * they sign up. One server runs per JVM, on a free loopback port, named to the API client by the
 * system property eltaren.api.rootUrl, which the client reads once when its class loads: so
 * start() must run before any client class loads, and newUser() and signIn() call it first.
 * Robolectric may load this class in more than one sandbox, so the JVM-wide system properties,
 * not a static field, tell whether the server runs and hold it.
 */
public final class TestServer {

    public static final String PASSWORD = "secret-password";

    private static final String ROOT_URL = "eltaren.api.rootUrl";
    private static final String SERVER = "eltaren.test.server";

    private static final Random random = new Random();

    private TestServer() {}

    /** Starts the server unless the root URL is already set (a server of this JVM, or one named on the command line). */
    public static synchronized void start() throws IOException {
        if (System.getProperty(ROOT_URL) == null) {
            Server server = Server.start(0);
            System.getProperties().put(SERVER, server);
            System.setProperty(ROOT_URL, server.url());
        }
    }

    /** The code the server last sent to this phone number (E.164): no SMS leaves it. */
    public static String phoneCode(String phoneNumber) throws Exception {
        // The server may have been started from another sandbox's copy of its class.
        Object server = System.getProperties().get(SERVER);
        return (String) server.getClass().getMethod("phoneCode", String.class).invoke(server, phoneNumber);
    }

    /** The device the user registered under this id, as the server keeps it (JSON), or null. */
    public static String device(long userId, String deviceId) throws Exception {
        Object server = System.getProperties().get(SERVER);
        return (String) server.getClass().getMethod("device", long.class, String.class).invoke(server, userId, deviceId);
    }

    /** A login nobody has yet (the server keeps its users for the whole JVM). */
    public static String newLogin() {
        return "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 15);
    }

    /** A French mobile number in national digits, as PhoneActivity sends it after "+33". */
    public static String newPhoneNumber() {
        return "6" + String.format("%08d", random.nextInt(100000000));
    }

    /** Signs up a user as another device would; the user signed in here stays as it was. */
    public static User newUser() throws IOException {
        start();
        String login = newLogin();
        User user = UserService.Create(login, PASSWORD, login + "@mail.example", "Name " + login, new DateTime(0L)).getData();
        if (user == null) {
            throw new IllegalStateException("sign up refused for " + login);
        }
        return user;
    }

    /**
     * Signs up a user, then signs in as them on this device, as SignInActivity does. The device
     * starts as log out leaves it: the local database, which Robolectric keeps from test to test
     * in one sandbox, is emptied first.
     */
    public static User signIn() throws IOException {
        User user = newUser();
        AppContext.getInstance().setUser(null);
        DatabaseManager.getInstance().getHelper().clearDatabase();
        if (UserBusiness.Login(user.getLogin(), PASSWORD).getIsError()) {
            throw new IllegalStateException("sign in refused for " + user.getLogin());
        }
        return AppContext.getInstance().getUser();
    }

    /** Creates an album of the signed-in user, as CreateFirstActivity does; gives its id. */
    public static Long createAlbum(String title, boolean publicAlbum) {
        AlbumDataObject album = new AlbumDataObject();
        album.setAlbumTitle(title);
        album.setAlbumStatusPublic(publicAlbum);
        if (AlbumBusiness.Create(album).getIsError()) {
            throw new IllegalStateException("album refused: " + title);
        }
        return album.getAlbumId();
    }
}
