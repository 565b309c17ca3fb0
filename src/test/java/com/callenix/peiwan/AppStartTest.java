/*
 * Checks that Robolectric creates the manifest's App as the Application and that the base library
 * received it. Its log and HTTP-debug flags must both follow App.isDebug, which is expected to be
 * false, and HttpLog's error logging must match them.
 */
package com.callenix.peiwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.callenix.baselibrary.IApp;
import com.callenix.baselibrary.IApplication;
import com.callenix.baselibrary.retrofit.utils.HttpLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server starts before Api is first loaded, since Api reads its address only once.
        StandIn.start();
    }

    @Test
    public void manifestApplicationStartsTheLibraryWithItsFlags() {
        Application application = RuntimeEnvironment.getApplication();

        // The Application comes from the manifest, so this proves the manifest names App.
        assertTrue(application instanceof App);
        assertSame(application, App.getInstance());

        // IApplication keeps the first App it was given, so only the type and flags are compared.
        IApp iApp = IApplication.getIApp();
        assertTrue(iApp instanceof App);
        assertFalse(App.isDebug);
        assertEquals(App.isDebug, iApp.isLog());
        assertEquals(App.isDebug, iApp.isHttpDebug());
        assertEquals(iApp.isHttpDebug(), HttpLog.allowE);
    }
}
