/*
 * Tests StickerIndexingService and what the main screen does around it: the index the service
 * writes, the drawables behind the sticker images, the controls revealed when the service reports
 * ready, the re-index broadcast, and Czech keywords. Most tests launch the main screen, which
 * starts the service, then call Device.runStartedService so its results reach the screen.
 */
package cz.pelnovex.cahstickers.Sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.appindexing.a.a;
import com.google.firebase.appindexing.a_2;
import com.google.firebase.appindexing.e;
import com.google.firebase.appindexing.internal.i;

import cz.pelnovex.cahstickers.Device;
import cz.pelnovex.cahstickers.R;
import cz.pelnovex.cahstickers.translation.LocalizedWordList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void playServices() {
        // Without current Play services the main screen would hand off to the error screen, so
        // every test installs them first.
        Device.install("com.google.android.gms", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, true);
    }

    /**
     * The cast works because the indexables checked here come from a.a(), which always returns an
     * a.Built.
     */
    private static a.Built built(e indexable) {
        return (a.Built) indexable;
    }

    @Test
    public void startReplacesTheIndexWithThePackAndItsStickers() throws Exception {
        // An entry indexed before launch; the count of 61 below, one pack plus 60 stickers, shows
        // the service cleared it rather than adding to it.
        a_2.a().a(new com.google.firebase.appindexing.a.b().a("old").b("cahstickers://sticker/old").a());
        Device.launch();
        Device.runStartedService();

        assertEquals(61, i.indexables.size());
        a.Built pack = built(i.indexables.get("cahstickers://sticker/pack/cah"));
        assertEquals("StickerPack", pack.type);
        assertArrayEquals(new String[]{"CAH"}, pack.values.get("name"));
        // The single pack entry links all 60 stickers, both packs' worth.
        assertEquals(60, pack.values.get("hasSticker").length);
        a.Built sticker = built(i.indexables.get("cahstickers://sticker/st007"));
        assertEquals("Sticker", sticker.type);
        assertArrayEquals(new String[]{"st007"}, sticker.values.get("name"));
        assertArrayEquals(new String[]{"st007"}, sticker.values.get("description"));
        assertArrayEquals(new String[]{"android.resource://cz.pelnovex.cahstickers/drawable/st007"}, sticker.values.get("image"));
        // The sticker's own words come first, then cyanide and happiness are appended.
        assertArrayEquals(new String[]{"horny", "penis", "dick", "cyanide", "happiness"}, sticker.values.get("keywords"));
        // isPartOf holds nested indexables, so its Object[] element is cast to e; the first is the
        // CAH pack.
        a.Built partOf = built((e) sticker.values.get("isPartOf")[0]);
        assertArrayEquals(new String[]{"CAH"}, partOf.values.get("name"));
    }

    @Test
    public void eachStickerImageIsADrawable() {
        for (Sticker sticker : StickerCatalog.getInstance().stickers) {
            // getIdentifier returns 0 when no drawable has that name; the identifier is the
            // failure message.
            assertNotEquals(sticker.identifier, 0, app.getResources().getIdentifier(sticker.identifier, "drawable", app.getPackageName()));
        }
    }

    @Test
    public void readyRevealsTheControls() throws Exception {
        Device.install("com.whatsapp", 1, true);
        ActivityController<Activity> controller = Device.launch();
        Activity activity = controller.get();
        Device.runStartedService();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoText).getVisibility());
        // The rate button stays hidden after the first ready; addWhatsAppButton shows because
        // WhatsApp is installed.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rateButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addWhatsAppButton).getVisibility());

        // Pausing and resuming starts the service again and shows the progress bar until it
        // reports ready; from this second ready the rate button is visible.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        Device.runStartedService();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rateButton).getVisibility());
    }

    @Test
    public void aDestroyedScreenNoLongerHearsReady() throws Exception {
        Device.launch().pause().stop().destroy();
        Device.runStartedService();
        // firstTimeOpenApp still at its default true shows no ready handling ran for the destroyed
        // screen.
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("firstTimeOpenApp", true));
    }

    @Test
    public void addToWhatsAppStaysHiddenWithoutWhatsApp() throws Exception {
        Activity activity = Device.launch().get();
        Device.runStartedService();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.addWhatsAppButton).getVisibility());
    }

    @Test
    public void reindexBroadcastStartsTheService() {
        app.sendBroadcast(new Intent("com.google.firebase.appindexing.UPDATE_INDEX"));
        // The broadcast is delivered on the main looper, so it must be idled before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StickerIndexingService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "cs")
    public void czechDeviceGetsCzechKeywords() {
        Sticker sticker = new Sticker("st099", new LocalizedWordList("sad", "hulk"));
        List<String> keywords = Arrays.asList((String[]) built(sticker.toIndexable().a()).values.get("keywords"));
        // Under the cs qualifier sad becomes two Czech words, hulk, which has no Czech entry,
        // drops out, and the two fixed keywords stay in English.
        assertEquals(Arrays.asList("smutný", "smutná", "cyanide", "happiness"), keywords);
    }
}
