/*
 * Runs a search screen that shows saved history tags and server-provided hot keyword tags before
 * the first search, and four tabbed result fragments afterwards. Pressing Enter with text, or
 * tapping either kind of tag, adds the keyword to history. The first search swaps the tag panel
 * for the result panel and builds the tabs with the keyword and the city from the intent; later
 * searches only post a SearchEvent on EventBus for the existing fragments. History is kept newest
 * first in memory and written on destroy to preferences key s_tag as a comma-joined string of at
 * most 10 entries, which loadHistory parses at startup.
 */
package com.solvetro.activity.home;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.activity.home.adapter.SearchTagAdapter;
import com.solvetro.activity.publish.adapter.FragmentManagerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.home.HomeNoteParam;
import com.solvetro.api.result.home.HotKeyResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.home.HotKeyBean;
import com.solvetro.event.SearchEvent;
import com.solvetro.fragment.home.SearchCityFragment;
import com.solvetro.fragment.home.SearchMarketFragment;
import com.solvetro.fragment.home.SearchNoteFragment;
import com.solvetro.fragment.home.SearchQAFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {
  @BindView(R.id.search_tag_history)              TagFlowLayout historyTag;
  @BindView(R.id.search_tag_hot)                  TagFlowLayout hotTag;
  @BindView(R.id.tab_layout)                      TabLayout tabLayout;
  @BindView(R.id.search_editor)                   EditText    editorSearch;
  @BindView(R.id.search_history_layout)           LinearLayout searchHistoryLayout;
  @BindView(R.id.search_btn_clean)                TextView tvClear;
  @BindView(R.id.search_viewpager)                ViewPager viewPager;
  /**
   * Result panel; its visibility marks whether the result tabs have already been built.
   */
  @BindView(R.id.data)                            LinearLayout llData;
  /**
   * Tag panel, shown before the first search and hidden when results appear.
   */
  @BindView(R.id.cache)                           LinearLayout llCache;

  /**
   * saveHistory breaks once the count reaches 10, so up to 10 entries are saved.
   */
  private static final int  MAX_HISTORY_LENGTH = 10;
  /**
   * Current keyword, updated on every text change and set to null when the cancel item clears the
   * input.
   */
  private String keyWord;
  private SearchTagAdapter historyAdapter;
  private SearchTagAdapter hotTagAdapter;
  /**
   * Newest entry first; handed to historyAdapter, and every change here is followed by
   * notifyDataChanged.
   */
  private List<String>     historyList;
  private List<String>    hotList;
  /**
   * Taken from the intent extra named extra; null when absent, and passed unchanged to every
   * result fragment.
   */
  private String city;

  @Override
  protected void getIntentData() {
    Intent intent = getIntent();
    if (intent != null){
      city = intent.getStringExtra("extra");
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_search;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    getSupportActionBar().setDisplayShowHomeEnabled(false);
    historyList = new ArrayList<>();
    hotList = new ArrayList<>();
    historyAdapter = new SearchTagAdapter(historyList);
    hotTagAdapter = new SearchTagAdapter(hotList);

    historyTag.setAdapter(historyAdapter);
    hotTag.setAdapter(hotTagAdapter);

    loadHotLabel();
    // Both adapters exist by now, which loadHistory needs because it notifies historyAdapter.
    loadHistory();
  }

  @Override
  protected void addListener() {
    editorSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The search icon is shown only while the field is empty.
        editorSearch.setCompoundDrawablesWithIntrinsicBounds(s.length() <= 0 ? getResources().getDrawable(R.mipmap.ic_search_short_gray, null) : null,
                null, null, null);
        keyWord = s.toString();
      }
    });

    editorSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter starts a search; returning false leaves other keys and the
        // key-up to normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_ENTER == keyCode) {
          // Blank or whitespace-only input shows a prompt and does not consume the key.
          if (TextUtils.isEmpty(editorSearch.getText().toString().trim())){
            CommonUtils.showShortToast(SearchActivity.this, R.string.enter_content);
            return false;
          }
          keyWord = editorSearch.getText().toString().trim();
          addToHistory(keyWord);
          // If results are already on screen, the existing fragments are notified. Otherwise this
          // is the first search, so the panels are switched and the tabs are built.
          if (llData.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new SearchEvent(keyWord));
          }else {
            llCache.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            // The one-argument initView overload builds the result tabs; it is not the lifecycle
            // method.
            initView(keyWord);
          }
          return true;
        }
        return false;
      }
    });
    hotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        keyWord = hotList.get(position);
        addToHistory(keyWord);
        // setText also fires afterTextChanged, which sets keyWord to the same value and updates
        // the search icon.
        editorSearch.setText(keyWord);
        if (llData.getVisibility() == View.VISIBLE) {
          EventBus.getDefault().post(new SearchEvent(keyWord));
        }else {
          llCache.setVisibility(View.GONE);
          llData.setVisibility(View.VISIBLE);
          initView(keyWord);
        }
        return true;
      }
    });
    historyTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        keyWord = historyList.get(position);
        // An existing history entry is not moved, so tapping it keeps its position.
        addToHistory(keyWord);
        editorSearch.setText(keyWord);
        if (llData.getVisibility() == View.VISIBLE) {
          EventBus.getDefault().post(new SearchEvent(keyWord));
        }else {
          llCache.setVisibility(View.GONE);
          llData.setVisibility(View.VISIBLE);
          initView(keyWord);
        }
        return true;
      }
    });
  }

  @OnClick({R.id.search_btn_clean})
  protected void onViewClick(View view){
    // Empties the list and stores an empty string, which loadHistory treats as no history.
    if (view.getId() == R.id.search_btn_clean){
      historyList.clear();
      historyAdapter.notifyDataChanged();
      searchHistoryLayout.setVisibility(View.GONE);
      PreferenceUtil.save("s_tag", "");
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_cancel, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_item_cancel){
      // Cancel first clears any text; only a second tap on an empty field closes the screen.
      if (editorSearch.getText().length() > 0){
        editorSearch.setText("");
        keyWord = null;
      } else {
        finish();
      }
    }
    // Returns true for every item, so no menu selection is passed on.
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // History is written only when the activity is destroyed, trimmed to 10 entries.
    saveHistory();
  }

  /**
   * 获取热门的搜索关键词
   */
  private void loadHotLabel() {
    // A HomeNoteParam for page 1 is reused as the request body for hot keywords.
    HomeNoteParam param = new HomeNoteParam();
    param.setPage(1);
    param.setSign(CommonUtils.getMapParams(param));

    ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getHotKey(CommonUtils.getPostMap(param)),
        new ApiObserver<>(new ApiObserver.RequestCallback<HotKeyResult>() {
      @Override
      public void onSucceed(HotKeyResult result) {
        if (result == null) return;
        // Keywords are appended without clearing hotList. Nothing happens on failure, on a null
        // result, or on an empty key list.
        if (result.getKeys() != null && !result.getKeys().isEmpty()) {
          for (HotKeyBean bean : result.getKeys()) {
            hotList.add(bean.getKeyWord());
          }
          hotTagAdapter.notifyDataChanged();
        }
      }

      @Override
      public void onFailed(Throwable e, int errorType) {

      }
    }));
  }

  /**
   * 加载本地保存的历史搜索记录
   */
  private void loadHistory() {
    // A saved string with no comma is ignored. saveHistory puts a comma after every entry, so any
    // saved history has one. For example, a,b, splits into a and b, because split drops the
    // trailing empty string.
    String historyStr = PreferenceUtil.getString("s_tag", "");
    if (TextUtils.isEmpty(historyStr)) {
      return;
    } else if (!historyStr.contains(",")){
      return;
    }

    String[] split = historyStr.split(",");
    if (historyList == null) historyList = new ArrayList<>();
    historyList.clear();
    historyList.addAll(Arrays.asList(split));
    historyAdapter.notifyDataChanged();
    // The panel is shown only when parsing produced entries.
    if (historyList.isEmpty()) {
      searchHistoryLayout.setVisibility(View.GONE);
    } else {
      searchHistoryLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 添加到历史
   * @param searchKey a key word will search
   */
  private void addToHistory(String searchKey) {
    // A new keyword goes to index 0, while a duplicate is left where it is. The list is not capped
    // here; saveHistory keeps only the first 10.
    if (!historyList.contains(searchKey)) {
      historyList.add(0, searchKey);
    }
    if (searchHistoryLayout.getVisibility() == View.GONE) {
      searchHistoryLayout.setVisibility(View.VISIBLE);
    }
    historyAdapter.notifyDataChanged();
  }

  /**
   * 保存搜索记录到本地
   */
  private void saveHistory() {
    // Nothing is written for an empty list, so the stored value stays untouched, including the
    // empty string stored by the clear button.
    if (historyList == null || historyList.isEmpty()) {
      return;
    }
    StringBuilder builder = new StringBuilder();
    int length = 0;
    // Example: with 15 entries, the loop stops after appending the 10th, giving "k1,...,k10,".
    for (String str : historyList) {
      builder.append(str);
      builder.append(",");
      length++;
      if (length >= MAX_HISTORY_LENGTH) {
        break;
      }
    }
    PreferenceUtil.save("s_tag", builder.toString());
    builder.setLength(0);
  }

  /**
   * 初始化界面
   */
  private void initView(String keyWord) {
    // Builds four result fragments in tab order, gives each the keyword and city, and binds them
    // to the tabs. This is reached only from the first search, since later searches go through
    // EventBus.
    FragmentManagerAdapter adapter = new FragmentManagerAdapter(getSupportFragmentManager());
    SearchNoteFragment fragment = new SearchNoteFragment();
    fragment.setKeyword(keyWord);
    fragment.setCity(city);
    adapter.addFragment(fragment, "笔记");
    SearchMarketFragment mFragment = new SearchMarketFragment();
    mFragment.setKeyword(keyWord);
    mFragment.setCity(city);
    adapter.addFragment(mFragment, "闲置");
    SearchCityFragment cFragment = new SearchCityFragment();
    cFragment.setKeyword(keyWord);
    cFragment.setCity(city);
    adapter.addFragment(cFragment, "同城");
    SearchQAFragment qaFragment = new SearchQAFragment();
    qaFragment.setKeyword(keyWord);
    qaFragment.setCity(city);
    adapter.addFragment(qaFragment, "问答");
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);

    // Deferred to run after the current UI work, once setupWithViewPager has added the tab views.
    tabLayout.post(() -> setIndicator(tabLayout, 30, 30));
  }

  /**
   * 重新设置TabLayout的左右外间距
   */
  public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
    // Reads the strip holding the tab views through reflection on the private field mTabStrip of
    // the tab layout's runtime class. Each tab then gets zero width, weight 1, full height, no
    // padding and the given side margins. If the field is missing, the error is only logged and
    // the tabs stay unchanged.
    Class<?> tabLayout = tabs.getClass();
    try {
      Field tabStrip = tabLayout.getDeclaredField("mTabStrip");

      tabStrip.setAccessible(true);
      LinearLayout llTab = null;
      try {
        llTab = (LinearLayout) tabStrip.get(tabs);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }

      // Dip values become pixels using the system display metrics; for example, 30 dip at density
      // 2.0 gives 60 px.
      int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
      int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

      if (llTab != null) {
        for (int i = 0; i < llTab.getChildCount(); i++) {
          View child = llTab.getChildAt(i);
          child.setPadding(0, 0, 0, 0);
          // Weight 1 with zero width splits the strip's width equally among the tabs, after the
          // margins are taken out.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
          params.leftMargin = left;
          params.rightMargin = right;
          child.setLayoutParams(params);
          child.invalidate();
        }
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
  }
}
