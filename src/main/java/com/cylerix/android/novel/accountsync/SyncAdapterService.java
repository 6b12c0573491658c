package com.cylerix.android.novel.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.AccountSyncAdapter;

/**
 * Service to handle Account sync. It instantiates the
 * syncadapter and returns its IBinder.
 */
public class SyncAdapterService extends Service {
  // 同步适配器
  public static AccountSyncAdapter syncAdapter = null;
  // 对象的同步目标
  public static final Object SYNCADAPTER_LOCK = new Object();
  @Override
  public void onCreate() {
    // 由系统调用来在服务第一次创建时执行单次设置步骤。如果该服务已经在运行，则不会调用该方法。
    super.onCreate();
    // The lock and the null check together allow one adapter per process, even when the service is
    // destroyed and created again.
    synchronized (SYNCADAPTER_LOCK) {
      if (syncAdapter == null) {
        // 创建一个全局SyncAdapter实例
        syncAdapter = new AccountSyncAdapter(getApplicationContext(), true);
      }
    }
  }

  /**
   * Depends on onCreate having already set syncAdapter.
   */
  @Override
  public IBinder onBind(Intent intent) {
    // 在每次客户机想要与此服务交互时由系统调用的回调方法。返回一个允许客户端操纵该服务的IBinder。
    return syncAdapter.getSyncAdapterBinder();
  }
}
