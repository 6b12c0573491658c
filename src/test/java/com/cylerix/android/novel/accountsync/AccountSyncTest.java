/*
 * Checks the sync account created during app start, and that a sync started the way the system
 * does reaches the adapter. startSetsUpSyncAccount expects exactly one account of the app's type,
 * a syncable state of -1 (not yet initialised), automatic sync on for the authority, and master
 * sync on. systemSyncRunsTheAdapter binds SyncAdapterService with the sync-adapter action and
 * calls startSync through the ISyncAdapter binder as the system uid. It then waits for onFinished
 * to deliver a SyncResult and checks the result's counters.
 */
package com.cylerix.android.novel.accountsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import start.TestHost;

/** The app's start adds its sync account, with sync on and its syncable state left for the sync adapter to initialise; a system sync reaches the adapter. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void startSetsUpSyncAccount() {
        Context app = RuntimeEnvironment.getApplication();
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getString(R.string.accountType));
        assertEquals(1, accounts.length);
        String authority = app.getString(R.string.contentAuthority);
        // ContentResolver reports -1 when an account's syncable state for the authority has not
        // been set.
        assertEquals(-1, ContentResolver.getIsSyncable(accounts[0], authority));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void systemSyncRunsTheAdapter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Account account = AccountManager.get(app).getAccountsByType(app.getString(R.string.accountType))[0];
        // The service is created first, so onBind returns its sync adapter's binder.
        IBinder binder = Robolectric.buildService(SyncAdapterService.class).create().get().onBind(new Intent("android.content.SyncAdapter"));
        AtomicReference<SyncResult> done = new AtomicReference<>();
        // As the system's sync manager does: start a sync of the authority and take its result.
        ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
        // asInterface on an in-process binder returns the stub itself, so startSync runs in this
        // process.
        ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult result) {
                done.set(result);
            }
        }, app.getString(R.string.contentAuthority), account, new Bundle());
        // The adapter reports on its own thread, so the result is polled for rather than read at
        // once.
        TestHost.until(() -> done.get() != null);
        assertFalse(done.get().databaseError);
        assertEquals(1, done.get().stats.numIoExceptions); // onPerformSync's run, failed on purpose so that it is retried
    }
}
