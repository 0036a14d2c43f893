/*
 * Pairs a page's content view with the title used as its page title; the title is empty unless
 * given.
 */
package fpt.inf.rad.core.viewpagedynamic

import android.view.View

open class StepViewModel {
    var title: String = ""
    var content: View

    constructor(content: View) {
        this.content = content
    }

    constructor(title: String, content: View) {
        this.title = title
        this.content = content
    }
}
