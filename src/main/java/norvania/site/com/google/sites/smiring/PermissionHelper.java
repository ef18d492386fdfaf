/*
 * Static helpers that forward runtime permission checks and requests to the given activity's own
 * methods.
 */
package norvania.site.com.google.sites.smiring;

public final class PermissionHelper {
    /**
     * Marked for API 23; callers must check SDK_INT first, as the record handler does.
     */
    @android.annotation.TargetApi(android.os.Build.VERSION_CODES.M)
    public static int checkPermission (ActivityMain activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    @android.annotation.TargetApi(android.os.Build.VERSION_CODES.M)
    public static void requestPermissions (ActivityMain activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
