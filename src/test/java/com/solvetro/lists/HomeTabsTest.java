/*
 * Robolectric tests drive the home screen against the TestServer rule. Each test logs in fresh
 * users, publishes content through ListsSteps' request helpers, starts the app at
 * HomePageActivity, opens one page with openTab, and waits with await until the expected texts
 * appear in its lists. Assertions read visible text with texts and count, and check which activity
 * was started through Robolectric's shadow application. Two tests build the older MainActivity
 * directly. One of them routes RxJava's undeliverable errors into a list while that screen is torn
 * down, and restores the default handler in a finally block.
 */
package com.solvetro.lists;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.TestServer;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.home.MainActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.activity.mine.MyFollowActivity;
import com.solvetro.api.param.discovery.question.PublishAnswerParam;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.fragment.home.HomePageAttentionFragment;
import com.solvetro.fragment.home.HomePageCityFragment;
import com.solvetro.fragment.home.HomePageMarketFragment;
import com.solvetro.fragment.home.HomePageNoteFragment;
import com.solvetro.fragment.home.HomePageQAFragment;
import com.solvetro.fragment.home.QuestionFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.solvetro.TestServer.startAppUntil;
import static com.solvetro.lists.ListsSteps.await;
import static com.solvetro.lists.ListsSteps.clickItemWithText;
import static com.solvetro.lists.ListsSteps.count;
import static com.solvetro.lists.ListsSteps.follow;
import static com.solvetro.lists.ListsSteps.openTab;
import static com.solvetro.TestServer.post;
import static com.solvetro.lists.ListsSteps.publishGoods;
import static com.solvetro.lists.ListsSteps.publishLocalService;
import static com.solvetro.lists.ListsSteps.publishNote;
import static com.solvetro.lists.ListsSteps.publishQuestion;
import static com.solvetro.lists.ListsSteps.pullUp;
import static com.solvetro.lists.ListsSteps.tap;
import static com.solvetro.lists.ListsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's five pages: 关注, 闲置, 同城, 笔记, 问答. A tall screen, so that a page shows all its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTabsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own TestServer
     * rule.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void attentionPageShowsWhatFollowedUsersPublished() {
        // The first fresh user is the author whose note the feed should show; its visittoken is
        // kept for the later follow call.
        UserBean author = server.loginFreshUser();
        publishNote("泰晤士河边散步", null, "London");
        // A second user publishes a note of their own and then follows the author, so the feed is
        // expected to show the author's note and not this one.
        server.loginFreshUser();
        publishNote("我自己的笔记", null, "London");
        follow(author.getVisittoken());

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        View page = openTab(home, 0, HomePageAttentionFragment.class);
        RecyclerView feed = page.findViewById(R.id.recycler);
        // await retries TestServer.waitFor up to three times and only lets the third
        // AssertionError through, so a slow load still passes.
        await(() -> texts(feed).contains("泰晤士河边散步"));
        assertFalse(texts(feed).contains("我自己的笔记"));
        // Once the feed has rows, the page's R.id.layout view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, page.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void attentionPageSendsAVisitorToLoginAndAUserWhoFollowsNobodyToFollow() {
        // No user is logged in yet, so the page shows the visitor's prompt, and its button must
        // start LoginActivity.
        HomePageActivity home = startAppUntil(HomePageActivity.class);
        View page = openTab(home, 0, HomePageAttentionFragment.class);
        await(() -> texts(page).contains("马上登录"));
        tap(page.findViewById(R.id.btn));
        // nextStarted takes the oldest started intent still queued, so a later call sees a later
        // start.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        server.loginFreshUser();
        // A new HomePageActivity is started so that the page is built again for the logged-in user
        // who follows nobody.
        HomePageActivity again = startAppUntil(HomePageActivity.class);
        View userPage = openTab(again, 0, HomePageAttentionFragment.class);
        await(() -> texts(userPage).contains("去关注"));
        tap(userPage.findViewById(R.id.btn));
        Intent follow = nextStarted();
        assertEquals(MyFollowActivity.class.getName(), follow.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so this check fails both when the type extra is
        // missing and when it is wrong.
        assertEquals(1, follow.getIntExtra("type", 0));
    }

    @Test
    public void notePageLoadsTheNextPageWhenPulledUp() {
        server.loginFreshUser();
        // Twelve notes numbered 1 to 12; the test expects 第12篇 to show first and 第1篇 to be
        // reachable after a pull-up.
        for (int i = 1; i <= 12; i++) {
            publishNote("第" + i + "篇", null, "London");
        }

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        RecyclerView notes = openTab(home, 3, HomePageNoteFragment.class).findViewById(R.id.data);
        await(() -> texts(notes).contains("第12篇"));
        // pullUp scrolls to the last row and waits until the list cannot scroll further down. It
        // then drags the refresh layout up 600 pixels in ten 60-pixel moves and lets go.
        pullUp(home.findViewById(R.id.refresh), notes);
        // Exactly 12 rows means the next page added the remaining notes without repeating any that
        // were already shown.
        await(() -> notes.getAdapter().getItemCount() == 12);
        // Position 11 is the twelfth row; scrolling there binds its view, so texts can find 第1篇
        // among the visible TextViews.
        notes.scrollToPosition(11);
        await(() -> texts(notes).contains("第1篇"));
    }

    @Test
    public void notePageShowsEachPostOnceAfterADistanceChange() {
        server.loginFreshUser();
        publishNote("河边的咖啡馆", null, "London");

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        RecyclerView notes = openTab(home, 3, HomePageNoteFragment.class).findViewById(R.id.data);
        await(() -> texts(notes).contains("河边的咖啡馆"));
        // The tab's first loads land before the bar is moved.
        TestServer.settle();
        tap(home.findViewById(R.id.discovery_iv_floating));
        // Drags the distance bar from its start to its middle and lets go.
        View bar = home.findViewById(R.id.sb_nearby);
        // All three events share the down time t; the move and the release come 50 and 100 ms
        // later, at half the bar's width and height, so a 400-pixel bar is let go at x 200.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        TestServer.settle();
        // count uses Collections.frequency over the visible texts, so a post listed twice gives 2
        // and fails.
        assertEquals(1, count(notes, "河边的咖啡馆"));
    }

    @Test
    public void marketPageFiltersByTheChosenClass() {
        server.loginFreshUser();
        // Two goods in different classes; after 家具 is chosen, only 旧沙发 should stay.
        publishGoods("旧沙发", "家具", "20");
        publishGoods("旧相机", "数码", "20");

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        View page = openTab(home, 1, HomePageMarketFragment.class);
        RecyclerView goods = page.findViewById(R.id.data);
        await(() -> texts(goods).contains("旧沙发") && texts(goods).contains("旧相机"));

        // clickItemWithText waits for the tag and clicks the filter's first child that shows 家具.
        // If that child's performClick returns false, it clicks the first descendant that has a
        // click listener.
        clickItemWithText(home.findViewById(R.id.filter), "家具");
        // The reload is asynchronous, so the absence of 旧相机 is awaited; 旧沙发 is then checked once,
        // with no further wait.
        await(() -> !texts(goods).contains("旧相机"));
        assertTrue(texts(goods).contains("旧沙发"));
    }

    @Test
    public void cityPageShowsItsModulesAndTheCityPosts() {
        server.loginFreshUser();
        // One local service in class 接送机; its title should appear both in the posts list and among
        // the modules.
        publishLocalService("机场接送", "接送机");

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        View page = openTab(home, 2, HomePageCityFragment.class);
        RecyclerView modules = page.findViewById(R.id.recycler);
        RecyclerView posts = page.findViewById(R.id.data);
        await(() -> texts(posts).contains("机场接送"));
        // The service row of the modules, and the selection module picked from the city posts.
        assertTrue(texts(modules).contains("本地服务"));
        assertTrue(texts(modules).contains("机场接送"));
    }

    @Test
    public void cityPageShowsEachPostOnceAfterARefresh() {
        server.loginFreshUser();
        publishLocalService("机场接送", "接送机");

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        RecyclerView posts = openTab(home, 2, HomePageCityFragment.class).findViewById(R.id.data);
        await(() -> texts(posts).contains("机场接送"));
        // settle runs before and after autoRefresh, so the first load and the refresh's load have
        // both arrived before counting; a duplicated row would give a count of 2.
        TestServer.settle();
        ((SmartRefreshLayout) home.findViewById(R.id.refresh)).autoRefresh();
        TestServer.settle();
        assertEquals(1, count(posts, "机场接送"));
    }

    @Test
    public void notePageFiltersByTheChosenTag() {
        server.loginFreshUser();
        // Two notes with different labels; choosing the 留学日常 tag must drop 伦敦的下午茶 and keep 图书馆占座.
        publishNote("伦敦的下午茶", "伦敦生活", "London");
        publishNote("图书馆占座", "留学日常", "London");

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        View page = openTab(home, 3, HomePageNoteFragment.class);
        RecyclerView notes = page.findViewById(R.id.data);
        await(() -> texts(notes).contains("伦敦的下午茶") && texts(notes).contains("图书馆占座"));

        clickItemWithText(home.findViewById(R.id.filter), "留学日常");
        await(() -> !texts(notes).contains("伦敦的下午茶"));
        assertTrue(texts(notes).contains("图书馆占座"));
    }

    @Test
    public void questionPageShowsUnansweredQuestionsUnderToAnswer() {
        server.loginFreshUser();
        // publishQuestion returns the new question's id from the server's answer. The answer below
        // points at that id, so only 哪里买电话卡 is answered.
        long answered = publishQuestion("哪里买电话卡");
        publishQuestion("怎么办银行卡");
        PublishAnswerParam answer = new PublishAnswerParam();
        answer.setQuestion_id(answered);
        answer.setContent("超市就有");
        post(ApiConstants.PUBLISH_ANSWER, answer);

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        View page = openTab(home, 4, HomePageQAFragment.class);
        RecyclerView questions = page.findViewById(R.id.recycler);
        await(() -> texts(questions).contains("哪里买电话卡") && texts(questions).contains("怎么办银行卡"));

        // qa_to_answer switches the page to unanswered questions, so the answered one must leave
        // the same recycler.
        tap(home.findViewById(R.id.qa_to_answer));
        await(() -> !texts(questions).contains("哪里买电话卡"));
        assertTrue(texts(questions).contains("怎么办银行卡"));
    }

    @Test
    public void oldMainScreenShowsItsFivePagesFromTheTop() {
        // setup drives MainActivity through create, start, resume and visible, and settle then
        // lets pending loads arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        assertEquals(5, ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabCount());
        // A top of 0 means the view pager starts at the very top of its parent, with nothing laid
        // out above it.
        assertEquals(0, main.findViewById(R.id.main_viewpager).getTop());
    }

    @Test
    public void oldMainScreenClosedRightAfterAQuestionClassTapDoesNotCrash() {
        // The controller is kept so that the activity can be paused, stopped and destroyed later
        // in the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        Fragment questions = null;
        // The loop keeps the last QuestionFragment it meets if there is more than one.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment) {
                questions = f;
            }
        }
        TabLayout classes = questions.getView().findViewById(R.id.discovery_tab);
        // Waiting for more than two tabs makes sure getTabAt(2) exists.
        await(() -> classes.getTabCount() > 2);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava hands errors it cannot deliver to this handler, so an error after destroy lands
        // in the list instead of crashing the test thread.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The class's list is asked for at once; the screen is closed before it arrives.
            classes.getTabAt(2).select();
            main.pause().stop().destroy();
            TestServer.settle();
        } finally {
            // reset restores RxJava's default plugins even when teardown throws, so later tests do
            // not keep this handler.
            RxJavaPlugins.reset();
        }
        // The list's toString is the failure message, so any collected errors are printed.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /**
     * Robolectric returns started intents in order and removes each one it hands out; null means
     * none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
