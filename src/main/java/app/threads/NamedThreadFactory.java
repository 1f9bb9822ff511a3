/*
 * Thread factory that gives every new thread one fixed name and a configured daemon flag.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;

import p5.x1_2;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String threadName;

    public NamedThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String name = this.threadName;
        x1_2.p(name, "$name");
        // Every thread from this factory gets the same name; no counter or suffix tells them
        // apart.
        Thread thread = new Thread(runnable, name);
        // The daemon flag is set before the thread is returned, so it is in place before the
        // caller can start the thread.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
