/*
 * Seek bar whose thumb is a bitmap drawn from a small layout showing the current progress number.
 * The thumb is drawn once at construction and redrawn on every progress change. Each change is
 * then forwarded to a listener of this class's own one-method interface.
 */
package rad.inf.mobimap.kpi.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import rad.inf.mobimap.kpi.KpiApp;
import rad.inf.mobimap.kpi.R;

public class SeekBarThumbProgress extends AppCompatSeekBar {

    private SeekBarThumbProgress.OnSeekBarChangeListener mListener;

    public SeekBarThumbProgress(Context context) {
        super(context);
        init();
    }

    public SeekBarThumbProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setThumb(getThumb(getProgress()));
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setThumb(getThumb(progress));

                if (mListener != null) {
                    mListener.onProgressChanged(seekBar,progress,fromUser);
                }
            }
        });

    }

    /**
     * Inflates the thumb layout detached, measures it at its natural size, lays it out at that
     * size and draws it into a new bitmap of the same size. Layout comes before draw so the
     * children are positioned. The layout must measure to a nonzero size, because createBitmap
     * rejects a zero width or height.
     */
    public Drawable getThumb(int progress) {
        View thumbView = LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar_thumb, null, false);
        TextView tvProgress = thumbView.findViewById(R.id.tvProgress);
        tvProgress.setText(String.valueOf(progress));

        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView
                .getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView
                .getMeasuredHeight());
        thumbView.draw(canvas);

        return new BitmapDrawable(KpiApp.getContext().getResources(), bitmap);
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * This overload takes the class's own interface. Passing a SeekBar.OnSeekBarChangeListener
     * instead calls the inherited setter and replaces the internal listener, so the thumb would
     * stop updating.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener mListener) {
        this.mListener = mListener;
    }


}
