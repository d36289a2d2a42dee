/*
 * Robolectric tests check the people-nearby screens against the TestServer rule. Users are created
 * one after another, one follow is made through ListsSteps, and the screen is opened either from
 * the home avatar and the profile's nearby entry or built directly. Assertions read the names in
 * the recommended list and the intent started by tapping a person.
 */
package com.solvetro.lists;

import android.content.Intent;
import android.view.View;

import com.solvetro.R;
import com.solvetro.TestServer;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.home.NearbyPeopleActivity;
import com.solvetro.activity.mine.MineInfoActivity;
import com.solvetro.activity.mine.NearbyActivity;
import com.solvetro.activity.mine.OtherActivity;
import com.solvetro.bean.auth.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solvetro.TestServer.openStarted;
import static com.solvetro.TestServer.startAppUntil;
import static com.solvetro.lists.ListsSteps.await;
import static com.solvetro.lists.ListsSteps.clickItemWithText;
import static com.solvetro.lists.ListsSteps.follow;
import static com.solvetro.lists.ListsSteps.homePage;
import static com.solvetro.lists.ListsSteps.tap;
import static com.solvetro.lists.ListsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * People nearby, from the profile hub. Without Google Play services there is no location here, so the screen
 * shows the people it recommends instead, as it does on a phone without them.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void withoutALocationNearbyRecommendsPeopleNotYetFollowed() {
        // Three users in turn: stranger and friend are only created, and the third, logged in
        // last, follows friend. Only stranger is therefore expected among the recommendations.
        UserBean stranger = server.loginFreshUser();
        // userName is read right after each login, so each name belongs to the user just created.
        String strangerName = server.userName();
        UserBean friend = server.loginFreshUser();
        String friendName = server.userName();
        server.loginFreshUser();
        follow(friend.getVisittoken());

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        // The avatar opens MineInfoActivity, whose nearby entry opens NearbyActivity; each tap
        // idles the main looper before the next screen is taken.
        tap(homePage(home).getView().findViewById(R.id.avatar));
        MineInfoActivity mine = openStarted(MineInfoActivity.class);
        tap(mine.findViewById(R.id.tv_nearby));
        NearbyActivity nearby = openStarted(NearbyActivity.class);

        View recommended = nearby.findViewById(R.id.nearby_recycler);
        await(() -> texts(recommended).contains(strangerName));
        assertFalse(texts(recommended).contains(friendName));
        // The friends layout must be VISIBLE while the recommended list is shown.
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.nearby_friends_layout).getVisibility());

        clickItemWithText(nearby.findViewById(R.id.nearby_recycler), strangerName);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), page.getComponent().getClassName());
        // The started profile must carry the stranger's visittoken, not the name, under the id
        // extra.
        assertEquals(stranger.getVisittoken(), page.getStringExtra("id"));
    }

    @Test
    public void nearbyPeopleRecommendsPeopleWithoutALocation() {
        server.loginFreshUser();
        String strangerName = server.userName();
        server.loginFreshUser();

        // NearbyPeopleActivity is built and set up directly with Robolectric, without going
        // through the home tab.
        NearbyPeopleActivity nearby = Robolectric.buildActivity(NearbyPeopleActivity.class).setup().get();
        await(() -> texts(nearby.findViewById(R.id.nearby_recycler)).contains(strangerName));
    }
}
