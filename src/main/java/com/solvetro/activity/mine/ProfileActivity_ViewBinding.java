/*
 * Connects ProfileActivity's annotated fields to the views in its layout and sends taps on the
 * eight clickable views to ProfileActivity.onClick. The constructor looks up each id in the source
 * view, casts it into the target field and attaches a debouncing listener. The three account icons
 * are bound without listeners. Each clickable view is also kept in its own field so unbind can
 * remove its listener after clearing the target's fields. unbind may run only once.
 */
package com.solvetro.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Set to null by unbind; a null value means the bindings were already released.
	 */
	private ProfileActivity target;

	/**
	 * This and the seven View fields below each keep one view that was given a click listener, so
	 * unbind can remove every listener.
	 */
	private View view7f090441;

	private View view7f090446;

	private View view7f090442;

	private View view7f090443;

	private View view7f090445;

	private View view7f090444;

	private View view7f090447;

	private View view7f090448;

	/**
	 * Uses the window's decor view as the root for every id lookup, so the layout must already be
	 * set or the required lookups throw.
	 */
	@UiThread
	public ProfileActivity_ViewBinding(ProfileActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
		// The base class binds its own views before this class binds any of its views.
		super(target, source);

		this.target = target;

		View view;
		// findRequiredView throws if the id is not found under source, using the given description
		// in its message. castView throws if the view is not an ImageView.
		view = Utils.findRequiredView(source, R.id.profile_iv_avatar, "field 'ivAvatar' and method 'onClick'");
		target.ivAvatar = Utils.castView(view, R.id.profile_iv_avatar, "field 'ivAvatar'", ImageView.class);
		view7f090441 = view;
		// The debouncing listener ignores a click that arrives before the previous one has been
		// handled on the main thread. It then passes the view to onClick, which switches on its
		// id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_tv_name, "field 'tvName' and method 'onClick'");
		target.tvName = Utils.castView(view, R.id.profile_tv_name, "field 'tvName'", TextView.class);
		view7f090446 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_tv_city, "field 'tvCity' and method 'onClick'");
		target.tvCity = Utils.castView(view, R.id.profile_tv_city, "field 'tvCity'", TextView.class);
		view7f090442 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_tv_collage, "field 'tvCollage' and method 'onClick'");
		target.tvCollage = Utils.castView(view, R.id.profile_tv_collage, "field 'tvCollage'", TextView.class);
		view7f090443 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_tv_introduction, "field 'tvIntroduction' and method 'onClick'");
		target.tvIntroduction = Utils.castView(view, R.id.profile_tv_introduction, "field 'tvIntroduction'", TextView.class);
		view7f090445 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_tv_email, "field 'tvEmail' and method 'onClick'");
		target.tvEmail = Utils.castView(view, R.id.profile_tv_email, "field 'tvEmail'", TextView.class);
		view7f090444 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_tv_phone, "field 'tvPhone' and method 'onClick'");
		target.tvPhone = Utils.castView(view, R.id.profile_tv_phone, "field 'tvPhone'", TextView.class);
		view7f090447 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_tv_third_part, "field 'tvThirdPart' and method 'onClick'");
		target.tvThirdPart = Utils.castView(view, R.id.profile_tv_third_part, "field 'tvThirdPart'", TextView.class);
		view7f090448 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// These icons are only shown or hidden, never clicked, so one typed lookup each is enough
		// and no View field is kept.
		target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
		target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
		target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
	}

	@Override
	public void unbind() {
		ProfileActivity target = this.target;
		// target is cleared on the first call, so a second unbind throws instead of running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing these fields drops the activity's references to its views.
		target.ivAvatar = null;
		target.tvName = null;
		target.tvCity = null;
		target.tvCollage = null;
		target.tvIntroduction = null;
		target.tvEmail = null;
		target.tvPhone = null;
		target.tvThirdPart = null;
		target.ivQq = null;
		target.ivWechat = null;
		target.ivWeibo = null;

		// Removing the listeners stops the views from holding the anonymous listeners, which
		// reference target.
		view7f090441.setOnClickListener(null);
		view7f090441 = null;
		view7f090446.setOnClickListener(null);
		view7f090446 = null;
		view7f090442.setOnClickListener(null);
		view7f090442 = null;
		view7f090443.setOnClickListener(null);
		view7f090443 = null;
		view7f090445.setOnClickListener(null);
		view7f090445 = null;
		view7f090444.setOnClickListener(null);
		view7f090444 = null;
		view7f090447.setOnClickListener(null);
		view7f090447 = null;
		view7f090448.setOnClickListener(null);
		view7f090448 = null;

		// Base bindings are released last, the reverse of the constructor's order.
		super.unbind();
	}
}
