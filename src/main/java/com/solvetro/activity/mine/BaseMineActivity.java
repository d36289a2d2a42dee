/*
 * Shared profile header for both the user's own page and other users' pages. Subclasses call
 * setHeadContent with a UserInfoBean to fill avatar, name, counters, introduction and grade. They
 * call isMineInfo to show or hide the section used only on other users' profiles. Counter labels
 * are built by getSpannableString, which enlarges the number line of a two-line label.
 */
package com.solvetro.activity.mine;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.mine.UserInfoBean;
import com.solvetro.utils.GlideUtil;

/**
 * 说明：个人与其他人共同界面
 */
public abstract class BaseMineActivity extends BaseActivity {
    @BindView(R.id.mine_iv_head) ImageView ivHead;
    @BindView(R.id.mine_tv_name) TextView tvName;
    @BindView(R.id.mine_tv_introduction) TextView tvIntroduction;
    @BindView(R.id.mine_tv_following) TextView tvFollowing;
    @BindView(R.id.mine_tv_follower) TextView tvFollower;
    @BindView(R.id.mine_tv_like) TextView tvLike;
    @BindView(R.id.mine_tv_level) TextView tvLevel;
    @BindView(R.id.mine_iv_edit_name) ImageView ivEditName;
    @BindView(R.id.user_content_view) LinearLayout userContentView;
    @BindView(R.id.tv_concern) TextView tvConcern;
    @BindView(R.id.iv_msg) ImageView ivMsg;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Some layouts have no toolbar; when one exists its insets are set to start 0 and end 20
        // pixels.
        if (mToolbar != null) {
            mToolbar.setContentInsetsAbsolute(0, 20);
        }
    }

    protected void setHeadContent(UserInfoBean bean){
        // A null bean leaves the header as it was.
        if (bean == null) {
            return;
        }
        GlideUtil.loadCircleImageWithPlaceholder(this, bean.getPortrait(), R.mipmap.img_def_avatar, ivHead);
        tvName.setText(bean.getUserName());

        tvFollower.setText(getSpannableString(bean.getFansNum(),R.string.my_follower));

        tvFollowing.setText(getSpannableString(bean.getAttentionNum(),R.string.my_following));

        tvLike.setText(getSpannableString(bean.getLikeAndCollectionNum(),R.string.my_like));

        // A missing introduction shows "无" after the "简介：" prefix.
        tvIntroduction.setText("简介："+(TextUtils.isEmpty(bean.getIntroduction())?"无":bean.getIntroduction()));

        tvLevel.setText(bean.getGrade());
    }

    /**
     * Passing true hides userContentView for the user's own profile; false shows it.
     */
    protected void isMineInfo(boolean isMine){
        if (isMine) {
            userContentView.setVisibility(View.GONE);
        }else {
            userContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * redId must name a format string with a numeric placeholder and a newline, because the size
     * span runs from 0 to the first "\n". For a format "%d\nFans" and value 12, the text is
     * "12\nFans" and only "12" is set to text_title_size. Without a newline indexOf returns -1 and
     * setSpan throws.
     */
    protected SpannableStringBuilder getSpannableString(long value,int redId){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.format(getResources().getString(redId), value));
        builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_title_size)), 0, builder.toString().indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
