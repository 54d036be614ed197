// Stand-in for the runtime-permission library XXPermissions (not served by the registry; the app
// imports it from the package "permission"). It asks through Android's own permission API:
// what is granted is answered at once; the rest is requested from the activity by a headless
// fragment, and the answer comes when the system reports the user's choice (under Robolectric,
// when a test grants or denies). Nothing is granted by this class. Written from the app's calls.
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public PermissionRequester permission(List<String> list) {
        for (String permission : list) {
            permission(permission);
        }
        return this;
    }

    /** Asks again even after an earlier denial: this stand-in asks for every missing one anyway. */
    public PermissionRequester alwaysAsk() {
        return this;
    }

    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (!manager.isStateSaved() && !manager.isDestroyed()) {
                RequestFragment fragment = new RequestFragment();
                fragment.asked = new ArrayList<>(permissions);
                fragment.callback = callback;
                manager.beginTransaction().add(fragment, "permission-request").commitAllowingStateLoss();
                return;
            }
        }
        // No screen to ask from: report the state as it is.
        report(context, activity, permissions, callback);
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's page of the system settings, where the user can grant them by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions list is never read, so this always opens the app's details page, whereas
        // XXPermissions chooses a settings page to suit the permissions named, such as the overlay
        // or notification page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static void report(Context context, Activity activity, List<String> asked, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : asked) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    doNotAskAgain = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    /** Headless fragment that owns one system request and removes itself on the answer. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5E5;
        List<String> asked;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (asked == null) {
                // Recreated by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            PermissionCallback answer = callback;
            callback = null;
            Activity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(activity, activity, asked, answer);
        }
    }
}
