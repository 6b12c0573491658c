package com.cylerix.android.novel.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.AccountAuthenticator;

/**
 * Service that hands the account authenticator's binder to the system.
 */
public class StubAuthenticatorService extends Service {
  /**
   * Null until onCreate runs.
   */
  public AccountAuthenticator authenticator;
  @Override
  public IBinder onBind(Intent intent) {
    // 绑定Service
    return authenticator.getIBinder();
  }

  /**
   * The system runs this before onBind, so onBind never sees a null authenticator.
   */
  @Override
  public void onCreate() {
    // 创建Service
    authenticator = new AccountAuthenticator(this);
  }
}
