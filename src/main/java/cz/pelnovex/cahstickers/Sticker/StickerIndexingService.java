/*
 * Turns every catalog sticker into an indexable entry and groups them all under one pack entry.
 * The pack and then each sticker are submitted together in a single batch. startReindex queues the
 * work for this service. The building itself happens in a callback chained off the call in a(),
 * and a second callback passes on an intent with action STICKERS_UPDATE_FINISHED once the batch
 * call reports back.
 */
package cz.pelnovex.cahstickers.Sticker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.t;

import com.google.firebase.appindexing.a_2;
import com.google.firebase.appindexing.e;

import java.util.ArrayList;

/**
 * Service that indexes the stickers with Firebase App Indexing.
 */
public class StickerIndexingService extends t {

    /**
     * Enqueues work for this service to perform indexing.
     */
    public static void startReindex(Context context) {
        // The intent carries no action or extras. a() takes no input and rebuilds from the whole
        // catalog on each run.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(context, StickerIndexingService.class);
        // Both enqueue steps run while the lock on that class object is held, and the same
        // constant is passed to each call.
        synchronized (t.h) {
            t.h enqueuer = t.a(context, comp, true, 505);
            enqueuer.a(505);
            enqueuer.a(intent);
        }
    }

    @Override
    public final void a() {
        a_2.a()
                .b()
                .a(new com.google.android.gms.f.c<Void>() {
                    @Override
                    public void a() {
                        // Each run reads the current catalog, so the stickers present at that
                        // moment are the ones indexed.
                        final StickerCatalog catalog = StickerCatalog.getInstance();
                        final ArrayList<com.google.firebase.appindexing.a.b> stickers = new ArrayList<>();
                        for (Sticker s : catalog.stickers) {
                            stickers.add(s.toIndexable());
                        }
                        final com.google.firebase.appindexing.a.b[] stickerArray = stickers.toArray(new com.google.firebase.appindexing.a.b[0]);

                        final com.google.firebase.appindexing.a.c pack = new com.google.firebase.appindexing.a.c()
                                .a("CAH")
                                .b("cahstickers://sticker/pack/cah")
                                .a(stickerArray);

                        // The pack entry comes first, followed by the stickers in catalog order.
                        // For the 60 catalog stickers the array holds 61 items.
                        final ArrayList<e> indexables = new ArrayList<>();
                        indexables.add(pack.a());
                        for (com.google.firebase.appindexing.a.b sticker : stickerArray) {
                            indexables.add(sticker.a());
                        }

                        a_2.a().a(indexables.toArray(new e[0])).a(new com.google.android.gms.f.c<Void>() {
                            @Override
                            public void a() {
                                Intent intent = new Intent("STICKERS_UPDATE_FINISHED");
                                android.support.v4.a.c.a(StickerIndexingService.this).a(intent);
                            }
                        });
                    }
                });
    }
}
