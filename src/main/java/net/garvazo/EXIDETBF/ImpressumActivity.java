/*
 * Shows the impressum.html page bundled in the app's assets in a WebView, and closes the screen
 * when its back button is clicked.
 */
package net.garvazo.EXIDETBF;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Info screen: shows the info page shipped with the app; its back button closes it.
 */
public class ImpressumActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.impressum_layout);

		Button back = (Button) findViewById(R.id.back_impressum);
		back.setOnClickListener(this);

		WebView web = (WebView) findViewById(R.id.web_impressum);
		web.loadUrl("file:///android_asset/impressum.html");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_impressum) {
			// Result code 1 is set before finish, so the activity that started this one receives
			// it as the result.
			setResult(1);
			finish();
		}
	}
}
