package ua.lanritec.forum.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewCrossfader {

    /**
     * Sets alpha along with visibility, so a view left dimmed or faded by crossfade is shown
     * fully.
     */
    public static void showOnly(View toShow, View toHide) {
        toShow.setVisibility(View.VISIBLE);
        toShow.setAlpha(1);
        toHide.setVisibility(View.GONE);
        toHide.setAlpha(0);
    }

    /**
     * When isLoading is true, toHide dims to 0.4 and toShow fades in; false reverses this and
     * leaves toShow GONE once it has faded out. The end listeners set the final state again in
     * case the animation is cut short.
     */
    public static void crossfade(final View toHide, final View toShow, final boolean isLoading) {
        toHide.setAlpha(isLoading ? 1f : 0.4f);
        toHide.animate().setDuration(400).alpha(isLoading ? 0.4f : 1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toHide.setAlpha(isLoading ? 0.4f : 1f);
            }
        });

        toShow.setVisibility(View.VISIBLE);
        toShow.animate().setDuration(400).alpha(isLoading ? 1f : 0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toShow.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
    }
}
