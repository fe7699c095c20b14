/*
 * Every broadcast delivered here triggers a reindex, whatever its action or extras; the incoming
 * intent is never read.
 */
package cz.pelnovex.cahstickers.Sticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that triggers reindexing through {@link StickerIndexingService}.
 */
public class ReindexBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StickerIndexingService.startReindex(context);
    }
}
