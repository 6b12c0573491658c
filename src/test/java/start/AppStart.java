/*
 * Runs the app as a device launch would. It resolves the launcher intent, sets up the providers
 * and builds that activity. Then, for start.seconds (default 20), it turns the main looper in 50
 * ms steps and builds every activity that gets started. Each screen's simple class name is added
 * to a chain, and shot saves it as a PNG when it hands on. The chain is printed at the end, and
 * the screen showing then is saved as target/start.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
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

/**
 * The start command (README): runs the app under Robolectric as its host. The Application starts, then the
 * manifest's LAUNCHER activity; each activity that one starts is followed, the chain of names is printed and
 * each screen is written to target/start-N-Name.png when it hands on, the last one to target/start.png. Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class AppStart {
    @BeforeClass
    public static void startServer() throws Exception {
        // The server and API host property must be in place before the launcher activity makes its
        // first request.
        TestHost.start();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        TestHost.installProviders();
        List<String> chain = new ArrayList<>();
        Activity current = follow(launch, chain);
        long begin = System.currentTimeMillis();
        // Long.getLong reads the system property; for example -Dstart.seconds=5 gives 5000 ms, and
        // 20 s is used when the property is unset or not a number.
        long end = begin + Long.getLong("start.seconds", 20) * 1000;
        boolean firstShot = false;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock by 50 ms, while the sleep below gives real time
            // to the network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Saves one picture of the first screen once 1 s has passed and nothing has replaced
            // it, so a launch screen that never hands on is still captured; firstShot stops it
            // from repeating.
            if (!firstShot && chain.size() == 1 && System.currentTimeMillis() - begin > 1000) {
                firstShot = true;
                shot(current, "target/start-0-" + chain.get(0) + ".png");
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The application's queue is checked first, then the current activity's, because each
            // records its own startActivity calls.
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                // The index is the number of screens so far and the name is the screen being left.
                // With the chain [SplashActivity], the file is target/start-1-SplashActivity.png.
                if (current != null) shot(current, "target/start-" + chain.size() + "-" + chain.get(chain.size() - 1) + ".png");
                current = follow(next, chain);
            }
            Thread.sleep(50);
        }
        System.out.println("activity chain: " + String.join(" -> ", chain));
        if (current != null) shot(current, "target/start.png");
    }

    /**
     * Takes the explicit component's class name if there is one, otherwise the name of the
     * activity the intent resolves to. It adds the part after the last dot to the chain, so
     * a.b.SplashActivity becomes SplashActivity. The activity is then built through setup with the
     * intent. An implicit intent that resolves to nothing gives a null info and a
     * NullPointerException here.
     */
    static Activity follow(Intent intent, List<String> chain) throws Exception {
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.name;
        chain.add(name.substring(name.lastIndexOf('.') + 1));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Lays out the window's decor view at 480 by 854 px, which matches the class's w480dp-h854dp
     * qualifier at mdpi, where 1 dp is 1 px. It then draws the view into an ARGB bitmap and writes
     * it as PNG. The target folder is not created here, so it must already exist.
     */
    static void shot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 854);
        Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen: " + path);
    }
}
