package cz.pelnovex.cahstickers.filter;

import android.content.IntentFilter;

/**
 * Intent Filter for the internal broadcasts used to listen
 * for finished sticker updates.
 */
public final class StickersUpdateFilter extends IntentFilter
{
    public StickersUpdateFilter()
    {
        // This action must match the one the finished-update broadcasts are sent with.
        super("STICKERS_UPDATE_FINISHED");
    }
}
