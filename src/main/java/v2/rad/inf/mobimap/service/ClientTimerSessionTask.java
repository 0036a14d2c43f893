/*
 * Lazily created singleton that holds one java.util.Timer and fires the registered callback once,
 * five hours after the latest refreshAlarmChecking call. Each refresh cancels the previous timer,
 * so the countdown restarts. The callback runs on the Timer's own background thread, not on the
 * main thread.
 */
package v2.rad.inf.mobimap.service;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ClientTimerSessionTask {

    /**
     * Five hours is 18,000,000 milliseconds.
     */
    private static final long TIME_EXPIRING = TimeUnit.HOURS.toMillis(5);

    private static ClientTimerSessionTask instance;
    private ClientTimerCheckingCallback clientTimerCheckingCallback;

    private Timer timer;

    public static ClientTimerSessionTask getInstance() {
        if (instance == null) {
            instance = new ClientTimerSessionTask();
        }
        return instance;
    }

    public ClientTimerSessionTask setClientTimerCheckingCallback(ClientTimerCheckingCallback clientTimerCheckingCallback) {
        // Writes through the static instance rather than this, so getInstance must already have
        // run; it returns the singleton so calls can be chained.
        ClientTimerSessionTask.instance.clientTimerCheckingCallback = clientTimerCheckingCallback;
        return ClientTimerSessionTask.instance;
    }

    public void refreshAlarmChecking() {
        // Drop the previous alarm so only the latest one fires
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The callback field is read when the timer fires, so a later setter call changes who gets
        // notified.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (clientTimerCheckingCallback != null) {
                    clientTimerCheckingCallback.onAlarmCall();
                }
            }
        }, TIME_EXPIRING);
    }

    public interface ClientTimerCheckingCallback {
        void onAlarmCall();
    }

}
