/*
 * Lets one thread block until another signals it, using a ReentrantLock with one Condition.
 * waitForSignal returns after a signal, after 150 seconds or on interrupt. A signal sent while
 * nobody waits is lost.
 */
package com.alibaba.sdk.android.push.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * a utility class to sync two thread or more
 * 
 */
public final class SyncTool {
  Lock lock;

  Condition condition;

  public SyncTool() {
    lock = new ReentrantLock();
    condition = lock.newCondition();
  }

  public final void notifyWaiter() {
    lock.lock();
    try {
      condition.signal();
    } finally {
      lock.unlock();
    }
  }

  public final void waitForSignal() {
    lock.lock();
    try {
      // The await result is ignored, so callers cannot tell a timeout from a signal.
      condition.await(150, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      // An interrupt is only logged and the method returns normally.
      Log.e("MPS:SyncTool", "await error:", e);
    } finally {
      lock.unlock();
    }
  }

}
