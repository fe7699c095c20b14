/*
 * Application subclass that does nothing beyond the default startup.
 */
package cz.pelnovex.cahstickers;

import android.app.Application;

public class StickersApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
