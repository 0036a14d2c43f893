/*
 * Shows an assessment notification passed as a DataNotificationV2 in the "dataNotification" extra.
 * It displays the rating and the maintain-again flag as HTML text and the assessment content in a
 * WebView. The notification's type string decides which model class the "data" extra is read into.
 * The update button reopens that item: a container or peripheral model is posted sticky on
 * EventBus before ContainerActivity or PeripheralActivity starts, and a POP model is opened
 * through PopMaintainUtils.
 */
package v2.rad.inf.mobimap.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseCrashlyticsActivity;

import org.greenrobot.eventbus.EventBus;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_notification.model.DataNotificationV2;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;

public class DetailAppreciateActivity extends BaseCrashlyticsActivity {

    @BindView(R.id.tv_rating)
    TextView mTvRating;
    @BindView(R.id.tv_maintain_again)
    TextView mTvMaintainAgain;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;

    /**
     * At most one of the four data models is filled in onCreate, chosen by the notification type.
     */
    private ContainerMaintenanceModel mContData;
    private POPMaintainModel mPopData;
    private PeripheralMaintenanceModel mPeripheralData;
    private PeripheralControlModel mPeripheralControlData;
    private DataNotificationV2 mDataNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_appreciate);

        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_detail_appreciate));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        if (getIntent() != null) {
            mDataNotification = getIntent().getParcelableExtra("dataNotification");
        }

        // Without a notification the views keep their layout defaults and the button gets no
        // listener.
        if (mDataNotification != null) {
            // "container", "ngoaivi" and "ksngoaivi" each read a different model class. Any other
            // type, including an empty one, is read as a POP model.
            if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("container")) {
                this.mContData = getIntent().getParcelableExtra("data");
            } else if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("ngoaivi")) {
                this.mPeripheralData = getIntent().getParcelableExtra("data");
            } else if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("ksngoaivi")) {
                this.mPeripheralControlData = getIntent().getParcelableExtra("data");
            } else {
                this.mPopData = getIntent().getParcelableExtra("data");
            }

            mTvRating.setText(fromHtml(getString(R.string.txt_rating, mDataNotification.getRating())));
            mTvMaintainAgain.setText(fromHtml(getString(R.string.txt_maintain_again, mDataNotification.getIsMaintenanceAgain())));
            mTvMessage.setText(fromHtml(getString(R.string.txt_appreciate_content)));
            // The MIME type carries the charset so the HTML content is decoded as UTF-8.
            mWvContent.loadData(mDataNotification.getAssessContent(), "text/html; charset=utf-8", "UTF-8");

            // The click handler repeats the type checks, but only for container and "ngoaivi".
            // Every other type goes to the POP branch, which opens the POP only when mPopData was
            // read.
            mBtnUpdate.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("container")) {
                    // A sticky post stays available, so the started activity can receive the model
                    // after it registers.
                    EventBus.getDefault().postSticky(mContData);
                    Intent intent = new Intent(this, ContainerActivity.class);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("ngoaivi")) {
                    EventBus.getDefault().postSticky(mPeripheralData);
                    Intent intent = new Intent(this, PeripheralActivity.class);
                    startActivity(intent);
                } else {
                    if (mPopData != null) {
                        PopMaintainUtils.openPopHasCompleted(this, mPopData);
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * On API 24 and above this uses the two-argument Html.fromHtml with legacy mode. Older
     * versions only have the one-argument form, which parses the same way.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(html);
    }
}
