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

    /** Creates the manifest's content providers, as Android does before the app's activities start. */
    public static void installProviders() {
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "com.cylerix.android.novel.free.FacebookInitProvider");
        org.robolectric.Robolectric.setupContentProvider(com.syvitia.libs.contentprovider.IggEventDataContentProvider.class,
                "com.cylerix.android.novel.free.statistics.report.IggEventDataContentProvider");
    }

    private TestHost() {
    }
}
