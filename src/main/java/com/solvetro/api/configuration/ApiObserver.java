/*
 * Adapts RxJava streams of BaseResult to a two-method callback. onNext passes the payload of codes
 * 1 or 200 to onSucceed and anything else to onFailed. A code of -200 also shows the server
 * message as a toast and clears the stored user through SolveTroApplication; unless auto-login was
 * requested, it also opens LoginActivity. The Disposable from onSubscribe is kept so that success,
 * error or removeCallback can dispose it. removeCallback also drops the callback, so later events
 * reach no one.
 */
package com.solvetro.api.configuration;

import android.content.Intent;
import android.widget.Toast;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.base.BaseResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ApiObserver<T> implements Observer<BaseResult<T>> {

    /**
     * When true, a -200 result still clears the user but does not launch LoginActivity; it stays
     * false with the one-argument constructor.
     */
    private boolean isAutoLogin = false;

    /**
     * onFailed gets a Throwable whose message is the text to show, plus the server code, or 0 when
     * there was no result or the stream errored.
     */
    public interface RequestCallback<T> {
        void onSucceed(T bean);

        void onFailed(Throwable e, int code);
    }

    public ApiObserver(RequestCallback requestCallback) {
        mRequestCallback = requestCallback;
    }

    public ApiObserver(boolean isAutoLogin, RequestCallback requestCallback) {
        mRequestCallback = requestCallback;
        this.isAutoLogin = isAutoLogin;
    }

    /**
     * Set to null by removeCallback, so every delivery below checks it first.
     */
    private RequestCallback mRequestCallback;
    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(BaseResult result) {
        // Code 1 or 200 passes; e.g. code 500 fails with the server message, and a null result
        // fails with the network_error string and code 0.
        if (result == null || ((1 != result.getCode() && 200 != result.getCode()))) {
            if (result != null && -200 == result.getCode()) {
                Toast.makeText(SolveTroApplication.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                SolveTroApplication.removeUser();
                if (!isAutoLogin) {
                    Intent intent = new Intent(SolveTroApplication.getContext(), LoginActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SolveTroApplication.getContext().startActivity(intent);
                }
                if (mRequestCallback != null) {
                    mRequestCallback.onFailed(new Throwable(result == null ? SolveTroApplication.getContext().getResources().getString(R.string.login_other) : result.getMessage()), result == null ? 0 : result.getCode());
                }
                return;
            }
            if (mRequestCallback != null) {
                mRequestCallback.onFailed(new Throwable(result == null ? SolveTroApplication.getContext().getResources().getString(R.string.network_error) : result.getMessage()), result == null ? 0 : result.getCode());
            }
            return;
        }
        // With no callback the success path goes through onError, which then only disposes.
        if (mRequestCallback == null) {
            onError(new Throwable(SolveTroApplication.getContext().getResources().getString(R.string.network_error)));
            return;
        }
        mRequestCallback.onSucceed(result.getResult());
        // onComplete disposes the subscription as soon as the single value has been delivered.
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // The incoming error is dropped: the callback always gets the same fixed message with code
        // 0.
        dispose();
        if (mRequestCallback != null) {
            mRequestCallback.onFailed(new Throwable("网络连接错误"), 0);
        }
    }

    @Override
    public void onComplete() {
        dispose();
    }

    /**
     * After this, late results and errors are ignored and the stream is unsubscribed.
     */
    public void removeCallback() {
        dispose();
        mRequestCallback = null;
    }

    /**
     * A second call finds mDisposable null and does nothing.
     */
    private void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }
}
