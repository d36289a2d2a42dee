package com.solvetro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.QuickLoginParam;
import com.solvetro.api.param.auth.RegisterParam;
import com.solvetro.api.result.auth.UserInfoResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.server.StubServer;
import com.solvetro.utils.CommonUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for tests against the server stand-in: {@code @Rule public TestServer server = new TestServer();}
 * starts it and points the app at it (system property solvetro.api) with nobody signed in, and stops it after
 * (or call {@link #start()} and {@link #stop()} directly).
 */
public class TestServer extends ExternalResource {

    public static final String COUNTRY_CODE = "86";
    /** Password (plain text) of every user that {@link #loginFreshUser()} registers. */
    public static final String PASSWORD = "abc123";
    private static final AtomicInteger SEQ = new AtomicInteger();

    private StubServer stub;
    private String phone;
    private String userName;

    /** Starts the server, points the app at it and signs out whoever was stored; returns the API base URL. */
    public String start() throws IOException {
        stub = new StubServer();
        String base = stub.start();
        System.setProperty("solvetro.api", base);
        SolveTroApplication.saveUser(null);
        return base;
    }

    public void stop() {
        // Deliver what is still queued for the main thread (EventBus's main-thread poster waits on it).
        ShadowLooper.idleMainLooper();
        stub.stop();
        System.clearProperty("solvetro.api");
    }

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public StubServer stub() {
        return stub;
    }

    /** Phone number (country code {@link #COUNTRY_CODE}) of the last user that {@link #loginFreshUser()} registered. */
    public String phone() {
        return phone;
    }

    /** Name of the last user that {@link #loginFreshUser()} registered. */
    public String userName() {
        return userName;
    }

    /** A number that no user of this server has yet. */
    public static String newPhone() {
        return String.format(Locale.ROOT, "139%08d", SEQ.incrementAndGet());
    }

    /**
     * Registers a new number the way the app does (verification code, quick login that finds it unregistered,
     * auth/register), stores the user with SolveTroApplication.saveUser and returns it.
     */
    public UserBean loginFreshUser() {
        phone = newPhone();
        Outcome<String> sent = new Outcome<>();
        CommonUtils.getVCode(COUNTRY_CODE, phone, ApiConstants.VCODE_QUICK_LOGIN, sent);
        sent.await().get();

        QuickLoginParam quick = new QuickLoginParam();
        quick.setAccount(phone);
        quick.setCountry_code(COUNTRY_CODE);
        quick.setVcode(stub.codeFor(COUNTRY_CODE, phone));
        quick.setSign(CommonUtils.getMapParams(quick));
        Outcome<UserInfoResult> checked = call(ApiRetrofitClient.buildApi().quickLogin(ApiConstants.AUTO_QUICK_LOGIN, CommonUtils.getPostMap(quick)));
        if (checked.code != 100) {
            throw new AssertionError("quick login of a new number: " + checked);
        }

        RegisterParam register = new RegisterParam();
        register.setAccount(phone);
        register.setCountry_code(COUNTRY_CODE);
        register.setPassword(CommonUtils.encrypt(PASSWORD));
        userName = "测试" + phone.substring(phone.length() - 4);
        register.setUserName(userName);
        register.setSign(CommonUtils.getMapParams(register));
        UserBean user = call(ApiRetrofitClient.buildApi().getUserInfo(ApiConstants.REGISTER, CommonUtils.getPostMap(register))).get().getUser();
        SolveTroApplication.saveUser(user);
        return user;
    }

    /** Sends the request the app's way (doOption with an ApiObserver) and waits for its outcome. */
    public static <T> Outcome<T> call(Observable<BaseResult<T>> observable) {
        Outcome<T> outcome = new Outcome<>();
        ApiRetrofitClient.doOption(observable, new ApiObserver<T>(outcome));
        return outcome.await();
    }

    /** Sets the param's sign, as the app does before each request; returns the param. */
    public static <P extends BaseParam> P signed(P param) {
        param.setSign(CommonUtils.getMapParams(param));
        return param;
    }

    /** Signs the param and posts it to the path the app's way; returns the result's data (fails on an error). */
    @SuppressWarnings("unchecked")
    public static Object post(String path, BaseParam param) {
        return call((Observable) ApiRetrofitClient.buildApi().postData(path, CommonUtils.getPostMap(signed(param)))).get();
    }

    /**
     * Runs the main looper (paused under Robolectric; Rx delivers results through it) until the condition
     * holds; fails after 30 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep();
        }
    }

    /** Runs the main looper until the app has had no request running for a while. */
    public static void settle() {
        Dispatcher dispatcher = ((OkHttpClient) ApiRetrofitClient.builderRetrofit().callFactory()).dispatcher();
        long[] quietSince = {0};
        waitFor(() -> {
            if (dispatcher.runningCallsCount() > 0 || dispatcher.queuedCallsCount() > 0) {
                quietSince[0] = 0;
                return false;
            }
            if (quietSince[0] == 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 150;
        });
    }

    /**
     * Starts the app from its launcher intent, as a fresh start, and follows the activities it opens (running
     * the clock) until one of the given type is up; returns it.
     */
    public static <T extends Activity> T startAppUntil(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + 30000;
        while (!type.isInstance(activity)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still at " + activity);
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            sleep();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
        }
        return type.cast(activity);
    }

    /** Starts, up to resumed, the activity that the app asked for last; fails if it is of another type. */
    public static <T extends Activity> T openStarted(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + next);
        }
        return type.cast(launch(next));
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A RequestCallback that records what reached it. */
    public static class Outcome<T> implements ApiObserver.RequestCallback<T> {
        public volatile boolean done;
        public T bean;
        public Throwable error;
        public int code;

        @Override
        public void onSucceed(T bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void onFailed(Throwable e, int code) {
            error = e;
            this.code = code;
            done = true;
        }

        public Outcome<T> await() {
            waitFor(() -> done);
            return this;
        }

        /** The bean of a success; fails the test otherwise. */
        public T get() {
            if (error != null) {
                throw new AssertionError("request failed: " + this);
            }
            return bean;
        }

        @Override
        public String toString() {
            return error != null ? code + " " + error.getMessage() : "success " + bean;
        }
    }
}
