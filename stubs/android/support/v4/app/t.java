// Stand-in for the support library's job intent service (android.support.v4.app.t in the shrunk
// build): an android.app.IntentService whose worker thread runs a() for each start, after which the
// service stops itself. The enqueuer starts it with Context.startService.
package android.support.v4.app;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public abstract class t extends IntentService {
    /** The lock that callers hold while they enqueue work. */
    public static final Object h = new Object();

    public t() {
        super("t");
    }

    /** The work, run on the service's worker thread. */
    public abstract void a();

    @Override
    protected final void onHandleIntent(Intent intent) {
        a();
    }

    /**
     * Unlike JobIntentService, which schedules work through JobScheduler with that job id on
     * Android O and later, this ignores hasJobId and jobId.
     */
    public static h a(Context context, ComponentName component, boolean hasJobId, int jobId) {
        return new h(context, component);
    }

    /** Enqueues work for one service. */
    public static final class h {
        private final Context context;
        private final ComponentName component;

        h(Context context, ComponentName component) {
            this.context = context;
            this.component = component;
        }

        /** The job id matters only to the system's job scheduler, which this stand-in does not use. */
        public void a(int jobId) {
        }

        public void a(Intent work) {
            context.startService(new Intent(work).setComponent(component));
        }
    }
}
