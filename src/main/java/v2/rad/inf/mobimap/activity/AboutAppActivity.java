/*
 * Builds the app's about screen: it shows version, device and environment details, opens support
 * phone numbers as direct calls, and offers a few hidden developer controls. onCreate binds the
 * views, fills the labels and attaches listeners, then asks the presenter for the tutorial menu.
 * The presenter answers through getDataMenuOnSuccess or getDataMenuOnFailed. The version label's
 * tap counter and the report-log switch change shared state (LogUtil.ENABLE_LOG and
 * EventButtonStateManager) that outlives this screen. Picking an environment saves it to shared
 * preferences and then ends the whole process once the user confirms.
 */
package v2.rad.inf.mobimap.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.report.user_report.presenter.user_report.state_manager.EventButtonStateManager;

import fpt.inf.rad.core.BaseCrashlyticsActivity;
import fpt.inf.rad.core.util.Constants;
import fpt.inf.rad.core.util.ENV;
import fpt.inf.rad.core.util.StringUtil;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.user_report.MenuUserReportTutorialAdapter;
import v2.rad.inf.mobimap.listener.MenuUserReportTutorialListener;
import v2.rad.inf.mobimap.model.CheckNetwork;
import v2.rad.inf.mobimap.model.userReportModel.MenuUserReportTutorialModel;
import v2.rad.inf.mobimap.presenter.MenuUserReportTutorialPresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DeviceInfo;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Serves as the click listener for every phone row, the back and change-password buttons and the
 * environment label, and as the callback target for the tutorial-menu presenter.
 */
public class AboutAppActivity extends BaseCrashlyticsActivity implements View.OnClickListener,
        MenuUserReportTutorialListener {
    @BindView(R.id.txt_version)
    TextView mTxtVersion;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;

    @BindView(R.id.btn_prev)
    ImageView mImgPrev;

    @BindView(R.id.btn_next)
    ImageView mImgNext;

    @BindView(R.id.btn_change_password)
    TextView mBtnChangePassword;

    @BindView(R.id.txt_phone_support)
    TextView mTxtPhoneSupport;
    @BindView(R.id.txt_phone_support_1)
    TextView mTxtPhoneSupport1;
    @BindView(R.id.txt_phone_support_2)
    TextView mTxtPhoneSupport2;
    @BindView(R.id.txt_phone_support_3)
    TextView mTxtPhoneSupport3;
    @BindView(R.id.txt_phone_support_4)
    TextView mTxtPhoneSupport4;
    @BindView(R.id.txt_phone_support_5)
    TextView mTxtPhoneSupport5;
    @BindView(R.id.txt_phone_support_6)
    TextView mTxtPhoneSupport6;
    @BindView(R.id.txt_phone_support_7)
    TextView mTxtPhoneSupport7;

    @BindView(R.id.layout_phone_support)
    LinearLayout mLayoutPhoneSupport;
    @BindView(R.id.layout_phone_support_1)
    LinearLayout mLayoutPhoneSupport1;
    @BindView(R.id.layout_phone_support_2)
    LinearLayout mLayoutPhoneSupport2;
    @BindView(R.id.layout_phone_support_3)
    LinearLayout mLayoutPhoneSupport3;
    @BindView(R.id.layout_phone_support_4)
    LinearLayout mLayoutPhoneSupport4;
    @BindView(R.id.layout_phone_support_5)
    LinearLayout mLayoutPhoneSupport5;
    @BindView(R.id.layout_phone_support_6)
    LinearLayout mLayoutPhoneSupport6;
    @BindView(R.id.layout_phone_support_7)
    LinearLayout mLayoutPhoneSupport7;

    @BindView(R.id.txt_version_code)
    TextView mTxtVersionCode;
    @BindView(R.id.txt_imei)
    TextView mTxtImei;
    @BindView(R.id.txt_version_android)
    TextView mTxtVersionAndroid;
    @BindView(R.id.txt_version_sdk)
    TextView mTxtVersionSdk;

    @BindView(R.id.btn_check_network_speed)
    TextView mTxtCheckNetworkSpeed;

    @BindView(R.id.txt_current_evn)
    TextView mTxtCurrentEvn;
    /**
     * Created at the end of onCreate with this activity as its listener, so its results come back
     * through the two MenuUserReportTutorialListener methods below.
     */
    private MenuUserReportTutorialPresenter presenter;

    @BindView(R.id.rcMenuTutorialUserReport)
    RecyclerView rcMenuTutorialUserReport;

    @BindView(R.id.swtReportLog)
    Switch swtReportLog;

    /**
     * Counts taps on the version label toward enabling logging; every CountDownTimer started by a
     * tap sets it back to 0 after 5 seconds.
     */
    int count;

    private String numberString;
    /**
     * Request code passed with the CALL_PHONE permission request in actionCallNumberPhone.
     */
    private int requestCodePermission = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        // Must run after setContentView, because the generated binding looks up each annotated
        // view in the window's decor view; any lookup that fails there throws.
        ButterKnife.bind(this);

        // Measures the connection only when tapped and shows its class name and bandwidth figure
        // in a dialog.
        mTxtCheckNetworkSpeed.setOnClickListener(view -> {
            CheckNetwork.ConnectionStatusInfo status = CheckNetwork.getSpeedNetwork(AboutAppActivity.this);
            Common.showDialog(AboutAppActivity.this, String.format("Tốc độ truy cập internet: %s - %s",
                    status.connectionDown.name(), status.bandwidthDown));
        });

        // The toolbar's next arrow has no use on this screen, so it is removed from layout rather
        // than just made invisible.
        mImgNext.setVisibility(View.GONE);

        mTxtVersion.setText(UtilHelper.getStringRes(R.string.lbl_version_name, "3.38.14"));
        // Labels are filled in order, so an exception in any of them (for example, reading the
        // IMEI) skips the labels after it and is only logged. The labels set before the failure
        // keep their text.
        try {
            mTxtVersionCode.setText(UtilHelper.getStringRes(R.string.lbl_version_code, "00c213f8"));
            mTxtImei.setText(UtilHelper.getStringRes(R.string.lbl_imei, DeviceInfo.DEVICEIMEI));
            mTxtVersionAndroid.setText(UtilHelper.getStringRes(R.string.lbl_android_version, Build.VERSION.RELEASE));
            mTxtVersionSdk.setText(UtilHelper.getStringRes(R.string
                    .lbl_sdk_version, Build.VERSION.SDK_INT));
            // Shows the enum name of the active environment; tapping this label opens the
            // environment picker in changeEvn.
            mTxtCurrentEvn.setText(Constants.getEnv().name());
        } catch (Exception e) {
            LogUtil.printError(e);
        }

        mTxtVersion.setEnabled(true);
        // Tapping the version label three times within the timeout turns logging on
        mTxtVersion.setOnClickListener(view -> {
            // Once logging is on, each later tap skips the counter and only repeats the "Show log"
            // toast.
            if (!LogUtil.ENABLE_LOG) {
                // Worked trace: taps one to three raise count to 1, 2 and 3 and show 2, 1 and 0
                // remaining steps, then return. A fourth tap finds count at 3, falls through and
                // turns logging on. Because the first tap's timer resets count 5 seconds later,
                // all four taps must land within those 5 seconds.
                if (count < 3) {
                    count++;
                    Toast.makeText(AboutAppActivity.this, (3 - count) + " step show log.", Toast.LENGTH_SHORT).show();
                    // Each tap starts its own timer, and no timer is cancelled. The reset is timed
                    // from every tap, and the earliest timer usually fires first.
                    new CountDownTimer(5000, 5000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            count = 0;
                        }
                    }.start();
                    return;
                }
            }
            // Sets a static flag, so logging stays on for the rest of the process, not just while
            // this screen is open.
            LogUtil.ENABLE_LOG = true;
            Toast.makeText(AboutAppActivity.this, "Show log", Toast.LENGTH_SHORT).show();
        });

        mTvToolbarTitle.setText(UtilHelper.getStringRes(R.string.lbd_about_info));
        // Only accounts whose getIsInsideAccount() is 0 can change their password here. Any other
        // value hides the button.
        if (UtilHelper.getUserInfo().getIsInsideAccount() == 0){
            mBtnChangePassword.setVisibility(View.VISIBLE);
        }else {
            mBtnChangePassword.setVisibility(View.GONE);
        }

        // Both the row layout and its text view are wired for each support number, so a tap
        // anywhere on the row reaches onClick.
        mImgPrev.setOnClickListener(this);
        mBtnChangePassword.setOnClickListener(this);
        mLayoutPhoneSupport.setOnClickListener(this);
        mLayoutPhoneSupport1.setOnClickListener(this);
        mLayoutPhoneSupport2.setOnClickListener(this);
        mLayoutPhoneSupport3.setOnClickListener(this);
        mLayoutPhoneSupport4.setOnClickListener(this);
        mLayoutPhoneSupport5.setOnClickListener(this);
        mLayoutPhoneSupport6.setOnClickListener(this);
        mLayoutPhoneSupport7.setOnClickListener(this);

        mTxtPhoneSupport.setOnClickListener(this);
        mTxtPhoneSupport1.setOnClickListener(this);
        mTxtPhoneSupport2.setOnClickListener(this);
        mTxtPhoneSupport3.setOnClickListener(this);
        mTxtPhoneSupport4.setOnClickListener(this);
        mTxtPhoneSupport5.setOnClickListener(this);
        mTxtPhoneSupport6.setOnClickListener(this);
        mTxtPhoneSupport7.setOnClickListener(this);

        mTxtCurrentEvn.setOnClickListener(this);

        // Sets up the report-log switch before the presenter request, so the switch shows the
        // saved state even if the menu load fails.
        changeReportLog();

        // Load results arrive later through getDataMenuOnSuccess or getDataMenuOnFailed, so the
        // tutorial list stays empty until then.
        presenter = new MenuUserReportTutorialPresenter(this);
        presenter.onGetDataMenu();

    }

    /**
     * Mirrors the shared EventButtonStateManager state in the switch and pushes each user change
     * back to it.
     */
    private void changeReportLog() {
        //region User report
        swtReportLog.setChecked(EventButtonStateManager.INSTANCE.isOnButton());
        // The listener is attached after setChecked, so showing the initial state does not fire a
        // force call.
        swtReportLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the switch's own state, which is the same value as the isChecked argument.
                // Checked forces the report button open and unchecked forces it closed.
                if (swtReportLog.isChecked()) {
                    EventButtonStateManager.INSTANCE.forceOpenButton();
                } else {
                    EventButtonStateManager.INSTANCE.forceCloseButton();
                }
            }
        });
        //endregion
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id, so one listener can serve every registered view. Ids not listed
        // fall through to the empty default.
        switch (view.getId()) {
            case R.id.btn_prev:
                onBackPressed();
                break;
            case R.id.btn_change_password:
                UtilHelper.switchActivity(AboutAppActivity.this, ChangePasswordActivity.class);
                break;

            // The layout id and the text id share one case, and the number always comes from the
            // text view's current text. Changing a label's text therefore changes which number
            // gets called.
            case R.id.layout_phone_support:
            case R.id.txt_phone_support:
                actionCallNumberPhone(mTxtPhoneSupport.getText().toString());
                break;
            case R.id.layout_phone_support_1:
            case R.id.txt_phone_support_1:
                actionCallNumberPhone(mTxtPhoneSupport1.getText().toString());
                break;
            case R.id.layout_phone_support_2:
            case R.id.txt_phone_support_2:
                actionCallNumberPhone(mTxtPhoneSupport2.getText().toString());
                break;
            case R.id.layout_phone_support_3:
            case R.id.txt_phone_support_3:
                actionCallNumberPhone(mTxtPhoneSupport3.getText().toString());
                break;
            case R.id.layout_phone_support_4:
            case R.id.txt_phone_support_4:
                actionCallNumberPhone(mTxtPhoneSupport4.getText().toString());
                break;
            case R.id.layout_phone_support_5:
            case R.id.txt_phone_support_5:
                actionCallNumberPhone(mTxtPhoneSupport5.getText().toString());
                break;
            case R.id.layout_phone_support_6:
            case R.id.txt_phone_support_6:
                actionCallNumberPhone(mTxtPhoneSupport6.getText().toString());
                break;
            case R.id.layout_phone_support_7:
            case R.id.txt_phone_support_7:
                actionCallNumberPhone(mTxtPhoneSupport7.getText().toString());
                break;
            case R.id.txt_current_evn:
                changeEvn();
                break;
            default:
                break;
        }
    }

    /**
     * Offers the three environments as a single-choice list. Choosing any entry, including the one
     * already active, saves it and moves on to the restart prompt.
     */
    private void changeEvn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chọn môi trường");
        // The array's order fixes the index that gets preselected and the value saved in the click
        // handler.
        final String[] states = {ENV.DEV.name(), ENV.STAGING.name(), ENV.PRODUCTION.name()};

        // Preselects the entry whose name matches the current environment, ignoring case. If
        // nothing matches, touch stays 0 and DEV is highlighted.
        int touch = 0;
        for (int i = 0; i < states.length; i++) {
            if (states[i].equalsIgnoreCase(Constants.getEnv().name())) {
                touch = i;
                break;
            }
        }
        builder.setSingleChoiceItems(states, touch, (dialog, which) -> {
            // Stores the enum name, as a plain string under "key_environment", before the restart
            // prompt, so the choice is already saved when the process exits.
            UtilHelper.saveSharePref("key_environment", states[which]);
            resetApp();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for a restart after an environment change. Its only action ends the process, so nothing
     * else runs on this screen after it.
     */
    private void resetApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Reset lại ứng dụng để áp dụng môi trường");
        // Not cancelable, so back or an outside tap cannot dismiss it. The dialog can only close
        // through its Ok button, which exits.
        builder.setCancelable(false);
        // System.exit(0) ends the whole process, not only this activity.
        builder.setNegativeButton("Ok", (dialog, i) -> System.exit(0));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts a direct call (ACTION_CALL) to the given text. Without the CALL_PHONE permission, it
     * asks for it and does not dial, so the user must tap again after granting.
     */
    private void actionCallNumberPhone(String phone) {
        String phoneNumber = phone;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            // The toast appears right away, alongside the permission request, whatever the user
            // then chooses in the system prompt.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, requestCodePermission);
            Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_permission_call_phone_denied),
                    Toast.LENGTH_SHORT).show();
        } else {
            // An empty or null label does nothing, so a row with no number is silent.
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Spaces are stripped before building the URI: for example, "1900 1234" becomes
                // "tel:19001234".
                phoneNumber = String.format("tel:%s", StringUtil.removeSpace(phoneNumber));

                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(phoneNumber));
                startActivity(intent);
            }
        }

    }

    /**
     * Builds a fresh adapter from the returned list and attaches it with a vertical layout. A
     * repeated call replaces the earlier adapter.
     */
    @Override
    public void getDataMenuOnSuccess(ArrayList<MenuUserReportTutorialModel> data) {
        MenuUserReportTutorialAdapter menuAdapter = new MenuUserReportTutorialAdapter(this, data);
        rcMenuTutorialUserReport.setHasFixedSize(true);
        rcMenuTutorialUserReport.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcMenuTutorialUserReport.setAdapter(menuAdapter);
    }

    /**
     * Failure only shows the message as a toast, and the tutorial list keeps whatever it showed
     * before.
     */
    @Override
    public void getDataMenuOnFailed(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
