// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks through the Activity's permission request and reports each answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per name, then completes. Names already granted are emitted at once;
     * the others are asked for together and emitted when the answer reaches the activity.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                // Granted names are emitted before the ones asked for, and names revoked by policy
                // are asked for too, unlike RxPermissions, which emits in argument order and
                // reports revoked names as denied without asking.
                for (String name : permissions) {
                    if (isGranted(name)) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                fragment().request(missing.toArray(new String[0]), new RequestFragment.Callback() {
                    @Override
                    public void onResult(String[] names, int[] grantResults) {
                        for (int i = 0; i < names.length; i++) {
                            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                            emitter.onNext(new Permission(names[i], granted,
                                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, names[i])));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(RequestFragment.TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
