/*
 * Tests the WhatsApp side of the app: WhitelistChecker against the Whitelist provider, the
 * add-to-WhatsApp button's confirmation dialog, the chain of enable requests one pack at a time,
 * and the install-result intents. Whitelist answers for WhatsApp's authority once installWhatsApp
 * registers it, and a static set of pack ids decides its answers.
 */
package cz.pelnovex.cahstickers.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import cz.pelnovex.cahstickers.Device;
import cz.pelnovex.cahstickers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {
    /**
     * The authority WhitelistChecker queries; installWhatsApp registers Whitelist under it.
     */
    private static final String WHITELIST = "com.whatsapp.provider.sticker_whitelist_check";

    /** WhatsApp's whitelist provider: a pack counts when this app's provider asks about it. */
    public static final class Whitelist extends ContentProvider {
        /**
         * Static, so it outlives each test; device() clears it before every test.
         */
        static final Set<String> packs = new HashSet<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // The answer is 1 only when the query names this app's provider as authority and its
            // identifier is in packs, e.g. identifier 2 with only 1 added gives 0.
            boolean ours = "cz.pelnovex.cahstickers.stickercontentprovider".equals(uri.getQueryParameter("authority"));
            cursor.addRow(new Object[]{ours && packs.contains(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        /**
         * The remaining methods do nothing; only query is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        Whitelist.packs.clear();
        Device.install("com.google.android.gms", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, true);
    }

    /**
     * The ProviderInfo in the package lets the package manager resolve the authority to
     * com.whatsapp, and setupContentProvider creates Whitelist so resolver queries reach it.
     */
    private void installWhatsApp() {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = WHITELIST;
        provider.packageName = "com.whatsapp";
        provider.name = Whitelist.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.providers = new ProviderInfo[]{provider};
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(Whitelist.class, WHITELIST);
    }

    private Activity readyMainScreen() throws Exception {
        Activity activity = Device.launch().get();
        Device.runStartedService();
        return activity;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static void assertEnables(String pack, ShadowActivity.IntentForResult request) {
        // Each enable request uses request code 266, WhatsApp's enable action restricted to its
        // package, and the pack's id, name and this app's provider authority as extras.
        assertEquals(266, request.requestCode);
        Intent intent = request.intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals(pack, intent.getStringExtra("sticker_pack_id"));
        assertEquals("Cyanide & Happiness Pack " + pack, intent.getStringExtra("sticker_pack_name"));
        assertEquals("cz.pelnovex.cahstickers.stickercontentprovider", intent.getStringExtra("sticker_pack_authority"));
    }

    @Test
    public void whitelistAsksWhatsAppAboutEachPack() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        WhitelistChecker missing = new WhitelistChecker(activity);
        // With WhatsApp absent every pack counts as whitelisted, and likewise for a disabled
        // WhatsApp without the provider.
        assertTrue(missing.isWhitelisted("1"));
        assertTrue(missing.areAllWhitelisted());

        Device.install("com.whatsapp", 1, false);
        assertTrue(new WhitelistChecker(activity).areAllWhitelisted());

        installWhatsApp();
        Whitelist.packs.add("1");
        WhitelistChecker checker = new WhitelistChecker(activity);
        assertTrue(checker.isWhitelisted("1"));
        assertFalse(checker.isWhitelisted("2"));
        assertFalse(checker.isWhitelisted("9"));
        assertFalse(checker.areAllWhitelisted());
        Whitelist.packs.add("2");
        // The same checker now answers true, so areAllWhitelisted asks the provider on each call
        // rather than once.
        assertTrue(checker.areAllWhitelisted());
    }

    @Test
    public void firstPressAsksThenEnablesEachPackInTurn() throws Exception {
        installWhatsApp();
        Activity activity = readyMainScreen();
        activity.findViewById(R.id.addWhatsAppButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message is formatted with the pack count, 2.
        assertEquals(app.getString(R.string.dialog_add_to_whatsapp_question, 2), shadowOf(dialog).getMessage().toString());
        // The neutral button confirms; the choice is stored so later presses skip the dialog, as
        // laterPressesEnableAtOnce shows.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("confirmedWhatsappDialog", false));
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult first = screen.getNextStartedActivityForResult();
        assertEnables("1", first);

        Whitelist.packs.add("1");
        // Pack 1 is now whitelisted as WhatsApp would mark it, and an OK result makes the screen
        // request the next pack.
        screen.receiveResult(first.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult second = screen.getNextStartedActivityForResult();
        assertEnables("2", second);

        // A cancel carrying validation_error ends the chain: no further request, and the error
        // text is logged under the MainActivity tag.
        screen.receiveResult(second.intent, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "tray icon too big"));
        assertNull(screen.getNextStartedActivityForResult());
        assertEquals("tray icon too big", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }

    @Test
    public void laterPressesEnableAtOnce() throws Exception {
        installWhatsApp();
        prefs().edit().putBoolean("confirmedWhatsappDialog", true).apply();
        Activity activity = readyMainScreen();
        activity.findViewById(R.id.addWhatsAppButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With confirmedWhatsappDialog already true no dialog appears and pack 1 is requested at
        // once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEnables("1", shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void installResultYesStartsEnablingAndAnyAnswerIsRecorded() throws Exception {
        installWhatsApp();
        Activity activity = readyMainScreen();
        android.support.v4.a.c.a(app).a(new Intent("WHATSAPP_INSTALL_RESULT_NO"));
        shadowOf(Looper.getMainLooper()).idle();
        // The NO intent records askedForWhatsapp and starts no enable request.
        assertTrue(prefs().getBoolean("askedForWhatsapp", false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        android.support.v4.a.c.a(app).a(new Intent("WHATSAPP_INSTALL_RESULT_YES"));
        shadowOf(Looper.getMainLooper()).idle();
        // The YES intent starts the chain at pack 1 directly, with no dialog step.
        assertEnables("1", shadowOf(activity).getNextStartedActivityForResult());
    }
}
