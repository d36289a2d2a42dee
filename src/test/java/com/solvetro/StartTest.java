/*
 * Three Robolectric tests of the start against a TestServer rule: items published through the API
 * appear on the home tab, a stored token alone signs the user in again, and a chosen city becomes
 * the home city. Each test starts the app with startAppUntil and polls with waitFor until the
 * screen has loaded what it needs. The city test delivers the selection screen's result to home by
 * hand.
 */
package com.solvetro;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvetro.activity.common.CityCollageSelectionActivity;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.param.publish.GoodPublishParam;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


import static com.solvetro.TestServer.post;
import static com.solvetro.TestServer.call;
import static com.solvetro.TestServer.openStarted;
import static com.solvetro.TestServer.startAppUntil;
import static com.solvetro.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash to the home screen, auto-login, and the home city. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void homeTabShowsWhatWasPublished() {
        // The goods are posted straight to the API as a fresh user, and saveUser(null) is called
        // before the app starts.
        server.loginFreshUser();
        publishGoods("二手自行车");
        publishGoods("台灯");
        SolveTroApplication.saveUser(null);

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        RecyclerView market = home.findViewById(R.id.data);
        // At least two items must be loaded; titles are read from the rows laid out, so only items
        // on screen are compared.
        waitFor(() -> market.getAdapter() != null && market.getAdapter().getItemCount() >= 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < market.getChildCount(); i++) {
            titles.add(((TextView) market.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // The list of titles is the failure message.
        assertTrue(titles.toString(), titles.contains("二手自行车") && titles.contains("台灯"));
    }

    @Test
    public void storedTokenLogsInAgainAndStoresTheUser() {
        UserBean user = server.loginFreshUser();
        String token = user.getAccesstoken(), visitToken = user.getVisittoken();
        // A later start that finds only the token: the user itself is gone from memory and prefs.
        SolveTroApplication.removeUser();
        PreferenceUtil.save("at", token);

        startAppUntil(HomePageActivity.class);
        // The app signs in again in the background, so the test waits until a visit token is set.
        waitFor(() -> SolveTroApplication.getVisitToken() != null);
        // After the new sign-in, the user token equals the visit token the server gave at the
        // first sign-in, and the stored "user" preference contains it.
        assertEquals(visitToken, SolveTroApplication.getUserToken());
        assertTrue(PreferenceUtil.getString("user", "").contains(visitToken));
    }

    @Test
    public void chosenCityBecomesTheHomeCity() {
        HomePageActivity home = startAppUntil(HomePageActivity.class);
        home.findViewById(R.id.address).performClick();
        // The request intent is kept because receiveResult below needs it to match the result.
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        CityCollageSelectionActivity cities = openStarted(CityCollageSelectionActivity.class);
        RecyclerView list = cities.findViewById(R.id.city_collage_recycler);
        waitFor(() -> list.getChildCount() > 0);
        String city = ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_city_collage)).getText().toString();
        list.getChildAt(0).performClick();
        // Finishing means the selection screen has set its result.
        waitFor(cities::isFinishing);

        // The result is passed to home by hand; afterwards both the address label and the "h_city"
        // preference hold the chosen city.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals(city, ((TextView) home.findViewById(R.id.address)).getText().toString());
        assertEquals(city, PreferenceUtil.getString("h_city", null));
    }

    /**
     * Posts one item directly to PUBLISH_GOODS with a fixed price, category and city; the sign is
     * computed after every other field is set.
     */
    private static void publishGoods(String title) {
        GoodPublishParam param = new GoodPublishParam();
        param.setTitle(title);
        param.setContent(title + "，八成新");
        param.setPrice("20");
        param.setClassify_name("家具");
        param.setCity("London");
        param.setSign(CommonUtils.getMapParams(param));
        post(ApiConstants.PUBLISH_GOODS, param);
    }
}
