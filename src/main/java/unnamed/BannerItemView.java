/*
 * A FrameLayout that adds only a constructor taking a Context.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerItemView extends FrameLayout {

    public BannerItemView(Context context) {
        super(context);
    }
}
