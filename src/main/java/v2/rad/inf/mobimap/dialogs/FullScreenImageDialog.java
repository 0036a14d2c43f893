/*
 * A title-less dialog that shows one image in a TouchImageView, loaded by Glide either from a URL
 * or from a local file path, with an error drawable if loading fails. show does nothing when the
 * path is empty, so the window is never created for a missing image. Both sources are sized to
 * MAX_WIDTH by MAX_HEIGHT pixels when decoded.
 */
package v2.rad.inf.mobimap.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import fpt.inf.rad.core.custom.image.TouchImageView;

import java.io.File;

import v2.rad.inf.mobimap.R;

public class FullScreenImageDialog extends AlertDialog {
    private static final int MAX_WIDTH = 768;// change values as you need
    private static final int MAX_HEIGHT = 1024;
    public Activity mActivity;
    private TouchImageView image;
    private String mImagePath;
    private String mToken;

    public FullScreenImageDialog(Activity activity, String mImagePath, String mToken) {
        super(activity);
        if (TextUtils.isEmpty(mImagePath)) {
            dismiss();
        }
        this.mActivity = activity;
        this.mImagePath = mImagePath;
        this.mToken = mToken;
    }

    @Override
    public void show() {
        // TextUtils.isEmpty also covers null, so a null or empty path leaves the dialog unshown.
        if (TextUtils.isEmpty(mImagePath)) {
            return;
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView; Android
        // rejects it once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_full_screen_image);
        initView();
        try {
            // Any path containing 'http' anywhere, which includes 'https' URLs, takes the network
            // branch. Everything else is treated as a file path.
            if (mImagePath.contains("http")) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_error)
                        .override(MAX_WIDTH, MAX_HEIGHT);
                // Every backslash is stripped from the URL first, so 'a\/b.jpg' becomes 'a/b.jpg'
                // before GlideUrl receives it.
                Glide.with(mActivity)
                        .load(new GlideUrl(mImagePath.replaceAll("\\\\", "")))
                        .apply(options)
                        .into(image);
            } else {
                File imgFile = new File(mImagePath);
                // Local files are center-cropped to fill the view, unlike the URL branch, which
                // keeps Glide's default scaling.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_error)
                        .centerCrop()
                        .override(MAX_WIDTH, MAX_HEIGHT);

                Glide.with(mActivity)
                        .load(imgFile)
                        .apply(options)
                        .into(image);
            }


        } catch (Exception e) {
            // Only exceptions thrown while starting the load land here, and they are printed. Load
            // failures show the error drawable instead.
            e.printStackTrace();
        }
    }

    private void initView() {
        image = findViewById(R.id.image);
    }
}
