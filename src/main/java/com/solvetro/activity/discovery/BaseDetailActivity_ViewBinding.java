/*
 * Connects BaseDetailActivity's fields to the views in its layout. Required lookups throw if an id
 * is missing. Optional lookups leave the field null, so layouts without those views still bind.
 * The follow toggle, the comment editor frame and the manager text each get a debounced click
 * listener that forwards to the activity's onViewClick. unbind nulls every field, detaches those
 * three listeners and then unwinds the base binding.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;
import com.solvetro.view.MentionEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BaseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseDetailActivity target;

  /**
   * These three fields hold the clickable views apart from the target's fields. unbind nulls the
   * target's fields first but still needs these views to remove their listeners.
   */
  private View viewFollow;

  private View viewEditComment;

  private View viewMgr;

  @UiThread
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target) {
    // Passing the window's decor view lets every lookup search the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDetailActivity_ViewBinding(final BaseDetailActivity target, View source) {
    // The base binding runs first, so its views are bound before any of the lookups below.
    super(target, source);

    this.target = target;

    // This local is reused for each of the three clickable views, and each one is copied into its
    // own field before it is overwritten.
    View view;
    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.mImagePager = Utils.findRequiredViewAsType(source, R.id.details_viewpager, "field 'mImagePager'", ConvenientBanner.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.details_iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.details_tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.details_tv_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.details_tv_location, "field 'tvLocation'", TextView.class);
    // The view is fetched untyped and then cast into tbFollow. This keeps a plain View for the
    // listener and a typed field for the activity. The description string names both field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.details_tb_follow, "field 'tbFollow' and method 'onViewClick'");
    target.tbFollow = Utils.castView(view, R.id.details_tb_follow, "field 'tbFollow'", ToggleButton.class);
    viewFollow = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.topicTag = Utils.findRequiredViewAsType(source, R.id.details_tfl_topic, "field 'topicTag'", TagFlowLayout.class);
    target.userTag = Utils.findOptionalViewAsType(source, R.id.details_tfl_user, "field 'userTag'", TagFlowLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.details_rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvAllComments = Utils.findRequiredViewAsType(source, R.id.details_tv_all_comments, "field 'tvAllComments'", TextView.class);
    target.rvRelative = Utils.findOptionalViewAsType(source, R.id.details_rv_relative, "field 'rvRelative'", RecyclerView.class);
    target.tvRelativeTitle = Utils.findOptionalViewAsType(source, R.id.block_tv_relative, "field 'tvRelativeTitle'", TextView.class);
    target.mBottomSwitcher = Utils.findRequiredViewAsType(source, R.id.details_bottom_switcher, "field 'mBottomSwitcher'", ViewSwitcher.class);
    // The description names only the method, yet the found view is still cast and stored in
    // layoutEdtComment below.
    view = Utils.findRequiredView(source, R.id.details_layout_edit_comment, "method 'onViewClick'");
    target.layoutEdtComment = Utils.castView(view, R.id.details_layout_edit_comment, "field 'layoutEdtComment'", FrameLayout.class);
    viewEditComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.details_edt_comment, "field 'edtComment'", MentionEditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.details_tv_send, "field 'tvSend'", TextView.class);
    target.tvAt = Utils.findRequiredViewAsType(source, R.id.details_tv_at, "field 'tvAt'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.details_tv_topic, "field 'tvTopic'", TextView.class);
    target.tvComment = Utils.findOptionalViewAsType(source, R.id.details_tv_comment, "field 'tvComment'", TextView.class);
    target.cbFav = Utils.findRequiredViewAsType(source, R.id.details_cb_fav, "field 'cbFav'", CheckBox.class);
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.details_cb_like, "field 'cbLike'", ImageView.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.details_tv_like = Utils.findRequiredViewAsType(source, R.id.details_tv_like, "field 'details_tv_like'", TextView.class);
    // The same find, cast, keep and listen sequence as the follow toggle, this time for the
    // manager text.
    view = Utils.findRequiredView(source, R.id.details_tv_mgr, "field 'tvMgr' and method 'onViewClick'");
    target.tvMgr = Utils.castView(view, R.id.details_tv_mgr, "field 'tvMgr'", TextView.class);
    viewMgr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cbMineFav = Utils.findRequiredViewAsType(source, R.id.details_cb_mine_fav, "field 'cbMineFav'", CheckBox.class);
    target.cbMineLike = Utils.findRequiredViewAsType(source, R.id.details_cb_mine_like, "field 'cbMineLike'", ImageView.class);
    target.ll_mine_like = Utils.findRequiredViewAsType(source, R.id.ll_mine_like, "field 'll_mine_like'", LinearLayout.class);
    target.details_tv_mine_like = Utils.findRequiredViewAsType(source, R.id.details_tv_mine_like, "field 'details_tv_mine_like'", TextView.class);
    target.tvMineComments = Utils.findRequiredViewAsType(source, R.id.details_cb_mine_comment, "field 'tvMineComments'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call hits the check above instead of
    // touching the activity again.
    this.target = null;

    target.tvToolbarTitle = null;
    target.mImagePager = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvLocation = null;
    target.tbFollow = null;
    target.topicTag = null;
    target.userTag = null;
    target.rvComment = null;
    target.tvAllComments = null;
    target.rvRelative = null;
    target.tvRelativeTitle = null;
    target.mBottomSwitcher = null;
    target.layoutEdtComment = null;
    target.edtComment = null;
    target.tvSend = null;
    target.tvAt = null;
    target.tvTopic = null;
    target.tvComment = null;
    target.cbFav = null;
    target.cbLike = null;
    target.ll_like = null;
    target.details_tv_like = null;
    target.tvMgr = null;
    target.cbMineFav = null;
    target.cbMineLike = null;
    target.ll_mine_like = null;
    target.details_tv_mine_like = null;
    target.tvMineComments = null;

    // The listeners are removed through the saved views, because the target's matching fields have
    // already been set to null above.
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewEditComment.setOnClickListener(null);
    viewEditComment = null;
    viewMgr.setOnClickListener(null);
    viewMgr = null;

    // The base binding is unwound last, the reverse of construction, where it was bound first.
    super.unbind();
  }
}
