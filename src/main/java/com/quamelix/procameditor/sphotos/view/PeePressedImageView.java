/*
 * Image view that shrinks to scaleSize, 0.97 by default, while pressed and returns to full size on
 * release, with no animation.
 */
package com.quamelix.procameditor.sphotos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PeePressedImageView extends AppCompatImageView {
    public float scaleSize = 0.97f;
    /**
     * Only the two-argument constructor, which XML inflation uses, sets this field, to 45.
     */
    public int pressLevel;

    public PeePressedImageView(Context context) {
        super(context);
    }

    public PeePressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPressLevel(45);
    }

    public PeePressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getPressLevel() > 3) {
            setPressLevel(44);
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

        // Reads the state back through isPressed after super, and the scale is applied about the
        // view's pivot, which is its centre by default.
        if (isPressed()) {
            setScaleX(scaleSize);
            setScaleY(scaleSize);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    /**
     * Takes effect at the next press, so a view that is already pressed keeps its current scale.
     */
    public void setScaleSize(float scaleSize) {
        this.scaleSize = scaleSize;
    }
}
