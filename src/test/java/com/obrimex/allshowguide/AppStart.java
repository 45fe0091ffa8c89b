/*
 * Renders the launcher with native graphics so the PNG holds real pixels; nothing is asserted, and
 * the printed texts and image are the whole output.
 */
package com.obrimex.allshowguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrimex.allshowguide.Ui.SplashUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does: launches the launcher activity, waits for the catalog list,
 * prints the texts on the screen and writes a PNG of it to target/app-start.png. Not named like a
 * test, so a plain test run skips it (see the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashUi activity = Robolectric.buildActivity(SplashUi.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_our_apps);
        // Polls up to 500 times at 20 ms, about 10 s, until the adapter is set and at least one
        // row is laid out; it gives up silently, so a missing catalog still yields a screenshot.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further second of idling lets work posted after the first rows run before drawing.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // At xhdpi's factor of 2, a full 360x640 dp window is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist or the stream
        // throws.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Returns at any view that is not VISIBLE, so texts inside a hidden or gone group are
        // never printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                printTexts(group.getChildAt(i));
        }
    }
}
