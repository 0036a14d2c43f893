/*
 * Read-only dialog that shows one StationContainerInfo: name, address, description, the raw latlng
 * text, and a star rating with its numeric label. Views are looked up in onCreate after the layout
 * is set and filled from the info passed to the constructor, and the Done button dismisses the
 * dialog. Any exception while filling the views is logged, and the dialog stays open with whatever
 * was set before the failure.
 */
package v2.rad.inf.mobimap.import_station_container.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_station_container.model.StationContainerInfo;

public class StationContainerDialog extends AlertDialog
{
    private TextView txtName;
    private TextView txtAddress;
    private TextView txtLatlng;
    private TextView txtDescription;
    private Button btnDone;
    private TextView txtRating;
    private AppCompatRatingBar ratingStar;
    private StationContainerInfo info;

    public StationContainerDialog(Context context, StationContainerInfo info)
    {
        super(context);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.station_container_dialog);
            // Must follow setContentView, because findViewById returns null before a layout is
            // set.
            initView();
            txtName.setText(info.getName());
            txtAddress.setText(info.getAddress());
            txtDescription.setText(info.getDescription());
            txtLatlng.setText(info.getLatlng());
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ratingStar.setRating(info.getStarNumber());
            // Indicator mode makes the bar display-only, so the user cannot change the rating.
            ratingStar.setIsIndicator(true);
            // Reads the value back from the bar so that the label matches what the bar shows.
            setRatingText(ratingStar.getRating());
        } catch (Exception e) {
            Log.e("LOG_SHOW_TD_INFO_ERROR", e.getMessage());
        }
    }

    private void initView()
    {
        txtName = findViewById(R.id.tv_td_name);
        txtAddress = findViewById(R.id.tv_td_address);
        txtLatlng = findViewById(R.id.tv_td_latlng);
        txtDescription = findViewById(R.id.tv_td_description);
        btnDone = findViewById(R.id.btn_done);
        txtRating = findViewById(R.id.txt_rating);
        ratingStar = findViewById(R.id.rating_star);
        // Keeps the label in step whenever the bar's rating changes.
        ratingStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                setRatingText(ratingBar.getRating());
            }
        });
    }

    private void setRatingText(float numStar)
    {
        // Extracts the first decimal digit: 3.5 gives 35 % 10 = 5 and 4.0 gives 0. For 3.05 the
        // product truncates to 30 and 30 % 10 = 0, so hundredths are ignored.
        int val = (int)(numStar * 10)%10;
        if(val == 0)
        {
            // A whole rating prints as an integer padded to width two, so 4.0 becomes " 4/5".
            txtRating.setText(String.format("%2d/%d", (int)numStar, 5));
        } else{
            // Otherwise one decimal is shown, as in "3.5/5". Formatting uses the default locale,
            // so the decimal mark follows it.
            txtRating.setText(String.format("%.1f/%d", numStar, 5));
        }
    }
}
