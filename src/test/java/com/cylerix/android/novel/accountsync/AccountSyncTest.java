package com.cylerix.android.novel.accountsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** The app's start adds its sync account, with sync on and its syncable state left for the sync adapter to initialise. */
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
        assertEquals(-1, ContentResolver.getIsSyncable(accounts[0], authority));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }
}
