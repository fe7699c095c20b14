package cz.pelnovex.cahstickers.Activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.c;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cz.pelnovex.cahstickers.R;
import cz.pelnovex.cahstickers.Sticker.StickerCatalog;
import cz.pelnovex.cahstickers.Sticker.StickerIndexingService;
import cz.pelnovex.cahstickers.Sticker.StickerPack;
import cz.pelnovex.cahstickers.dialog.AddToWhatsAppDialog;
import cz.pelnovex.cahstickers.filter.StickersUpdateFilter;
import cz.pelnovex.cahstickers.filter.WhatsAppInstallResultFilter;
import cz.pelnovex.cahstickers.whatsapp.PlayStoreLauncher;
import cz.pelnovex.cahstickers.whatsapp.PlayServicesChecker;
import cz.pelnovex.cahstickers.whatsapp.WhitelistChecker;

public class MainActivity extends c {

	/**
	 * Preference keys in the private preferences file named after the package.
	 */
	private static String firstTimeOpenKey = "firstTimeOpenApp";
	private static String confirmedWhatsappKey = "confirmedWhatsappDialog";
	private PlayStoreLauncher playStore;

	/**
	 * Runs when the sticker update broadcast arrives and swaps the progress bar for the main
	 * controls.
	 */
	private BroadcastReceiver readyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

			findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			findViewById(R.id.infoText).setVisibility(View.VISIBLE);
			// The flag defaults to true and is cleared below, so the rate button stays hidden on
			// the very first ready broadcast and shows on later ones.
			if (!sharedPref.getBoolean(firstTimeOpenKey, true)) {
				findViewById(R.id.rateButton).setVisibility(View.VISIBLE);
			}

			WhitelistChecker wc = new WhitelistChecker(MainActivity.this);
			// The WhatsApp button appears only when WhatsApp is enabled and at least one pack
			// still needs whitelisting.
			if (wc.isWhatsAppEnabled() && !wc.areAllWhitelisted()) {
				findViewById(R.id.addWhatsAppButton).setVisibility(View.VISIBLE);
			}

			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(firstTimeOpenKey, false);
			editor.apply();

		}
	};

	/**
	 * Records that WhatsApp was asked, whatever the install result; only the YES action starts
	 * enabling packs.
	 */
	private BroadcastReceiver whatsAppInstallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			if (intent.getAction() == null) {
				return;
			}
			switch (intent.getAction()) {
				case "WHATSAPP_INSTALL_RESULT_YES":
					enableStickerPacks();
			}
			SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean("askedForWhatsapp", true);
			editor.apply();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playStore = new PlayStoreLauncher(this);
		setTitle(R.string.app_name_long);
		setContentView(R.layout.activity_main);
		// Both receivers are registered with the local broadcast manager here and unregistered in
		// onDestroy, so they live as long as the activity.
		android.support.v4.a.c.a(this).a(readyReceiver, new StickersUpdateFilter());
		android.support.v4.a.c.a(this).a(whatsAppInstallReceiver, new WhatsAppInstallResultFilter());

		Button rateButton = findViewById(R.id.rateButton);
		Button addWhatsAppButton = findViewById(R.id.addWhatsAppButton);

		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playStore.isPlayStoreInstalled()) {
					playStore.openInPlayStore();
				} else {
					Toast.makeText(MainActivity.this, R.string.play_store_not_found, Toast.LENGTH_LONG).show();
				}
			}
		});

		findViewById(R.id.infoText).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		addWhatsAppButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				// On the first tap a dialog asks for confirmation; once confirmed, the flag is
				// saved and later taps go straight to enabling packs.
				if (!sharedPref.getBoolean(confirmedWhatsappKey, false)) {
					final AddToWhatsAppDialog dialog = new AddToWhatsAppDialog();
					dialog.a(d(), "INSTALL_WHATSAPP_DIALOG");
					// The listener is set after the dialog is shown, so the dialog must read
					// okListener only when OK is pressed.
					dialog.okListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putBoolean(confirmedWhatsappKey, true);
							editor.apply();
							enableStickerPacks();
						}
					};

				} else {
					enableStickerPacks();
				}

			}
		});


	}

	/**
	 * Starts a reindex and hides every control behind the progress bar until readyReceiver fires.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StickerIndexingService.startReindex(this);
		findViewById(R.id.addWhatsAppButton).setVisibility(View.INVISIBLE);
		findViewById(R.id.infoText).setVisibility(View.INVISIBLE);
		findViewById(R.id.rateButton).setVisibility(View.INVISIBLE);
		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

		PlayServicesChecker checker = new PlayServicesChecker(this);
		// Any state other than AVAILABLE hands over to the error screen and ends this activity.
		if (checker.checkAvailability() != PlayServicesChecker.Availability.AVAILABLE) {
			Intent intent = new Intent(this, PlayServicesErrorActivity.class);
			// The two flags are distinct bits, so adding them equals OR-ing them.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_TASK_ON_HOME);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		android.support.v4.a.c.a(this).a(readyReceiver);
		android.support.v4.a.c.a(this).a(whatsAppInstallReceiver);
		super.onDestroy();
	}

	/**
	 * Sends one enable request per call; with packs 1, 2 and 3 and only 1 whitelisted, it asks for
	 * pack 2, and a RESULT_OK for 266 then calls this again, which asks for pack 3.
	 */
	private void enableStickerPacks() {
		WhitelistChecker wc = new WhitelistChecker(this);
		if (wc.areAllWhitelisted()) {
			return;
		}

		// Ask WhatsApp for the first pack that is not whitelisted yet;
		// onActivityResult continues with the next one.
		for (StickerPack sp : StickerCatalog.getInstance().groupIntoPacks()) {
			// Already whitelisted packs are skipped so the loop reaches the first one still
			// pending.
			if (wc.isWhitelisted(String.valueOf(sp.packNumber))) {
				continue;
			}
			if (!wc.isWhitelisted(String.valueOf(sp.packNumber)) && wc.isWhatsAppEnabled()) {
				Intent enable = new Intent();
				enable.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
				enable.putExtra("sticker_pack_id", String.valueOf(sp.packNumber));
				// WhatsApp reads the pack from this content provider authority using the id and
				// name above.
				enable.putExtra("sticker_pack_authority", "cz.pelnovex.cahstickers.stickercontentprovider");
				enable.putExtra("sticker_pack_name", sp.getName());
				enable.setPackage(WhitelistChecker.whatsAppPackage);
				try {
					// Request code 266 must match the check in onActivityResult for the chain to
					// continue.
					wc.activity.startActivityForResult(enable, 266);
				} catch (ActivityNotFoundException ignored) {

				}
			}
			// Stops after the first pending pack even when WhatsApp is disabled or the launch
			// fails, so at most one request is sent.
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A success moves on to the next pack; a failure ends the chain and logs the reason
		// WhatsApp returned.
		if (requestCode == 266) {
			if (resultCode == RESULT_OK) {
				enableStickerPacks();
			} else if (data != null) {
				Log.d("MainActivity", data.getStringExtra("validation_error"));
			}
		}

	}

	private int counter = 0;
}
