/*
 * Runs analytics work on a pool sized from the processor count, with worker threads that drop
 * themselves to Android background priority before running their task.
 */
package com.lanvinex.privacycall.analytics.couch;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnalyticsThreadPoolExecutor extends ThreadPoolExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core and 9 maximum threads; because the queue below is
     * unbounded, extra tasks wait in it rather than adding threads past the core count.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final long KEEP_ALIVE = 1L;

    public AnalyticsThreadPoolExecutor() {
        super(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND));
    }

    protected static final class PriorityThreadFactory implements ThreadFactory {
        public final int threadPriority;

        public PriorityThreadFactory(int threadPriority) {
            this.threadPriority = threadPriority;
        }

        @Override
        public Thread newThread(Runnable r) {
            final Runnable task = r;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Set from inside the new thread because setThreadPriority applies to the
                    // calling thread.
                    android.os.Process.setThreadPriority(threadPriority);
                    task.run();
                }
            });
            thread.setName("Queue");
            return thread;
        }
    }
}
