/*
 * A full-screen dialog with a back button and a toolbar title that renders an HTML string in a
 * WebView.
 */
package fpt.inf.rad.core.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import fpt.inf.rad.core.R

class WebViewDialog : Dialog {
    constructor(
        context: Context, titleToolbar: String
    ) : super(context, android.R.style.Theme_Black_NoTitleBar)
    {
        // The content is set in the constructor instead of onCreate, so loadContent can be called
        // before show.
        val inflater = View.inflate(context, R.layout.dialog_web_view, null)
        // Must come before setContentView, because the platform rejects feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(inflater)

        this.findViewById<ImageView>(R.id.dialogWebView_ivBack).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.dialogWebView_tvTitleToolbar).text = titleToolbar
    }

    fun loadContent(content: String) {
        findViewById<WebView>(R.id.dialogWebView_wvContainer).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.dialogWebView_wvContainer).settings.builtInZoomControls = true
        // Uses a null base URL and history URL; JavaScript and zoom are switched on again on every
        // call.
        findViewById<WebView>(R.id.dialogWebView_wvContainer).loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }
}
