/*
 * Base for one status layout: a resource to inflate, a post-inflation hook and a cleanup callback.
 */
package fpt.inf.rad.core.custom.status_view

import android.view.View

abstract class BaseConnectStatusView {
    abstract val layoutID: Int

    var onCreatedView: ((view: View) -> Unit)? = null

    open fun onDestroy() {}
}
