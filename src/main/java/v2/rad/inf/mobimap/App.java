/*
 * Application class that sets up the core and KPI modules, a Realm database and the session timer,
 * then registers itself for activity lifecycle callbacks. Each lifecycle event is forwarded to
 * KpiApp and then CoreApp, and started/stopped activities are counted to detect when the app
 * enters the foreground or background. The most recently resumed activity is kept statically so
 * that timer callbacks and dialogs have a window to show in. Background auto-login results come
 * back through the listener methods, and a failure opens a retry dialog that escalates to a logout
 * after repeated failures.
 */
package v2.rad.inf.mobimap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.report.user_report.EventApplication;

import fpt.inf.rad.core.CoreApp;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Objects;

import rad.inf.mobimap.kpi.KpiApp;

import v2.rad.inf.mobimap.custom.AlertDialogSafe;
import v2.rad.inf.mobimap.model.login.LoginResponse;
import v2.rad.inf.mobimap.rest.CheckClientSession;
import v2.rad.inf.mobimap.service.ClientTimerSessionTask;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks,
        CheckClientSession.OnAutoLoginBackgroundListener,
        ClientTimerSessionTask.ClientTimerCheckingCallback {
    /**
     * countRetry starts at 1 and showRetryLogin offers re-login while it is below 3: failures one
     * and two move it to 2 and 3, and failure three resets it to 1 and shows only a logout button.
     */
    private static final int MAX_RETRY_TIME = 3;
    private static final int FIRST_RETRY_TIME = 1;
    /**
     * Static guard so showDialogLostSession opens at most one dialog at a time; either dialog
     * button clears it again.
     */
    public static boolean isShowLostSession = false;
    public static boolean isSessionChecking = false;
    /**
     * Set from getApplicationContext in onCreate, so getContext returns null before onCreate has
     * run.
     */
    private static Context context;
    public static OnApplicationLostSessionListener lostSessionListener = new OnApplicationLostSessionListener() {
        @Override
        public void onLostSession() {
            Context context = currentActivity;
        }
    };
    private CoreApp coreApp;
    private KpiApp kpiApp;

    private boolean isTimerRunning;
    /**
     * Holds the last resumed activity; it is reassigned only in onActivityResumed and is the host
     * for the timer-driven check and the retry dialog.
     */
    private static Activity currentActivity;
    /**
     * Started activities minus stopped activities; the 0-to-1 and 1-to-0 transitions mark
     * foreground and background.
     */
    private int activityReferences = 0;
    /**
     * Recorded at each stop so a configuration change such as rotation, which stops and restarts
     * an activity, is not reported as leaving and re-entering the foreground.
     */
    private boolean isActivityChangingConfigurations = false;
    private boolean isStateForeground = false;
    private boolean isStateBackground = false;
    private int countRetry = FIRST_RETRY_TIME;


    public static Context getContext() {
        return context;
    }

    public KpiApp getKpiAppCore() {
        return kpiApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        context = getApplicationContext();
        // The app id, version and commit hash are set on CoreApp before coreApp.onCreate and
        // setEnv run.
        coreApp = CoreApp.Companion.wrap(this);
        CoreApp.Companion.setAppId(getAppId());
        CoreApp.Companion.setVersion(getVersion());
        CoreApp.Companion.setHashCommit(getHashCommitBuild());
        if (coreApp != null) {
            coreApp.onCreate(this);
            coreApp.setEnv(BuildConfig.ENV);
        }

        // The KPI module is built with the API host from Constants and receives its own create
        // call before any activity callback reaches it.
        kpiApp = KpiApp.wrap(this, Constants.getApiHost());
        kpiApp.onApplicationCreate();

        Realm.init(getApplicationContext());
        // With deleteRealmIfMigrationNeeded, a schema change wipes the local "PopMaintain"
        // database instead of migrating it.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("PopMaintain")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        // Registered after both modules exist, because every lifecycle callback calls kpiApp and
        // coreApp directly; the timer callback then routes alarms to onAlarmCall.
        registerActivityLifecycleCallbacks(this);
        ClientTimerSessionTask.getInstance().setClientTimerCheckingCallback(this);
        EventApplication.INSTANCE.init(this);

    }

    //region Foreground, Background Handler
    public void onApplicationForeground(Activity activity) {
        isStateForeground = true;
        // The login screen is excluded so coming to the foreground there does not trigger a
        // session check.
        if (!(activity instanceof LoginActivity)) {
            checkClientSession(activity);
        }
        coreApp.onApplicationForeground(activity);
    }

    public void onApplicationBackground(Activity activity) {
        isStateBackground = true;
        coreApp.onApplicationBackground(activity);
    }

    //endregion

    //region Life Cycle
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        kpiApp.onActivityCreated(activity, bundle);
        coreApp.onActivityCreated(activity, bundle);
        // cache the name of the first launched activity
        if (CoreUtilHelper.isLaunchFirstActivity(activity)) {
            CoreApp.Companion.setLaunchFirstActivity(Objects.requireNonNull(activity.getClass().getCanonicalName()));
        }
        if (activity instanceof MainActivity) {
            CoreApp.Companion.setClazzMainPackage(Objects.requireNonNull(activity.getClass().getCanonicalName()));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        kpiApp.onActivityStarted(activity);
        coreApp.onActivityStarted(activity);

        activityReferences++;
        // Example: a rotation stops the activity with isChangingConfigurations true, so the count
        // drops 1→0 without a background event; the recreated activity then starts with the count
        // going 0→1, and the flag still being true suppresses the foreground event.
        if (activityReferences == 1 && !isActivityChangingConfigurations) {
            onApplicationForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        kpiApp.onActivityResumed(activity);
        coreApp.onActivityResumed(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        kpiApp.onActivityPaused(activity);
        coreApp.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        kpiApp.onActivityStopped(activity);
        coreApp.onActivityStopped(activity);
        // Read before the decrement so the 0 check below and the next start both see this stop's
        // configuration-change state.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        activityReferences--;

        if (activityReferences == 0 && !isActivityChangingConfigurations) {
            onApplicationBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        kpiApp.onActivitySaveInstanceState(activity, bundle);
        coreApp.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        kpiApp.onActivityDestroyed(activity);
        coreApp.onActivityDestroyed(activity);
    }
    //endregion

    //region Handle Check Session Client
    private void checkClientSession(Activity activity) {
    }

    @Override
    public void onAlarmCall() {
        // Posts to the main looper so the session check runs on the UI thread, where dialogs may
        // be shown, using whatever activity was last resumed.
        Handler handler = new Handler(this.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                checkClientSession(currentActivity);
            }
        });
    }

    /**
     * The re-login button starts a background auto-login with this App as the listener, so its
     * result arrives in onAutoLoginSuccess or onAutoLoginError; the cancel button logs out.
     */
    private void showDialogLostSession(String message, Activity activity) {
        if (!isShowLostSession) {
            AlertDialogSafe dialogError = new AlertDialogSafe(activity);
            dialogError.setMessage(message);
            dialogError.setCancelable(false);
            dialogError.setButton(UtilHelper.getStringRes(R.string.lbl_relogin), (dialog, which) -> {
                CheckClientSession.autoLoginBackground(activity, App.this);
                dialog.dismiss();
                isShowLostSession = false;
            });
            dialogError.setButton2(UtilHelper.getStringRes(R.string.lbl_cancel_vn), (dialog, which) -> {
                Common.logout(activity);
                dialog.dismiss();
                isShowLostSession = false;
            });
            dialogError.show();
            // Set after show so later calls skip until a button resets it.
            isShowLostSession = true;
        }
    }

    /**
     * Shown after each failed auto-login; while countRetry is below MAX_RETRY_TIME it offers
     * re-login, otherwise it resets the counter and only reports that login failed.
     */
    private void showRetryLogin() {
        AlertDialogSafe dialogError = new AlertDialogSafe(currentActivity);
        dialogError.setCancelable(false);
        String labelForCancel = UtilHelper.getStringRes(R.string.lbl_cancel_vn);
        if (countRetry < MAX_RETRY_TIME) {
            countRetry++;
            dialogError.setMessage(UtilHelper.getStringRes(R.string.mgs_relogin));
            dialogError.setButton(UtilHelper.getStringRes(R.string.lbl_relogin), (dialog, which) -> {
                CheckClientSession.autoLoginBackground(currentActivity, this);
                dialog.dismiss();
                isShowLostSession = false;
            });
        } else {
            countRetry = FIRST_RETRY_TIME;
            labelForCancel = UtilHelper.getStringRes(R.string.lbl_ok_1);
            dialogError.setMessage(UtilHelper.getStringRes(R.string.mgs_login_failed_try_again));
        }

        // Both branches keep this second button, which logs out; only its label changes, from
        // cancel to OK on the final failure.
        dialogError.setButton2(labelForCancel, (dialog, which) -> {
            Common.logout(currentActivity);
            dialog.dismiss();
            isShowLostSession = false;
        });
        dialogError.show();
    }

    @Override
    public void onAutoLoginSuccess(LoginResponse loginResponse, String arrSession) {
        // The new session string is stored in the core module's Constants, and the alarm check is
        // restarted for the refreshed session.
        fpt.inf.rad.core.util.Constants.ArrSession = arrSession;
        ClientTimerSessionTask.getInstance().refreshAlarmChecking();
    }

    @Override
    public void onAutoLoginError(String message) {
        // Each auto-login error opens one retry dialog, so consecutive errors advance countRetry.
        showRetryLogin();
    }
    //endregion

    public String getAppId() {
        return BuildConfig.APPLICATION_ID;
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getHashCommitBuild() {
        return BuildConfig.VERSION_HASH;
    }
}
