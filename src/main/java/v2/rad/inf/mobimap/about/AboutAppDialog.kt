/*
 * Builds a full-screen About dialog that shows build, device and environment details, support
 * contacts and user-guide entries, and exposes a few app-wide switches. onCreate fills the views,
 * then attaches listeners, then loads the about content, and finally wires the report switch. The
 * about content is read from a shared-preference cache when one exists; otherwise the presenter
 * fetches it and the result is cached. Both lists are flattened into header and item rows inside
 * lists that the two adapters share with this dialog. The environment picker saves a new choice
 * and then offers only an exit from the process.
 */
package v2.rad.inf.mobimap.about

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.report.user_report.presenter.user_report.state_manager.EventButtonStateManager
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.ENV
import fpt.inf.rad.core.util.StringUtil
import v2.rad.inf.mobimap.R
import v2.rad.inf.mobimap.about.adapter.AboutFeedbackAdapter
import v2.rad.inf.mobimap.about.adapter.UserGuideAdapter
import v2.rad.inf.mobimap.about.model.AboutAppModel
import v2.rad.inf.mobimap.about.model.AboutItem
import v2.rad.inf.mobimap.about.model.AboutSubInfo
import v2.rad.inf.mobimap.about.presenter.AboutAppPresenter
import v2.rad.inf.mobimap.activity.ChangePasswordActivity
import v2.rad.inf.mobimap.model.CheckNetwork
import v2.rad.inf.mobimap.utils.Common
import v2.rad.inf.mobimap.utils.DeviceInfo
import v2.rad.inf.mobimap.utils.LogUtil
import v2.rad.inf.mobimap.utils.UtilHelper
import java.util.ArrayList

class AboutAppDialog(context: Context) : Dialog(context, android.R.style.Theme_Black_NoTitleBar) {

    /**
     * The constructor context must be an Activity; any other context fails this cast when the
     * dialog is created.
     */
    private var mActivity: Activity = context as Activity
    private var aboutFeedbackAdapter: AboutFeedbackAdapter? = null
    private var userGuideAdapter: UserGuideAdapter? = null
    /**
     * The adapters keep these exact list instances, so they are cleared and refilled in place,
     * never reassigned.
     */
    private val feedbackList: ArrayList<AboutSubInfo> = ArrayList()
    private val userGuideList: ArrayList<AboutItem> = ArrayList()
    /**
     * Lazy, so the presenter is built only when the cache is empty and a fetch is needed.
     */
    private val aboutAppPresenter: AboutAppPresenter by lazy { AboutAppPresenter() }

    /**
     * Views are filled before listeners are attached, so setting the toggle's initial state does
     * not fire its save-and-toast listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_about_app)
        initView()
        bindEvent()
        bindData()
        changeReportLog()
    }

    private fun initView() {
        // Kept hidden until bindData has content to show.
        findViewById<NestedScrollView>(R.id.dialogAbout_container)?.gone()

        // Tapping a contact row dials its mobile value.
        aboutFeedbackAdapter = AboutFeedbackAdapter(feedbackList) { it ->
            actionCallNumberPhone(it.mobile.toString())
        }
        findViewById<RecyclerView>(R.id.dialogAbout_rvFeedback)?.apply {
            adapter = aboutFeedbackAdapter
        }

        userGuideAdapter = UserGuideAdapter(userGuideList)
        findViewById<RecyclerView>(R.id.dialogAbout_rvUserGuide)?.apply {
            adapter = userGuideAdapter
        }
        findViewById<TextView>(R.id.dialogAbout_tvVersion).apply {
            isEnabled = true
            text = UtilHelper.getStringRes(
                R.string.lbl_version_name,
                "3.38.14"
            )
        }
        findViewById<TextView>(R.id.dialogAbout_tvVersionCode).text =
            UtilHelper.getStringRes(R.string.lbl_version_code, "00c213f8")
        findViewById<TextView>(R.id.dialogAbout_tvIMEI).text = UtilHelper.getStringRes(
            R.string.lbl_imei,
            DeviceInfo.DEVICEIMEI
        )

        findViewById<TextView>(R.id.dialogAbout_tvVersionAndroid).text =
            UtilHelper.getStringRes(
                R.string.lbl_android_version,
                Build.VERSION.RELEASE
            )
        findViewById<TextView>(R.id.dialogAbout_tvVersionSDK).text =
            UtilHelper.getStringRes(
                R.string.lbl_sdk_version,
                Build.VERSION.SDK_INT
            )

        findViewById<TextView>(R.id.dialogAbout_tvENV).text = Constants.env.name
        // The change-password button is shown only for a logged-in user whose isInsideAccount is
        // 0.
        if (UtilHelper.getUserInfo() == null) {
            findViewById<TextView>(R.id.dialogAbout_btnChangePassword).gone()
        } else {
            if (UtilHelper.getUserInfo().isInsideAccount != 0) {
                findViewById<TextView>(R.id.dialogAbout_btnChangePassword).gone()
            } else {
                findViewById<TextView>(R.id.dialogAbout_btnChangePassword).visible()
            }
        }
        // The stored flag becomes the toggle's starting state.
        val useMobiCamera = CoreUtilHelper.getSharePref("mobimap_camera_key", Boolean::class.java)
        findViewById<AppCompatToggleButton>(R.id.dialogAbout_toggleMobimapCamera).isChecked = useMobiCamera
    }

    private fun bindEvent() {
        findViewById<ImageView>(R.id.dialogAbout_ivBack)?.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.dialogAbout_tvENV)?.setOnClickListener {
            changeEvn()
        }

        findViewById<TextView>(R.id.dialogAbout_btnCheckInternet)?.setOnClickListener {
            val model = CheckNetwork.getSpeedNetwork(mActivity)
            val msg = String.format("Tốc độ truy cập internet: %s - %s", model.connectionDown.name, model.bandwidthDown)
            Common.showDialog(mActivity, msg)
        }

        findViewById<TextView>(R.id.dialogAbout_btnChangePassword)?.setOnClickListener {
            UtilHelper.switchActivity(mActivity, ChangePasswordActivity::class.java)
        }

        var count = 0

        // Repeated taps on the version label enable logging; the tap count resets after five seconds
        findViewById<TextView>(R.id.dialogAbout_tvVersion).setOnClickListener {
            // Trace: count goes 0 to 1, 2, 3 over three taps, with toasts reading 2, 1 and 0
            // steps; the fourth tap finds count at 3 and enables logging. Once logging is on,
            // every tap takes the else branch.
            if (!LogUtil.ENABLE_LOG && count < 3) {
                count++
                Toast.makeText(mActivity, "${3 - count} step show log.", Toast.LENGTH_SHORT)
                    .show()
                // Each counted tap starts its own five-second timer; the first timer to finish
                // resets count, so all four taps must land within five seconds of the first.
                val timer = object : CountDownTimer(5000, 5000) {
                    override fun onTick(millisUntilFinished: Long) {

                    }

                    override fun onFinish() {
                        count = 0
                    }
                }
                timer.start()
            } else {
                LogUtil.ENABLE_LOG = true
                Toast.makeText(mActivity, "Show log", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<AppCompatToggleButton>(R.id.dialogAbout_toggleMobimapCamera).setOnCheckedChangeListener { toggleButton, isCheked ->
            CoreUtilHelper.saveSharePref("mobimap_camera_key", isCheked)
            val content = if (isCheked) "Chuyển sang sử dụng camera mobimap" else "Chuyển sang sử dụng camera hệ thống"
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
        }
    }

    private fun bindData() {
        // On an empty or missing cache entry the content is fetched from the presenter; otherwise
        // the cached model is used with no network call.
        val aboutInfo = CoreUtilHelper.getSharePrefString("KEY_ABOUT_APP_INFO")
        if (aboutInfo.isNullOrEmpty()) {
            aboutAppPresenter.getAboutAppInfo { model, msg ->
                CoreUtilHelper.saveSharePref("KEY_ABOUT_APP_INFO", model ?: "")
                // The container is shown on failure too, with the error message displayed over it.
                findViewById<NestedScrollView>(R.id.dialogAbout_container)?.visible()
                if (model != null) {
                    bindDataToView(model)
                } else {
                    DialogUtil.showMessage(mActivity, msg.toString())
                }
            }
        } else {
            findViewById<NestedScrollView>(R.id.dialogAbout_container)?.visible()
            val model =
                UtilHelper.getSharePref("KEY_ABOUT_APP_INFO", AboutAppModel::class.java)
            bindDataToView(model)
        }
    }

    private fun bindDataToView(aboutAppModel: AboutAppModel) {
        feedbackList.clear()
        // Groups are ordered by ascending id; each adds a header row, then its sub-items. Example:
        // groups with ids 2 and 1 give header 1, items of 1, header 2, items of 2.
        aboutAppModel.aboutInfo.toMutableList().sortedBy { it.id }.forEach {
            feedbackList.add(
                AboutSubInfo(
                    id = it.id,
                    name = it.name,
                    icon = it.icon ?: "",
                    description = it.description,
                    isHeader = true
                )
            )
            // Sub-items whose platform is exactly "ios" are dropped; any other value, including
            // null, is kept.
            feedbackList.addAll(it.aboutSubInfo.filter { info -> info.platform != "ios" }.toMutableList())
        }
        aboutFeedbackAdapter?.notifyDataSetChanged()

        userGuideList.clear()
        // A missing support section or data list leaves the user-guide list empty rather than
        // failing.
        aboutAppModel.aboutSupport?.data?.forEach {
            userGuideList.add(AboutItem(title = it.title, isHeader = true))
            userGuideList.addAll(it.aboutItem)
        }
        userGuideAdapter?.notifyDataSetChanged()

    }

    private fun changeReportLog() {
        // The switch state is set before the listener is attached, so opening the dialog does not
        // force the report button open or closed.
        findViewById<SwitchCompat>(R.id.dialogAbout_swReport).isChecked =
            EventButtonStateManager.isOnButton()

        findViewById<SwitchCompat>(R.id.dialogAbout_swReport).setOnCheckedChangeListener { _, isToggled ->
            if (isToggled) EventButtonStateManager.forceOpenButton()
            else EventButtonStateManager.forceCloseButton()
        }
    }

    private fun changeEvn() {
        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle("Chọn môi trường")
        // The list order fixes the index that checkItem and which refer to.
        val listItems = arrayOf(ENV.DEV.name, ENV.STAGING.name, ENV.PRODUCTION.name)
        // Stays 0, preselecting DEV, if the current environment name matches none of the three;
        // the match ignores case.
        var checkItem = 0
        for (i in listItems.indices) {
            if (listItems[i].equals(Constants.env.name, true)) {
                checkItem = i
                break
            }
        }
        // Picking any entry, including the one already selected, saves it and shows the restart
        // prompt.
        builder.setSingleChoiceItems(listItems, checkItem) { _, which ->
            UtilHelper.saveSharePref("key_environment", listItems[which])
            resetApp()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun resetApp() {
        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle("Reset lại ứng dụng để áp dụng môi trường")
        // Not cancelable, so its only button, which ends the process, is the single way to close
        // it.
        builder.setCancelable(false)
        builder.setNegativeButton("Ok") { _, _ ->
            System.exit(0)
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun actionCallNumberPhone(numberPhone: String) {
        // Without the permission, a request is made with code 100 and a toast is shown, and this
        // tap places no call; the user has to tap again after granting.
        if (ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(mActivity, arrayOf(Manifest.permission.CALL_PHONE),
                100)
            Toast.makeText(mActivity,
                UtilHelper.getStringRes(R.string.msg_permission_call_phone_denied),
                Toast.LENGTH_SHORT).show()
            return
        }
        // An empty number does nothing; otherwise the number goes through StringUtil.removeSpace,
        // becomes a tel: URI, and is started with ACTION_CALL, which places the call directly
        // instead of opening the dialer.
        if (!TextUtils.isEmpty(numberPhone)) {
            val phone = StringUtil.removeSpace(numberPhone)
            val uri = String.format("tel:%s", phone)
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse(uri)
            mActivity.startActivity(intent)
        }
    }
}
