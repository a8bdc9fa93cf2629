/*
 * Reads device facts from Build, Settings.Secure, the window manager and resources. The size, inch
 * and density helpers all start from getRealScreenSize and build on one another. When no window
 * manager is returned they share its 0x0 result. Nothing is cached between calls.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class DeviceInfo {
    /**
     * Walks every public field of Build.VERSION_CODES by reflection. It appends, with a leading
     * space, each name whose value equals SDK_INT. A field that cannot be read as int keeps -1 and
     * never matches.
     */
    public static String getBuildVersionNames() {
        StringBuilder builder = new StringBuilder();

        for (Field field : Build.VERSION_CODES.class.getFields()) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" ").append(fieldName);
            }
        }
        return builder.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Overwritten on every call, so it holds the value last returned.
     */
    public static String cachedAndroidId = null;
    public static String getAndroidId(Context context) {
        cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // When the system id is empty a new random id is made on each call, so two calls can
        // return different values.
        if (cachedAndroidId.isEmpty()) {
            // Fall back to a random 64-bit hex id
            SecureRandom random = new SecureRandom();
            BigInteger uniqueKey = new BigInteger(64, random);
            // Hex without leading zeros, so the id can be shorter than 16 digits.
            cachedAndroidId = uniqueKey.toString(16);
        }

        return cachedAndroidId;
    }

    /**
     * Full display size in pixels, including system bars.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(realSize);
        }
        return realSize;
    }

    /**
     * Divides pixel counts by the dpi of each axis, e.g. 1080 px at 420 dpi is about 2.57 inches.
     */
    public static Pair getScreenSizeInches(Context context) {

        Point realSize = getRealScreenSize(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        double widthInches = realSize.x / displayMetrics.xdpi;
        double heightInches = realSize.y / displayMetrics.ydpi;

        return new Pair<>(widthInches , heightInches);
    }

    public static double getScreenDiagonalInches(Context context) {
        Pair pair = getScreenSizeInches(context);
        return Math.sqrt(((double) pair.first * (double) pair.first) + ((double) pair.second * (double) pair.second));
    }

    public static boolean isTablet(Context context) {
        // XLARGE and LARGE screens both count as tablet.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public static String getDeviceType(Context context) {
        return isTablet(context) ? "Tablet" : "Phone";
    }

    /**
     * Diagonal pixels over diagonal inches: 1080x1920 gives about 2203 px, and at a 5.0-inch
     * diagonal the result truncates to 440.
     */
    public static int getPixelsPerInch(Context context) {
        Point realSize = getRealScreenSize(context);
        int width = realSize.x;
        int height = realSize.y;
        double diagonal = Math.sqrt((width * width) + (height * height));
        int dpi = (int) (diagonal / getScreenDiagonalInches(context));

        return dpi;
    }
}
