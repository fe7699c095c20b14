/*
 * Gives out one shared app-index object, held through a weak reference so it is rebuilt after
 * being collected; subclasses supply the two asynchronous operations returning Void tasks.
 */
package com.google.firebase.appindexing;

import com.google.firebase.b_2;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

public abstract class a_2 {

    public abstract com.google.android.gms.f.e<Void> a(e... indexables);

    public abstract com.google.android.gms.f.e<Void> b();

    /**
     * Read and written only inside the class-synchronized accessor below.
     */
    @GuardedBy(value="FirebaseAppIndex.class")
    private static WeakReference<a_2> a;

    public static synchronized a_2 a() {
        // A cleared reference counts the same as none, so a fresh instance is built from the
        // default app and cached again.
        a_2 instance = a == null ? null : a.get();
        if (instance == null) {
            b_2 app = b_2.a();
            app.b();
            instance = new com.google.firebase.appindexing.internal.i(app.b_3);
            a = new WeakReference<a_2>(instance);
        }
        return instance;
    }

    public a_2() {
    }
}
