/*
 * Shows an offer to update the app and, on request, downloads and installs the new package. The
 * constructor stores the offer in the fragment arguments, onCreate reads it back and picks the
 * download folder, and onCreateView fills the views and wires the three taps. Update starts a
 * background task that fetches the file over HTTPS and overwrites the previous copy. The task
 * reports percent progress on the UI thread and then opens the system package installer. Decline
 * writes two shared-preference values, and a successful download resets them before the installer
 * opens.
 */
package v2.rad.inf.mobimap.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import fpt.inf.rad.core.util.CoreUtilHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.Version;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class NewVersionDialog extends DialogFragment {

    /**
     * Filled in onCreate from the arguments; isForce is compared with "1" and mLink is the
     * download address handed to the task.
     */
    private String mLink, version, releaseNote, isForce;
    private Activity mActivity;
    private LinearLayout llProgress;
    private TextView tvProcess;
    private ProgressBar progressBar;
    /**
     * A single fixed name, so each download replaces the file left by the previous one.
     */
    private static String file_name = "mobimap.apk";
    /**
     * Chosen in onCreate; the task writes here and onPostExecute builds the installer URI from the
     * same path, so both must agree.
     */
    private File folder;
    private TextView mBtnUpdate;
    private TextView tvVersion, tvNew, tvWhatNew, tvIsForceUpdate;
    private ScrollView scWhatNew;

    public NewVersionDialog() {
    }

    /**
     * The version must be non-null, because its getters are called directly; only its four strings
     * are kept.
     */
    public NewVersionDialog(Version version) {
        Bundle args = new Bundle();
        args.putString("link", version.getLink());
        args.putString("version", version.getVersion());
        args.putString("releaseNote", version.getReleaseNote());
        args.putString("isForce", version.getIsForce());
        setArguments(args);
    }

    // The offer is kept in the arguments, so a dialog the system recreates shows the same version.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLink = requireArguments().getString("link");
        this.version = requireArguments().getString("version");
        this.releaseNote = requireArguments().getString("releaseNote");
        this.isForce = requireArguments().getString("isForce");
        this.mActivity = requireActivity();
        // From Android N the installer reads the package through the FileProvider, so it is kept in
        // the app's own files where no other app can replace it; older installers take only a file
        // path and so still read it from shared storage.
        folder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new File(mActivity.getFilesDir(), "AMS")
                : new File(Environment.getExternalStorageDirectory() + "/AMS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_new_version_notification, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(rootView);
        // append keeps the layout's own text as a prefix and adds the version after it.
        this.tvVersion.append(version);
        this.tvNew.append(version + " ");

        // text what note
        if (!TextUtils.isEmpty(releaseNote)) this.tvWhatNew.setText(Html.fromHtml(releaseNote));

        // is force update
        if (isForce.equals("1")) {
            // "1" hides the decline link, so the only way forward is to update; any other value
            // shows it.
            this.tvIsForceUpdate.setVisibility(View.GONE);
        } else {
            this.tvIsForceUpdate.setVisibility(View.VISIBLE);
        }

        // button update
        Linkify.addLinks(mBtnUpdate, Linkify.ALL);

        // load what note
        tvNew.setOnClickListener(v -> {
            // Each tap on the title toggles the release-note panel between shown and hidden.
            if (this.scWhatNew.getVisibility() == View.GONE) {
                this.scWhatNew.setVisibility(View.VISIBLE);
            } else {
                this.scWhatNew.setVisibility(View.GONE);
            }
        });

        // isForce tab-> Khong cho update
        tvIsForceUpdate.setOnClickListener(v -> {
            // Declining stores a flag and the declined version, then closes; onPostExecute clears
            // both once a download has finished.
            CoreUtilHelper.saveSharePref("is_confirm_not_update", "true");
            CoreUtilHelper.saveSharePref("version", version);
            dismiss();
        });

        // button download
        mBtnUpdate.setOnClickListener(v -> {
            // Without a network nothing starts and only a toast appears.
            if (Common.isNetworkAvailable(mActivity)) {
                // The task runs off the UI thread; the button is hidden and disabled so a second
                // tap can't start another download until onPostExecute restores it.
                new DownloadFileFromURL().execute(mLink);

                llProgress.setVisibility(View.VISIBLE);
                tvProcess.setText(UtilHelper.getStringRes(R.string.text_downloading));
                mBtnUpdate.setVisibility(View.GONE);

                mBtnUpdate.setText(mActivity.getString(R.string.text_downloading));
                mBtnUpdate.setEnabled(false);
            } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.msg_no_internet_connection), Toast.LENGTH_LONG).show();
            }
        });

        return rootView;
    }

    /**
     * Must run before any handler or the task touches these fields, since they all read them
     * directly.
     */
    private void initView(View rootView) {
        mBtnUpdate = rootView.findViewById(R.id.btn_new_version_link);
        llProgress = rootView.findViewById(R.id.dialogNewVersion_llProgress);
        tvProcess = rootView.findViewById(R.id.dialogNewVersion_tvProgress);
        progressBar = rootView.findViewById(R.id.dialogNewVersion_progress);
        tvVersion = rootView.findViewById(R.id.title_version);
        tvNew = rootView.findViewById(R.id.title_new);
        tvWhatNew = rootView.findViewById(R.id.title_what_new);
        tvIsForceUpdate = rootView.findViewById(R.id.title_is_force_update);
        scWhatNew = rootView.findViewById(R.id.scroll_what_new);
    }

    /**
     * Hide the dialog title bar.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Uses the enclosing dialog's folder and views. It returns null on success and
     * "DISCONNECT_INTERNET" on any failure, and onPostExecute branches on that value.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        private String covertHttpToHttps(String url) {
            return url.replaceFirst("http://", "https://");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String urlLink = covertHttpToHttps(args[0]);
                URL url = new URL(urlLink);
                // This connection supplies the content length; the bytes themselves are read
                // through a second request opened by url.openStream below.
                URLConnection conection = url.openConnection();
                conection.connect();

                // mkdir creates only the last level, so the parent directory has to exist already.
                if (!folder.exists()) folder.mkdir();

                File file = new File(folder, file_name);
                if (file.exists()) file.delete();


                try {
                    // URLConnection gives -1 here when the server sends no length.
                    int lenghtOfFile = conection.getContentLength();

                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(folder.getAbsolutePath() + "/" + file_name);

                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Percent is computed in long arithmetic before the cast, e.g. 512000 of
                        // 2048000 bytes gives 51200000 / 2048000 = 25, and is passed as a string.
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (IOException io) {
                    // Read or write errors end the download with the failure marker.
                    io.printStackTrace();
                    Log.d("IOException Thrown", io.toString());
                    return "DISCONNECT_INTERNET";
                }

            } catch (Exception e) {
                // Any other error, such as a malformed address or a failed connect, yields the
                // same marker, so onPostExecute cannot tell the causes apart.
                Log.e("download-file", "doInBackground: " + e.getMessage());
                return "DISCONNECT_INTERNET";
            }
            // null is the success signal for onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread; the string is parsed back to an int for the bar, whose
            // default maximum is 100.
            tvProcess.setText(progress[0] + " %");
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String fileUrl) {
            // set button
            mBtnUpdate.setVisibility(View.VISIBLE);
            // The button is restored on every outcome, so a failed download can be retried.
            mBtnUpdate.setText(mActivity.getString(R.string.lbl_button_update));
            mBtnUpdate.setEnabled(true);
            llProgress.setVisibility(View.GONE);
            // The null check comes first because success returns null.
            if (fileUrl != null && fileUrl.equals("DISCONNECT_INTERNET")) {
                Toast.makeText(mActivity, "Disconnect to internet, download fail!", Toast.LENGTH_LONG).show();
            } else {
                // install new version
                try {
                    // Clears the decline record before the installer is started.
                    CoreUtilHelper.saveSharePref("is_confirm_not_update", "false");
                    CoreUtilHelper.saveSharePref("version", "");
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    Uri apkUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        apkUri = FileProvider.getUriForFile(mActivity,
                                mActivity.getApplicationContext().getPackageName() + ".provider",
                                new File(folder.getAbsolutePath() + "/" + file_name));

                        // Read access to the URI is granted to each package that the package
                        // manager resolves for the view intent.
                        PackageManager packageManager = mActivity.getPackageManager();
                        List<ResolveInfo> resolvedInfoActivities = packageManager.queryIntentActivities(install, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resolvedInfoActivities) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mActivity.getApplicationContext().grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    } else {
                        apkUri = Uri.fromFile(new File(folder.getAbsolutePath() + "/" + file_name));
                    }

                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // NEW_TASK lets the installer run as its own task, apart from this activity.
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mActivity.startActivity(install);
                    Toast.makeText(mActivity, "Download successful!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(mActivity, "Update version error!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
