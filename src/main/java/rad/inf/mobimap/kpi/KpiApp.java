/*
 * Keeps module-wide static state: the Application context, the activity most recently seen
 * starting or resuming, and one progress dialog tied to that activity. wrap creates the singleton
 * once, and on every call it stores the Application and writes the base URL into Constants. The
 * start and resume callbacks swap in a new dialog whenever a different activity comes forward. As
 * a result, the static show and dismiss methods always act on the dialog for the latest activity.
 * loginSuccess stores the session in Constants.
 */
package rad.inf.mobimap.kpi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import rad.inf.mobimap.kpi.dialog.KpiProgressDialog;
import rad.inf.mobimap.kpi.repository.RemoteRepository;
import rad.inf.mobimap.kpi.utils.Constants;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class KpiApp implements KpiActivityLifecycleCallbacks {

    public static Application application;

    private static Activity currentActivity;

    private static String baseUrl;

    private static KpiProgressDialog progressDialog;

    public KpiApp(){

    }

    public static KpiApp instance;

    /**
     * Repeated calls keep the same instance but overwrite application and Constants.baseUrl each
     * time.
     */
    public static KpiApp wrap(Application app, String baseUrl) {
        if (instance == null) {
            instance = new KpiApp();
        }

        application = app;
        Constants.baseUrl = baseUrl;

        return instance;
    }

    /**
     * Returns null until wrap has been called.
     */
    public static Context getContext() {
        return application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check compares references, so a resume that follows the start of the same activity
        // does not rebuild the dialog; only a different activity does.
        if (currentActivity != activity) {
            currentActivity = activity;
            changeProgressInstance(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (currentActivity != activity) {
            currentActivity = activity;
            changeProgressInstance(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void onApplicationCreate(){
    }

    private void changeProgressInstance(Context context) {
        // A visible dialog is dismissed before being replaced, so it is not left showing on the
        // previous activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;

        // The dialog is built against the new activity's context, with its title and message read
        // through UtilHelper.getStringRes.
        progressDialog = new KpiProgressDialog(context)
                .setTitle(UtilHelper.getStringRes(R.string.lbl_kpi_notice))
                .setMsg(UtilHelper.getStringRes(R.string.msg_kpi_waiting));

    }

    public static void onDismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is shown only if one has been built and is not already visible, so overlapping
     * calls show it once.
     */
    public static <T extends RemoteRepository> void onShowProgressDialog(T api) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Returns true when the intent action is MAIN, or failing that when any category is LAUNCHER.
     * An empty action or an empty category set returns false before either check.
     */
    private boolean isActivitySplash(Activity mView) {
        if (mView != null) {
            Intent intent = mView.getIntent();
            String action = intent.getAction();
            Set<String> categories = intent.getCategories();
            if (TextUtils.isEmpty(action) || categories.isEmpty()) return false;

            if (action.equalsIgnoreCase(Intent.ACTION_MAIN)) {
                return true;
            }

            for (String category : categories) {
                if (category.equalsIgnoreCase(Intent.CATEGORY_LAUNCHER))
                    return true;
            }
        }

        return false;
    }

    public void loginSuccess(String session) {
        Constants.session = session;
    }
}
