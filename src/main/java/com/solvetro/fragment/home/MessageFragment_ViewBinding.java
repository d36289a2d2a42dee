/*
 * Finds each view that MessageFragment declares with BindView in the inflated layout and assigns
 * it to the matching fragment field; unbind later sets them all back to null. It also attaches a
 * click listener to the five views named in OnClick, and each listener forwards the clicked view
 * to the fragment's click method. ButterKnife.bind in the fragment's onCreateView returns this
 * object as its Unbinder, and onDestroyView calls unbind. Fields and method are set directly, so
 * they must stay non-private and in the same package.
 */
package com.solvetro.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings have already been
     * cleared.
     */
    private MessageFragment target;

    /**
     * These keep the five clickable views so that unbind can detach their listeners after the
     * fragment's fields are cleared.
     */
    private View view2131297129;
    private View view2131297143;
    private View view2131297139;
    private View view2131297134;
    private View view2131297531;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivMessageSystemDot = Utils.findRequiredViewAsType(source, R.id.message_system_dot, "field 'ivMessageSystemDot'", ImageView.class);
        target.tvMessageSystemTime = Utils.findRequiredViewAsType(source, R.id.message_system_time, "field 'tvMessageSystemTime'", TextView.class);
        target.tvMessageSystemContent = Utils.findRequiredViewAsType(source, R.id.message_system_content, "field 'tvMessageSystemContent'", TextView.class);
        target.ivMessageDiscussDot = Utils.findRequiredViewAsType(source, R.id.message_discuss_dot, "field 'ivMessageDiscussDot'", ImageView.class);
        target.tvMessageDiscussTime = Utils.findRequiredViewAsType(source, R.id.message_discuss_time, "field 'tvMessageDiscussTime'", TextView.class);
        target.tvMessageDiscussContent = Utils.findRequiredViewAsType(source, R.id.message_discuss_content, "field 'tvMessageDiscussContent'", TextView.class);
        target.ivMessageAtDot = Utils.findRequiredViewAsType(source, R.id.message_at_dot, "field 'ivMessageAtDot'", ImageView.class);
        target.tvMessageAtTime = Utils.findRequiredViewAsType(source, R.id.message_at_time, "field 'tvMessageAtTime'", TextView.class);
        target.tvMessageAtContent = Utils.findRequiredViewAsType(source, R.id.message_at_content, "field 'tvMessageAtContent'", TextView.class);
        target.ivMessageLikeDot = Utils.findRequiredViewAsType(source, R.id.message_like_dot, "field 'ivMessageLikeDot'", ImageView.class);
        target.tvMessageLikeTime = Utils.findRequiredViewAsType(source, R.id.message_like_time, "field 'tvMessageLikeTime'", TextView.class);
        target.tvMessageLikeContent = Utils.findRequiredViewAsType(source, R.id.message_like_content, "field 'tvMessageLikeContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        // The quoted text names the method for the error raised if this view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.setting, "method 'click'");
        view2131297531 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled on the main thread, so a quick double tap starts one activity, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_system, "method 'click'");
        view2131297143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_discuss, "method 'click'");
        view2131297134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_at, "method 'click'");
        view2131297129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_like, "method 'click'");
        view2131297139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind fails loudly instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields is what makes its late request callbacks find
        // refreshLayout null and return.
        target.rlTitle = null;
        target.refreshLayout = null;
        target.ivMessageSystemDot = null;
        target.tvMessageSystemTime = null;
        target.tvMessageSystemContent = null;
        target.ivMessageDiscussDot = null;
        target.tvMessageDiscussTime = null;
        target.tvMessageDiscussContent = null;
        target.ivMessageAtDot = null;
        target.tvMessageAtTime = null;
        target.tvMessageAtContent = null;
        target.ivMessageLikeDot = null;
        target.tvMessageLikeTime = null;
        target.tvMessageLikeContent = null;
        target.recyclerView = null;

        // Listeners are removed so the views no longer hold a reference to the fragment through
        // target.
        view2131297531.setOnClickListener(null);
        view2131297531 = null;
        view2131297143.setOnClickListener(null);
        view2131297143 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
        view2131297129.setOnClickListener(null);
        view2131297129 = null;
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
    }
}
