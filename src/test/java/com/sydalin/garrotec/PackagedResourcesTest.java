package com.sydalin.garrotec;

import org.koin.core.context.GlobalContext;
import org.junit.After;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources aapt packaged reach the app under Robolectric, under the ids of the app's R. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    public void stopAppKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void appStringResolvesThroughR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Garrotec", context.getString(R.string.app_name));
    }
}
