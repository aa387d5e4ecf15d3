/*
 * Shows or hides a view with a 250 ms fade, animating the change inside the container given at
 * construction.
 */
package in.co.quarivex.prtmobile.utils.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class AnimationServiceUtils {

    ViewGroup container;

    public AnimationServiceUtils(ViewGroup container) {
        this.container = container;
    }

    public void showElement(View v, final Boolean expand) {
        showElement(v, expand, "fade");
    }

    public void showElement(View v, final Boolean visible, String animName) {

        Transition animation = null;

        if(animName.equalsIgnoreCase("fade")) {
            animation = new Fade();
        } else {
            animation = new Fade();
        }

        animation.setDuration(250);
        animation.addTarget(v);

        // Begins the delayed transition before changing visibility, so the container records the
        // current state and animates to the new one.
        TransitionManager.beginDelayedTransition(container, animation);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);

    }
}
