/*
 * Looks up the Play services package through the activity's package manager and grades it in three
 * steps, each returning at once: absent, disabled, then older than
 * GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE.
 */
package cz.pelnovex.cahstickers.whatsapp;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Tells whether Google Play services, which the sticker indexing needs, can be used on this device.
 */
public final class PlayServicesChecker
{
    public enum Availability { AVAILABLE, UNAVAILABLE, OLD_VERSION }

    private static String playServicesPackage = "com.google.android.gms";
    private final Activity activity;

    public PlayServicesChecker(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Missing or disabled Play services are unavailable; a version below the one that the app was
     * built against is old.
     */
    public final Availability checkAvailability()
    {
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(playServicesPackage, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            return Availability.UNAVAILABLE;
        }
        // Checked before the version, so a disabled copy reports UNAVAILABLE even when it is also
        // old.
        if (!packageInfo.applicationInfo.enabled)
        {
            return Availability.UNAVAILABLE;
        }
        // Strictly below: with the constant at N, version N-1 is OLD_VERSION and N itself or newer
        // is AVAILABLE.
        if (packageInfo.versionCode < GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        {
            return Availability.OLD_VERSION;
        }
        return Availability.AVAILABLE;
    }
}
