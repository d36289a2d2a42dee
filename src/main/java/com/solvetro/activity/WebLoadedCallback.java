/*
 * Callback for a web page load: the URL on success or failure, and progress.
 */
package com.solvetro.activity;

public interface WebLoadedCallback {
    void onLoad(String url);

    void onFailed(String url);

    void onProgress();

}
