/*
 * Asserts nothing; its output is the printed text of the visible views, walked depth first, and
 * the PNG file.
 */
package cz.pelnovex.cahstickers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app in Robolectric, its host, as a device with Play services and WhatsApp would: it
 * launches the manifest's launcher activity, runs the service that the app starts, then prints the
 * screen's title and texts and writes a picture of the window to target/screen.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Device.install("com.google.android.gms", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, true);
        // An enabled WhatsApp package makes the screen offer adding the packs, so the picture
        // shows that button.
        Device.install("com.whatsapp", 1, true);
        Activity activity = Device.launch().get();
        // The launch starts the service; running it lets the screen reach its ready state before
        // it is printed and drawn.
        Device.runStartedService();

        System.out.println("Title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps transparency for
        // the PNG.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getClass().getSimpleName().equals("ProgressBar")) {
            System.out.println("ProgressBar");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
