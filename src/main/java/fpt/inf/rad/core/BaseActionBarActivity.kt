/*
 * Builds the activity's view before calling the parent onCreate: either the subclass layout placed
 * under a shared toolbar, or that layout alone when enableToolBar returns false. The toolbar title
 * comes from an optional "title" intent extra, and the back button calls onBackPressed. The other
 * helpers add, show, hide or tint toolbar parts. The toolbar fields are lateinit and set only on
 * the toolbar path, so those helpers need enableToolBar to be true and must run after onCreate.
 */
package fpt.inf.rad.core

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreUtilHelper

@SuppressLint("Registered")
abstract class BaseActionBarActivity : BaseGetTokenIStorageActivity() {
    lateinit var contentViewActivity: View

    private lateinit var textToolBar: TextView

    private lateinit var btnToolbarRight: ImageView

    private lateinit var actionBarContainer: RelativeLayout

    /**
     * Replaced in onCreate when the intent has a "title" extra; toString turns a null extra value
     * into the text "null".
     */
    protected var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("title"))
            this.title = intent.getStringExtra("title").toString()
        if (enableToolBar()) {
            val root: RelativeLayout =
                layoutInflater.inflate(R.layout.layout_action_bar_activity_base, null) as RelativeLayout
            val hi = layoutInflater.inflate(getResLayout(), null)
            // Marking the content clickable and focusable makes it take taps on its own empty
            // areas, so they are not passed to the views behind it.
            hi.isClickable = true
            hi.isFocusable = true

            val params: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            // Places the subclass layout below the toolbar container so it fills only the space
            // left under the bar.
            params.addRule(RelativeLayout.BELOW, R.id.ActionBarActBase_rlToolBarLayout)
            hi.layoutParams = params
            root.addView(hi)
            setContentView(root)
            textToolBar = root.findViewById(R.id.activity_base_toolbar_title)
            btnToolbarRight = root.findViewById(R.id.activity_base_btn_toolbar_right)
            actionBarContainer = root.findViewById(R.id.ActionBarActBase_rlToolBarLayout)
            val btnBack = root.findViewById<View>(R.id.activity_base_btn_back)
             btnBack.setOnClickListener {
                onBackPressed()
            }
            textToolBar.text = title
            contentViewActivity = hi
        } else {
            val hi = layoutInflater.inflate(getResLayout(), null, false)
            setContentView(hi)
            contentViewActivity = hi
        }
        // The content view and contentViewActivity are already set when the parent onCreate runs,
        // because super is called last.
        super.onCreate(savedInstanceState)
    }

    open fun enableToolBar(): Boolean {
        return true
    }

    @LayoutRes
    abstract fun getResLayout(): Int

    /**
     * Converts dp to pixels with the system display metrics; for example, 30 dp at density 2.0
     * gives 60.0f.
     */
    val Number.toPx: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )

    /**
     * Makes the given view a 30 dp square, anchors it left of the right toolbar button, and adds
     * it to the toolbar container.
     */
    fun addRightActionButton(button: ImageView) {
        val params: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                30.toPx.toInt(),
                30.toPx.toInt()
            )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.addRule(RelativeLayout.LEFT_OF, R.id.activity_base_btn_toolbar_right)
        button.layoutParams = params
        actionBarContainer.addView(button)
    }

    fun showActionBar(isShow: Boolean) {
        if (isShow)
            actionBarContainer.visible()
        else
            actionBarContainer.gone()
    }

    fun actionBarScreen(): RelativeLayout {
        return findViewById(R.id.ActionBarActBase_rlToolBarLayout)
    }

    fun getTextTitleToolBar(): TextView {
        return textToolBar
    }

    fun getBtnToolBarRight(): ImageView {
        return btnToolbarRight
    }

    fun enableBtnToolBarRight(
        enable: Boolean,
        @ColorRes colorEnable: Int? = null,
        @ColorRes colorDisable: Int? = null
    ) {
        btnToolbarRight.isEnabled = enable
        var colorID = -1
        // Reads the state back from the view that was just set. With no colors passed, an enabled
        // button is tinted white and a disabled one light grey.
        if (btnToolbarRight.isEnabled) {
            colorID = colorEnable ?: R.color.md_white_1000
        } else {
            colorID = colorDisable ?: R.color.md_grey_200
        }
        // Wrapping lets DrawableCompat apply the tint on all API levels.
        val wrappedDrawable: Drawable = DrawableCompat.wrap(btnToolbarRight.drawable)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, colorID))
    }

    /**
     * OK finishes this activity; the cancel callback is empty.
     */
    fun onBackClick(message: String) {
        DialogUtil.showMessage(this, message,
            CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
            object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    this@BaseActionBarActivity.finish()
                }
            },
            CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
            object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                }
            }
        )
    }

    fun onBackClick() {
        onBackClick(CoreUtilHelper.getStringRes(R.string.mgs_are_u_sure_exit))
    }

    /**
     * Token loading is off by default here: the callback ignores the token and isAutoGetToken
     * returns false, so a subclass overrides both to use it.
     */
    override fun initializationTokenIstorage(token: String?) {
    }

    override fun isAutoGetToken(): Boolean {
        return false
    }
}
