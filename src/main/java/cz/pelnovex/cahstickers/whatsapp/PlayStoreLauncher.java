package cz.pelnovex.cahstickers.whatsapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public final class PlayStoreLauncher
{
    /**
     * Used for package-manager queries and for starting the store activity.
     */
    private final Context context;

    private String appId;

    public PlayStoreLauncher(Context context)
    {
        this(
            context,
            null
        );
    }

    public PlayStoreLauncher(Context context, String appId)
    {
        this.context = context;
        // A null id falls back to the calling app's own package name, so the one-argument
        // constructor opens this app's listing.
        this.appId = (appId == null) ? context.getPackageName() : appId;
    }

    /**
     * Returns the Play Store activity that resolves the market intent, or null. The installed
     * check runs the same query a second time before this loop.
     */
    private ComponentName findPlayStoreComponent()
    {
        if (!isPlayStoreInstalled())
        {
            return null;
        }

        // query the app store component to open in the "open in store" action
        List<ResolveInfo> resolvedComponents = queryPlayStoreActivities();
        for (ResolveInfo componentInfo : resolvedComponents)
        {
            String packageName = componentInfo.activityInfo.packageName;
            // Only the Play Store package is accepted; other stores that handle market links are
            // ignored.
            if (packageName.equals("com.android.vending"))
            {
                // use the Play Store activity that handles the market intent
                ActivityInfo activityInfo = componentInfo.activityInfo;
                return new ComponentName(
                    activityInfo.applicationInfo.packageName,
                    activityInfo.name
                );
            }
        }

        return null;
    }

    /**
     * A flags value of 0 applies no filtering beyond the intent itself.
     */
    private List<ResolveInfo> queryPlayStoreActivities()
    {
        Intent marketIntent = buildMarketIntent();
        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(
            marketIntent,
            0
        );
    }

    private Intent buildMarketIntent()
    {
        return new Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + appId)
        );
    }

    public final boolean isPlayStoreInstalled()
    {
        List<ResolveInfo> resolvedComponents = queryPlayStoreActivities();
        for (ResolveInfo componentInfo : resolvedComponents)
        {
            String packageName = componentInfo.activityInfo.packageName;
            if (packageName.equals("com.android.vending"))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The component lookup only decides whether to launch; the same market intent is then started.
     */
    public final void openInPlayStore()
    {
        ComponentName componentName = findPlayStoreComponent();
        if (componentName != null)
        {
            Intent intent = buildMarketIntent();
            // NEW_TASK is required when the context is not an Activity, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
