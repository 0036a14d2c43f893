/*
 * Runs the start-up and sign-in screen as a fixed chain: requestPermission collects missing
 * permissions into listPermissionsNotGranted, and once every one is granted
 * onAllPermissionsGranted reads the IMEI and calls checkVersion. checkVersion leads to either an
 * update dialog or autoLogin, which uses IAM token refresh or the cached username and password.
 * Manual sign-in goes through attemptLogin and requestLogin to the presenter, which reports back
 * through the OnLoginCallback and OnIamLoginCallback methods. Returns from the settings screens
 * are caught by onResume via isOpenSetting, and the IAM authorization code comes back in
 * onActivityResult.
 */
package v2.rad.inf.mobimap;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.syvoria.authentication.activity.ForgotPasswordActivity;

import fpt.inf.rad.core.BaseCrashlyticsActivity;
import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.dialog.ProgressDialog;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.oauth.IAMAuthorization;
import fpt.inf.rad.core.service.NetworkChange;
import fpt.inf.rad.core.util.Constants;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.ENV;
import fpt.inf.rad.core.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.TokenRequest;

import v2.rad.inf.mobimap.dialogs.NewVersionDialog;
import v2.rad.inf.mobimap.import_login.LoginPresenter;
import v2.rad.inf.mobimap.import_login.view.OnCheckIMEICallback;
import v2.rad.inf.mobimap.import_login.view.OnCheckLastestVersion;
import v2.rad.inf.mobimap.import_login.view.OnIamLoginCallback;
import v2.rad.inf.mobimap.import_login.view.OnLoginCallback;
import v2.rad.inf.mobimap.import_login.view.OnRegisterIMEICallback;
import v2.rad.inf.mobimap.import_notification.model.DataNotificationV2;
import v2.rad.inf.mobimap.import_notification.model.NotificationToolData;
import v2.rad.inf.mobimap.model.SimIMEI;
import v2.rad.inf.mobimap.model.Version;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DeviceInfo;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class LoginActivity extends BaseCrashlyticsActivity implements OnLoginCallback, OnIamLoginCallback {
    TextView tvPhoneNo;
    TextView tvEmail;
    TextView tvVersionCode;
    TextView tvExtPhone, tvEnv;
    LinearLayout llExtPhoneContainer;
    ImageView ivLogo;
    Intent intent;
    private String mNotifyId, mCurrentVersion;
    private DataNotificationV2 mDataNotification;
    private ProgressDialog mLoginProgress;
    TextInputLayout tnlEmail;
    TextInputLayout tnlPassword;
    private TextInputEditText mUsernameView, mPasswordView;
    /**
     * Registered in onResume and unregistered in onPause, so the registrations must stay paired.
     */
    private NetworkChange networkChange = new NetworkChange();
    /**
     * check permission IMEI
     */
    private TextView mTxtGetIMEI;
    /**
     * Filled in onAllPermissionsGranted; attemptLogin will not send a login request while it is
     * empty.
     */
    private String IMEINumber;
    private android.app.ProgressDialog mProgressDialog;
    private TextView signInButton, signInIamButton;

    String userName;
    /**
     * Holds the password from the latest requestLogin so that doLoginSuccessful can pass it to
     * storeUserInfo.
     */
    String password = "";

    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v2);
        presenter = new LoginPresenter(this);
        IAMAuthorization.initAppAuth(this);

        // Built only for its side effects; the instance is discarded.
        new DeviceInfo(this);
        mDataNotification = new DataNotificationV2();
        if (getIntent() != null) {
            mNotifyId = getIntent().getStringExtra("_id");
            // A JSON "data" extra takes priority over the parcelable "dataNotification" extra. If
            // neither is present, getParcelableExtra returns null and replaces the default object
            // built above.
            String data = (String) getIntent().getSerializableExtra("data");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = UtilHelper.getGson();
                NotificationToolData toolData = gson.fromJson(data, NotificationToolData.class);
                mDataNotification = toolData.getNotificationData();
            } else {
                mDataNotification = getIntent().getParcelableExtra("dataNotification");
            }
        }
        mCurrentVersion = Common.GetAppVersion(this);
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvVersion.setText(mCurrentVersion);
        mTxtGetIMEI = (TextView) findViewById(R.id.txt_get_active);

        mUsernameView = (TextInputEditText) findViewById(R.id.username_input);
        mPasswordView = (TextInputEditText) findViewById(R.id.password_input);
        tnlEmail = (TextInputLayout) findViewById(R.id.actLogin_tilEmail);
        tnlPassword = (TextInputLayout) findViewById(R.id.actLogin_tilPassword);
        tvExtPhone = (TextView) findViewById(R.id.actLogin_tvExtPhone);
        tvPhoneNo = (TextView) findViewById(R.id.actLogin_tvPhone);
        tvEmail = (TextView) findViewById(R.id.actLogin_tvEmail);
        tvVersionCode = (TextView) findViewById(R.id.actLogin_tvVersionCode);
        tvEnv = (TextView) findViewById(R.id.actLogin_tvEnv);
        ivLogo = (ImageView) findViewById(R.id.actLogin_ivLogo);
        llExtPhoneContainer = (LinearLayout) findViewById(R.id.actLogin_llExtPhoneContainer);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        setPhoneNo(UtilHelper.getStringRes(R.string.phone_support));
        setExtPhone(UtilHelper.getStringRes(R.string.ext_phone_support));
        setEmail(UtilHelper.getStringRes(R.string.mail_support));
        setVersionCode();

        initView();
        initDialogGotoSetting();
        initAlertPermissionExternalStorage();

        // Must be registered here, before the activity starts. The callback only acts on Android R
        // and above: once all-files access is granted it removes that entry and requests the
        // remaining runtime permissions with code 999; otherwise it shows the storage dialog
        // again.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                boolean isManagerExternalStorage = Environment.isExternalStorageManager();
                if (isManagerExternalStorage) {
                    if (alertPermissionExternalStorage.isShowing())
                        alertPermissionExternalStorage.dismiss();
                    listPermissionsNotGranted.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    if (!listPermissionsNotGranted.isEmpty()) {
                        ActivityCompat.requestPermissions(this, listPermissionsNotGranted.toArray(new String[0]), 999);
                    }
                } else {
                    openSettingExternalStorage();
                }
            }
        });

        // Runs last because its branches can show both dialogs, and the storage dialog launches
        // permissionLauncher; all of these are created above.
        requestPermission();
    }

    TextView tvForgotPassword;

    /**
     * Also called again from autoLogin and the version and IMEI callbacks, so it resets the cached
     * credentials and replaces every listener rather than adding more.
     */
    private void initView() {
        userName = "";
        password = "";
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutLogin);
        layout.setVisibility(View.VISIBLE);
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        signInIamButton = (TextView) findViewById(R.id.sign_in_iam_button);
        signInButton.setOnClickListener(view -> {
            if (Common.isNetworkAvailable(this)) {
                attemptLogin();
            } else {
                Common.showDialog(this, getString(R.string.msg_check_internet), getString(R.string.lbl_ok), null);
            }
        });
        signInIamButton.setOnClickListener(view -> IAMAuthorization.startLogin(this));
        mTxtGetIMEI.setOnClickListener(view -> copyIMEI());
        checkUsernameCache();

        tvEnv.setOnClickListener(view -> changeEvn());

        ivLogo.setOnLongClickListener(view -> {
            // The environment toggle runs 10000 ms after the long press; returning false leaves
            // the long click unconsumed.
            new Handler().postDelayed(() -> saveEnv(), 10000);
            return false;
        });

        // On first run the stored flag is empty, so it is set to the production value and the
        // environment selector is disabled. saveEnv later flips both.
        if (UtilHelper.getSharePref("KEY_CHANGE_ENV", String.class).isEmpty()) {
            tvEnv.setEnabled(false);
            UtilHelper.saveSharePref("KEY_CHANGE_ENV", "KEY_CHANGE_ENV_PROD");
        }

        tvForgotPassword.setOnClickListener(v -> {
            // The trimmed username, which may be empty, is handed to the forgot-password screen as
            // "userId".
            String trim = Objects.requireNonNull(mUsernameView.getText()).toString().trim();
            Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
            intent.putExtra("userId", trim);
            startActivity(intent);
        });
    }

    /**
     * Shows the code in a dialog and copies it to the clipboard; IMEINumber is still null if
     * permissions have not all been granted.
     */
    private void copyIMEI() {
        Common.showDialog(this, "Mã kích hoạt tài khoản: " + IMEINumber);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("IMEI", IMEINumber);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "\u0110a\u0303 sao che\u0301p IMEI.", Toast.LENGTH_SHORT).show();
    }

    private void checkUsernameCache() {
        // In IAM mode the username field is left empty, because the login uses a token instead.
        if (!presenter.isIAMMode()) {
            String savedUser = UtilHelper.getSharePrefString("_USERNAME");
            mUsernameView.setText(savedUser);
        }
    }

    private void setPhoneNo(String number) {
        tvPhoneNo.setText(number);
    }

    private void setEmail(String email) {
        tvEmail.setText(email);
    }

    private void setVersionCode() {
        tvVersionCode.setText(UtilHelper.getStringRes(R.string.lbl_version_code, "00c213f8"));
        tvEnv.setText(Constants.getEnv().name());
    }

    private void setExtPhone(String extPhone) {
        // An empty or null support extension hides its whole row rather than showing a blank
        // value.
        if (TextUtils.isEmpty(extPhone)) {
            llExtPhoneContainer.setVisibility(View.GONE);
        } else {
            llExtPhoneContainer.setVisibility(View.VISIBLE);
            tvExtPhone.setText(extPhone);
        }
    }

    /**
     * Flips between the two stored values and enables the environment selector only in the
     * developer state. Any value other than the production value counts as developer, so the next
     * call switches back to production.
     */
    private void saveEnv() {
        if (UtilHelper.getSharePref("KEY_CHANGE_ENV", String.class).equals("KEY_CHANGE_ENV_PROD")) {
            tvEnv.setEnabled(true);
            UtilHelper.saveSharePref("KEY_CHANGE_ENV", "KEY_CHANGE_ENV_DEV");
            Toast.makeText(this, "Đã chuyển sang môi trường developer", Toast.LENGTH_LONG).show();
        } else {
            tvEnv.setEnabled(false);
            UtilHelper.saveSharePref("KEY_CHANGE_ENV", "KEY_CHANGE_ENV_PROD");
            Toast.makeText(this, "Đã chuyển sang môi trường production", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(networkChange, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")); // check network change

        // isOpenSetting is set when a settings screen was opened from a dialog. It is cleared
        // first so the re-check runs once per return.
        if (isOpenSetting) {
            isOpenSetting = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                boolean isManagerExternalStorage = Environment.isExternalStorageManager();
                // On R and above all-files access is checked first; while it is missing, the
                // storage dialog is shown again and runtime permissions are not checked.
                if (!isManagerExternalStorage) {
                    openSettingExternalStorage();
                    return;
                }
            }
            boolean isGranted = true;
            // Stops at the first permission in the set that is still denied and shows the
            // app-settings dialog. Only when none is denied does the start-up chain continue.
            for (String permission : listPermissionsNotGranted) {
                int resultPermission = ContextCompat.checkSelfPermission(this, permission);
                if (resultPermission != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    gotoSettingPermission();
                    break;
                }
            }
            //all permissions granted
            if (isGranted) {
                onAllPermissionsGranted();
            }
        }
    }

    /**
     * On Pause
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkChange);
        Common.hideSoftKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of finishing this activity.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 999) {
            // Pairs each requested name with its result by index. An empty result array leaves the
            // map empty, so only the all-files check on R and above can fail it.
            Map<String, Integer> perms = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (checkAllPermissionsGranted(perms)) {
                if (alertSettingPermission != null && alertSettingPermission.isShowing()) {
                    alertSettingPermission.dismiss();
                }
                onAllPermissionsGranted();
            } else {
                gotoSettingPermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // A permission missing from the result map counts as granted
    private boolean checkAllPermissionsGranted(Map<String, Integer> perms) {
        // Example: {CAMERA=0, READ_PHONE_STATE=-1} gives false because PERMISSION_GRANTED is 0,
        // while {CAMERA=0} alone gives true on a device below R.
        boolean isAllGranted = (perms.get(Manifest.permission.CAMERA) == null || perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (perms.get(Manifest.permission.READ_PHONE_STATE) == null || perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                && (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == null || perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == null || perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        // On R and above, storage is judged by all-files access, not by the map, so a result map
        // without storage entries can still return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean isManagerExternalStorage = Environment.isExternalStorageManager();
            isAllGranted = isAllGranted && isManagerExternalStorage;
        } else {
            isAllGranted = isAllGranted
                    && (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == null || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == null || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isAllGranted = isAllGranted && (perms.get(Manifest.permission.POST_NOTIFICATIONS) == null || perms.get(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
        }
        return isAllGranted;
    }


    /**
     * Request permission
     */
    private void requestPermission() {
        // Below Android M permissions are granted at install time, so the chain goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(listPermissionsNotGranted, Manifest.permission.CAMERA);
            checkPermission(listPermissionsNotGranted, Manifest.permission.READ_PHONE_STATE);
            checkPermission(listPermissionsNotGranted, Manifest.permission.ACCESS_FINE_LOCATION);
            checkPermission(listPermissionsNotGranted, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                checkPermission(listPermissionsNotGranted, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            } else {
                checkPermission(listPermissionsNotGranted, Manifest.permission.READ_EXTERNAL_STORAGE);
                checkPermission(listPermissionsNotGranted, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermission(listPermissionsNotGranted, Manifest.permission.POST_NOTIFICATIONS);
            }

            if (listPermissionsNotGranted.isEmpty()) {
                //all permissions granted
                onAllPermissionsGranted();
            } else {
                // On R and above all-files access is requested first through its dialog; the other
                // missing permissions are requested later from the permissionLauncher callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (listPermissionsNotGranted.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        openSettingExternalStorage();
                    } else {
                        ActivityCompat.requestPermissions(this, listPermissionsNotGranted.toArray(new String[0]), 999);
                    }
                } else {
                    ActivityCompat.requestPermissions(this, listPermissionsNotGranted.toArray(new String[0]), 999);
                }
            }

        } else {
            onAllPermissionsGranted();
        }
    }

    /**
     * Shared by requestPermission, onResume and the launcher callback; a set, so checking the same
     * permission twice never duplicates it.
     */
    private final Set<String> listPermissionsNotGranted = new HashSet<>();

    private void checkPermission(Set<String> listPermissionsNotGranted, String type) {
        // All-files access is not a runtime permission, so it is checked with
        // isExternalStorageManager. Below R it is never added.
        if (type.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                boolean isManagerFile = Environment.isExternalStorageManager();
                if (!isManagerFile) {
                    listPermissionsNotGranted.add(type);
                }
            }
        } else {
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, type);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNotGranted.add(type);
            } else {
                // Removing granted entries keeps the set current when permissions are checked
                // again.
                listPermissionsNotGranted.remove(type);
            }
        }
    }

    private AlertDialog alertSettingPermission, alertPermissionExternalStorage;
    /**
     * Set when either dialog sends the user to a settings screen, and read by onResume on return.
     */
    private boolean isOpenSetting;

    /**
     * init Dialog go to setting
     */
    private void initDialogGotoSetting() {
        if (alertSettingPermission == null) {
            alertSettingPermission = new AlertDialog.Builder(this)
                    .setTitle(UtilHelper.getStringRes(R.string.lbl_check_permission))
                    .setMessage(UtilHelper.getStringRes(R.string.msg_go_to_permission_settings))
                    .setCancelable(false)
                    .setPositiveButton("Đồng ý", (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        isOpenSetting = true;
                    })
                    .setNegativeButton("Thoát", (dialog, which) -> finish())
                    .create();
        }
    }

    private void initAlertPermissionExternalStorage() {
        if (alertPermissionExternalStorage == null) {
            alertPermissionExternalStorage = new AlertDialog.Builder(this)
                    .setTitle(UtilHelper.getStringRes(R.string.lbl_check_permission))
                    .setMessage("Vui lòng cấp quyền cho phép ứng dụng quản lý tất cả file")
                    .setCancelable(false)
                    .setPositiveButton("Đồng ý", (dialog, which) -> {
                        // Launching through permissionLauncher makes its callback re-check access
                        // when the user comes back.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            permissionLauncher.launch(intent);
                            isOpenSetting = true;
                        }
                    })
                    .setNegativeButton("Thoát", (dialog, which) -> finish())
                    .create();
        }
    }

    /**
     * go to setting
     */
    private void gotoSettingPermission() {
        // The isShowing guard keeps repeated checks from stacking the same dialog.
        if (!alertSettingPermission.isShowing()) {
            alertSettingPermission.show();
        }
    }

    private void openSettingExternalStorage() {
        if (!alertPermissionExternalStorage.isShowing()) {
            alertPermissionExternalStorage.show();
        }
    }

    private ActivityResultLauncher<Intent> permissionLauncher;

    private void onAllPermissionsGranted() {
        // Runs only after every permission is granted, so the IMEI and DeviceInfo are read with
        // full access before DEVICEIMEI is copied into the app's own Constants.
        IMEINumber = UtilHelper.getIMEI(this);
        new DeviceInfo(this);
        v2.rad.inf.mobimap.utils.Constants.DEVICEIMEI = DeviceInfo.DEVICEIMEI;
        checkVersion();
    }

    private void changeEvn() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        dialogBuilder.setTitle("Chọn môi trường");

        String[] listItem = {ENV.DEV.name(), ENV.STAGING.name(),
                ENV.PRODUCTION.name()};
        // Preselects the current environment by name, case-insensitively. For example, STAGING
        // gives index 1, and no match leaves index 0 (DEV).
        int selectIndex = 0;
        for (int i = 0; i < 3; i++) {
            if (listItem[i].equalsIgnoreCase(Constants.getEnv().name())) {
                selectIndex = i;
                break;
            }
        }
        dialogBuilder.setSingleChoiceItems(listItem, selectIndex, (dialogInterface, i) -> {
            // The choice is only saved under "key_environment"; resetApp then shows a
            // non-cancelable dialog whose only button ends the process.
            UtilHelper.saveSharePref("key_environment", listItem[i]);
            resetApp();
        });

        androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private void resetApp() {
        androidx.appcompat.app.AlertDialog.Builder dialogRestart = new androidx.appcompat.app.AlertDialog.Builder(this);

        dialogRestart.setTitle("Reset lại ứng dụng để áp dụng môi trường");

        dialogRestart.setCancelable(false);
        dialogRestart.setNegativeButton("Ok", (dialog, which) -> System.exit(0));

        androidx.appcompat.app.AlertDialog dialogRestartApp = dialogRestart.create();
        dialogRestartApp.show();
    }

    /**
     * Attempts to sign in with the account specified by the login form. If fields are missing,
     * the errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        Log.e("Mobimap", "attemptLogin");
        // Reset errors.
        mUsernameView.setError(null);

        // Store values at the time of the login attempt.
        String email = mUsernameView.getText().toString().trim();
        // The username is cached before validation, so even an empty or rejected value replaces
        // the saved one.
        CoreUtilHelper.saveSharePref("_USERNAME", email);
        // This local shadows the password field; requestLogin copies it into the field.
        String password = mPasswordView.getText().toString().trim();

        if (email.length() > 0) {
            if (password.length() > 0) {
                tnlEmail.setError("");
                tnlPassword.setError("");
                // A request is sent only with a known IMEI. Otherwise the IMEI is read again and
                // the user must tap sign-in once more.
                if (!TextUtils.isEmpty(IMEINumber)) {
                    UtilHelper.saveSharePref("saveimei", IMEINumber);
                    requestLogin(email, password);
                } else {
                    IMEINumber = UtilHelper.getIMEI(this);
                    Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_can_not_get_imei), Toast.LENGTH_SHORT).show();
                }
            } else {
                tnlEmail.setError("");
                tnlPassword.setError(UtilHelper.getStringRes(R.string.msg_please_enter_password));
            }
        } else {
            tnlPassword.setError("");
            tnlEmail.setError(UtilHelper.getStringRes(R.string.msg_please_enter_user_name));
        }
    }

    public void autoLogin() {
        if (presenter.isIAMMode()) {
            Log.e("Mobimap", "Auto Login iam");
            IAMAuthorization.refreshToken(LoginActivity.this, token -> {
                // An empty refreshed token does nothing, leaving the screen as it is.
                if (!token.isEmpty()) {
                    presenter.loginIamToken(token, LoginActivity.this);
                }
                return null;
            });
        } else {
            Log.e("Mobimap", "Auto Login user name");
            String userName = UtilHelper.getSharePrefString("_USERNAME");
            String userPass = UtilHelper.getSharePrefString("_PASS");
            // The stored password is kept encrypted and is decrypted with a fixed key before use.
            userPass = CoreUtilHelper.decryptIt("DES_KEY_PLACEHOLDER", userPass);
            // Both cached values must be non-empty; otherwise the form is reset for manual entry.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPass)) {
                requestLogin(userName, userPass);
            } else {
                initView();
            }
        }
    }

    /**
     * Check version
     */
    private void checkVersion() {
        showProgressDialog(UtilHelper.getStringRes(R.string.msg_waiting_check_version));
        // The version string is passed back through Common.GetAppVersion before sending;
        // onCheckVersionComplete dismisses the progress dialog.
        presenter.checkAppVersion(DeviceInfo.DEVICEIMEI, Common.GetAppVersion(mCurrentVersion), new OnCheckLastestVersion() {
            @Override
            public void onCheckVersionComplete() {
                dismissDialog();
            }

            @Override
            public void onNoNewVersion() {
                autoLogin();
            }

            @Override
            public void onUpdateVersion(Version version) {
                String v = version.getIsForce();
                String is_confirm_not_update = CoreUtilHelper.getSharePrefString("is_confirm_not_update");
                String version_confirm_not_update = CoreUtilHelper.getSharePrefString("version");
                // When isForce is "0", the update dialog is skipped only if the user already
                // declined this exact version. For example, stored "true" with version "2.1" and
                // server version "2.1" leads to autoLogin, while server version "2.2" shows the
                // dialog. Any other isForce value always shows the dialog.
                if (v.equals("0"))
                {
                    if (!"true".equals(is_confirm_not_update) || !version_confirm_not_update.equals(version.getVersion()) || version_confirm_not_update.isEmpty())//chua bao gio chon khong cap nhat
                    {
                        CreateDialogUpdate(version);
                    } else {
                        autoLogin();
                    }
                } else {
                    CreateDialogUpdate(version);
                }
            }

            @Override
            public void onCheckVersionFailed(String message) {
                // On failure the form is shown for manual login and no auto-login is tried.
                initView();
                Log.e("Mobimap", "Check version error: " + message);
            }
        });
    }

    private void CreateDialogUpdate(Version version) {
        NewVersionDialog dialogNewUpdate = new NewVersionDialog(version);
        Common.showFragmentDialog(getSupportFragmentManager(), dialogNewUpdate, "fragment_new_version_dialog");
    }

    /**
     * Show progress dialog
     */
    private void showProgressDialog(String msg) {
        // Dismisses any previous dialog before replacing it, so only the newest one is tracked.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new android.app.ProgressDialog(this);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Dismiss progress dialog
     */
    private void dismissDialog() {
        // The reference is cleared only when the dialog was showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void requestLogin(String userName, String password) {
        // Stored because doLoginSuccessful later needs the password used for this request.
        this.password = password;
        this.userName = userName;
        presenter.login(userName, password);
    }

    /**
     * check active sim
     */
    private void checkSimIMEI() {
        // Complete dismisses the progress and resets the form. An activated IMEI triggers
        // autoLogin, an inactive one shows an alert with the device IMEI, and a failure is logged
        // with the cached user or "unknown".
        showProgressDialog(UtilHelper.getStringRes(R.string.msg_waiting_check_imei));
        presenter.checkIMEI(IMEINumber, new OnCheckIMEICallback() {
            @Override
            public void onCheckIMEIComplete() {
                dismissDialog();
                initView();
            }

            @Override
            public void onIMEIHasBeenActivited() {
                autoLogin();
            }

            @Override
            public void onIMEIHasNotActivited(SimIMEI simIMEI) {
                Common.alertDialog(getResources().getString(R.string.msg_isnot_active) + simIMEI.getDeviceIMEI(), LoginActivity.this);
            }

            @Override
            public void onCheckIMEIFailed(String message) {
                String userName = UtilHelper.getSharePrefString("_USERNAME");
                LogUtil.fabricErrorLog("TAG_IMEI",
                        StringUtil.formatString(
                                "checkImei-->",
                                "imei: " + DeviceInfo.DEVICEIMEI,
                                "IMEINumber: " + IMEINumber,
                                "user: " + (TextUtils.isEmpty(userName) ? "unknown" : userName),
                                "errormessage: " + message
                        )
                );
            }
        });
    }

    @Override
    public void onLoginStart() {
        mLoginProgress = DialogUtil.showProgressDialog(this,
                CoreUtilHelper.getStringRes(R.string.lbl_login),
                CoreUtilHelper.getStringRes(R.string.msg_await_login));
        mLoginProgress.setCancelable(false);
        mLoginProgress.show();
    }

    @Override
    public void onLoginSuccessful(UserModel model) {
        // Clears IAM mode so checkUsernameCache and autoLogin use the username path next time.
        UtilHelper.saveSharePref(IAMAuthorization.IAM_LOGIN_MODE_KEY, false);

        doLoginSuccessful(model);
    }

    private void doLoginSuccessful(UserModel model){
        // Uses the password field, which holds whatever the last requestLogin or initView set.
        CoreUtilHelper.storeUserInfo(model, password);
        // A failure in the KPI hook is caught so that navigation to MainActivity still happens.
        try {
            if (((App) getApplication()).getKpiAppCore() != null) {
                ((App) getApplication()).getKpiAppCore().loginSuccess(Constants.ArrSession);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Forwards the notification id and data received in onCreate to MainActivity.
        intent.putExtra("_id", mNotifyId);
        intent.putExtra("dataNotification", mDataNotification);
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(String errorMessage, boolean isImeiError, boolean isImeiNotFound) {
        // Three outcomes. If the IMEI is unknown, it is registered under the cached username and
        // the result is shown. For other IMEI errors, a message with a guide button copies the
        // IMEI and opens a document. Any other error gets a plain dialog.
        if (isImeiError) {
            if (isImeiNotFound) {
                String userName = UtilHelper.getSharePrefString("_USERNAME");
                presenter.registerIMEI(userName, IMEINumber, new OnRegisterIMEICallback() {
                    @Override
                    public void onRegisterIMEIStart() {

                    }

                    @Override
                    public void onRegisterIMEISuccessful() {
                        DialogUtil.showMessage(LoginActivity.this, "Imei đang được ghi nhận trên hệ thống vui lòng liên hệ nhân sự để được kích hoạt");
                    }

                    @Override
                    public void onRegisterIMEIFailed(String errorMessage) {
                        DialogUtil.showMessage(LoginActivity.this, errorMessage);
                    }
                });
            } else {
                DialogUtil.showMessage(this, errorMessage, "Xem hướng dẫn", () -> {
                    copyIMEI();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("https://drive.google.com/file/d/1QNriPZ4YKz5AKUXciIFm7kBMB0zxf5DF/view"), "text/html");
                    startActivity(intent);
                });
            }
        } else {
            Common.showDialog(this, errorMessage);
        }
    }

    @Override
    public void onLoginComplete() {
        if (mLoginProgress != null) {
            mLoginProgress.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the IAM browser redirect: the authorization code is exchanged for tokens using
        // the current environment's client key. If authService is null, nothing happens.
        if (requestCode == IAMAuthorization.RC_AUTH) {
            AuthorizationResponse resp = AuthorizationResponse.fromIntent(data);
            AuthorizationException ex = AuthorizationException.fromIntent(data);

            if (resp != null) {
                String authKey = Constants.getEnv().iamService.getKeyAuth();
                ClientAuthentication clientAuth = new ClientSecretBasic(authKey);
                TokenRequest tokenExchangeReq = resp.createTokenExchangeRequest();
                if (IAMAuthorization.authService != null) {
                    IAMAuthorization.authService.performTokenRequest(
                            tokenExchangeReq, clientAuth, (response, ex1) -> {
                                if (ex1 == null && null != response) {
                                    String access_token = response.accessToken;
                                    String refreshToken = response.refreshToken;
                                    // Login starts with the access token before the id and refresh
                                    // tokens are stored.
                                    presenter.loginIamToken(access_token, LoginActivity.this);
                                    CoreUtilHelper.saveSharePref(IAMAuthorization.IAM_ID_TOKEN, response.idToken);
                                    CoreUtilHelper.saveSharePref(IAMAuthorization.IAM_REFRESH_TOKEN, refreshToken);
                                } else {
                                    LogUtil.printError("Token Exchange Failed", ex1);
                                }
                            });
                }
            } else {
                LogUtil.printError("Authorization Failed", ex);
            }
        }
    }

    @Override
    public boolean isLaunchFirstActivity() {
        return true;
    }

    @Override
    public void onIamLoginStart() {
        // A new progress dialog is created on each start; onIamLoginComplete dismisses it.
        mLoginProgress = DialogUtil.showProgressDialog(this,
                CoreUtilHelper.getStringRes(R.string.lbl_login),
                CoreUtilHelper.getStringRes(R.string.msg_await_login));
        mLoginProgress.setCancelable(false);
        mLoginProgress.show();
    }

    @Override
    public void onIamLoginSuccessful(UserModel model) {

        doLoginSuccessful(model);

        // IAM mode is recorded after the handoff, so checkUsernameCache and autoLogin take the
        // token path next time.
        UtilHelper.saveSharePref(IAMAuthorization.IAM_LOGIN_MODE_KEY, true);
    }

    @Override
    public void onIamLoginFailed(String errorMessage) {
        Common.showDialog(this, errorMessage);
    }

    @Override
    public void onIamLoginComplete() {
        if(mLoginProgress != null){
            mLoginProgress.dismiss();
        }
    }
}
