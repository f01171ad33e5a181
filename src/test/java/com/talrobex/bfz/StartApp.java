/*
 * Launches the app with real graphics and saves a picture of its home screen. The launch goes
 * through the shared test helpers before anything is drawn.
 */
package com.talrobex.bfz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: launches MainActivity as on a first start, agrees to
 * the privacy policy, waits for the home tab's products and writes the screen to
 * target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.awaitShop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.answerPrivacy(main, true);

        RecyclerView grid = main.findViewById(R.id.recyclerView);
        ImageView banner = main.findViewById(R.id.bannerView);
        AppTestSupport.waitFor("the products", () -> grid.getChildCount() > 1);
        // The banner and the first two grid cells must all have drawables, so the saved screen
        // shows pictures rather than empty image views. The earlier wait ensures at least two
        // cells exist before getChildAt(1) is read.
        AppTestSupport.waitFor("the pictures", () -> banner.getDrawable() != null
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);

        View screen = main.getWindow().getDecorView();
        // Native graphics mode makes draw render real pixels. The bitmap takes the decor view's
        // laid-out size, which follows the 360x640 dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity's screen: target/main-activity.png");
    }
}
