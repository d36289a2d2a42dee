/*
 * Robolectric tests of topic navigation. The first test publishes two notes under different topic
 * labels, plus a goods post under one of them. It then follows the home page's more link to the
 * topic list and opens a topic page, where it checks the name, the counts, the notes tab and the
 * market tab. The second test taps a label on the note list and expects that label's topic page.
 * The page helper finds a tab's content by fragment class among the topic page's fragments, so
 * each tab's list can be read on its own.
 */
package com.solvetro.lists;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.TestServer;
import com.solvetro.activity.home.HomePageActivity;
import com.solvetro.activity.home.TopicListActivity;
import com.solvetro.activity.home.TopicPageActivity;
import com.solvetro.activity.home.subclass.NoteActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.param.publish.GoodPublishParam;
import com.solvetro.fragment.home.TopicMarketFragment;
import com.solvetro.fragment.home.TopicNoteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.solvetro.TestServer.openStarted;
import static com.solvetro.TestServer.startAppUntil;
import static com.solvetro.lists.ListsSteps.await;
import static com.solvetro.lists.ListsSteps.clickItemWithText;
import static com.solvetro.lists.ListsSteps.homePage;
import static com.solvetro.lists.ListsSteps.openFromBanner;
import static com.solvetro.TestServer.post;
import static com.solvetro.lists.ListsSteps.publishNote;
import static com.solvetro.lists.ListsSteps.tap;
import static com.solvetro.lists.ListsSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Topics: the list of all topics from the home tab, a topic's page, and a topic label of the note list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicsTest {

    /**
     * As in the list tests, this JUnit rule supplies the server for each test, and each test signs
     * in a fresh user first.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void topicListOpensATopicPageWithItsPosts() {
        server.loginFreshUser();
        // Only the first note and the goods post share a topic, so the topic page must hold those
        // two and not the second note.
        publishNote("大本钟打卡", "伦敦生活", "London");
        publishNote("图书馆占座", "留学日常", "London");
        GoodPublishParam goods = new GoodPublishParam();
        goods.setTitle("伦敦地图");
        goods.setContent("几乎全新");
        goods.setPrice("3");
        goods.setLabels("伦敦生活");
        post(ApiConstants.PUBLISH_GOODS, goods);

        HomePageActivity home = startAppUntil(HomePageActivity.class);
        // The more link lives in the home fragment's view, which homePage returns.
        tap(homePage(home).getView().findViewById(R.id.subject_reference_more));
        TopicListActivity topics = openStarted(TopicListActivity.class);
        // Topic rows show the name with a leading #, so the row is matched as "#" plus the label.
        clickItemWithText(topics.findViewById(R.id.topic_list_recycler), "#伦敦生活");
        TopicPageActivity topic = openStarted(TopicPageActivity.class);

        assertEquals("#伦敦生活", ((TextView) topic.findViewById(R.id.topic_page_tv_name)).getText().toString());
        // The counts text is awaited because it fills in after loading; two posts by the one
        // signed-in user give 2 contents and 1 participant.
        await(() -> "2篇内容 · 1人参与".equals(((TextView) topic.findViewById(R.id.topic_page_tv_num)).getText().toString()));
        await(() -> texts(page(topic, TopicNoteFragment.class)).contains("大本钟打卡"));
        assertFalse(texts(page(topic, TopicNoteFragment.class)).contains("图书馆占座"));
        ((TabLayout) topic.findViewById(R.id.topic_page_tab_layout)).getTabAt(1).select();
        await(() -> page(topic, TopicMarketFragment.class) != null
                && texts(page(topic, TopicMarketFragment.class)).contains("伦敦地图"));
    }

    @Test
    public void aLabelOfTheNoteListOpensItsTopic() {
        server.loginFreshUser();
        publishNote("图书馆占座", "留学日常", "London");

        NoteActivity notes = openFromBanner(startAppUntil(HomePageActivity.class), 0, NoteActivity.class);
        View labels = notes.findViewById(R.id.labels);
        await(() -> texts(labels).contains("留学日常"));
        // The label view is searched through its touchable descendants, and only a TextView whose
        // text is exactly the label is clicked.
        for (View label : labels.getTouchables()) {
            if (label instanceof TextView && "留学日常".equals(((TextView) label).getText().toString())) {
                label.performClick();
            }
        }
        // Tapping the label starts the topic page, which openStarted takes up.
        TopicPageActivity topic = openStarted(TopicPageActivity.class);
        assertEquals("#留学日常", ((TextView) topic.findViewById(R.id.topic_page_tv_name)).getText().toString());
        await(() -> texts(page(topic, TopicNoteFragment.class)).contains("图书馆占座"));
    }

    /**
     * Returns the view of the first attached fragment of the given class that already has a view,
     * or null when none does yet.
     */
    private static View page(TopicPageActivity topic, Class<? extends Fragment> type) {
        for (Fragment f : topic.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
