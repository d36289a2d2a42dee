package com.solvetro.lists;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.publish.GoodPublishParam;
import com.solvetro.api.param.publish.LocalServicePublishParam;
import com.solvetro.api.param.publish.NotePublishParam;
import com.solvetro.api.param.publish.QuestionPublishParam;
import com.solvetro.fragment.home.HomePageFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;


import org.robolectric.shadows.ShadowLooper;

import static com.solvetro.TestServer.post;
import static com.solvetro.TestServer.call;
import static com.solvetro.TestServer.openStarted;
import static com.solvetro.TestServer.waitFor;

/** Steps the browsing tests share: publishing through the app's requests, and reading and touching the screens. */
final class ListsSteps {

    private ListsSteps() {
    }

    // ---------------------------------------------------------------- data, through the app's own requests

    static void follow(String visittoken) {
        FollowUserParam param = new FollowUserParam();
        param.setVisittoken(visittoken);
        post("msg/userAttention", param);
    }

    static void publishNote(String content, String label, String city) {
        NotePublishParam param = new NotePublishParam();
        param.setContent(content);
        param.setLabels(label);
        param.setCity(city);
        post(ApiConstants.PUBLISH_NOTE, param);
    }

    static void publishGoods(String title, String classify, String price) {
        GoodPublishParam param = new GoodPublishParam();
        param.setTitle(title);
        param.setContent(title + "，八成新");
        param.setPrice(price);
        param.setClassify_name(classify);
        param.setCity("London");
        post(ApiConstants.PUBLISH_GOODS, param);
    }

    static long publishQuestion(String title) {
        QuestionPublishParam param = new QuestionPublishParam();
        param.setTitle(title);
        param.setContent(title + "？");
        return ((Number) post(ApiConstants.PUBLISH_QUESTION, param)).longValue();
    }

    static void publishLocalService(String title, String classify) {
        LocalServicePublishParam param = new LocalServicePublishParam();
        param.setTitle(title);
        param.setContent(title + "，随叫随到");
        param.setClassify_name(classify);
        param.setCity("London");
        post(ApiConstants.PUBLISH_LOCAL_SERVER, param);
    }

    // ---------------------------------------------------------------- the home tab

    static HomePageFragment homePage(HomePageActivity home) {
        return (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("home");
    }

    /** Selects the home tab's page by its tab and returns the view of the page's fragment. */
    static View openTab(HomePageActivity home, int index, Class<? extends Fragment> type) {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 5);
        tabs.getTabAt(index).select();
        for (Fragment f : homePage(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                await(() -> f.getView() != null);
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the class grid's entry with this name and opens the screen it asks for. */
    static <T extends Activity> T openFromGrid(HomePageActivity home, String name, Class<T> type) {
        clickItemWithText(homePage(home).getView().findViewById(R.id.type), name);
        return openStarted(type);
    }

    /** Turns the banner to its page at this index, taps it and opens the screen it asks for. */
    static <T extends Activity> T openFromBanner(HomePageActivity home, int index, Class<T> type) {
        Banner banner = home.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The banner repeats its pages 200 times, so that it turns round both ways.
        int count = pager.getAdapter().getCount() / 200;
        int target = pager.getCurrentItem() - pager.getCurrentItem() % count + index;
        pager.setCurrentItem(target, false);
        await(() -> visiblePage(pager) != null);
        visiblePage(pager).performClick();
        return openStarted(type);
    }

    private static View visiblePage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getChildAt(i).getWidth() > 0) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- reading and touching

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            if (view.getVisibility() == View.VISIBLE) {
                out.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps a view and lets the main looper run, as ButterKnife takes a second tap only after that. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Like TestServer.waitFor, with more time: this machine is shared and slow at times. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) {
                    throw e;
                }
            }
        }
    }

    /** Lets the main looper run for a second, so that answers still on their way arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static int count(View view, String text) {
        return Collections.frequency(texts(view), text);
    }

    /** Taps the row of the list (or tag of the tag layout) that shows this text (its first view that takes taps). */
    static void clickItemWithText(ViewGroup list, String text) {
        await(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (texts(item).contains(text)) {
                if (!item.performClick()) {
                    clickable(item).performClick();
                }
                return;
            }
        }
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View c = clickable(((ViewGroup) view).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Scrolls the list to its end, drags the refresh layout up past its footer and lets go, as a user asks for the next page. */
    static void pullUp(View refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
