/*
 * Callback for a location load: onSucceed receives a LocationBean, while onError and onFailed each
 * receive a Throwable.
 */
package com.solvetro.activity.publish;

import com.solvetro.bean.publish.LocationBean;

public interface LoadLocationCallback {
    void onSucceed(LocationBean locationBean);
    void onError(Throwable throwable);
    void onFailed(Throwable throwable);

}
