/*
 * Holds process-wide static values shared by other classes: fixed keys and request codes, plus
 * mutable fields for location, weather text, offsets, camera choice, track indices and recording
 * flags that any caller may read or overwrite at any time.
 */
package app.image;

public final class AppConstants {
    public static final String KEY_INSTALL_TIME = "install_time";

    public static float initBottomOffset = 50;
    public static float bottomOffset = 0;
    public static double latitude;
    public static double longitude;
    public static String address = "";
    public static String temperature = "";
    public static String windDirection = "";
    public static String windPower = "";
    public static String humidity = "";
    public static String weather = "";
    public static float speed = 0f;
    public static int rotate_angel = 0;
    public static final int REQUEST_CODE_SELECT_TITLE_IMAGE = 235;


    public static String preference_name = "AppPrefs";

    /**
     * The lookups in CameraUtils recognise only "back" and "front"; any other value matches no
     * camera there.
     */
    public static String camera_name = "back";


    public static int videoTrackIndex;
    public static int audioTrackIndex;


    public static boolean surfaceChange = false;
    public static boolean isRotated = false;

    public static boolean audioStop = false;

    public static boolean videoStop = false;

    public static boolean encodeStart = false;

    public static boolean surfaceCreate = false;


    public static  final int MUXER_START = 1;
    public static  final int MUXER_STOP = 2;







    public static final int REQUEST_CODE_SELECT_LOGO = 123 ;



    public static boolean reset_watermark = false;

}
