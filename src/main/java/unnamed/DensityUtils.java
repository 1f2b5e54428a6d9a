/*
 * Converts density-independent pixels to screen pixels.
 */
package unnamed;

import android.content.Context;

public final class DensityUtils {

    public static int dp2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 10 dp at density 2.75 gives 28.
        return (int) (density * dp + 0.5);
    }

}
