/*
 * Fetches the user's info, then builds tab titles from its counts. It places a
 * PersonalHomePageFragment with those titles and the visit token into personal_layout_note. The
 * fragment is added only after the request ends. Success and failure both lead to setFragment,
 * with null info when the reply or its user is missing, so the tabs appear either way.
 */
package com.solvetro.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.mine.GetMineInfoParam;
import com.solvetro.api.result.MineInfoResult;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.mine.ClassificationBean;
import com.solvetro.bean.mine.UserInfoBean;
import com.solvetro.fragment.mine.PersonalHomePageFragment;
import com.solvetro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的主页：我发布的内容，按类型分标签显示。
 */
public class PersonalHomePageActivity extends BaseActivity {

    /**
     * Used as the tag of the placed fragment.
     */
    private static final String TAG = "PersonalHomePageFragment";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_personal_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getInfo();
    }

    @Override
    protected void addListener() {
    }

    /**
     * Loads the counts for the tab titles. The tabs are built once the request ends, whether it
     * succeeds or fails.
     */
    private void getInfo() {
        GetMineInfoParam param = new GetMineInfoParam();
        param.setSign(CommonUtils.getMapParams(param));
        mApiObserver = new ApiObserver<>(new ApiObserver.RequestCallback<MineInfoResult>() {
            @Override
            public void onSucceed(MineInfoResult result) {
                // A null result, or a result without a user, falls back to titles without counts.
                setFragment(result == null ? null : result.getUser());
            }

            @Override
            public void onFailed(Throwable e, int code) {
                setFragment(null);
            }
        });
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getMineInfo(CommonUtils.getPostMap(param)), mApiObserver);
    }

    private void setFragment(UserInfoBean info) {
        // The reply can arrive after the activity has begun finishing; in that case no fragment is
        // added.
        if (isFinishing()) {
            return;
        }
        List<ClassificationBean> list = new ArrayList<>();
        // The first title is the only entry passed true. Four type titles follow, so the list
        // always has five entries.
        list.add(new ClassificationBean("所有笔记", true));
        if (null != info) {
            // Counts come from the user info; for example, a note count of 3 gives "笔记(3)".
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
        PersonalHomePageFragment fragment = new PersonalHomePageFragment();
        fragment.setList(list);
        fragment.setVisitToken(SolveTroApplication.getVisitToken());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.personal_layout_note, fragment, TAG);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved, which can happen because this runs from a network callback; such a
        // commit can be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
