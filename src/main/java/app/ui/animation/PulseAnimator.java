/*
 * Pulses a view's alpha in an endless loop. startPulse chains a fade from 1.0 to 0.3 over 800 ms
 * with a fade back over 1200 ms, so one cycle takes 2000 ms. The set restarts each time it ends.
 * cancelAnimation stops the loop and does nothing if startPulse has not been called.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class PulseAnimator {
    public final View view;
    public AnimatorSet animatorSet;

    public PulseAnimator(View view) {
        this.view = view;
    }

    public void cancelAnimation() {
        if (animatorSet != null)
            animatorSet.cancel();
    }

    public void startPulse() {
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.3f);
        animator1.setDuration(800);
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
        animator2.setDuration(1200);

        animatorSet = new AnimatorSet();
        // after() makes the fade-out play first and the fade-in second.
        animatorSet.play(animator2).after(animator1);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Needed because AnimatorSet.cancel also calls onAnimationEnd; without this flag, a
            // cancel would restart the loop.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // loop the pulse until it is cancelled
                if (!cancelled) {
                    getAnimatorSet(PulseAnimator.this).start();
                }
            }
        });
        animatorSet.start();
    }

    public static AnimatorSet getAnimatorSet(PulseAnimator animator) {
        return animator.animatorSet;
    }
}
