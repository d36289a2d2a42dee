/*
 * Binds the job detail screen's text views to fields of JobDetailActivity and releases them again.
 * The one-argument constructor roots every lookup at the window's decor view and passes it to the
 * two-argument constructor, which lets the base binding run first and then fills each field by
 * resource id. unbind nulls every field set here and then hands over to the base unbind.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvetro.R;

/**
 * @desciption 兼职详情的 VIEW ViewBinding
 */
public class JobDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding{
    /**
     * Set by the constructor and nulled by the first unbind; a null value marks the binding as
     * already cleared.
     */
    private JobDetailActivity target;

    @UiThread
    public JobDetailActivity_ViewBinding(JobDetailActivity target) {
        // The decor view covers the whole window, so the lookups only succeed once the activity's
        // layout has been inflated into it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobDetailActivity_ViewBinding(JobDetailActivity target, View source) {
        // The base binding handles its own part before any field below is filled.
        super(target,source);
        this.target = target;

        // Each lookup throws if source has no view with this id or the view is not a TextView, and
        // the quoted field name ends up in the message; because the fields are assigned from here,
        // they cannot be private in the activity.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.details_tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.details_tv_price, "field 'tvPrice'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.details_tv_cmp_name, "field 'tvCompanyName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.details_tv_cmp_address, "field 'tvAddress'", TextView.class);
        target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.details_tv_cmp_welfare, "field 'tvWelfare'", TextView.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, R.id.details_tv_edu, "field 'tvEdu'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.details_tv_content, "field 'tvContent'", TextView.class);

        target.tvChat = Utils.findRequiredViewAsType(source, R.id.details_tv_chat, "field 'tvChat'", TextView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.details_tv_call, "field 'tvCall'", TextView.class);
        target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComment'", TextView.class);

        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLoc'", TextView.class);
        target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    }

    @Override
    public void unbind() {
        JobDetailActivity target = this.target;
        // Target is cleared on the first call, so a second unbind always ends here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvPrice = null;
        target.tvCompanyName = null;
        target.tvAddress = null;
        target.tvWelfare = null;

        target.tvEdu = null;
        target.tvContent = null;

        target.tvChat = null;
        target.tvCall = null;
        target.tvAllComment = null;

        target.tvLoc = null;
        target.tvLookNum = null;

        // The base unbind runs last, after this class has nulled its own fields.
        super.unbind();
    }
}
