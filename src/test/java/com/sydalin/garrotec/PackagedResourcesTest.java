package com.sydalin.garrotec;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources aapt packaged reach the app under Robolectric, under the ids of the app's R. */
@RunWith(RobolectricTestRunner.class)
public class PackagedResourcesTest {
    @Test
    public void appStringResolvesThroughR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Garrotec", context.getString(R.string.app_name));
    }
}
