/*
 * Floating action button that, when tapped, opens a bottom sheet listing map types in a
 * three-column grid and applies the picked type to the attached GoogleMap. The sheet and its
 * adapter are built on the first show and then reused. setGoogleMap must therefore be called
 * before the first tap or showOptionMapType call, because the adapter's initial selection is read
 * from the map at that moment.
 */
package fpt.inf.rad.core.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetDialog
import fpt.inf.rad.core.R
import fpt.inf.rad.core.adapter.OptionMapTypeAdapter
import java.util.Objects

class ChangeMapTypeView : FloatingActionButton {

	private var mapTypeAdapter: OptionMapTypeAdapter? = null

	private var bottomContent: BottomSheetDialog? = null

	/**
	 * Must be set before the sheet is first built. It is read for the initial selection and again
	 * on each pick.
	 */
	private var mMap: GoogleMap? = null

	private var mViewAttachOption: View? = null//not need anymore

	constructor(context: Context?) : super(context) {
		initView()
	}

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
		initView()
	}

	constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
			context,
			attrs,
			defStyle) {
		initView()
	}

	fun setGoogleMap(mMap: GoogleMap?) {
		this.mMap = mMap
	}

	@Deprecated("convert dialog not use View Attach")
	fun setRootAttachView(mViewAttachOption: View?) {
		//not need anymore
		//BottomSheetDialog not use this
		this.mViewAttachOption = mViewAttachOption
	}

	private fun initView() {
		// Every constructor routes here, so a tap always opens the sheet.
		setOnClickListener { showOptionMapType() }
	}

	fun showOptionMapType() {
		// The sheet is built only once and later calls reuse the same dialog, so the highlighted
		// type is the one captured at first build.
		if (bottomContent == null) {
			initBootSheet()
		}
		bottomContent?.show()
	}

	private fun initBootSheet() {
		bottomContent = BottomSheetDialog(context)
		LayoutInflater.from(context).inflate(R.layout.snackbar_layout_map_type, null).apply {
			findViewById<ImageView>(R.id.snb_type_map_title_img).setOnClickListener {
				bottomContent?.dismiss()
			}
			val mapTypeRecycler =
					findViewById<RecyclerView>(R.id.snb_list_type_map_option_list_rc).apply {
						mapTypeAdapter = OptionMapTypeAdapter().apply {
							// Marks the map's current type as selected, or throws
							// NullPointerException with this message if no map was set.
							this.setSelectedMapType(
									Objects.requireNonNull(mMap, "please set GoogleMap before call showOptionMapType")!!.mapType)
						}
						mapTypeAdapter?.setOnSelectOptionMapTypeListener(
								object : OptionMapTypeAdapter.OnSelectOptionMapTypeListener {
									override fun onSelectOptionMapType(mapType: Int) {
										// Changes the map at once; the sheet stays open until the
										// title image is tapped or dismissOptionMapType is called.
										mMap!!.mapType = mapType
									}
								})
						layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
						adapter = mapTypeAdapter
					}
			bottomContent?.setContentView(this)
		}
	}

	fun dismissOptionMapType() {
		// Does nothing if the sheet was never built or is already hidden.
		if (bottomContent?.isShowing == true) {
			bottomContent?.dismiss()
		}
	}

}
