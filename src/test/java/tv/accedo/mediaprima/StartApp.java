package tv.accedo.mediaprima;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.JacksonSpringAndroidSpiceService;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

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
        BackendServer backend = BackendServer.start(0);
        System.setProperty("cms.url", backend.cmsUrl());
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Android binds RoboSpice's service when a SpiceManager starts.
        Intent spice = new Intent(app, JacksonSpringAndroidSpiceService.class);
        JacksonSpringAndroidSpiceService service = Robolectric.buildService(JacksonSpringAndroidSpiceService.class, spice).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(spice, spice.getComponent(), service.onBind(spice));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = waitForNext(screen);
        if (next != null) {
            screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle(screen);
        }
        show(screen);
        backend.close();
    }

    /** Runs the main looper and lets background threads answer until the screen starts an activity or 40 s pass. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Runs the main looper and lets background threads answer until what the screen shows stays the same for 2 s (at most 40 s). */
    private static void settle(Activity activity) throws InterruptedException {
        List<String> shown = null;
        for (int i = 0, same = 0; i < 400 && same < 20; i++, same++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The shown texts of a view and its children, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
