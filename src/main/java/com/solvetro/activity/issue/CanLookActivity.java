/*
 * Shows three visibility choices. Tapping one returns an int "type" and a display "name" to the
 * calling activity in a RESULT_OK Intent, then closes the screen.
 */
package com.solvetro.activity.issue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.base.BaseActivity;

/**
 * 谁可以看：返回可见范围 "type"（1 公开，2 仅自己可见，3 仅关注的人可见）和显示用的 "name"。
 */
public class CanLookActivity extends BaseActivity {

    private static final int READ_AUTH_PUBLIC = 1;
    private static final int READ_AUTH_SELF = 2;
    private static final int READ_AUTH_FOLLOWED = 3;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_can_look;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void addListener() {
    }

    /**
     * Kept non-private because the binding class calls it directly. Ids outside the three choices
     * fall to default and do nothing.
     */
    @OnClick({R.id.can_look_tv_public, R.id.can_look_tv_self, R.id.can_look_tv_followed})
    protected final void onClick(View view) {
        switch (view.getId()) {
            case R.id.can_look_tv_public:
                select(READ_AUTH_PUBLIC, "公开");
                break;
            case R.id.can_look_tv_self:
                select(READ_AUTH_SELF, "仅自己可见");
                break;
            case R.id.can_look_tv_followed:
                select(READ_AUTH_FOLLOWED, "仅关注的人可见");
                break;
            default:
                break;
        }
    }

    private void select(int type, String name) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        // Leaving with Back skips this, so the caller gets Android's default RESULT_CANCELED and
        // no extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
