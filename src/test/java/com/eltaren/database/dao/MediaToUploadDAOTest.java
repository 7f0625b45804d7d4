/*
 * Stores one MediaToUpload for every MediaStatus value, each named after its status, and checks
 * that listToUploadMedias returns exactly the NONE and SENDING ones.
 */
package com.eltaren.database.dao;

import static org.junit.Assert.assertEquals;

import com.eltaren.database.database.DatabaseManager;
import com.eltaren.database.helpers.MediaStatus;
import com.eltaren.database.model.MediaToUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MediaToUploadDAOTest {

    @Test
    public void uploadQueueHoldsNewAndUnfinishedMediaOnly() {
        MediaToUploadDAO dao = DatabaseManager.getInstance().getHelper().getMediaToUploadDAO();
        for (MediaStatus status : MediaStatus.values()) {
            // Naming each file after its status lets the set of returned paths show which statuses
            // are queued; any new enum value is stored too and must match the exact expected set.
            MediaToUpload media = new MediaToUpload(status.name() + ".jpg");
            media.setStatus(status);
            dao.createOrUpdate(media);
        }

        Set<String> queued = new HashSet<>();
        for (MediaToUpload media : dao.listToUploadMedias()) {
            queued.add(media.getMedia_path());
        }
        assertEquals(Set.of("NONE.jpg", "SENDING.jpg"), queued);
    }
}
