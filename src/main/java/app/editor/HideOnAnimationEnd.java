/*
 * Sets the select-photos screen's bottom panel to GONE when the animation it listens to finishes,
 * so the panel stays visible while animating and then stops taking layout space.
 */
package app.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.quamelix.procameditor.aui.PecSelectPhotosActivity;

public class HideOnAnimationEnd extends AnimatorListenerAdapter {
    public final PecSelectPhotosActivity activity;

    public HideOnAnimationEnd(PecSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.bottomPanel.setVisibility(View.GONE);
    }
}
