/*
 * Supplies one animator that slides a view in horizontally from off-screen on the left to its
 * resting position.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInAnimations implements AnimatorProvider {

    @Override
    public Animator[] createAnimators(View view) {
        // The start offset is the negative root view width read at creation time; if the root is
        // not laid out yet, that width is 0.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationX",
                        // 从左侧屏幕外滑入
                        new float[]{-view.getRootView().getWidth(), 0})
        };
    }

}
