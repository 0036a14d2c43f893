/*
 * Base for the ring backbone fragments. It inflates the layout that a subclass names through
 * getResLayout, then passes the created view to onCreateViewSuccess. It also pops the child back
 * stack on back press, and it places other fragments into the activity's frmMainFragment
 * container.
 */
package com.syvoria.ring_truc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.syvoria.ring_truc.R

import fpt.inf.rad.core.fragment.BaseFragment

abstract class BaseRingBackBoneFragment : BaseFragment() {
    interface OnActionButtonCancel {
        fun onClickButtonCancelClear()
    }

    interface CheckButton {
        fun checKed(checked: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The third argument is false because the fragment manager attaches the returned view to its
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getResLayout(), container, false)
    }

    /**
     * Subclasses receive the inflated view only through onCreateViewSuccess, so their view lookups
     * happen after inflation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onCreateViewSuccess(view)
    }

    protected abstract fun onCreateViewSuccess(view: View)
    /**
     * Only the child fragment stack is popped, and nothing happens when that stack is empty.
     */
    open fun onBackPress() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
    }

    /**
     * A fragment that is already added is skipped. The transaction uses the activity's fragment
     * manager, so the context must be a FragmentActivity or the cast throws.
     * commitAllowingStateLoss lets the commit run after state is saved, but then the change may be
     * lost on restore.
     */
    protected fun onOpenFragment(fragment: Fragment, fragmentTag: String, addBackStack: Boolean, replace: Boolean) {
        if (!fragment.isAdded) {
            val fr = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            fr.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_in)
            if (replace) fr.replace(R.id.frmMainFragment, fragment, fragmentTag)
            else fr.add(
                R.id.frmMainFragment,
                fragment,
                fragmentTag
            )
            if (addBackStack) fr.addToBackStack(null)
            fr.commitAllowingStateLoss()
        }
    }
}
