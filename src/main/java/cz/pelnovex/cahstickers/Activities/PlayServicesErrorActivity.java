/*
 * Error screen shown when Play services are not usable. Each resume checks availability again: if
 * unavailable it explains the problem, if outdated it also shows an update button that opens the
 * Play services page in the Play Store, and once available it restarts MainActivity and closes
 * itself.
 */
package cz.pelnovex.cahstickers.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cz.pelnovex.cahstickers.R;
import cz.pelnovex.cahstickers.whatsapp.PlayServicesChecker;
import cz.pelnovex.cahstickers.whatsapp.PlayStoreLauncher;

public class PlayServicesErrorActivity extends c {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.play_services_error_title);
		setContentView(R.layout.activity_play_services_error);
		Button button = findViewById(R.id.updateButton);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Points the launcher at the Play services package rather than this app.
				PlayStoreLauncher playStore = new PlayStoreLauncher(PlayServicesErrorActivity.this, "com.google.android.gms");
				if (!playStore.isPlayStoreInstalled()) {
					Toast.makeText(PlayServicesErrorActivity.this, R.string.play_store_not_found, Toast.LENGTH_LONG).show();
				} else
					playStore.openInPlayStore();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		TextView errorView = findViewById(R.id.errorText);
		Button button = findViewById(R.id.updateButton);
		PlayServicesChecker checker = new PlayServicesChecker(this);
		PlayServicesChecker.Availability availability = checker.checkAvailability();
		// Checking on every resume lets the screen react after the user returns from updating in
		// the Play Store.
		switch(availability) {
			// No update is offered here, so the button keeps its layout visibility.
			case UNAVAILABLE:
				errorView.setText(R.string.play_services_unavailable);
				break;

			case OLD_VERSION:
				errorView.setText(R.string.play_services_old_version);
				// Only an outdated version can be fixed from the Play Store, so only this case
				// reveals the button.
				button.setVisibility(View.VISIBLE);
				return;
			case AVAILABLE:
				// Same flags as MainActivity uses to open this screen, so the user moves back to
				// the main screen in a new task.
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_TASK_ON_HOME);
				startActivity(intent);
				finish();
				break;
		}
	}
}
