/*
 * Hosts two fragment pages, home and messages, in one container and switches between them by
 * hiding one and showing or adding the other, so each keeps its state. isMessageShown records
 * which page is on screen; onMessageEvent reads it to decide whether a push shows the red dot, and
 * showMessage clears the dot. Opening messages needs a visit token, otherwise the login screen
 * starts instead; the publish button opens a dialog. The activity registers with EventBus at the
 * end of initView and unregisters in destroy.
 */
package com.solvetro.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.login.LoginActivity;
import com.solvetro.base.BaseActivity;
import com.solvetro.event.MessageEvent;
import com.solvetro.fragment.home.HomePageFragment;
import com.solvetro.fragment.home.MessageFragment;
import com.solvetro.view.PublishDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页和消息两个页签，中间的按钮打开发布菜单。推送到达时消息页签显示红点。
 */
public class HomePageActivity extends BaseActivity {

    /**
     * Fragment tags let initView find pages the fragment manager restored, instead of creating
     * duplicates.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_MESSAGE = "message";

    @BindView(R.id.home_tv_home)
    TextView tvHome;
    @BindView(R.id.home_tv_message)
    TextView tvMessage;
    @BindView(R.id.home_iv_message_dot)
    ImageView ivMessageDot;
    @BindView(R.id.home_iv_publish)
    ImageView ivPublish;

    private HomePageFragment homePageFragment;
    private MessageFragment messageFragment;
    /**
     * True only between showMessage and the next showHome.
     */
    private boolean isMessageShown;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After a restore the fragment manager already holds the pages.
        homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE);
        tvHome.setText("首页");
        tvMessage.setText("消息");
        ivPublish.setImageResource(R.mipmap.icon_home_publish);
        ivMessageDot.setImageResource(R.mipmap.icon_message_dot);
        ivMessageDot.setVisibility(View.GONE);
        // Runs before registering, so the dot and tab selection are settled before any push can
        // arrive.
        showHome();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void addListener() {
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.home_tv_home, R.id.home_tv_message, R.id.home_iv_publish})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_tv_home:
                showHome();
                break;
            case R.id.home_tv_message:
                // Messages belong to an account, so a visitor is sent to login.
                if (TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showMessage();
                }
                break;
            case R.id.home_iv_publish:
                new PublishDialog(this).show();
                break;
            default:
                break;
        }
    }

    /**
     * 推送到达：不在消息页签时显示红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ivMessageDot is checked for null because the view binding sets it to null on unbind.
        if (!isMessageShown && ivMessageDot != null) {
            ivMessageDot.setVisibility(View.VISIBLE);
        }
    }

    private void showHome() {
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
        }
        showPage(homePageFragment, TAG_HOME, messageFragment);
        isMessageShown = false;
        tvHome.setSelected(true);
        tvMessage.setSelected(false);
    }

    private void showMessage() {
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
        }
        showPage(messageFragment, TAG_MESSAGE, homePageFragment);
        isMessageShown = true;
        // The dot only comes back with the next push that arrives while home is shown.
        ivMessageDot.setVisibility(View.GONE);
        tvHome.setSelected(false);
        tvMessage.setSelected(true);
    }

    private void showPage(Fragment show, String tag, Fragment hide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A page not yet added has nothing to hide, e.g. messages on the first showHome.
        if (hide != null && hide.isAdded()) {
            transaction.hide(hide);
        }
        if (show.isAdded()) {
            transaction.show(show);
        } else {
            // Adding with the tag is what lets findFragmentByTag recover the page after a restore.
            transaction.add(R.id.home_container, show, tag);
        }
        transaction.commit();
    }
}
