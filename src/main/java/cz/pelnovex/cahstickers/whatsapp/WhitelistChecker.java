/*
 * Decides whether sticker packs still need adding to WhatsApp by asking WhatsApp's whitelist
 * content provider. Each pack from StickerCatalog is identified by its pack number.
 * isWhitelisted() queries the provider for one pack, and areAllWhitelisted() repeats that for
 * every pack. When WhatsApp is missing or disabled, both report true.
 */
package cz.pelnovex.cahstickers.whatsapp;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import cz.pelnovex.cahstickers.Sticker.StickerCatalog;
import cz.pelnovex.cahstickers.Sticker.StickerPack;

public final class WhitelistChecker
{
    public static String whatsAppPackage = "com.whatsapp";
    /**
     * Appended to the WhatsApp package name to form the provider authority
     * "com.whatsapp.provider.sticker_whitelist_check".
     */
    private static String whitelistProviderSuffix = ".provider.sticker_whitelist_check";
    public final Activity activity;

    public WhitelistChecker(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * A missing package throws NameNotFoundException, which is reported as false, the same as a
     * disabled app.
     */
    public final boolean isWhatsAppEnabled()
    {
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(whatsAppPackage, 0);
            return applicationInfo != null && applicationInfo.enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final boolean isWhitelisted(String packageId)
    {
        if (!isWhatsAppEnabled())
        {
            // With no usable WhatsApp there is nothing to add to, so the pack counts as done.
            return true;
        }

        // Predefine the provider path
        String providerPath = whatsAppPackage + whitelistProviderSuffix;

        // Resolve the provider metadata and return false if it is not installed
        if (activity.getPackageManager().resolveContentProvider(providerPath, PackageManager.GET_META_DATA) == null) {
            // WhatsApp is enabled but exposes no whitelist provider, so whitelisting cannot be
            // confirmed.
            return false;
        }

        // Loop through all packs until the requested pack is found
        List<StickerPack> packs = StickerCatalog.getInstance().groupIntoPacks();
        for (StickerPack pack : packs) {
            // Compares by the decimal form of the pack number, so packageId "3" matches packNumber
            // 3, while "03" does not.
            if (String.valueOf(pack.packNumber).equals(packageId))
            {
                Uri providerUri = new Uri.Builder()
                        .scheme("content")
                        .authority(providerPath)
                        .appendPath("is_whitelisted")
                        .appendQueryParameter(
                            "authority",
                            "cz.pelnovex.cahstickers.stickercontentprovider"
                        )
                        .appendQueryParameter(
                                "identifier",
                                String.valueOf(pack.packNumber)
                        )
                        .build();
                // try-with-resources closes the cursor on every path, including the early return
                // inside.
                try (Cursor cursor = activity.getContentResolver().query(
                        providerUri,
                        null,
                        null,
                        null,
                        null
                )) {
                    // A null cursor or an empty result falls through the loop, and the method ends
                    // with false.
                    if (cursor != null && cursor.moveToFirst()) {
                        // Only a "result" value of exactly 1 means whitelisted; a missing column
                        // throws IllegalArgumentException.
                        return cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
                    }
                }
            }
        }

        // Also reached when no pack has the requested number.
        return false;
    }

    /**
     * Each isWhitelisted() call repeats the enabled check and groups the packs again. The loop
     * does not stop at the first false, so every pack is queried. An empty catalog gives true.
     */
    public final boolean areAllWhitelisted()
    {
        if (!isWhatsAppEnabled())
        {
            return true;
        }

        boolean allWhitelisted = true;

        // Loop through all packs
        List<StickerPack> packs = StickerCatalog.getInstance().groupIntoPacks();
        for (StickerPack pack : packs) {
            if (!isWhitelisted(String.valueOf(pack.packNumber)))
            {
                allWhitelisted = false;
            }
        }

        return allWhitelisted;
    }
}
