/*
 * Shows one text criterion, a title above an EditText, and copies every edit into the bound
 * model's data field. Each constructor inflates the same layout and hands it to the base view's
 * addContentView. mappingModelToView can run many times on one view, and it swaps the text watcher
 * each time so that edits reach only the current model. Touches on the field ask the parent
 * RecyclerView, set through setViewParentList, not to intercept them.
 */
package com.syvoria.rating_pop.component

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopEditTextComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

class RatingPopEditTextView : RatingPopBaseView {

    constructor(context: Context, itemModel: RatingPopTaskItemModel) : super(context, itemModel) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_rating_pop_edittext_component_view, null)
        addContentView(view)
    }

    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_rating_pop_edittext_component_view, null)
        addContentView(view)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_rating_pop_edittext_component_view, null)
        addContentView(view)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_rating_pop_edittext_component_view, null)
        addContentView(view)
    }

    /**
     * While this is null, the touch listener leaves the parent alone.
     */
    private var listParentView: RecyclerView? = null

    /**
     * Kept so that the next bind can detach it. Otherwise setText and later typing would also
     * write into the previously bound model.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * tabType comes from the base view. Only the values 0 and 3 allow editing, and any other value
     * shows the field disabled.
     */
    fun isEnableEditText(): Boolean {
        return tabType == 3
                || tabType == 0
    }

    override fun mappingModelToView(modelData: RatingPopBaseComponentDataModel) {
        // The cast throws ClassCastException for any other model type.
        val data = modelData as RatingPopEditTextComponentDataModel

        this.findViewById<TextView>(R.id.layoutRatingPopEdit_txtTitle).text = modelData.criterionName
        // Detaching comes before setText, or filling the new text would fire the old watcher and
        // overwrite the old model's data.
        textWatcher?.let { this.findViewById<EditText>(R.id.layoutRatingPopEdit_edtContent).removeTextChangedListener(it) }
        this.findViewById<EditText>(R.id.layoutRatingPopEdit_edtContent).setText(data.data)
        this.findViewById<EditText>(R.id.layoutRatingPopEdit_edtContent).isEnabled = isEnableEditText()
        // Each touch stops the list from stealing drags from the field. A generic-motion
        // ACTION_SCROLL gives interception back and consumes the event. All other events return
        // false, so the EditText handles them as usual.
        this.findViewById<EditText>(R.id.layoutRatingPopEdit_edtContent).setOnTouchListener { v, event ->
            listParentView?.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL) {
                listParentView?.requestDisallowInterceptTouchEvent(false)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        // Added after setText, so the initial fill does not trigger it. The watcher from the
        // previous call is removed before setText.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Replaces the model value with the full current text on every change. A null s
                // would be stored as the string "null".
                modelData.data = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
        textWatcher = watcher
        this.findViewById<EditText>(R.id.layoutRatingPopEdit_edtContent).addTextChangedListener(watcher)
    }

    /**
     * The touch listener reads this field when a touch happens, so calling this before or after
     * binding gives the same result.
     */
    fun setViewParentList(listParentView: RecyclerView?) {
        this.listParentView = listParentView
    }
}
