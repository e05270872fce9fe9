package net.garvazo.EXIDETBF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import net.garvazo.EXIDETBF.brandselection.BrandSelectionActivity;
import net.garvazo.GarvaZoLibraryHelperConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the app from the manifest's launcher against the
 * stand-in catalog server, prints what the first screens hold and draws them to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherShowsLoadScreenThenBrandScreenWithBackendUrl() throws Exception {
		AppDriver app = new AppDriver();
		Activity load = app.launch();
		assertEquals(LoadActivity.class, load.getClass());
		show("load", load.getWindow().getDecorView());
		assertNull(shadowOf(load).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Activity brands = app.follow();
		GarvaZoLibraryHelperConst.t.join();
		assertEquals("http://127.0.0.1:" + System.getProperty("stub.port") + "/", GarvaZoLibraryHelperConst.garvazoCisUrl);
		assertEquals(BrandSelectionActivity.class, brands.getClass());
		assertEquals(Arrays.asList("Info", "Brand selection", "Settings", "Exide", "Tudor", "Fulmen", "Sonnak", "Centra", "Deta"),
				AppDriver.texts(brands.getWindow().getDecorView()));
		show("brands", brands.getWindow().getDecorView());
		Dialog newApp = ShadowDialog.getLatestDialog();
		show("newapp_dialog", newApp.getWindow().getDecorView());
	}

	static void show(String name, View view) throws Exception {
		System.out.println("Screen " + name + ": " + AppDriver.texts(view));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
