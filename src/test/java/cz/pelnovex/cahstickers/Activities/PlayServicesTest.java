/*
 * Drives the Play services check end to end under Robolectric: the checker's three answers, the
 * main screen handing off to PlayServicesErrorActivity, the error screen's text and buttons for
 * each state, and the store buttons. Each test sets the device's packages through Device before
 * building a screen, since screens read that state while they are set up.
 */
package cz.pelnovex.cahstickers.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import cz.pelnovex.cahstickers.Device;
import cz.pelnovex.cahstickers.R;
import cz.pelnovex.cahstickers.whatsapp.PlayServicesChecker;
import cz.pelnovex.cahstickers.whatsapp.PlayServicesChecker.Availability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    /**
     * The version the checker needs; one less than this counts as old.
     */
    private static final int CURRENT = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private static Activity errorScreen() {
        // setup() runs the lifecycle through resume, so the screen checks Play services while
        // being built; install packages before calling this.
        return Robolectric.buildActivity(PlayServicesErrorActivity.class).setup().get();
    }

    /** Without a Play Store the button toasts; with one it opens the app's listing. */
    private static void assertStoreButton(Activity activity, int button, String app) throws Exception {
        // The store must not be installed yet: the first click has to start nothing and show the
        // not-found toast, and only then is a store added for the second click.
        activity.findViewById(button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.play_store_not_found), ShadowToast.getTextOfLatestToast());

        Device.installPlayStore();
        activity.findViewById(button).performClick();
        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("market://details?id=" + app, listing.getDataString());
    }

    @Test
    public void checkerTellsTheThreeAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PlayServicesChecker checker = new PlayServicesChecker(activity);
        // Nothing is installed yet, so the lookup fails and gives UNAVAILABLE; each install below
        // replaces the previous copy of the package.
        assertEquals(Availability.UNAVAILABLE, checker.checkAvailability());
        Device.install("com.google.android.gms", CURRENT, false);
        assertEquals(Availability.UNAVAILABLE, checker.checkAvailability());
        Device.install("com.google.android.gms", CURRENT - 1, true);
        assertEquals(Availability.OLD_VERSION, checker.checkAvailability());
        Device.install("com.google.android.gms", CURRENT, true);
        assertEquals(Availability.AVAILABLE, checker.checkAvailability());
    }

    @Test
    public void mainScreenWithoutPlayServicesHandsOverToTheErrorScreen() throws Exception {
        // No Play services are installed here, so launching the main screen must start the error
        // screen and finish itself.
        Activity main = Device.launch().get();
        assertEquals(PlayServicesErrorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void errorScreenShowsEachState() {
        Activity unavailable = errorScreen();
        assertEquals(unavailable.getString(R.string.play_services_unavailable), ((TextView) unavailable.findViewById(R.id.errorText)).getText().toString());
        assertEquals(View.GONE, unavailable.findViewById(R.id.updateButton).getVisibility());

        Device.install("com.google.android.gms", CURRENT - 1, true);
        Activity old = errorScreen();
        assertEquals(old.getString(R.string.play_services_old_version), ((TextView) old.findViewById(R.id.errorText)).getText().toString());
        assertEquals(View.VISIBLE, old.findViewById(R.id.updateButton).getVisibility());

        Device.install("com.google.android.gms", CURRENT, true);
        Activity available = errorScreen();
        // Once Play services are current, the error screen sends the user back to MainActivity and
        // closes.
        assertEquals(MainActivity.class.getName(), shadowOf(available).getNextStartedActivity().getComponent().getClassName());
        assertTrue(available.isFinishing());
    }

    @Test
    public void updateButtonOpensPlayServicesInTheStoreOrToasts() throws Exception {
        Device.install("com.google.android.gms", CURRENT - 1, true);
        assertStoreButton(errorScreen(), R.id.updateButton, "com.google.android.gms");
    }

    @Test
    public void rateButtonOpensThisAppInTheStoreOrToasts() throws Exception {
        // The rate button lives on the main screen, which stays open only with current Play
        // services.
        Device.install("com.google.android.gms", CURRENT, true);
        assertStoreButton(Device.launch().get(), R.id.rateButton, "cz.pelnovex.cahstickers");
    }
}
