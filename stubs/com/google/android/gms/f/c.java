// Stand-in for Play services' success listener (com.google.android.gms.f.c in the shrunk build),
// used with the Task stand-in e beside it.
package com.google.android.gms.f;

/**
 * Unlike OnSuccessListener, a() receives no result.
 */
public interface c<T> {
    /** Called when the task succeeds. */
    void a();
}
