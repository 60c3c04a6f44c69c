// Stand-in for CountAnimationTextView (com.daasuu.cat): written for this project.
package com.daasuu.cat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that counts from one whole number to another with a ValueAnimator. */
public class CountAnimationTextView extends TextView {

    private static final long DEFAULT_DURATION = 1000L;

    private long duration = DEFAULT_DURATION;
    private ValueAnimator animator;

    public CountAnimationTextView(Context context) {
        super(context);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @param duration in milliseconds */
    public CountAnimationTextView setAnimationDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Shows fromValue, then counts to toValue; the text ends as toValue. */
    public void countAnimation(int fromValue, int toValue) {
        if (animator != null) animator.cancel();
        setText(String.valueOf(fromValue));
        animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
