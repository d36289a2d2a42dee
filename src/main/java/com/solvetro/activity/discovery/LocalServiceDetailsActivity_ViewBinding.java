/*
 * Binds the local service detail screen's views to fields of LocalServiceDetailsActivity, with the
 * same lifecycle as the other detail bindings. Construction looks up service type and service area
 * views alongside the shared title, address, content, chat, call, comment, location and view-count
 * views; unbind reverses it. A binding instance must be unbound at most once.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;

/**
 * @desciption 本地服务详情界面需要Bind 的View ViewBinding
 */
public class LocalServiceDetailsActivity_ViewBinding extends BaseDetailActivity_ViewBinding {

    /**
     * Non-null only between construction and the first unbind.
     */
    private LocalServiceDetailsActivity target;

    @UiThread
    public LocalServiceDetailsActivity_ViewBinding(LocalServiceDetailsActivity target) {
        // Uses the window's decor view as the root for every lookup made by the other constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalServiceDetailsActivity_ViewBinding(LocalServiceDetailsActivity target, View source) {
        // Calling the base constructor first keeps the base binding's setup ahead of the field
        // lookups here.
        super(target, source);
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
        // A missing id or a view that is not a TextView makes this throw, so the layout must
        // contain every id bound here.
        target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.details_tv_service_type, "field 'tvServiceType'", TextView.class);
        target.tvServiceArea = Utils.findRequiredViewAsType(source, R.id.details_tv_service_area, "field 'tvServiceArea'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.details_tv_cmp_address, "field 'tvAddress'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);

        target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
        target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);

        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
        target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalServiceDetailsActivity target = this.target;
        // Reached on any repeated unbind, since the first call nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvServiceType = null;
        target.tvServiceArea = null;
        target.tvAddress = null;
        target.tvContent = null;

        target.tvChat = null;
        target.tvCall = null;
        target.tvAllComment = null;

        target.tvLoc = null;
        target.tvLookNum = null;

        // Clearing this class's fields before delegating mirrors construction in reverse order.
        super.unbind();
    }
}
