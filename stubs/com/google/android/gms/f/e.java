// Stand-in for Play services' Task (com.google.android.gms.f.e in the shrunk build): hands on to
// com.google.android.gms.tasks.Task from the served AAR com.google.android.gms:play-services-tasks.
package com.google.android.gms.f;

import com.google.android.gms.tasks.Task;

public final class e<T> {
    private final Task<T> task;

    public e(Task<T> task) {
        this.task = task;
    }

    /** Adds a success listener, which runs on the main thread, and returns this task. */
    public e<T> a(final c<T> listener) {
        // The task's result is dropped, so the listener gets none.
        task.addOnSuccessListener(result -> listener.a());
        return this;
    }
}
