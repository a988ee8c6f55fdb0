package tv.accedo.mediaprima;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static tv.accedo.mediaprima.AppHarness.texts;

/**
 * Starts the app as Android does, with the back-end replacement running: the launcher intent starts
 * SplashActivity inside MPApplication, and the home screen MainActivity opens is printed and saved
 * as target/home.png. Not a test (surefire's default includes skip it):
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Kept, so that the level set on it stays (loggers are held weakly). */
    private static final java.util.logging.Logger WEB = java.util.logging.Logger.getLogger("okhttp3.mockwebserver");

    @Test
    public void start() throws Exception {
        WEB.setLevel(java.util.logging.Level.WARNING);
        Activity screen = AppHarness.launch();
        settle(screen);
        show(screen);
    }

    /** Runs the main looper and lets background threads answer until what the screen shows stays the same for 2 s (at most 40 s). */
    private static void settle(Activity activity) throws InterruptedException {
        List<String> shown = null;
        for (int i = 0, same = 0; i < 400 && same < 20; i++, same++) {
            AppHarness.idle();
            List<String> now = texts(activity.getWindow().getDecorView());
            if (!now.equals(shown)) {
                shown = now;
                same = 0;
            }
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        ListView drawer = activity.findViewById(R.id.ParentLevel);
        if (drawer != null && drawer.getAdapter() != null) {
            ListAdapter items = drawer.getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                List<String> item = texts(items.getView(i, null, drawer));
                if (!item.isEmpty()) {
                    System.out.println("Drawer: " + item);
                }
            }
        }
        RecyclerView rails = activity.findViewById(R.id.listmovies);
        if (rails == null || rails.getAdapter() == null) {
            System.out.println("Shows: " + texts(activity.getWindow().getDecorView()));
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/home.png");
        // The rails below the screen, as scrolling down brings them in.
        for (int i = 0; rails != null && rails.getAdapter() != null && i < rails.getAdapter().getItemCount(); i++) {
            rails.scrollToPosition(i);
            settle(activity);
            RecyclerView.ViewHolder rail = rails.findViewHolderForAdapterPosition(i);
            System.out.println("Rail: " + (rail == null ? "(not laid out)" : texts(rail.itemView)));
        }
    }
}
