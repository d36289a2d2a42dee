/*
 * Tests the app's request layer against the stub server that the TestServer rule starts for each
 * test. The cases are a signed-in user reading their own info, failures reaching onFailed with
 * their codes, an expired login clearing the stored user, and picture and file uploads whose
 * returned addresses are fetched or checked. Each request is built as a param and signed with
 * CommonUtils.getMapParams, then sent through ApiRetrofitClient.doOption with an ApiObserver
 * wrapping a TestServer.Outcome. The test waits on that outcome, which runs the paused main looper
 * until a callback has set done.
 */
package com.solvetro.api;

import android.content.Intent;
import android.net.Uri;

import com.solvetro.SolveTroApplication;
import com.solvetro.TestServer;
import com.solvetro.TestServer.Outcome;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.auth.LoginParam;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.result.MineInfoResult;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.bean.mine.UserInfoBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.ImagesUploadUtil;
import com.solvetro.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Fetches the signed-in user's profile and hands autoLogin to the ApiObserver, so tests can
     * compare its two ways of handling an expired login. TestServer.call is not used here because
     * it builds its observer without that flag.
     */
    private static Outcome<MineInfoResult> mineInfo(boolean autoLogin) {
        GetMineInfoParam param = new GetMineInfoParam();
        param.setSign(CommonUtils.getMapParams(param));
        Outcome<MineInfoResult> outcome = new Outcome<>();
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineInfo(CommonUtils.getPostMap(param)),
                new ApiObserver<MineInfoResult>(autoLogin, outcome));
        return outcome.await();
    }

    @Test
    public void signedInUserGetsOwnInfo() {
        // loginFreshUser registers a new number and stores the user, so the profile request below
        // is made as that user.
        UserBean user = server.loginFreshUser();
        assertTrue(SolveTroApplication.isUserLogin());

        UserInfoBean info = mineInfo(false).get().getUser();
        // The visit token and the name must match what registration returned, so the answer
        // belongs to this user.
        assertEquals(user.getVisittoken(), info.getVisittoken());
        assertEquals(server.userName(), info.getUserName());
    }

    @Test
    public void failuresReachOnFailed() {
        LoginParam login = new LoginParam();
        // A number from newPhone has never been registered, so password login with it is expected
        // to end in onFailed with code 110 and the server's message.
        login.setAccount(TestServer.newPhone());
        login.setCountry_code(TestServer.COUNTRY_CODE);
        login.setPassword(CommonUtils.encrypt(TestServer.PASSWORD));
        login.setSign(CommonUtils.getMapParams(login));
        Outcome<?> unknown = TestServer.call(ApiRetrofitClient.buildApi().getUserInfo(ApiConstants.LOGIN, CommonUtils.getPostMap(login)));
        assertEquals(110, unknown.code);
        assertEquals("该手机号未注册", unknown.error.getMessage());

        // No server to answer: onError reports code 0.
        server.stub().stop();
        Outcome<?> down = mineInfo(false);
        assertEquals(0, down.code);
        assertEquals("网络连接错误", down.error.getMessage());
    }

    /**
     * Stores a user whose tokens the stub server never issued, so the next request needing a login
     * comes back as expired. The assertion checks that the app counts this user as signed in
     * before that request.
     */
    private static void saveUserWithBadToken() {
        UserBean user = new UserBean();
        user.setAccesstoken("expired");
        user.setVisittoken("vexpired");
        SolveTroApplication.saveUser(user);
        assertTrue(SolveTroApplication.isUserLogin());
    }

    @Test
    public void expiredLoginClearsUserAndOpensLogin() {
        saveUserWithBadToken();
        Outcome<MineInfoResult> outcome = mineInfo(false);
        // The observer reports the expired login as -200 and then clears the user and empties the
        // stored "at" preference.
        assertEquals(-200, outcome.code);
        assertEquals("登录已失效，请重新登录", outcome.error.getMessage());
        assertFalse(SolveTroApplication.isUserLogin());
        assertEquals("", PreferenceUtil.getString("at", null));
        // getNextStartedActivity takes the recorded start off the queue, so the null check at the
        // end sees only starts made by the second request.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The auto-login observer (splash screen) clears the user but opens no login screen.
        saveUserWithBadToken();
        assertEquals(-200, mineInfo(true).code);
        assertFalse(SolveTroApplication.isUserLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void uploadedImageIsServedBack() throws Exception {
        // Seed 7 makes the 3000 bytes the same on every run. Two leading bytes are set by hand,
        // and the served copy must equal every byte.
        byte[] bytes = new byte[3000];
        new Random(7).nextBytes(bytes);
        bytes[0] = (byte) 0x89;
        bytes[1] = 'P';
        File file = File.createTempFile("upload", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }

        Outcome<ImageUploadResult> outcome = new Outcome<>();
        // The upload reports to the Outcome as a RequestCallback. The returned URL is then read
        // with a plain HttpURLConnection, outside the app's client.
        ImagesUploadUtil.getInstance().uploadImage(file.getPath(), 5, outcome);
        String url = outcome.await().get().getFileUrl();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                served.write(buffer, 0, n);
            }
        }
        assertArrayEquals(bytes, served.toByteArray());
    }

    @Test
    public void uploadedFileKeepsItsName() throws Exception {
        File file = File.createTempFile("notes", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes("UTF-8"));
        }

        String[] url = new String[1];
        // uploadFile hands its URL to a lambda rather than an Outcome, so a one-slot array holds
        // it and waitFor runs the looper until it is set.
        ImagesUploadUtil.uploadFile(RuntimeEnvironment.getApplication(), file.getPath(), false, fileUrl -> url[0] = fileUrl);
        TestServer.waitFor(() -> url[0] != null);
        assertTrue(url[0], url[0].endsWith(".txt"));
    }

    @Test
    public void unreadableUploadReachesOnFailed() throws Exception {
        File gone = File.createTempFile("gone", ".png");
        assertTrue(gone.delete());

        Outcome<ImageUploadResult> outcome = new Outcome<>();
        ImagesUploadUtil.getInstance().uploadImage(Uri.fromFile(gone).toString(), 5, outcome);
        // The outcome must end as a failure: no bean and an error set.
        assertNull(outcome.await().bean);
        assertNotNull(outcome.error);
    }
}
