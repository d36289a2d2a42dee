/*
 * Connects a ChatActivity to its views. The title, refresh layout, list and input field are found
 * by id and assigned to its fields, and clicks on the image button go to click through a
 * debouncing listener. unbind clears those fields and the listener, then lets the parent binding
 * release its own views.
 */
package com.solvetro.activity.message;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ChatActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChatActivity target;

    /**
     * Kept so that unbind can remove the click listener from the image button.
     */
    private View view7f090259;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.image, "method 'click'");
        view7f090259 = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap opens the photo
        // dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws instead of writing to a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.editText = null;

        view7f090259.setOnClickListener(null);
        view7f090259 = null;

        super.unbind();
    }
}
