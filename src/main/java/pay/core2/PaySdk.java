/*
 * Holds SDK-wide state in one static instance whose public fields are read directly, for example
 * by SignInterceptor when it signs requests.
 */
package pay.core2;

import android.content.Context;

public class PaySdk {
    public static boolean debug = true;

    public Context context;
    public String pcAppId;
    public String pcKey;
    public PayListener listener;
    public String appVersion;
    public long loadTime;

    public StringSource<String> langSource;

    public static PayConfig config = new PayConfig();

    public static PaySdk instance = new PaySdk();
}
