/*
 * Builds and configures a Material bottom bar that displays a caller-supplied content view. The
 * builder gathers the attach layout, content, gravity, animations and dismiss mode. build() wraps
 * the content in a callback that plays the chosen view animations, creates the bar on the attach
 * layout, and sets duration and swipe behavior. Gravity is copied onto the bar only after
 * construction, so the layout step runs twice: once with gravity 0 and once with the builder's
 * value. Callers still have to call show() on the result.
 */
package rad.inf.mobimap.kpi.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

    /**
     * Stays 0 (no gravity) until build() copies the builder's value in, so the constructor's
     * layout pass sees 0.
     */
    private int gravity;

    protected CustomSnackbar(ViewGroup parent, View content, ContentViewCallbackSnackBar contentViewCallback) {
        super(parent, content, contentViewCallback);
        settingSnackbar();
    }


    /**
     * Makes the bar's background transparent with no padding so only the content view shows, then
     * writes gravity into the bar's layout params. Only CoordinatorLayout or FrameLayout params
     * are accepted. Any other parent type throws IllegalArgumentException, which also aborts
     * construction because the constructor calls this.
     */
    private void settingSnackbar() {
        final View customView = getView();
        getView().setBackgroundColor(ContextCompat.getColor(customView.getContext(), android.R.color.transparent));
        getView().setPadding(0, 0, 0, 0);
        if (view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            params.gravity = gravity;
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = gravity;
            view.setLayoutParams(params);
        } else {
            throw new IllegalArgumentException("LayoutParams not match");
        }
    }

    /**
     * Plays view animations on the content when the bar appears or leaves. A resource id of 0
     * means no animation. The delay and duration the bar passes in are ignored, so timing comes
     * from the animation resources.
     */
    public static class ContentViewCallbackSnackBar implements BaseTransientBottomBar.ContentViewCallback {

        private View view;

        private Context context;

        private int animIn = 0;

        private int animOut = 0;

        public ContentViewCallbackSnackBar(View view, Context context) {
            this.view = view;
            this.context = context;
        }

        public void setAnimationIn(int animationResIn) {
            this.animIn = animationResIn;
        }

        public void setAnimationOut(int animationResOut) {
            this.animOut = animationResOut;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            if (animIn != 0) {
                view.startAnimation(AnimationUtils.loadAnimation(context, animIn));
            }
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            if (animOut != 0) {
                view.startAnimation(AnimationUtils.loadAnimation(context, animOut));
            }
        }
    }

    public static class CustomSnackbarBuilder {

        /**
         * Parent the bar attaches to. It is null after the content-only constructor until
         * setAttachLayout is called, and build() refuses null.
         */
        private ViewGroup attachLayout;

        private View viewSnackbarContent;

        private int animIn = 0;

        private int animOut = 0;

        private int gravity;

        private int layoutResSnackbarContent;

        private boolean autoDismiss = false;

        /**
         * Inflates the content against attachLayout so it gets matching layout params, without
         * adding it to that layout.
         */
        public CustomSnackbarBuilder(CoordinatorLayout attachLayout, int layoutResSnackbarContent) {
            this.attachLayout = attachLayout;
            this.layoutResSnackbarContent = layoutResSnackbarContent;
            this.viewSnackbarContent = LayoutInflater.from(attachLayout.getContext()).inflate(layoutResSnackbarContent, attachLayout, false);
        }

        public CustomSnackbarBuilder(CoordinatorLayout attachLayout, View viewSnackbarContent) {
            this.attachLayout = attachLayout;
            this.viewSnackbarContent = viewSnackbarContent;
        }

        /**
         * Leaves attachLayout null, so setAttachLayout must be called before build().
         */
        public CustomSnackbarBuilder(View viewSnackbarContent) {
            this.viewSnackbarContent = viewSnackbarContent;
        }

        public CustomSnackbarBuilder setAttachLayout(CoordinatorLayout attachLayout) {
            this.attachLayout = attachLayout;
            return this;
        }

        public View getView() {
            return viewSnackbarContent;
        }

        public CustomSnackbarBuilder setAnimationOut(int animResOut) {
            this.animOut = animResOut;
            return this;
        }

        public CustomSnackbarBuilder setAnimationIn(int animResIn) {
            this.animIn = animResIn;
            return this;
        }

        public CustomSnackbarBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CustomSnackbarBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public CustomSnackbar build() {
            validate();
            ContentViewCallbackSnackBar callbackSnackBar = new ContentViewCallbackSnackBar(viewSnackbarContent, attachLayout.getContext());
            callbackSnackBar.setAnimationIn(this.animIn);
            callbackSnackBar.setAnimationOut(this.animOut);
            // A view can have only one parent, so content reused from an earlier bar or another
            // layout is detached before the new bar adds it.
            if (viewSnackbarContent.getParent() != null) {
                ((ViewGroup) viewSnackbarContent.getParent()).removeView(viewSnackbarContent);
            }
            CustomSnackbar snackbar = new CustomSnackbar(attachLayout, viewSnackbarContent, callbackSnackBar);
            // Auto-dismiss gives a short timed bar; otherwise the bar stays until it is dismissed
            // in code.
            snackbar.setDuration(autoDismiss ? CustomSnackbar.LENGTH_SHORT : CustomSnackbar.LENGTH_INDEFINITE);
            snackbar.setBehavior(new BaseTransientBottomBar.Behavior() {
                // Swipe dismiss is allowed only with auto-dismiss. This reads the builder's field
                // on each call, so it follows later setAutoDismiss calls on the same builder.
                @Override
                public boolean canSwipeDismissView(View child) {
                    return autoDismiss;
                }
            });
            snackbar.gravity = gravity;
            // Re-apply layout settings so the builder's gravity takes effect
            snackbar.settingSnackbar();
            return snackbar;
        }

        private void validate() {
            if (attachLayout == null) {
                throw new IllegalArgumentException("attachLayout not null");
            }
        }
    }
}
