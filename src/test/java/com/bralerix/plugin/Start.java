/*
 * Starts an HTTP server at the app's recommend_url and builds MainActivity. Once the grid has
 * children, it renders the whole window into a PNG and walks the view tree for texts. The finally
 * block stops the server whether or not any step throws.
 */
package com.bralerix.plugin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.plugin.activities.MainActivity;
import com.ikeyboard.sound.guitar.R;
import com.recommend.server.RecommendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn -q test -Dtest=Start` starts the recommend server stand-in, launches MainActivity,
 * runs the main looper until the home grid is filled, saves target/start.png and prints the texts
 * on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        RecommendServer server = RecommendServer.start(RuntimeEnvironment.getApplication().getString(R.string.recommend_url));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_recommend);
            // waitFor sleeps 20 ms of real time between 10 ms looper runs, so the server thread
            // can answer. After ten seconds it returns without failing, and the screenshot then
            // shows whatever is on screen.
            TestSupport.waitFor(() -> grid.getChildCount() > 0);
            View screen = activity.getWindow().getDecorView();
            // NATIVE graphics mode makes draw render real pixels into this bitmap, which is sized
            // to the laid-out decor view.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream("target/start.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            printTexts(screen);
        } finally {
            server.stop();
        }
    }

    /**
     * The walk is depth-first in child order. An invisible or gone view skips its whole subtree,
     * and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
