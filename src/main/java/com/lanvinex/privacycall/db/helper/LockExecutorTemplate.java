package com.lanvinex.privacycall.db.helper;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The database helpers run their work through execute(...), one piece of work at a time across
 * all helpers, so that helpers sharing a database never interleave.
 */
public abstract class LockExecutorTemplate {

    public interface Executor<T> {
        T execute();
    }

    private static final ReentrantLock lock = new ReentrantLock();

    protected <T> T execute(Executor<T> executor) {
        lock.lock();
        try {
            return executor.execute();
        } finally {
            lock.unlock();
        }
    }
}
