package start;

import com.cylerix.android.novel.server.StandInServer;

/** The host a test runs the app in: the stand-in server on a free loopback port, and the API host setting at it. */
public final class TestHost {
    static StandInServer server;

    public static synchronized StandInServer start() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("novel.api.host", server.url() + "/");
        // Retrofit hands its callbacks to the main thread when it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        return server;
    }

    /** The stand-in server's seed data (seed.json, held in memory): a test changes what the server offers through it. */
    public static com.google.gson.JsonObject seed() throws Exception {
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("seed");
        f.setAccessible(true);
        return (com.google.gson.JsonObject) f.get(start().store);
    }

    /** Creates the manifest's content providers, as Android does before the app's activities start. */
    public static void installProviders() {
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "com.cylerix.android.novel.free.FacebookInitProvider");
        org.robolectric.Robolectric.setupContentProvider(com.syvitia.libs.contentprovider.IggEventDataContentProvider.class,
                "com.cylerix.android.novel.free.statistics.report.IggEventDataContentProvider");
    }

    /** Runs the paused main looper, with real time passing for the network threads, until ok holds or 30 s pass. */
    public static boolean waitFor(java.util.function.BooleanSupplier ok) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!ok.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return ok.getAsBoolean();
    }

    /** Fails the test unless ok comes to hold within waitFor's time. */
    public static void until(java.util.function.BooleanSupplier ok) throws Exception {
        until(ok, null);
    }

    /** Fails the test with the message what unless ok comes to hold within waitFor's time. */
    public static void until(java.util.function.BooleanSupplier ok, String what) throws Exception {
        org.junit.Assert.assertTrue(what, waitFor(ok));
    }

    /** Waits for a start of the screen from from (an activity, or the application for any start) and returns its intent; fails if none comes. */
    public static android.content.Intent opened(android.content.ContextWrapper from, Class<?> screen) throws Exception {
        android.content.Intent[] hit = new android.content.Intent[1];
        org.robolectric.shadows.ShadowContextWrapper shadow = org.robolectric.shadow.api.Shadow.extract(from);
        until(() -> {
            for (android.content.Intent i; hit[0] == null && (i = shadow.getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) hit[0] = i;
            }
            return hit[0] != null;
        }, screen.getSimpleName() + " never opened");
        return hit[0];
    }

    /**
     * Taps v as a finger does: the screen scrolls it into view where a scrolling parent can, then a touch goes down and up
     * at its centre through its window's root, so a view with no size, under another view or off the window is not reached.
     */
    public static void tap(android.view.View v) {
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        main.idle();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        main.idle();
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
        main.idle();
    }

    /** Taps the middle of the first words in t's text (a link in the text, say) as tap does a view's centre. */
    public static void tapText(android.widget.TextView t, String words) {
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        main.idle();
        android.text.Layout l = t.getLayout();
        int i = t.getText().toString().indexOf(words) + words.length() / 2, line = l.getLineForOffset(i);
        float x = t.getTotalPaddingLeft() + l.getPrimaryHorizontal(i), y = t.getTotalPaddingTop() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f;
        t.requestRectangleOnScreen(new android.graphics.Rect((int) x, (int) y, (int) x + 1, (int) y + 1), true);
        main.idle();
        touch(t, x, y);
        main.idle();
    }

    /** A touch down and up at (x, y) of v's own bounds, given to its window's root as a finger's is; the looper is not run. */
    public static void touch(android.view.View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
            e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Drags a finger from v's centre by dy pixels (down when positive) in ten moves, through its window's root, as a pull or a scroll does. */
    public static void drag(android.view.View v, float dy) {
        drag(v, 0, dy);
    }

    /** Drags a finger from v's centre by dx, dy pixels in ten moves, as drag(v, dy) does; a negative dx swipes to the left. */
    public static void drag(android.view.View v, float dx, float dy) {
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        main.idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + 16L * i, action, x + dx * Math.min(i, 10) / 10, y + dy * Math.min(i, 10) / 10, 0);
            e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            main.idle();
        }
    }

    /** Whether v draws an opaque background of its own, so nothing behind it shows through. */
    public static boolean opaque(android.view.View v) {
        android.graphics.drawable.Drawable d = v.getBackground();
        return d != null && d.getOpacity() == android.graphics.PixelFormat.OPAQUE;
    }

    private TestHost() {
    }
}
