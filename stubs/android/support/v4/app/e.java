// Stand-in for the support library's dialog fragment (android.support.v4.app.e in the shrunk build):
// hands on to android.app.DialogFragment under the short names that the app calls.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;

public abstract class e extends DialogFragment {
    /** Builds the dialog that the fragment shows. */
    public abstract Dialog d();

    /** Gets the state being saved; by default the framework saves the dialog's state. */
    public void e(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final Activity j() {
        return getActivity();
    }

    public final Resources k() {
        return getResources();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return d();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        e(outState);
    }
}
