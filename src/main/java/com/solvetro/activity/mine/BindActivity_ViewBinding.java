/*
 * Connects BindActivity's three platform TextViews to their views and sends clicks on them to
 * BindActivity.onClick. The constructor looks up each id in the source view, casts and stores it
 * in the activity field, keeps the view, and sets a debouncing click listener. unbind reverses
 * this: it clears the fields and listeners and then the base bindings. A second unbind throws.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class BindActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BindActivity target;

    private View viewWechat;
    private View viewQq;
    private View viewWeibo;

    @UiThread
    public BindActivity_ViewBinding(BindActivity target) {
        // The one-argument form uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindActivity_ViewBinding(final BindActivity target, View source) {
        // The base-class bindings are set up before this class's own views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.tb_qq, "field 'tvQQ' and method 'onClick'");
        target.tvQQ = Utils.castView(view, R.id.tb_qq, "field 'tvQQ'", TextView.class);
        viewQq = view;
        // DebouncingOnClickListener drops rapid repeated clicks, and each accepted click calls the
        // same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tb_wechat, "field 'tvWecaht' and method 'onClick'");
        target.tvWecaht = Utils.castView(view, R.id.tb_wechat, "field 'tvWecaht'", TextView.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tb_weibo, "field 'tvWeibo' and method 'onClick'");
        target.tvWeibo = Utils.castView(view, R.id.tb_weibo, "field 'tvWeibo'", TextView.class);
        viewWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BindActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of on the
        // null views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvQQ = null;
        target.tvWecaht = null;
        target.tvWeibo = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewWeibo.setOnClickListener(null);
        viewWeibo = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
