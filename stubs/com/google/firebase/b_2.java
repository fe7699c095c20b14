// Stand-in for FirebaseApp (com.google.firebase.b_2 in the shrunk build; firebase-common is not
// served): one instance that holds the application context.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public final class b_2 {
    private static b_2 instance;

    /** The application context. */
    public final Context b_3;

    private b_2(Context context) {
        this.b_3 = context;
    }

    /**
     * FirebaseApp.getInstance throws if uninitialized; this builds the instance on first call
     * instead.
     */
    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2(ActivityThread.currentApplication());
        }
        return instance;
    }

    /** Checks that the instance can be used: it needs the application context. */
    public void b() {
        if (b_3 == null) {
            throw new IllegalStateException("No application context: the app has not started");
        }
    }
}
