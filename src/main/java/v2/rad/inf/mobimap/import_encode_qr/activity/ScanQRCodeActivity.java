/*
 * Starts a QR scan as soon as the screen is created and shows details of a scanned underground
 * cable in an embedded info fragment. The scan result returns through onActivityResult and is
 * split on '@' into id, name and type. For the type cable, a cable-info action is built whose
 * callback hands the model to the fragment found by its tag. Dismissing that fragment or pressing
 * back finishes the activity.
 */
package v2.rad.inf.mobimap.import_encode_qr.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import fpt.inf.rad.core.BaseCrashlyticsActivity;
import fpt.inf.rad.core.qr_code.task.QRCodeHelper;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetCableUndergroundInfo;
import v2.rad.inf.mobimap.import_encode_qr.fragment.CableUndergroundInfoFragment;

public class ScanQRCodeActivity extends BaseCrashlyticsActivity implements CableUndergroundInfoFragment.OnDismissInfoListener {

    @BindView(R.id.main_content)
    ConstraintLayout mMainView;

    /**
     * Singleton helper that drives scanning and permission requests; the field is cleared in
     * onDestroy.
     */
    private QRCodeHelper qrCodeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);
        qrCodeHelper = QRCodeHelper.getInstance();
        qrCodeHelper.startScanQRCode(this, mMainView);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding it again would create a second one under the same tag.
        if (savedInstanceState == null) {
            CableUndergroundInfoFragment mFragment = new CableUndergroundInfoFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.info_content, mFragment, "info_fragment")
                    .commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Handles only the scanner's request code. Empty content is turned into an exception,
            // so it shares the toast path with other failures.
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                try {
                    String content = result.getContents();
                    if (TextUtils.isEmpty(content)) {
                        throw new Exception(getResources().getString(R.string.msg_scan_not_result));
                    }
                    Log.i("test-result", "onActivityResult: " + content);
                    scanReturnResult(content);
                } catch (Exception e) {
                    scanNotFound(e.getMessage());
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                Toast.makeText(this, "hủy quá trình scan QR", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("onActivityResult", "resultCode : " + resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: C01@Main line@CABLE gives id C01, and its type matches cable ignoring case, so the
     * info action runs for C01. Types other than cable do nothing. A bad format or any failure is
     * only printed, and no message is shown.
     */
    private void scanReturnResult(String result) {
        try {
            String[] data = convertResult(result);
            if (data.length == 0)
                throw new Exception("Nội dung không đúng với định dạng chuẩn.");
            String cabId = data[0];
            String cabName = data[1];
            String cabType = data[2];
            if (cabType.equalsIgnoreCase("cable")) {
                GetCableUndergroundInfo mAction = new GetCableUndergroundInfo(this, new String[]{cabId}
                        , model -> {
                    if (model != null) {
                        // Looked up by the tag given in onCreate; the update is skipped when the
                        // action reports a null model.
                        CableUndergroundInfoFragment mFragment = ((CableUndergroundInfoFragment) getSupportFragmentManager().findFragmentByTag("info_fragment"));
                        mFragment.updateInfo(model);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw split when there are at least three fields, extra fields included. Otherwise
     * it returns an empty array as the invalid-format signal.
     */
    private String[] convertResult(String result) {
        String[] arr_code = result.split("@");
        if (arr_code.length < 3)
            return new String[0];
        else
            return arr_code;
    }


    private void scanNotFound(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 115: {
                // For request 115, anything other than exactly one granted result asks for
                // permission again through the helper.
                if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    qrCodeHelper.requestPermissions(this, mMainView);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qrCodeHelper = null;
    }

    /**
     * Called by the info fragment when it is dismissed; closes the screen through back handling.
     */
    @Override
    public void onDismiss() {
        onBackPressed();
    }

    /**
     * Back finishes the activity directly, without setting a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
