/*
 * Robolectric tests search the content that the TestServer rule's users publish through
 * ListsSteps. A search screen is opened from the home page's search box, a keyword is given either
 * by a hot tag or by typing and pressing Enter, and each of the four result tabs is selected in
 * turn. The tests then wait until the page's fragment has a view showing the expected title. The
 * second test tears the screen down with Instrumentation and opens a new one to read the saved
 * history tags.
 */
package com.solvetro.lists;

import android.app.Instrumentation;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solvetro.R;
import com.solvetro.TestServer;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.home.SearchActivity;
import com.solvetro.fragment.home.SearchCityFragment;
import com.solvetro.fragment.home.SearchMarketFragment;
import com.solvetro.fragment.home.SearchNoteFragment;
import com.solvetro.fragment.home.SearchQAFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.solvetro.TestServer.openStarted;
import static com.solvetro.TestServer.startAppUntil;
import static com.solvetro.lists.ListsSteps.await;
import static com.solvetro.lists.ListsSteps.clickItemWithText;
import static com.solvetro.lists.ListsSteps.homePage;
import static com.solvetro.lists.ListsSteps.publishGoods;
import static com.solvetro.lists.ListsSteps.publishLocalService;
import static com.solvetro.lists.ListsSteps.publishNote;
import static com.solvetro.lists.ListsSteps.publishQuestion;
import static com.solvetro.lists.ListsSteps.tap;
import static com.solvetro.lists.ListsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search from the home tab's search box: hot keys, the four result pages, a new keyword, and the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void hotKeySearchesNotesMarketCityAndQuestions() {
        server.loginFreshUser();
        // Two notes, only one of them containing 租房, plus goods, a local service and a question
        // whose titles contain 租房, one for each result page.
        publishNote("伦敦租房攻略", null, "London");
        publishNote("中餐馆推荐", null, "London");
        publishGoods("租房用的床垫", "家具", "30");
        publishLocalService("租房中介", "搬家");
        publishQuestion("租房押金怎么退");

        SearchActivity search = openSearch(startAppUntil(HomePageActivity.class));
        // Tapping the hot tag 租房 runs the search. The data view turning VISIBLE marks results as
        // shown, and the four pages are checked only after that.
        clickItemWithText(search.findViewById(R.id.search_tag_hot), "租房");
        await(() -> search.findViewById(R.id.data).getVisibility() == View.VISIBLE);

        assertPageShows(search, 0, SearchNoteFragment.class, "伦敦租房攻略");
        // The note page must hold matches only, and 中餐馆推荐 does not contain 租房.
        assertFalse(texts(page(search, SearchNoteFragment.class)).contains("中餐馆推荐"));
        assertPageShows(search, 1, SearchMarketFragment.class, "租房用的床垫");
        assertPageShows(search, 2, SearchCityFragment.class, "租房中介");
        assertPageShows(search, 3, SearchQAFragment.class, "租房押金怎么退");
    }

    @Test
    public void aNewKeywordSearchesAgainAndBothAreKeptInTheHistory() {
        server.loginFreshUser();
        publishNote("伦敦租房攻略", null, "London");
        publishNote("中餐馆推荐", null, "London");

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        SearchActivity search = openSearch(home);
        // An empty keyword is refused.
        enter(search, "");
        // ShadowToast gives the text of the last toast; with an empty keyword, the result view
        // must also stay GONE.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.data).getVisibility());
        enter(search, "租房");
        assertPageShows(search, 0, SearchNoteFragment.class, "伦敦租房攻略");
        // A second keyword replaces the note results, so 中餐馆推荐 must appear and 伦敦租房攻略 must go.
        enter(search, "中餐");
        await(() -> texts(page(search, SearchNoteFragment.class)).contains("中餐馆推荐"));
        assertFalse(texts(page(search, SearchNoteFragment.class)).contains("伦敦租房攻略"));

        // Leaving the screen writes the history; the search box opens the screen again with it.
        Instrumentation lifecycle = new Instrumentation();
        // The lifecycle calls run in Android's order, pause before stop before destroy.
        lifecycle.callActivityOnPause(search);
        lifecycle.callActivityOnStop(search);
        lifecycle.callActivityOnDestroy(search);
        SearchActivity next = openSearch(home);
        // Both keywords typed on the first screen must be among the new screen's history tags.
        assertTrue(texts(next.findViewById(R.id.search_tag_history)).contains("租房"));
        assertTrue(texts(next.findViewById(R.id.search_tag_history)).contains("中餐"));
    }

    // ---------------------------------------------------------------- steps

    private static SearchActivity openSearch(HomePageActivity home) {
        // tap idles the main looper after the click, so the start request has been handled before
        // openStarted is called.
        tap(homePage(home).getView().findViewById(R.id.search));
        return openStarted(SearchActivity.class);
    }

    private static void enter(SearchActivity search, String keyword) {
        EditText editor = search.findViewById(R.id.search_editor);
        // The keyword is set first and then ENTER is sent down and up, as a keyboard would send
        // it.
        editor.setText(keyword);
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static View page(SearchActivity search, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of this type that has one, or null if none has a
        // view yet.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static void assertPageShows(SearchActivity search, int tab, Class<? extends Fragment> type, String title) {
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // page is checked for null first, because the selected tab's fragment may not have a view
        // yet.
        await(() -> page(search, type) != null && texts(page(search, type)).contains(title));
    }
}
