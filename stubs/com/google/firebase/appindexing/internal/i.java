// Stand-in for the on-device index of Google Play services that App Indexing updates
// (com.google.firebase.appindexing.internal.i in the shrunk build); that host is not here. It keeps
// what update gives it by url, removeAll empties it, and the tasks it returns succeed.
package com.google.firebase.appindexing.internal;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appindexing.a_2;
import com.google.firebase.appindexing.e;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class i extends a_2 {
    /** What the device's index holds, by url: one for the process, as the index outlives this object. */
    public static final Map<String, e> indexables = new ConcurrentHashMap<>();

    /** The real index reaches Play services through the context; this one keeps all in memory. */
    public i(Context context) {
    }

    @Override
    public com.google.android.gms.f.e<Void> a(e... indexables) {
        for (e indexable : indexables) {
            i.indexables.put(((com.google.firebase.appindexing.a.a.Built) indexable).url, indexable);
        }
        return succeeded();
    }

    @Override
    public com.google.android.gms.f.e<Void> b() {
        indexables.clear();
        return succeeded();
    }

    /**
     * The real index's task completes only after Play services answers; this one is already
     * complete.
     */
    private static com.google.android.gms.f.e<Void> succeeded() {
        return new com.google.android.gms.f.e<>(Tasks.<Void>forResult(null));
    }
}
