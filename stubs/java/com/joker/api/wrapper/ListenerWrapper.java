// Stand-in for Permissions4M (com.joker.api.wrapper): the listener types a permission request reports to.
package com.joker.api.wrapper;

import android.content.Intent;

public interface ListenerWrapper {

    interface PermissionRequestListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);

        /** Called when the user denied before and no custom rationale listener is set. */
        void permissionRationale(int requestCode);
    }

    /** Shows the app's own explanation; the app then asks again with requestOnRationale(). */
    interface PermissionCustomRationaleListener {
        void permissionCustomRationale(int requestCode);
    }

    /** Receives the intent of the settings page where a permission blocked for good can be granted. */
    interface PermissionPageListener {
        void pageIntent(int requestCode, Intent intent);
    }
}
