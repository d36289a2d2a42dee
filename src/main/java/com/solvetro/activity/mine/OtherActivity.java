/*
 * Shows another user's profile page, identified by the visit token passed in the "id" intent
 * extra. It reuses the inherited header: ivEditName becomes the block toggle, and the chat and
 * follow buttons are shown. initView calls getInfo, whose response sets the follow label, header
 * and block icon, then adds a PersonalHomePageFragment whose tab titles carry counts; if the load
 * fails, the tabs have plain titles. Follow and block post to the server and, on success, flip the
 * local label or mInfo's isBlacked flag without reading the response. mInfo stays null until the
 * profile loads.
 */
package com.solvetro.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.message.ChatActivity;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.common.FollowUserParam;
import com.solvetro.api.param.mine.BlockUserParam;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.result.MineInfoResult;
import com.solvetro.bean.mine.ClassificationBean;
import com.solvetro.bean.mine.UserInfoBean;
import com.solvetro.fragment.mine.PersonalHomePageFragment;
import com.solvetro.utils.CommonUtils;
import com.solvetro.view.BlockUserDialog;
import com.solvetro.view.ChatImgPreviewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人主页
 */
public class OtherActivity extends BaseMineActivity {
    /**
     * Tag for the PersonalHomePageFragment added in setNoteFragmentTitle.
     */
    private static final String TAG = "NoteFragment";
    /**
     * Visit token of the profile shown. It is read from the "id" extra and is null if the intent
     * lacks it.
     */
    private String visittoken;
    /**
     * Profile returned by getInfo. The chat and block clicks check it for null before using it.
     */
    private UserInfoBean mInfo;
    @BindView(R.id.tv_concern)
    TextView tvFollow;
    @BindView(R.id.iv_msg)
    ImageView ivChat;

    public String getVisitToken() {
        // Returns the token read in getIntentData, or null if that extra was missing.
        return visittoken;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mine_others;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            visittoken = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        isMineInfo(false);
        // Placeholder icon, replaced once getInfo learns the block state.
        ivEditName.setImageResource(R.mipmap.ic_other_unblock);
        tvLevel.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.VISIBLE);
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The like counter does not respond to taps on someone else's profile.
        tvLike.setClickable(false);
        getInfo();
    }

    @Override
    protected void addListener() {
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same request both follows and unfollows; doAttention picks the message from
                // the current label.
                doAttention(visittoken);
            }
        });
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat needs the loaded profile for the user name passed to ChatActivity.
                if (null != mInfo) {
                    Intent intent = new Intent(OtherActivity.this, ChatActivity.class);
                    intent.putExtra("name", mInfo.getUserName());
                    intent.putExtra("token", visittoken);
                    startActivity(intent);
                } else {
                    CommonUtils.showShortToast(OtherActivity.this, "无法私聊");
                }
            }
        });
        ivEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mInfo) {
                    // Blocking (isBlacked 0 or missing) asks for confirmation first. Any other value
                    // unblocks at once through the same blockUser call, which flips the state.
                    Integer isBlacked = mInfo.getIsBlacked();
                    if (null == isBlacked || isBlacked.intValue() == 0) {
                        new BlockUserDialog(OtherActivity.this)
                                .setOnClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        blockUser(visittoken);
                                    }
                                }).show(mInfo.getUserName());
                    } else {
                        blockUser(visittoken);
                    }
                }
            }
        });
    }

    @OnClick({2131297170, 2131297171, 2131297174, 2131297159, 2131296932})
    public final void onClick(View view) {
        Intent intent;
        // The follower and following entries open MyFollowActivity for the visited user (type 2
        // and 1), passing visittoken as the id.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mine_iv_head:
                // The portrait preview opens only once a profile with a non-empty portrait has
                // loaded.
                if (null != mInfo && !TextUtils.isEmpty(mInfo.getPortrait())) {
                    new ChatImgPreviewDialog(OtherActivity.this).show(mInfo.getPortrait());
                }
                break;
            case R.id.mine_tv_follower:
                intent = new Intent(this, MyFollowActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", visittoken);
                startActivity(intent);
                break;
            case R.id.mine_tv_following:
                intent = new Intent(this, MyFollowActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", visittoken);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the visited user's profile and builds the page from the response. A failure still adds
     * the notes fragment, with plain tab titles.
     */
    private void getInfo() {
        GetMineInfoParam param = new GetMineInfoParam();
        param.setVisittoken(visittoken);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineInfo(CommonUtils.getPostMap(param)), new ApiObserver<MineInfoResult>(new ApiObserver.RequestCallback<MineInfoResult>() {

            @Override
            public void onSucceed(MineInfoResult result) {
                if (null != result) {
                    if (null != result.getUser()) {
                        // isAttention 1 shows the followed label. Anything else shows the follow
                        // prompt.
                        if (result.getUser().getIsAttention() == 1) {
                            tvFollow.setText("已关注");
                        } else {
                            tvFollow.setText("+ 关注");
                        }
                    }
                    // mInfo is set even when the user is null, so the chat and block clicks stay
                    // inert in that case.
                    mInfo = result.getUser();
                    setHeadContent(result.getUser());
                    // isBlacked 1 shows the unblock icon. 0, any other value or a missing flag
                    // shows the block icon, matching the choice the click handler makes.
                    if (null != result.getUser() && null != result.getUser().getIsBlacked()) {
                        if (result.getUser().getIsBlacked() == 1) {
                            ivEditName.setImageResource(R.mipmap.ic_other_unblock);
                        } else {
                            ivEditName.setImageResource(R.mipmap.ic_other_block);
                        }
                    } else {
                        ivEditName.setImageResource(R.mipmap.ic_other_block);
                    }
                    setNoteFragmentTitle(result.getUser());
                } else {
                    setNoteFragmentTitle(null);
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                setNoteFragmentTitle(null);
            }
        }));
    }

    /**
     * Builds five tabs: "所有笔记" selected first, then four categories. When info is present, each
     * category title carries its count; e.g. a noteNum of 12 gives "笔记(12)". The tabs go into a
     * new fragment added to mine_layout_note.
     */
    private void setNoteFragmentTitle(UserInfoBean info) {
        List<ClassificationBean> list = new ArrayList<>();
        list.add(new ClassificationBean("所有笔记", true));
        if (null != info) {
            list.add(new ClassificationBean("笔记" + "(" + info.getNoteNum() + ")", false));
            list.add(new ClassificationBean("同城" + "(" + info.getCityNum() + ")", false));
            list.add(new ClassificationBean("闲置" + "(" + info.getSecondHandNum() + ")", false));
            list.add(new ClassificationBean("问答" + "(" + info.getQuestionNum() + ")", false));
        } else {
            list.add(new ClassificationBean("笔记", false));
            list.add(new ClassificationBean("同城", false));
            list.add(new ClassificationBean("闲置", false));
            list.add(new ClassificationBean("问答", false));
        }
        PersonalHomePageFragment noteFragment = new PersonalHomePageFragment();
        noteFragment.setList(list);
        noteFragment.setVisitToken(visittoken);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mine_layout_note, noteFragment, TAG);
        transaction.commit();
    }

    /**
     * Posts the follow toggle for the given token. On success, the label's current text decides
     * the toast and the new text, so the label must reflect server state; getInfo sets it from
     * isAttention.
     */
    protected void doAttention(String visittoken) {
        FollowUserParam param = new FollowUserParam();
        param.setVisittoken(visittoken);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().post("msg/userAttention", CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {

            @Override
            public void onSucceed(Object result) {
                if (tvFollow.getText().toString().equals("已关注")) {
                    CommonUtils.showShortToast(OtherActivity.this, "已取消关注");
                    tvFollow.setText("+ 关注");
                } else {
                    CommonUtils.showShortToast(OtherActivity.this, "关注成功");
                    tvFollow.setText("已关注");
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // Failure shows the error message and leaves the label unchanged.
                CommonUtils.showShortToast(SolveTroApplication.getContext(), e.getMessage());
            }
        }));
    }

    /**
     * Posts the block toggle for the token. On success, it flips mInfo's isBlacked and the icon
     * locally.
     */
    private void blockUser(String token) {
        BlockUserParam param = new BlockUserParam();
        param.setVisittoken(token);
        param.setSign(CommonUtils.getMapParams(param));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().blockUser(CommonUtils.getPostMap(param)), new ApiObserver<>(new ApiObserver.RequestCallback() {

            @Override
            public void onSucceed(Object baseBeanResult) {
                // A flag of 1 becomes 0 and the block icon is shown. Otherwise the flag becomes 1
                // and the unblock icon is shown. Example: a profile loaded with isBlacked 0
                // becomes 1 after confirming the dialog; the next click unblocks with no dialog.
                if (null != mInfo && null != mInfo.getIsBlacked() && mInfo.getIsBlacked() == 1) {
                    mInfo.setIsBlacked(0);
                    ivEditName.setImageResource(R.mipmap.ic_other_block);
                } else {
                    mInfo.setIsBlacked(1);
                    ivEditName.setImageResource(R.mipmap.ic_other_unblock);
                }
            }

            @Override
            public void onFailed(Throwable e, int code) {
                // Failure only shows the error; the flag and icon are unchanged.
                CommonUtils.showShortToast(OtherActivity.this, e.getMessage());
            }
        }));
    }
}
