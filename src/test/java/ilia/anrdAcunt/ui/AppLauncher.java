/*
 * Builds ActHolder and lets its background work settle. It then walks the window's views, printing
 * every visible, non-empty text, and draws the decor view into a PNG file.
 */
package ilia.anrdAcunt.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the README says: the host's part only. Robolectric builds ActHolder,
 * the texts on screen are printed and a screenshot is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ActHolder act = Robolectric.buildActivity(ActHolder.class).setup().get();
        // Forty rounds of a 50 ms sleep plus looper idling give the start page's loads about 2 s
        // to finish before anything is read.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = act.getWindow().getDecorView();
        print(root);
        // NATIVE graphics mode makes draw produce real pixels. The qualifiers fix a 360 by 640 dp
        // xhdpi screen, which at 2 px per dp is about 720 by 1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, so text inside hidden or gone
     * groups is never printed.
     */
    private void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
