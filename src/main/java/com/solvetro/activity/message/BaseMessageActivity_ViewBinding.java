/*
 * Looks up the title and list views of a BaseMessageActivity by id and assigns them to its fields,
 * after the parent binding has done its own lookups. unbind reverses this.
 */
package com.solvetro.activity.message;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class BaseMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseMessageActivity target;

    @UiThread
    public BaseMessageActivity_ViewBinding(BaseMessageActivity target) {
        // Without an explicit source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseMessageActivity_ViewBinding(BaseMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseMessageActivity target = this.target;
        // A second unbind fails at once instead of writing to a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
