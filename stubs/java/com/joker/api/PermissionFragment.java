// Stand-in for Permissions4M (com.joker.api): a view-less fragment that asks for permissions, receives the answer and keeps each request code's listeners.
package com.joker.api;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

public class PermissionFragment extends Fragment {
    static final String TAG = "Permissions4MRequest";

    /** Listeners of the last full request with each code, reused by a later requestOnRationale(). */
    final SparseArray<Permissions4M> requests = new SparseArray<>();

    void request(Permissions4M request, String permission, int requestCode) {
        requests.put(requestCode, request);
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Permissions4M request = requests.get(requestCode);
        if (request != null && permissions.length > 0) {
            request.onResult(permissions[0], requestCode, grantResults);
        }
    }
}
