/*
 * Shows a splash layout and then opens BrandSelectionActivity. On the first launch in the process
 * it waits 500 ms first, and on later launches it opens it at once, using the static
 * ExideBatteryApp.loadAppFirst flag to tell the two cases apart.
 */
package net.garvazo.EXIDETBF;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.garvazo.EXIDETBF.brandselection.BrandSelectionActivity;
import net.garvazo.GarvazoLibraryHelper;

public class LoadActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_layout);

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		GarvazoLibraryHelper.getBackendUrl();

		if (!ExideBatteryApp.loadAppFirst) {
			ExideBatteryApp.loadAppFirst = true;
			// Created on the main thread, so handleMessage and the activity start it triggers also
			// run there.
			LoadScreenHandler loadScreenHandler = new LoadScreenHandler();
			loadScreenHandler.sleep(500);
		} else {
			Intent intent = new Intent(this, BrandSelectionActivity.class);
			startActivity(intent);
		}
	}

	public void loadStartScreen() {
		Intent intent = new Intent(this, BrandSelectionActivity.class);
		startActivity(intent);
	}

	class LoadScreenHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			loadStartScreen();
		}

		public void sleep(long delayMillis) {
			// Cancels any pending message first, so only one delayed start is queued at a time.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

}
