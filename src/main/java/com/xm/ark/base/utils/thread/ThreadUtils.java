/*
 * Posts work to the main looper. Even with zero delay the runnable runs later, never inline on the
 * caller's stack.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static void runInUIThread(Runnable runnable) {
        runInUIThreadDelayed(runnable, 0);
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
