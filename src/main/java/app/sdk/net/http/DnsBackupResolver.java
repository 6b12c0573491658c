/*
 * Resolves host names with the system resolver. When that fails or returns nothing, it retries
 * with a substitute name mapped in hostCache.
 */
package app.sdk.net.http;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class DnsBackupResolver implements Dns {
    /** Backup host for each host name. */
    public final Map<String, String> hostCache;

    public DnsBackupResolver() {
        this.hostCache = new HashMap<>(1);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList = null;
        try {
            inetAddressList = Dns.SYSTEM.lookup(hostname);
        } catch (Throwable throwable) {
            // ignore
        }
        // Errors from the first lookup are swallowed, but those from the backup lookup propagate.
        // UnknownHostException is thrown only for a null list, so an empty system result with no
        // backup is returned empty.
        if (inetAddressList == null || inetAddressList.size() == 0) {
            String backupHost = hostCache.get(hostname);
            if (!TextUtils.isEmpty(backupHost)) {
                inetAddressList = Dns.SYSTEM.lookup(backupHost);
            }
        }
        if (inetAddressList == null) {
            throw new UnknownHostException("backupDNS: " + hostname + " not found");
        } else {
            return inetAddressList;
        }
    }
}
