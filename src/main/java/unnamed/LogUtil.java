/*
 * Logs errors to Logcat under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "unnamed";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
