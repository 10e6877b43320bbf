// Stand-in for the maker's module system (com.kika.modulesystem.workman): where a step of a
// WorkMan chain runs, on one background IO thread or on the main thread.
package com.kika.modulesystem.workman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WorkMode {

    private static final ExecutorService IO_EXECUTOR = Executors.newSingleThreadExecutor();

    abstract void execute(Runnable runnable);

    public static WorkMode IO() {
        return new WorkMode() {
            @Override
            void execute(Runnable runnable) {
                IO_EXECUTOR.execute(runnable);
            }
        };
    }

    public static WorkMode UI() {
        return new WorkMode() {
            @Override
            void execute(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        };
    }
}
