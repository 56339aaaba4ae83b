/*
 * Lazily builds one shared single-thread scheduled executor through a holder class, so every
 * getExecutor caller queues onto one thread.
 */
package org.android.agoo.common;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorProvider {

    private static final class SingletonHolder {
        private static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    }

    public static ScheduledThreadPoolExecutor getExecutor() {
        return SingletonHolder.executor;
    }

}
