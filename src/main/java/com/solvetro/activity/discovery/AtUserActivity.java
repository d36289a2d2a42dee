/*
 * Lets the user pick someone to @-mention from the accounts they follow. The choice goes back to
 * the caller as an AtUserBean under the "extra" key with RESULT_OK. initView loads the followed
 * users into mFollowing. A search in the SearchDialog filters that local list by name and adds a
 * footer row that opens AtUserSearchActivity for an online search. The online result is forwarded
 * unchanged, while tapping an ordinary row returns that row's bean directly.
 */
package com.solvetro.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.discovery.adapter.AtUserRecyclerAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetMineUserListParam;
import com.solvetro.api.result.mine.MyUserListResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.bean.common.AtUserBean;
import com.solvetro.bean.mine.MyUserListBean;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.RecyclerDivider;
import com.solvetro.view.SearchDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择@用户页面
 */
public class AtUserActivity extends BaseActivity {

    private static final int PAGE_EMPTY_RESULT = 1;
    /**
     * Request code that onActivityResult checks to recognise the answer coming back from
     * AtUserSearchActivity.
     */
    private static final int SEARCH_ONLINE = 22;
    @BindView(R.id.at_user_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.at_user_tv_search)
    TextView tvSearch;
    /**
     * Shown once at least one followed user has loaded, hidden otherwise.
     */
    @BindView(R.id.ll_user)
    TextView llUser;
    private AtUserRecyclerAdapter mRecyclerAdapter;
    private SearchDialog mSearchDialog;

    /**
     * Every followed user fetched so far; it is only ever appended to, and search filters it
     * locally instead of asking the server.
     */
    private List<MyUserListBean> mFollowing;
    /**
     * Sent as the page of the follow-list request; nothing in this class assigns it, so it keeps
     * the int default of 0.
     */
    private int page;
    /**
     * The last search key, passed to AtUserSearchActivity so the online search starts from what
     * was typed.
     */
    private String usernName;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_at_user;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSearchDialog = new SearchDialog(this);

        mFollowing = new ArrayList<>();
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new RecyclerDivider(this, 1)
                .setPaddingLeft(16f).setPaddingRight(16f)
                .setDividerSize(0.8f)
                .setDividerColor(SolveTroApplication.getColorRes(R.color.colorDivider)));
        mRecyclerAdapter = new AtUserRecyclerAdapter(this);
        // No footer while the whole followed list is shown; searchUser turns it on.
        mRecyclerAdapter.setHasFooter(false);
        mRecycler.setAdapter(mRecyclerAdapter);

        // Starts the follow-list request; results arrive later through the observer in
        // getUserList.
        getUserList();
    }

    @Override
    protected void addListener() {
        mSearchDialog.addSearchCallback(new SearchDialog.SearchCallback() {
            @Override
            public void onSearch(String key) {
                // A null key is ignored, leaving the list and the search box unchanged.
                if (key == null) {
                    return;
                }
                // The search icon is hidden while a key is shown, and onCanceled puts it back.
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvSearch.setText(key);

                usernName = key;
                searchUser(key);

            }

            @Override
            public void onCanceled() {
                tvSearch.setText("");
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_search_short_gray, null), null, null, null);
            }
        });

        mRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AtUserBean>() {
            @Override
            public void onItemClick(AtUserBean bean, int position) {
                // With the footer on, the code treats the last position as the footer row, which
                // opens the online search instead of returning a user; for example, if
                // getItemCount returns 4, tapping position 3 launches AtUserSearchActivity.
                if (mRecyclerAdapter.isHasFooter() && position == mRecyclerAdapter.getItemCount() - 1) {
                    Intent intent = new Intent(AtUserActivity.this, AtUserSearchActivity.class);
                    intent.putExtra("extra", usernName);
                    startActivityForResult(intent, SEARCH_ONLINE);

                } else {

                    // Returns the tapped bean to the caller and closes this screen.
                    Intent intent = new Intent();
                    intent.putExtra("extra", bean);
                    setResult(RESULT_OK, intent);
                    AtUserActivity.this.finish();
                }
            }
        });
    }

    @OnClick({R.id.at_user_tv_search})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.at_user_tv_search:
                mSearchDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取关注的用户列表
     */
    private void getUserList() {
        GetMineUserListParam param = new GetMineUserListParam();
        param.setPage(page);
        param.setVisittoken(null);    //我关注的人，传null
        // The sign is built from param after page and visittoken are set, so it covers their final
        // values.
        param.setSign(CommonUtils.getMapParams(param));

        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineUserList("user/attentions", CommonUtils.getPostMap(param)),
                new ApiObserver<>(new ApiObserver.RequestCallback<MyUserListResult>() {
                    @Override
                    public void onSucceed(MyUserListResult data) {
                        // A missing or empty user list returns early, leaving mFollowing and the
                        // adapter unchanged.
                        if (data.getUsers() == null || data.getUsers().isEmpty()) {
                            return;
                        }

                        mFollowing.addAll(data.getUsers());
                        if (mFollowing.size() > 0) {
                            llUser.setVisibility(View.VISIBLE);
                        } else {
                            llUser.setVisibility(View.GONE);
                        }
                        // The adapter receives fresh AtUserBean copies of the whole accumulated
                        // list, not just the page that just arrived.
                        mRecyclerAdapter.updateData(AtUserActivity.this.toUserList(mFollowing));
                        finishRefresh();
                    }

                    @Override
                    public void onFailed(Throwable throwable, int code) {
                        finishRefresh();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the user picked in AtUserSearchActivity as this activity's own result, so the
        // caller gets the same extra key and bean type whichever screen the choice came from.
        if (requestCode == SEARCH_ONLINE && resultCode == RESULT_OK && null != data) {
            AtUserBean bean = data.getParcelableExtra("extra");
            Intent intent = new Intent();
            intent.putExtra("extra", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 对已关注用户 进行搜索
     */
    private void searchUser(String key) {

        // Turning on the footer makes the last row act as the online-search entry in onItemClick.
        mRecyclerAdapter.setHasFooter(true);
        List<AtUserBean> list = new ArrayList<>();
        AtUserBean bean;
        for (MyUserListBean userListBean : mFollowing) {
            // Matching is a case-sensitive substring test on the user name: the key "an" keeps
            // "Dana" but not "ANNA", and an empty key keeps everyone.
            if (!userListBean.getUserName().contains(key)) {
                continue;
            }

            bean = new AtUserBean();
            bean.setUserName(userListBean.getUserName());
            bean.setVisittoken(userListBean.getVisittoken());
            bean.setPortrait(userListBean.getPortrait());
            list.add(bean);
        }

        mRecyclerAdapter.updateData(list);
    }

    /**
     * Copies the name, visit token and portrait of each followed user into a new AtUserBean,
     * keeping the input order; an empty input gives an empty list.
     */
    private List<AtUserBean> toUserList(List<MyUserListBean> following) {
        List<AtUserBean> userList = new ArrayList<>();

        AtUserBean bean;
        for (MyUserListBean listBean : following) {
            bean = new AtUserBean();
            bean.setUserName(listBean.getUserName());
            bean.setVisittoken(listBean.getVisittoken());
            bean.setPortrait(listBean.getPortrait());
            userList.add(bean);
        }

        return userList;
    }
}
