/*
 * Starts a local BackendServer, writes its URL as the app's API host, then launches the activity
 * that the package declares for MAIN and LAUNCHER, just as the system would. The server is started
 * once for the class, before any app code runs, and the preference is written before the activity
 * is built so that both see the same host. After the loading overlay is gone and the main looper
 * has run a while longer, the visible texts of the window are printed depth first and the decor
 * view is drawn into a PNG.
 */
package com.sydato.android.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;

/**
 * The program's start (see the README): the backend stand-in, then the app as Android starts it,
 * its launcher screen pointed at the stand-in. Prints the texts on screen once the feed has
 * loaded and writes a PNG of the screen. Not part of the normal test run (no "Test" in its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-xhdpi")
public class HomeStart {

    /**
     * Shared by startServer and start, and stopped as the last step of start.
     */
    private static BackendServer server;

    /**
     * Before the app starts. Port 8080 is the API host's default, so the calls the app makes while
     * it starts reach the stand-in too; another free port when 8080 is taken.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        try {
            server = BackendServer.start(8080);
        } catch (BindException e) {
            // Port 0 lets the OS pick a free port, and the printed URL then shows which one was
            // taken.
            server = BackendServer.start(0);
        }
        System.out.println("Backend stand-in: " + server.getUrl());
    }

    @Test
    public void start() throws Exception {
        // commit writes synchronously, so the host is stored before the activity below reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_API_HOST, server.getUrl()).commit();

        // The application object is up; now the launcher activity, found as Android finds it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the package declared no launcher activity, launcher is null and this line throws a
        // NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The launch intent is handed to the activity; setup drives it through create, start and
        // resume, and makes it visible so its views get laid out.
        final Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        // await runs the main looper until the overlay is GONE, which means the first load has
        // finished.
        await(() -> activity.findViewById(R.id.loadingOverlay).getVisibility() == View.GONE);
        // Time for the guide images to arrive and the cards' fades to end.
        for (int i = 0; i < 100; i++) {
            // 100 rounds of 20 ms advance about 2 s of main-looper time, while the real sleep
            // gives background threads real time to deliver.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Texts on the screen of " + screen.getSimpleName() + ":");
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView text : texts) {
            System.out.println("  " + text.getText());
        }

        // The size comes from the laid-out decor view; native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory, so target must already exist or FileOutputStream
        // throws.
        File png = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality value of 100 is ignored, because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen image: " + png);
        server.stop();
    }

    /**
     * The texts the user sees: shown and at least partly on screen.
     */
    private static void collect(View view, List<TextView> texts) {
        // Returning here skips the whole subtree: isShown is false when any ancestor is hidden,
        // and getGlobalVisibleRect is false when the view is clipped entirely off screen.
        if (!view.isShown() || view.getAlpha() == 0 || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out; texts are added in tree order, so parents come before
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
