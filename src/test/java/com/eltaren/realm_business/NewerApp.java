package com.eltaren.realm_business;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.eltaren.TestServer;
import com.eltaren.UserContext;
import com.eltaren.business.MediaBusiness;
import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.MediaType;
import com.eltaren.database.model.MediaToUpload;
import com.eltaren.database.model.User;
import com.eltaren.intentservices.MediaUploadIntentService;
import com.eltaren.realm_objects.UserObject;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The newer version on this device, talking to the replacement server through realm_business as
 * its screens do. Its users sign up through the main version (the server is one backend for both).
 */
final class NewerApp {

    private NewerApp() {}

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the newer version in as this user, as SignInLoginActivity does; gives the account id. */
    static long signIn(Realm realm, User user) {
        assertFalse(AccountBusiness.SignInLegacy(context(), realm, user.getLogin(), TestServer.PASSWORD).getIsError());
        return UserContext.getInstance(context()).getAccountId();
    }

    /** A user of a request, named by id as the friend screens do. */
    static UserObject user(long id) {
        UserObject user = new UserObject();
        user.setUserId(id);
        return user;
    }

    /**
     * Photos taken into the album by the user the main version is signed in as, sent by its upload
     * queue (the newer version's own uploader is not in the tree); gives their ids.
     */
    static List<Long> photos(long albumId, int count) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xFF, (byte) 0xD9});
            MediaBusiness.Upload(albumId, photo.getPath(), MediaType.PHOTO, null, null);
            paths.add(photo.getPath());
            // Each photo is taken at its own millisecond, as a camera takes them one after another
            Thread.sleep(1);
        }
        Robolectric.buildIntentService(MediaUploadIntentService.class).handleIntent();
        List<Long> ids = new ArrayList<>();
        for (Object row : DatabaseManager.getInstance().getHelper().getMediaToUploadDAO().queryForAll()) {
            if (paths.contains(((MediaToUpload) row).getMedia_path())) {
                ids.add(((MediaToUpload) row).getMedia_id());
            }
        }
        return ids;
    }
}
