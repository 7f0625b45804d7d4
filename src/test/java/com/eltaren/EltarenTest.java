/*
 * Starts the app under Robolectric, which creates the manifest's Application before the test runs,
 * and checks that it is an Eltaren, that its database opens for writing and that its default
 * tracker exists.
 */
package com.eltaren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eltaren.database.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EltarenTest {

    @Test
    public void appStartsWithItsDatabaseOpen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Eltaren);
        assertTrue(DatabaseManager.getInstance().getHelper().getWritableDatabase().isOpen());
        assertNotNull(((Eltaren) RuntimeEnvironment.getApplication()).getDefaultTracker());
    }
}
