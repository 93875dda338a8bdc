package app.ui.swipe;
/* out of the build: first-commit code that no job reaches

import viewcompat.AnimatorCallbacks;

import widgets.ViewHierarchy;
*/

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
/* out of the build: first-commit code that no job reaches
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import app.data.TypedWrapper;
*/

import app.gamedeck.components.basic.DiagonalShineImageView;

/* out of the build: first-commit code that no job reaches
import app.ui.chip.ChipDrawable;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import slider.SliderBase;

import motion.RepeatingAnimation;

import java.util.ArrayList;
import java.util.Iterator;

import transition.TransitionController;

import graphics.AnimatedDrawable;

import tint.DrawableCallback;
import tint.TintSource;

*/
/**
 * Shine animation listener of DiagonalShineImageView: type 7 turns the shine on at start, and
 * every end turns it off.
 */
public final class TypedAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public TypedAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The view argument is not kept; only the callbacks become the target.
     */
/* out of the build: first-commit code that no job reaches
    public TypedAnimatorListener(AnimatorCallbacks animatorCallbacks, View view) {
        this.type = 1;
        this.target = animatorCallbacks;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 1:
                ((AnimatorCallbacks) this.target).onCancel();
                break;
            case 4:
                // Cancel and end clear the same two fields, so either way of finishing leaves the
                // layout in the same state.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.C = null;
                actionBarOverlayLayout.p = false;
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

*/
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
/* out of the build: first-commit code that no job reaches
            case 0:
                ((HideBottomViewOnScrollBehavior) this.target).h = null;
                break;
            case 1:
                ((AnimatorCallbacks) this.target).onEnd();
                break;
            case 2:
                super.onAnimationEnd(animator);
                SliderBase sliderBase = (SliderBase) this.target;
                // Once the animation ends, each label chip is removed from the content view's
                // overlay. A slider with no content view (detached) has no overlay to clear.
                ViewGroup contentView = ViewHierarchy.findContentView(sliderBase);
                TypedWrapper viewOverlayImpl = contentView != null ? new TypedWrapper(contentView) : null;
                Iterator it = sliderBase.labels.iterator();
                while (viewOverlayImpl != null && it.hasNext()) {
                    ((ViewOverlay) viewOverlayImpl.delegate).remove((ChipDrawable) it.next());
                }
                break;
            case 3:
                RepeatingAnimation repeatingAnimation = (RepeatingAnimation) this.target;
                // Type 3 loops: every end resets and starts the animator again, until the listener
                // or animator is removed.
                repeatingAnimation.reset();
                repeatingAnimation.animator.start();
                break;
            case 4:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.C = null;
                actionBarOverlayLayout.p = false;
                break;
            case 5:
                ((TransitionController) this.target).end();
                // Detaches after ending so a reused animator does not call end() again.
                animator.removeListener(this);
                break;
            case 6:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                // Iterates a copy so the callbacks list may change during setTintList without a
                // ConcurrentModificationException.
                Iterator callbackIterator = new ArrayList(animatedDrawable.callbacks).iterator();
                while (callbackIterator.hasNext()) {
                    ColorStateList colorStateList = ((DrawableCallback) callbackIterator.next()).owner.tintList;
                    if (colorStateList != null) {
                        // At the end the whole tint list is applied. At the start only the single
                        // colour for the owner's current state is applied.
                        animatedDrawable.setTintList(colorStateList);
                    }
                }
                break;
*/
            default:
                // Pairs with type 7 in onAnimationStart; invalidate redraws without the shine.
                DiagonalShineImageView diagonalShineImageView = (DiagonalShineImageView) this.target;
                diagonalShineImageView.shineEnabled = false;
                diagonalShineImageView.invalidate();
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
/* out of the build: first-commit code that no job reaches
            case 1:
                ((AnimatorCallbacks) this.target).onStart();
                break;
            case 6:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                Iterator it = new ArrayList(animatedDrawable.callbacks).iterator();
                while (it.hasNext()) {
                    TintSource tintSource = ((DrawableCallback) it.next()).owner;
                    ColorStateList colorStateList = tintSource.tintList;
                    if (colorStateList != null) {
                        animatedDrawable.setTint(colorStateList.getColorForState(tintSource.state, colorStateList.getDefaultColor()));
                    }
                }
                break;
*/
            case 7:
                ((DiagonalShineImageView) this.target).shineEnabled = true;
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
