/*
 * Shows the message home tab: four notification summaries (system, comments and replies, @
 * mentions, likes and favourites) above a list of recent chat users, all filled from one signed
 * chatUser request. That request runs on every onResume, on each pull-to-refresh and whenever a
 * RefreshMsgEvent is posted. onSucceed writes each summary's text, new-message dot and time, and
 * replaces the shared list in place for the adapter. Tapping a summary opens its activity; tapping
 * a chat row opens ChatActivity; deleting a row sends a request and removes that row on success.
 * Views are bound in onCreateView and released in onDestroyView, so callbacks that arrive later
 * test refreshLayout for null.
 */
package com.solvetro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.message.ChatActivity;
import com.solvetro.activity.message.CommentNReplyActivity;
import com.solvetro.activity.message.LikeNCollectionActivity;
import com.solvetro.activity.message.SystemMessageActivity;
import com.solvetro.activity.message.adapter.ChatListAdapter;
import com.solvetro.activity.mine.MsgSettingActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.message.DeleteParam;
import com.solvetro.api.result.message.ChatUsersResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.bean.message.ChatListBean;
import com.solvetro.event.RefreshMsgEvent;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.ToastUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页面
 */
public class MessageFragment extends Fragment {
    /**
     * Its parent must be a LinearLayout: onActivityCreated casts its layout params to
     * LinearLayout.LayoutParams to push it below the status bar.
     */
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    /**
     * Set to null when the view is unbound, so request callbacks use it to tell whether the view
     * still exists.
     */
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    //系统消息
    @BindView(R.id.message_system_dot)
    ImageView ivMessageSystemDot;
    @BindView(R.id.message_system_time)
    TextView tvMessageSystemTime;
    @BindView(R.id.message_system_content)
    TextView tvMessageSystemContent;
    //评论与回复
    @BindView(R.id.message_discuss_dot)
    ImageView ivMessageDiscussDot;
    @BindView(R.id.message_discuss_time)
    TextView tvMessageDiscussTime;
    @BindView(R.id.message_discuss_content)
    TextView tvMessageDiscussContent;
    //@我
    @BindView(R.id.message_at_dot)
    ImageView ivMessageAtDot;
    @BindView(R.id.message_at_time)
    TextView tvMessageAtTime;
    @BindView(R.id.message_at_content)
    TextView tvMessageAtContent;
    //点赞与收藏
    @BindView(R.id.message_like_dot)
    ImageView ivMessageLikeDot;
    @BindView(R.id.message_like_time)
    TextView tvMessageLikeTime;
    @BindView(R.id.message_like_content)
    TextView tvMessageLikeContent;
    // 聊天用户列表
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView to clear every
     * bound field.
     */
    private Unbinder unbinder;

    /**
     * Holds only the observer of the latest delete request; chat-user requests use a local
     * observer instead.
     */
    protected ApiObserver mApiObserver;
    /**
     * The same list object is shared with the adapter and the row click handlers, so refreshes
     * change its contents and never swap the reference.
     */
    private List<ChatListBean> list;
    private ChatListAdapter adapter;

    /**
     * Every id listed here is wired to this method by the binding class, which needs it to stay
     * non-private; each id opens its own screen.
     */
    @OnClick({R.id.setting, R.id.message_system, R.id.message_discuss, R.id.message_at, R.id.message_like})
    void click(View view) {
        switch (view.getId()) {
            case R.id.setting:
                startActivity(new Intent(getActivity(), MsgSettingActivity.class));
                break;
            case R.id.message_system:
                startActivity(new Intent(getContext(), SystemMessageActivity.class));
                break;
            case R.id.message_discuss:
                // The comments and @ mention entries open the same activity, told apart by the
                // "type" extra: 1 for comments and replies, 2 for mentions.
                startActivity(new Intent(getContext(), CommentNReplyActivity.class).putExtra("type", 1));
                break;
            case R.id.message_at:
                startActivity(new Intent(getContext(), CommentNReplyActivity.class).putExtra("type", 2));
                break;
            case R.id.message_like:
                startActivity(new Intent(getContext(), LikeNCollectionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must happen before onViewCreated, since initViews and the request callbacks use
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册 EventBus，解除在 onDestroyView() 中
        EventBus.getDefault().register(this);

        // Runs after registration, so a RefreshMsgEvent may arrive once initViews has created the
        // list and adapter.
        initViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        // Only the top margin changes; with a status bar height of 72 px the title starts 72 px
        // down and keeps zero left, right and bottom margins.
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        rlTitle.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending delete callback from touching the view or the list after teardown.
        if (mApiObserver != null) mApiObserver.removeCallback();
        mApiObserver = null;
        // After this every bound field is null; a chat-user response that arrives later finds
        // refreshLayout null and returns.
        unbinder.unbind();
        // Matches the register call in onViewCreated, so events never reach a fragment without a
        // view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the platform dimension resource by name; if it is missing the id is 0 and the
     * method returns 0, leaving the title with no top margin.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * initialize views
     */
    private void initViews() {
        // Loading more is disabled, so only pull-to-refresh triggers a reload.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        // Pull-to-refresh reloads the whole page. The indicator is finished from onSucceed and
        // onFailed.
        refreshLayout.setOnRefreshListener(refreshLayout -> getChatUser());

        // A single span makes this a plain vertical list; refusing vertical scrolling stops the
        // RecyclerView from scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        //聊天用户列表
        list = new ArrayList<>();
        // The adapter reads the shared list, so notifyDataSetChanged after any change to it
        // redraws the rows.
        adapter = new ChatListAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new ChatListAdapter.OnClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChatActivity.class);
                // The name and visit token are read from the list when the row is tapped, so they
                // match the rows currently shown.
                intent.putExtra("name", list.get(position).getUserName());
                intent.putExtra("token", list.get(position).getVisittoken());
                startActivity(intent);
            }

            @Override
            public void onDeleteClickListener(int position) {
                // The row is captured inside delete before the request is sent.
                delete(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the tab becomes visible again, for instance on returning from one of
        // the message screens, so the dots and times show their latest state.
        getChatUser();
    }

    /**
     * get chat users
     */
    private void getChatUser() {
        // Without a visit token no request is sent and neither callback runs.
        if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) return;
        BaseParam baseParam = new BaseParam();
        // The sign is computed from the parameter's own fields and stored before getPostMap builds
        // the request body from the same object.
        baseParam.setSign(CommonUtils.getMapParams(baseParam));
        Observable<BaseResult<ChatUsersResult>> observable =
                ApiRetrofitClient.buildApi().chatUser(CommonUtils.getPostMap(baseParam));
        // A local observer that nothing keeps a reference to, so onDestroyView cannot cancel it;
        // onSucceed and onFailed guard against the unbound view themselves.
        ApiObserver<ChatUsersResult> apiObserver = new ApiObserver<>(
                new ApiObserver.RequestCallback<ChatUsersResult>() {
                    @Override
                    public void onSucceed(ChatUsersResult data) {
                        // Finishes the refresh before the null check, so an empty response still
                        // stops the indicator. The refreshLayout checks cover a view that has
                        // already been unbound; then nothing is shown.
                        if (refreshLayout != null)refreshLayout.finishRefresh();
                        if (data == null || refreshLayout == null) return;
                        // All four sections follow the same pattern: the dot is shown only when
                        // getHaveNew is exactly 1 (0 or 2 hide it). When a section is missing,
                        // only its time is cleared and the previous text and dot stay.
                        if (data.getSysMessage() != null) {
                            tvMessageSystemContent.setText(data.getSysMessage().getMessage());
                            ivMessageSystemDot.setVisibility(data.getSysMessage().getHaveNew() == 1 ?
                                    View.VISIBLE : View.GONE);
                            // addTime is used as milliseconds since the epoch; a null or 0 value
                            // leaves the time blank instead of showing the epoch.
                            if (data.getSysMessage().getAddTime() != null && data.getSysMessage().getAddTime() != 0) {
                                Date d = new Date();
                                d.setTime(data.getSysMessage().getAddTime());
                                // The pattern is formatted in the device's default time zone, so
                                // one addTime can show different clock times on different devices.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                tvMessageSystemTime.setText(formatter.format(d));
                            } else tvMessageSystemTime.setText("");
                        }else tvMessageSystemTime.setText("");
                        if (data.getComMessage() != null) {
                            tvMessageDiscussContent.setText(data.getComMessage().getMessage());
                            ivMessageDiscussDot.setVisibility(data.getComMessage().getHaveNew() == 1 ? View.VISIBLE : View.GONE);
                            if (data.getComMessage().getAddTime() != null && data.getComMessage().getAddTime() != 0) {
                                Date d = new Date();
                                d.setTime(data.getComMessage().getAddTime());
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                tvMessageDiscussTime.setText(formatter.format(d));
                            } else tvMessageDiscussTime.setText("");
                        }else tvMessageDiscussTime.setText("");
                        if (data.getAtMessage() != null) {
                            tvMessageAtContent.setText(data.getAtMessage().getMessage());
                            ivMessageAtDot.setVisibility(data.getAtMessage().getHaveNew() == 1 ? View.VISIBLE : View.GONE);
                            if (data.getAtMessage().getAddTime() != null && data.getAtMessage().getAddTime() != 0) {
                                Date d = new Date();
                                d.setTime(data.getAtMessage().getAddTime());
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                tvMessageAtTime.setText(formatter.format(d));
                            } else tvMessageAtTime.setText("");
                        }else tvMessageAtTime.setText("");
                        if (data.getLikeMessage() != null) {
                            tvMessageLikeContent.setText(data.getLikeMessage().getMessage());
                            ivMessageLikeDot.setVisibility(data.getLikeMessage().getHaveNew() == 1 ? View.VISIBLE : View.GONE);
                            if (data.getLikeMessage().getAddTime() != null && data.getLikeMessage().getAddTime() != 0) {
                                Date d = new Date();
                                d.setTime(data.getLikeMessage().getAddTime());
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                tvMessageLikeTime.setText(formatter.format(d));
                            } else tvMessageLikeTime.setText("");
                        }else tvMessageLikeTime.setText("");
                        // A null chat list keeps the previous rows, while an empty one clears
                        // them.
                        if (data.getChatUsers() != null) {
                            list.clear();
                            list.addAll(data.getChatUsers());
                        }
                        // Called even when the list was left unchanged.
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailed(Throwable e, int failCode) {
                        // Failure only stops the refresh indicator; summaries and rows keep their
                        // previous values.
                        if (refreshLayout != null) refreshLayout.finishRefresh();
                    }
                });
        ApiRetrofitClient.doOption(observable, apiObserver);
    }

    /**
     * 删除最近联系人
     */
    private void delete(final int position) {
        // The row object is taken now, so its token is sent and the same object is removed later,
        // even if the list changes while the request is pending.
        final ChatListBean item = list.get(position);
        DeleteParam param = new DeleteParam();
        param.setVisittoken(item.getVisittoken());
        param.setSign(CommonUtils.getMapParams(param));
        Observable<BaseResult> observable = ApiRetrofitClient.buildApi()
                .deleteMessageChatUser("msg/delChatUser", CommonUtils.getPostMap(param));
        // Replaces any earlier delete observer without removing its callback, so only the latest
        // delete can be cancelled in onDestroyView.
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback() {
            @Override
            public void onSucceed(Object data) {
                // Removes the row that was tapped, wherever it sits by now.
                list.remove(item);
                // The whole list is redrawn, because positions after the removed row shift by one.
                adapter.notifyDataSetChanged();
                ToastUtil.show(getActivity(), getResources().getString(R.string.delete_success));
            }

            @Override
            public void onFailed(Throwable e, int failCode) {
                // On failure the list is left as it was.
                ToastUtil.show(getActivity(), getResources().getString(R.string.delete_fail));
            }
        });
        ApiRetrofitClient.doOption(observable, mApiObserver);
    }

    /**
     * EventBus 监听刷新消息
     * @param event:刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChatEvent(RefreshMsgEvent event) {
        // Runs on the main thread, so the request and its view updates start from the UI thread as
        // they do in onResume.
        getChatUser();
    }
}
