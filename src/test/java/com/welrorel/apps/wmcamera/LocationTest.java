/*
 * Drives MainActivity's location button and its delayed refresh under Robolectric, putting
 * subclasses of the real AMap location client and weather search into LocationWeatherManager so
 * the test can capture the listeners the app registers and then call them with SDK result objects
 * it builds itself. The static AppConstants fields are the shared state: they are reset before
 * each test and checked after each callback. The LocationWeatherManager.instance singleton is
 * destroyed and nulled after each test so that no manager, or the clients put into it, carries
 * over. The listener fields fill only when the app calls the setters on the swapped-in clients, so
 * recordListeners must run before a test calls those listeners.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.image.AppConstants;
import app.location.LocationWeatherManager;

/**
 * The location button and the refresh after the camera is configured, through the real AMap
 * location and search jars. No network reaches AMap's servers here: the tests hand the SDK's own
 * result objects to the listeners the app gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Application context, used both to build the manager and to build the SDK clients that
     * replace its own.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so closeScreen can take the activity through the rest of its lifecycle after
     * each test.
     */
    private ActivityController<MainActivity> controller;
    /**
     * What the app handed to the SDK's client and weather search.
     */
    private AMapLocationListener locationListener;
    /**
     * Stays null until the app calls setOnWeatherSearchListener on the recorded WeatherSearch, so
     * calling it earlier throws.
     */
    private WeatherSearch.OnWeatherSearchListener weatherListener;
    /**
     * Becomes true when the app calls startLocation on the recorded client; the tests use it to
     * tell whether a location refresh really began.
     */
    private boolean started;

    /**
     * AppConstants fields are static, so values left by one test would show up in the next;
     * failedLocationsAndSearchesLeaveTheLastValues relies on latitude starting at 0.
     */
    @Before
    public void clearValues() {
        AppConstants.address = "";
        AppConstants.latitude = 0;
        AppConstants.weather = "";
    }

    @After
    public void closeScreen() {
        // Pause, stop, destroy is the order Android uses to tear down an activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Destroying alone would leave getInstance returning the old manager in the next test,
        // still holding this test's clients; nulling the field forces a fresh one.
        if (LocationWeatherManager.instance != null) {
            LocationWeatherManager.instance.destroy();
            LocationWeatherManager.instance = null;
        }
    }

    private void grantCameraAndLocation() {
        // With these permissions granted the location button skips the rationale dialog seen in
        // withoutThePermissionTheLocationButtonAsksForIt, and CameraTest.addCamera gives the
        // preview a back-facing camera with id "0".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CameraTest.addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
    }

    /**
     * Makes the app's manager and puts in clients of the real SDK that keep the listeners the app
     * sets on them.
     */
    private LocationWeatherManager recordListeners() throws Exception {
        // getInstance creates the singleton or returns it, and the two clients are then replaced
        // on it, so whatever it built first is never used by the test.
        LocationWeatherManager manager = LocationWeatherManager.getInstance(context);
        // Each override records its argument and still calls super, so the real SDK client keeps
        // its normal behaviour while the test gains a handle to the listener.
        manager.locationClient = new AMapLocationClient(context) {
            @Override
            public void setLocationListener(AMapLocationListener listener) {
                locationListener = listener;
                super.setLocationListener(listener);
            }

            @Override
            public void startLocation() {
                started = true;
                super.startLocation();
            }
        };
        // Same pattern for the weather search: the listener is kept and also handed on to the real
        // WeatherSearch.
        manager.weatherSearch = new WeatherSearch(context) {
            @Override
            public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
                weatherListener = listener;
                super.setOnWeatherSearchListener(listener);
            }
        };
        return manager;
    }

    /**
     * The controller is stored before the preview starts so closeScreen can tear it down even if
     * the start fails partway.
     */
    private MainActivity startPreview() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class);
        return CameraTest.startPreview(controller);
    }

    private static AMapLocation location(double latitude, double longitude, String address, float speed) {
        // No error code is set here, unlike the failed location in
        // failedLocationsAndSearchesLeaveTheLastValues, so the app treats this object as a
        // successful fix.
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAddress(address);
        location.setSpeed(speed);
        return location;
    }

    /**
     * Runs step and waits for the preview to make its watermark again: the making clears
     * reset_watermark first and isRotated last.
     */
    private static void remakes(Runnable step) throws InterruptedException {
        // isRotated is forced true before the step so the wait cannot pass on stale flags: it ends
        // only after a remake has cleared isRotated, with reset_watermark also false.
        AppConstants.isRotated = true;
        step.run();
        CameraTest.await(() -> !AppConstants.reset_watermark && !AppConstants.isRotated);
    }

    @Test
    public void withoutThePermissionTheLocationButtonAsksForIt() {
        // No permissions are granted here, so the click has to ask for them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        activity.findViewById(R.id.ivLocation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("定位权限请求", shadowOf(dialog).getTitle().toString());
        // The positive button makes the actual permission request, and idle runs the work it posts
        // on the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only fine location is requested, with code 100, and because no location ever started, no
        // manager was created.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertNull(LocationWeatherManager.instance);
    }

    @Test
    public void theLocationAndTheLiveWeatherRemakeTheWatermark() throws Exception {
        grantCameraAndLocation();
        MainActivity activity = startPreview();
        recordListeners();

        // The click alone already remakes the watermark, shows the success toast and starts the
        // recorded client.
        remakes(() -> activity.findViewById(R.id.ivLocation).performClick());
        assertEquals("定位刷新成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(started);

        // The speed arrives in metres per second and is stored converted: 2.5 × 3.6 = 9, checked
        // with a small float tolerance.
        remakes(() -> locationListener.onLocationChanged(location(39.908823, 116.39747, "北京市东城区东长安街", 2.5f)));
        assertEquals("北京市东城区东长安街", AppConstants.address);
        assertEquals(39.908823, AppConstants.latitude, 0);
        assertEquals(116.39747, AppConstants.longitude, 0);
        assertEquals(9f, AppConstants.speed, 0.001f);

        // A LocalWeatherLive is filled field by field, then wrapped by createPagedResult with a
        // query, and delivered with the success code; each field must land in its own AppConstants
        // value.
        LocalWeatherLive live = new LocalWeatherLive();
        live.setWeather("晴");
        live.setTemperature("21");
        live.setWindDirection("东北");
        live.setWindPower("≤3");
        live.setHumidity("40");
        remakes(() -> weatherListener.onWeatherLiveSearched(LocalWeatherLiveResult.createPagedResult(new WeatherSearchQuery("北京市", 1), live), AMapException.CODE_AMAP_SUCCESS));
        assertEquals("晴", AppConstants.weather);
        assertEquals("21", AppConstants.temperature);
        assertEquals("东北", AppConstants.windDirection);
        assertEquals("≤3", AppConstants.windPower);
        assertEquals("40", AppConstants.humidity);
    }

    @Test
    public void aRefreshAfterTheManagerWasDestroyedMakesANewOne() {
        grantCameraAndLocation();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.ivLocation).performClick();
        // The instance field still points to the destroyed manager; the next click has to notice
        // this and build a new manager with a location client.
        LocationWeatherManager.instance.destroy();

        activity.findViewById(R.id.ivLocation).performClick();
        assertEquals("定位刷新成功！", ShadowToast.getTextOfLatestToast());
        assertNotNull(LocationWeatherManager.instance.locationClient);
    }

    @Test
    public void failedLocationsAndSearchesLeaveTheLastValues() throws Exception {
        grantCameraAndLocation();
        MainActivity activity = startPreview();
        recordListeners();
        // These earlier values are set after the preview is running, so only a failed callback
        // could change them.
        AppConstants.address = "上次的地址";
        AppConstants.weather = "多云";

        activity.findViewById(R.id.ivLocation).performClick();
        AMapLocation failed = new AMapLocation("lbs");
        // With a connection failure code the app must ignore the fix: the address keeps its old
        // value and latitude stays at the 0 set by clearValues.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
        locationListener.onLocationChanged(failed);
        assertEquals("上次的地址", AppConstants.address);
        assertEquals(0, AppConstants.latitude, 0);

        // A null result with a client error code must also leave the stored weather alone, and
        // must not throw on the null.
        weatherListener.onWeatherLiveSearched(null, AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION);
        assertEquals("多云", AppConstants.weather);
    }

    @Test
    public void theLocationIsRefreshedThreeSecondsAfterTheCameraIsConfigured() throws Exception {
        grantCameraAndLocation();
        // Listeners are recorded before the preview starts so that the app's own delayed
        // startLocation reaches the recorded client; right after configuration nothing has
        // started.
        recordListeners();
        startPreview();
        assertFalse(started);

        // Advancing the main looper clock by three seconds runs the refresh the app posted when
        // the camera was configured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(started);
    }
}
