/*
 * Snackbar that shows any content view on a transparent, padding-free background, placed by a
 * chosen gravity inside a CoordinatorLayout or FrameLayout parent. CustomSnackbarBuilder collects
 * the parent, content, gravity and animation resources. build() detaches the content from any old
 * parent and wires a ContentViewCallback that plays the custom in and out animations. It returns a
 * bar that stays until dismissed in code and cannot be swiped away. Gravity is applied twice: once
 * with 0 during construction, then again after build() assigns it.
 */
package fpt.inf.rad.core.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.AnimRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar

class CustomSnackbar(
		parent: ViewGroup,
		content: View,
		callback: com.google.android.material.snackbar.ContentViewCallback?) :
		BaseTransientBottomBar<CustomSnackbar>(parent, content, callback!!) {

	/**
	 * Holds the layout gravity; stays 0 until build() assigns the builder's value.
	 */
	private var gravity = 0

	init {
		settingSnackbar()
	}

	private fun settingSnackbar() {
		view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
		view.setPadding(0, 0, 0, 0)
		// Only these two LayoutParams types receive the gravity; any other parent type makes
		// construction throw IllegalArgumentException.
		if (view.layoutParams is CoordinatorLayout.LayoutParams) {
			val params = view.layoutParams as CoordinatorLayout.LayoutParams
			params.gravity = gravity
			view.layoutParams = params
		} else if (view.layoutParams is FrameLayout.LayoutParams) {
			val params = view.layoutParams as FrameLayout.LayoutParams
			params.gravity = gravity
			view.layoutParams = params
		} else {
			throw IllegalArgumentException("LayoutParams not match")
		}
	}

	class CustomSnackbarBuilder {
		private var attachLayout: ViewGroup? = null
		/**
		 * Every constructor sets this, either to the given view or to one inflated from layoutRes.
		 */
		private var viewSnackbarContent: View
		private var layoutResSnackbarContent = 0
		private var animOut = 0
		private var animIn = 0
		private var gravity = 0
		private var autoDismiss: Boolean = false

		constructor(attachLayout: CoordinatorLayout, view: View) {
			this.attachLayout = attachLayout
			viewSnackbarContent = view
		}

		/**
		 * Leaves attachLayout null, so setAttachLayout must be called before build(), or
		 * validate() throws IllegalArgumentException.
		 */
		constructor(view: View) {
			viewSnackbarContent = view
		}

		constructor(attachLayout: CoordinatorLayout, layoutRes: Int) {
			this.attachLayout = attachLayout
			layoutResSnackbarContent = layoutRes
			// Inflated with attachToRoot false, so the view gets the parent's layout params
			// without being added to it.
			viewSnackbarContent = LayoutInflater.from(attachLayout.context)
					.inflate(layoutRes, attachLayout, false)
		}

		fun setAttachLayout(attachLayout: CoordinatorLayout): CustomSnackbarBuilder {
			this.attachLayout = attachLayout
			return this
		}

		val view: View
			get() = viewSnackbarContent

		fun setAnimationOut(animation: Int): CustomSnackbarBuilder {
			animOut = animation
			return this
		}

		fun setAnimationIn(animation: Int): CustomSnackbarBuilder {
			animIn = animation
			return this
		}

		fun setGravity(gravity: Int): CustomSnackbarBuilder {
			this.gravity = gravity
			return this
		}

		fun setAutoDismiss(autoDismiss: Boolean): CustomSnackbarBuilder {
			this.autoDismiss = autoDismiss
			return this
		}

		fun build(): CustomSnackbar {
			validate()

			val content = viewSnackbarContent
			// attachLayout is non-null here because validate() has passed.
			val contentViewCallback = ContentViewCallback(content, attachLayout!!.context)
			contentViewCallback.setAnimationIn(animIn)
			contentViewCallback.setAnimationOut(animOut)
			// A view can have only one parent, and adding a view that is still attached throws
			// IllegalStateException, so it is removed first.
			if (viewSnackbarContent.parent != null) {
				(viewSnackbarContent.parent as ViewGroup).removeView(viewSnackbarContent)
			}
			val bar = CustomSnackbar(
					attachLayout!!,
					content,
					contentViewCallback)
			// With an indefinite duration the bar never hides on a timer; only a dismiss call
			// removes it.
			bar.duration = BaseTransientBottomBar.LENGTH_INDEFINITE
			// Overrides the behavior so swipe gestures cannot dismiss the bar.
			bar.setBehavior(object : BaseTransientBottomBar.Behavior() {
				override fun canSwipeDismissView(child: View): Boolean {
					return false
				}
			})
			bar.gravity = gravity
			// apply the gravity now that it is known; the constructor ran with 0
			bar.settingSnackbar()
			return bar
		}

		private fun validate() {
			requireNotNull(attachLayout) { "attachLayout not null" }
		}

	}

	class ContentViewCallback(private val view: View, private val context: Context) :
			com.google.android.material.snackbar.ContentViewCallback {
		private var animIn = 0
		private var animOut = 0
		fun setAnimationIn(@AnimRes animIn: Int) {
			this.animIn = animIn
		}

		fun setAnimationOut(@AnimRes animOut: Int) {
			this.animOut = animOut
		}

		override fun animateContentIn(delay: Int, duration: Int) {
			// A value of 0 means no resource was set, so the content appears without animation;
			// the bar's delay and duration are ignored either way.
			if (animIn != 0) {
				view.startAnimation(AnimationUtils.loadAnimation(context, animIn))
			}
		}

		override fun animateContentOut(delay: Int, duration: Int) {
			// The exit animation follows the same rule: it plays only when a non-zero resource was
			// set.
			if (animOut != 0) {
				view.startAnimation(AnimationUtils.loadAnimation(context, animOut))
			}
		}

	}
}
