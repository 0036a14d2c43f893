/*
 * Base fragment that inflates the layout returned by getResLayout, stores the host as a
 * BaseCrashlyticsActivity when attached, and logs the concrete class name on each resume.
 * parentActivity is lateinit, so reading it or calling getParentActivity before attachment throws.
 */
package fpt.inf.rad.core.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import fpt.inf.rad.core.BaseCrashlyticsActivity
import fpt.inf.rad.core.util.LogUtils

abstract class BaseFragment : Fragment() {
    protected lateinit var parentActivity: BaseCrashlyticsActivity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        //init Context
        parentActivity = (context as BaseCrashlyticsActivity)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        parentActivity = (context as BaseCrashlyticsActivity)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(getResLayout(), container, false)
    }

    /**
     * Returns the layout ID.
     *
     * @return The layout ID.
     */
    @LayoutRes
    abstract fun getResLayout(): Int

    /** The host activity, cast to the type the caller asks for. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getParentActivity(): T = parentActivity as T

    override fun onResume() {
        super.onResume()
        val classNameInfo = this.javaClass.simpleName
        //track Screen
        LogUtils.fragmentDisplay(classNameInfo)
    }
}
