/*
 * Counts down while polling MainActivity's isMapLoaded flag on each tick; once the map is loaded,
 * it requests the location and cancels itself so this happens once.
 */
package v2.rad.inf.mobimap;

import android.os.CountDownTimer;

class MapLoadedTimer extends CountDownTimer {

    final MainActivity mainActivity;


    MapLoadedTimer(MainActivity mainActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTick(long l) {
        if (mainActivity.isMapLoaded) {
            mainActivity.GetLocation();
            cancel();
        }
    }

    @Override
    public void onFinish() {

    }
}
