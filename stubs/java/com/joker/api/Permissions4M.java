// Stand-in for Permissions4M (com.joker.api): asks through the Activity's permission request and reports grant, denial, rationale or the settings page to the listeners.
package com.joker.api;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.ListenerWrapper;

public class Permissions4M {
    private final FragmentActivity activity;
    private String[] permissions = new String[0];
    private int[] codes = new int[0];
    private boolean force;
    private boolean onRationale;
    private int pageType;
    private ListenerWrapper.PermissionRequestListener requestListener;
    private ListenerWrapper.PermissionCustomRationaleListener rationaleListener;
    private ListenerWrapper.PermissionPageListener pageListener;

    private Permissions4M(FragmentActivity activity) {
        this.activity = activity;
    }

    public static Permissions4M get(FragmentActivity activity) {
        return new Permissions4M(activity);
    }

    /** After a denial, explains again while the system still asks, else offers the settings page. */
    public Permissions4M requestForce(boolean force) {
        this.force = force;
        return this;
    }

    /** Below Android 6 a permission is granted at install, so the check answers granted there either way. */
    public Permissions4M requestUnderM(boolean underM) {
        // The flag is ignored here, unlike Permissions4M, which with true also tests permissions
        // on Android below 6.
        return this;
    }

    public Permissions4M requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permissions4M requestCodes(int... codes) {
        this.codes = codes;
        return this;
    }

    public Permissions4M requestListener(ListenerWrapper.PermissionRequestListener listener) {
        this.requestListener = listener;
        return this;
    }

    public Permissions4M requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    /** 0: the app's details page in the system settings; any other value: the settings home. */
    public Permissions4M requestPageType(int type) {
        this.pageType = type;
        return this;
    }

    public Permissions4M requestPage(ListenerWrapper.PermissionPageListener listener) {
        this.pageListener = listener;
        return this;
    }

    /** Asks straight away, skipping the rationale; the listeners of the earlier request with the same code answer. */
    public Permissions4M requestOnRationale() {
        this.onRationale = true;
        return this;
    }

    public void request() {
        PermissionFragment fragment = fragment();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int code = codes.length == 0 ? 0 : codes[Math.min(i, codes.length - 1)];
            Permissions4M target = this;
            if (onRationale && fragment.requests.get(code) != null) {
                target = fragment.requests.get(code);
            }
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (target.requestListener != null) target.requestListener.permissionGranted(code);
            } else if (!onRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                fragment.requests.put(code, this);
                showRationale(code);
            } else {
                fragment.request(target, permission, code);
            }
        }
    }

    void onResult(String permission, int code, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestListener != null) requestListener.permissionGranted(code);
            return;
        }
        if (requestListener != null) requestListener.permissionDenied(code);
        if (!force) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showRationale(code);
        } else if (pageListener != null) {
            pageListener.pageIntent(code, pageIntent());
        }
    }

    private void showRationale(int code) {
        if (rationaleListener != null) {
            rationaleListener.permissionCustomRationale(code);
        } else if (requestListener != null) {
            requestListener.permissionRationale(code);
        }
    }

    private Intent pageIntent() {
        if (pageType == 0) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        return new Intent(Settings.ACTION_SETTINGS);
    }

    /**
     * Results arrive through this headless fragment, unlike Permissions4M, whose Activity must
     * forward onRequestPermissionsResult to it.
     */
    private PermissionFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(PermissionFragment.TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
