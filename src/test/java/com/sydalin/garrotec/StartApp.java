package com.sydalin.garrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.sydalin.garrotec.start.FirstRun;
import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app the way the launcher icon does (the manifest's
 * launcher activity, with the manifest's Application class), follows each screen the app starts,
 * prints which activity is showing and saves a screenshot of each to target/screens/. Kept out of
 * the plain test run; run it by name: mvn -q test -Dtest=StartApp. The app's servers are the stand-in
 * server (LocalServer); on the onboarding screen it onboards as a first-run guest (FirstRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MAX_SCREENS = Integer.getInteger("screens", 6);
    private static final long SETTLE_MS = Long.getLong("settleMs", 4000);

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        LocalServer.INSTANCE.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Robolectric creates a manifest provider only when its authority is first used; the
        // Compose resources runtime and androidx.startup (Settings()) need theirs to have run,
        // as they have on a device.
        for (String authority : new String[] {pkg + ".resources.AndroidContextProvider", pkg + ".androidx-startup"}) {
            android.content.ContentProviderClient provider =
                    RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(authority);
            if (provider != null) provider.close();
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SETTLE_MS));
            System.out.println("Showing: " + activity.getClass().getName());
            save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            if (activity instanceof OnBoardingInfoActivity) {
                // A first run: language, slides, guest login, name and music style, as a user taps them.
                FirstRun.walk(activity);
                System.out.println("Onboarded as a guest");
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Next intent has no component in the app: " + intent);
                intent = null;
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
