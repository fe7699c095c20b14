/*
 * Static helpers the tests share to shape the simulated device: packages installed into
 * Robolectric's package manager, a Play Store that takes market links, launching through the
 * manifest, and draining a started service. Tests call install and installPlayStore before launch,
 * and runStartedService after whatever started the service.
 */
package cz.pelnovex.cahstickers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The device's part, which Robolectric leaves to the caller: installed apps and started services. */
public final class Device {
    private Device() {
    }

    /**
     * Installing a package name again replaces its earlier entry, which is how tests change a
     * version or enabled flag midway.
     */
    public static void install(String packageName, int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // applicationInfo is not set before installPackage, so this line relies on installPackage
        // having filled it in.
        info.applicationInfo.enabled = enabled;
    }

    /** A Play Store whose activity handles market:// links. */
    public static void installPlayStore() throws Exception {
        install("com.android.vending", 1, true);
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        // Implicit startActivity calls only match filters that carry CATEGORY_DEFAULT, so without
        // it the store would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(store);
        shadowOf(pm).addIntentFilterForActivity(store, filter);
    }

    /** Opens the activity that the manifest names as launcher, as the home screen does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // The launcher class comes from the resolved launch intent, so the test follows whatever
        // the manifest declares.
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** Runs the service that the app started last, as the system would, and what it posts back. */
    @SuppressWarnings("unchecked")
    public static void runStartedService() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        // Background loopers are idled first, then the main looper again, because work finished on
        // a background thread can post its result to the main thread.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
