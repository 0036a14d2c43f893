/*
 * Checks RemoteRepository.map, which turns a service reply envelope into a ResponseParser or a
 * RepositoryApiMapException, along with the CoreUtilHelper messages for those errors. It also
 * checks CoreMapUtils' coordinate parsing and distance limit, and GpsHelper's choice of last known
 * location. Replies are built from JSON with Gson into one generic envelope type, wrapped in an
 * Observable and subscribed with a TestObserver. The GPS test sets provider state through the
 * LocationManager shadow before asking the shared GpsHelper instance.
 */
package fpt.inf.rad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import fpt.inf.rad.core.api.RemoteRepository;
import fpt.inf.rad.core.api.model.ResponseData;
import fpt.inf.rad.core.api.model.ResponseParser;
import fpt.inf.rad.core.api.model.ResponseResult;
import fpt.inf.rad.core.exception.RepositoryApiMapException;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreMapUtils;
import fpt.inf.rad.core.util.CoreUtilHelper;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import testsupport.StandIn;

/** The rules the screens rest on: the service envelope and its error codes, and GPS distances. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * A TypeToken subclass keeps the full generic type that Gson needs to build the nested
     * envelope, which a plain class literal would lose to erasure.
     */
    private static final java.lang.reflect.Type ENVELOPE =
            new TypeToken<ResponseResult<ResponseData<List<Map<String, Object>>>>>() { }.getType();

    private TestObserver<ResponseParser<List<Map<String, Object>>>> map(String json, boolean checkEmpty) {
        ResponseResult<ResponseData<List<Map<String, Object>>>> reply = new Gson().fromJson(json, ENVELOPE);
        // Wraps the parsed reply in Observable.just, so the JSON cases and the error case share
        // the observable path below.
        return map(Observable.just(reply), checkEmpty);
    }

    private TestObserver<ResponseParser<List<Map<String, Object>>>> map(
            Observable<ResponseResult<ResponseData<List<Map<String, Object>>>>> source, boolean checkEmpty) {
        RemoteRepository repository = new RemoteRepository();
        TestObserver<ResponseParser<List<Map<String, Object>>>> observer =
                repository.<ResponseResult<ResponseData<List<Map<String, Object>>>>, List<Map<String, Object>>>map(source, false, checkEmpty).test();
        // The result may arrive after subscribe returns, so the test waits until one value or one
        // error is in before reading it.
        StandIn.await(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    @Test
    public void envelopeGivesDataMessageAndCode() {
        ResponseParser<List<Map<String, Object>>> parser = map(
                "{\"ResponseResult\":{\"ErrorCode\":0,\"Message\":\"Thành công\",\"Result\":[{\"Name\":\"POP A\"}]}}", true).values().get(0);
        // ErrorCode 0 is success: the data is the Result list, and the message is passed through
        // unchanged.
        assertEquals(0, (int) parser.getErrorCode());
        assertEquals("Thành công", parser.getMessage());
        assertEquals("POP A", parser.getData().get(0).get("Name"));
        // Lower-case spellings of the same envelope
        parser = map("{\"responseResult\":{\"errorCode\":0,\"message\":\"ok\",\"results\":[{}]}}", true).values().get(0);
        // Lower-case keys, and results in place of Result, are read the same way, so [{}] gives a
        // one-element list.
        assertEquals(1, parser.getData().size());
    }

    @Test
    public void serverErrorsAndEmptyResultsBecomeRepositoryErrors() {
        RepositoryApiMapException lost = (RepositoryApiMapException) map(
                "{\"ResponseResult\":{\"ErrorCode\":3,\"Message\":\"Mất phiên đăng nhập\"}}", true).errors().get(0);
        // A nonzero ErrorCode, here 3, becomes an error with the same code and the server's
        // message.
        assertEquals(3, lost.getCode());
        assertEquals("Mất phiên đăng nhập", lost.getMessage());
        // An empty list is "no data" unless the caller accepts it
        RepositoryApiMapException empty = (RepositoryApiMapException) map(
                "{\"ResponseResult\":{\"ErrorCode\":0,\"Result\":[]}}", true).errors().get(0);
        // With checkEmpty true, ErrorCode 0 with an empty Result list is a no-data error, shown to
        // the user as msg_no_data.
        assertTrue(empty.isNoData());
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_no_data), CoreUtilHelper.getMessageException(empty));
        // The same reply with checkEmpty false is a success whose data is empty.
        assertTrue(map("{\"ResponseResult\":{\"ErrorCode\":0,\"Result\":[]}}", false).values().get(0).getData().isEmpty());
        // No envelope at all
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_no_data), map("{}", true).errors().get(0).getMessage());
    }

    @Test
    public void httpFailureGivesItsMessage() {
        HttpException unauthorized = new HttpException(retrofit2.Response.error(401,
                ResponseBody.create("no", MediaType.get("text/plain"))));
        Throwable error = map(Observable.error(unauthorized), true).errors().get(0);
        // An HTTP 401 from Retrofit becomes an error whose message is msg_http_401, not the
        // response body's text.
        assertEquals(CoreUtilHelper.getStringRes(R.string.msg_http_401), error.getMessage());
    }

    @Test
    public void distanceRules() {
        // Coordinates parse with or without surrounding parentheses.
        LatLng pop = CoreMapUtils.convertToLatLng("(10.8231,106.6297)");
        assertEquals(10.8231, pop.latitude, 1e-9);
        assertEquals(106.6297, CoreMapUtils.convertToLatLng("10.8231,106.6297").longitude, 1e-9);
        LatLng bad = CoreMapUtils.convertToLatLng("10.8231,abc");
        // A part that is not a number does not throw; instead, the result's latitude plus
        // longitude is checked to be 0.
        assertEquals(0, bad.latitude + bad.longitude, 0);
        // 0.001 degrees of latitude is about 111 m; the limit itself is within range
        LatLng near = new LatLng(10.8241, 106.6297);
        double metres = CoreMapUtils.Companion.distance(pop, near);
        assertEquals(111, metres, 1);
        // A limit equal to the measured distance passes, so the limit itself counts as in range. A
        // 100 m limit is under the roughly 111 m between the points and fails, and a null start
        // point fails whatever the limit.
        assertTrue(CoreMapUtils.isAvailableDistance(pop, near, metres));
        assertFalse(CoreMapUtils.isAvailableDistance(pop, near, 100));
        assertFalse(CoreMapUtils.isAvailableDistance(null, near, 1000));
    }

    @Test
    public void gpsGivesTheNewestFixOfTheEnabledProviders() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both locations are dated an hour ahead of now, the network one a second after the GPS
        // one, so the network reading is the newest.
        long future = System.currentTimeMillis() + 3_600_000;
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 10.1, future));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 10.2, future + 1000));
        // The activity is only created, not set up, and is passed to getLastLocation.
        HostActivity screen = org.robolectric.Robolectric.buildActivity(HostActivity.class).get();

        AtomicReference<Location> found = new AtomicReference<>();
        AtomicReference<Boolean> cancelled = new AtomicReference<>();
        // The callback is a Kotlin function, so the lambda returns Unit.INSTANCE; it has run by
        // the time getLastLocation returns, since the values are read right after.
        GpsHelper.getInstance().getLastLocation(screen, (location, isCancel) -> {
            found.set(location);
            cancelled.set(isCancel);
            return kotlin.Unit.INSTANCE;
        });
        assertFalse(cancelled.get());
        // Latitude 10.2 shows that the network reading was chosen over the GPS one because its
        // time is newer.
        assertEquals(10.2, found.get().getLatitude(), 1e-9);
        // Updates while the location service runs replace it
        GpsHelper.getInstance().onLocationChanged(fix(LocationManager.GPS_PROVIDER, 10.3, future + 2000));
        // A newer GPS reading passed to onLocationChanged replaces the location stored on the
        // shared instance.
        assertEquals(10.3, GpsHelper.getInstance().getLocation().getLatitude(), 1e-9);
        assertTrue(GpsHelper.getInstance().canGetLocation());
    }

    private static Location fix(String provider, double latitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        // Longitude is the same for every location, so latitude alone tells which one was
        // returned.
        location.setLongitude(106.7);
        location.setTime(time);
        return location;
    }
}
