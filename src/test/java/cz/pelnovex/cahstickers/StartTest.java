/*
 * Checks that launching through the manifest opens MainActivity titled with app_name_long.
 */
package cz.pelnovex.cahstickers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import cz.pelnovex.cahstickers.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainScreenUnderTheLongName() throws Exception {
        // Current, enabled Play services keep the launch on the main screen instead of the error
        // screen.
        Device.install("com.google.android.gms", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, true);
        Activity activity = Device.launch().get();
        assertEquals(MainActivity.class, activity.getClass());
        assertEquals(activity.getString(R.string.app_name_long), activity.getTitle().toString());
    }
}
