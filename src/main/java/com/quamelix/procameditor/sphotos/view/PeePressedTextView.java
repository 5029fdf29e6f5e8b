/*
 * Text view that grows to pressedScale, 1.1 by default, when pressed and shrinks back to normal
 * size when released, each time through a 5 ms animation on both axes. pressState records whether
 * the last change it handled was a press, so a release animates only after a press, and repeated
 * releases are ignored. Any animation still running is cancelled before the next one starts, so
 * two animations never drive the scale at the same time.
 */
package com.quamelix.procameditor.sphotos.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PeePressedTextView extends AppCompatTextView {
    public AnimatorSet pressAnimator;
    public float pressedScale = 1.1f;
    //1表示已按下，2表示已松开
    public int pressState = 1;
    public int pressLevel;

    public PeePressedTextView(Context context) {
        super(context);
    }

    public PeePressedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPressLevel(4);
    }

    public PeePressedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getPressLevel() > 22) {
            setPressLevel(55);
        }
    }

    public int getPressLevel() {
        return pressLevel;
    }

    public void setPressLevel(int pressLevel) {
        this.pressLevel = pressLevel;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        ObjectAnimator animX = null;
        ObjectAnimator animY = null;
        // Each press animates from scale 1, even when an unfinished release animation has left the
        // view at a size in between.
        if (isPressed()) {
            pressState = 1;
            //这个条件只会在第一次满足
            if (pressAnimator == null) {
                pressAnimator = new AnimatorSet();
                // At 5 ms the change is nearly instant.
                pressAnimator.setDuration(5);
            }
            // pressAnimator still refers to the previous set here, so this stops the last press or
            // release animation at its current values.
            if (pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            animX = ObjectAnimator.ofFloat(this, "scaleX", 1, pressedScale);
            animY = ObjectAnimator.ofFloat(this, "scaleY", 1, pressedScale);
        } else {
            // A release with no press before it, such as a second setPressed(false), returns here
            // without animating.
            if (pressState != 1) {
                return;
            }
            pressState = 2;
            //这个条件只会在第一次满足
            if (pressAnimator == null) {
                pressAnimator = new AnimatorSet();
                pressAnimator.setDuration(5);
            }
            if (pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            animX = ObjectAnimator.ofFloat(this, "scaleX", pressedScale, 1);
            animY = ObjectAnimator.ofFloat(this, "scaleY", pressedScale, 1);
        }
        // A new AnimatorSet for every press and release, so pairs played before are not played
        // again with the new one.
        pressAnimator = new AnimatorSet();
        pressAnimator.setDuration(5);
        pressAnimator.play(animX).with(animY);
        pressAnimator.start();
    }

    /**
     * Read only when the next press or release builds its animators.
     */
    public void setPressedScale(float pressedScale) {
        this.pressedScale = pressedScale;
    }
}
