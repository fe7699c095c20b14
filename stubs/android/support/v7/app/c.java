// Stand-in for the support library's activity base class (android.support.v7.app.c in the shrunk
// build): a plain android.app.Activity whose d() hands on to the framework's fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class c extends Activity {
    public FragmentManager d() {
        return getFragmentManager();
    }
}
