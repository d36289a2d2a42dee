/*
 * Lists the users the current user has chats with, fetched from msg/chatUser, and lets each entry
 * open ChatActivity or be deleted through msg/delChatUser. Data is requested at creation, on each
 * pull-down and each time the window gains focus, but only while a visit token is set. Each
 * successful non-empty response replaces the list, and setData builds a fresh layout manager and
 * adapter over it, wiring the click callbacks. A successful delete removes the entry it was asked
 * for and refreshes the adapter.
 */
package com.solvetro.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.message.adapter.ChatListAdapter;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.message.DeleteParam;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.message.ChatBean;
import com.solvetro.bean.message.ChatListBean;
import com.solvetro.utils.CommonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageActivity extends BaseActivity {


    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msg_rv_personal)
    RecyclerView recyclerView;

    /**
     * Replaced wholesale by each non-empty response. The open-chat and delete handlers read it at
     * click time.
     */
    private List<ChatListBean> list;
    /**
     * Null until the first non-empty response, which is why the refresh handler checks it.
     */
    private ChatListAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_personal_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only pull-down refresh is offered, since the chat list request sends no page number.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        list = new ArrayList<>();
        loadData();
    }

    @Override
    protected void addListener() {
        // The lambda's refreshLayout parameter shadows the field. The indicator is closed at once,
        // before the request returns.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            // list is the one the adapter shows, so clearing it empties the screen until the
            // reload lands. If no token is set, no reload is made and it stays empty.
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadData();
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reloads on every focus gain, including the first after the screen opens, so coming back
        // from another screen shows fresh data.
        if (hasFocus) {
            loadData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a visit token no request is made and the list is left as it is.
        if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
            return;
        }
        BaseParam param = new BaseParam();
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult<ChatBean>> observable = ApiRetrofitClient.buildApi().getMessageChatUser("msg/chatUser", CommonUtils.getPostMap(param));
        // The observer is kept in the inherited mApiObserver field, which each load and delete
        // request overwrites.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<ChatBean>() {
            @Override
            public void onSucceed(ChatBean data) {
                // A missing or empty result leaves the previous list and adapter as they were; so
                // does one that arrives after the views are unbound.
                if (recyclerView != null && data != null && data.getChatUsers() != null && data.getChatUsers().size() > 0) {
                    list = data.getChatUsers();
                    setData();
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                Toast.makeText(PersonalMessageActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    private void setData() {

        // Runs on every successful load, so the layout manager and adapter are recreated each time
        // rather than notified.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new ChatListAdapter.OnClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // 跳转到聊天界面
                Intent intent = new Intent();
                intent.setClass(PersonalMessageActivity.this, ChatActivity.class);
                // Both extras are read from list as it is when the item is tapped.
                intent.putExtra("name", list.get(position).getUserName());
                intent.putExtra("token", list.get(position).getVisittoken());
                startActivity(intent);
            }

            @Override
            public void onDeleteClickListener(int position) {
                delete(position);
            }
        });
    }

    /**
     * 删除数据
     *
     * @param position 位置
     */
    private void delete(final int position) {
        // position refers to `list` as it is when the delete is requested. The success handler
        // removes that same entry.
        final ChatListBean item = list.get(position);
        DeleteParam param = new DeleteParam();
        param.setVisittoken(item.getVisittoken());
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi().deleteMessageChatUser("msg/delChatUser", CommonUtils.getPostMap(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // Removes by object rather than by index, so the entry captured at request time is
                // the one removed even if positions have shifted.
                list.remove(item);
                // adapter is non-null here, because delete is only reached from an adapter's click
                // callback.
                adapter.notifyDataSetChanged();
                Toast.makeText(PersonalMessageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                Toast.makeText(PersonalMessageActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);

    }

}
