/*
 * Looks up the question-details views by resource id under a root view, stores each in the
 * matching QuestionDetailsActivity field, and routes clicks on seven of them to the activity's
 * single onViewClick method. The constructor binds first and unbind later reverses it by clearing
 * the fields, detaching the listeners and then running the base class cleanup. The two steps are
 * paired: unbind may run only once, and a second call throws.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luseen.autolinklibrary.AutoLinkTextView;
import com.solvetro.R;
import com.solvetro.base.BaseActivity_ViewBinding;

public class QuestionDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared at the start of unbind, so a null here means the bindings are already gone.
   */
  private QuestionDetailsActivity target;

  /**
   * The views that got a click listener are kept here so that unbind can detach each listener.
   * Each listener captures the activity, so it would otherwise stay reachable from the view.
   */
  private View favClickView;
  private View likeClickView;
  private View writeClickView;
  private View avatarClickView;
  private View nameClickView;
  private View followClickView;
  private View writeAnswerClickView;

  @UiThread
  public QuestionDetailsActivity_ViewBinding(QuestionDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // attached to the window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailsActivity_ViewBinding(final QuestionDetailsActivity target, View source) {
    // The base class binds its own views first, so subclass bindings are added on top of them.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.toolbarConstraint = Utils.findRequiredViewAsType(source, R.id.toolbar_constraint, "field 'toolbarConstraint'", ConstraintLayout.class);
    // Clickable views are found once and then cast, so the same instance is stored in the activity
    // field and in the matching click field.
    view = Utils.findRequiredView(source, R.id.detail_menu_cb_fav, "field 'cbFav' and method 'onViewClick'");
    target.cbFav = Utils.castView(view, R.id.detail_menu_cb_fav, "field 'cbFav'", CheckBox.class);
    favClickView = view;
    // The debouncing listener suppresses rapid repeat clicks. All seven listeners call the same
    // onViewClick, which has to tell the sources apart from the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_menu_cb_like, "field 'cbLike' and method 'onViewClick'");
    target.cbLike = Utils.castView(view, R.id.detail_menu_cb_like, "field 'cbLike'", ImageView.class);
    likeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.question_toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_toolbar_tv_write, "field 'tvWrite' and method 'onViewClick'");
    target.tvWrite = Utils.castView(view, R.id.question_toolbar_tv_write, "field 'tvWrite'", TextView.class);
    writeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.question_layout_header, "field 'mHeader'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.details_iv_avatar, "field 'ivAvatar' and method 'onViewClick'");
    target.ivAvatar = Utils.castView(view, R.id.details_iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_tv_name, "field 'tvName' and method 'onViewClick'");
    target.tvName = Utils.castView(view, R.id.details_tv_name, "field 'tvName'", TextView.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    // Date and location are display-only and get no listener.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.details_tv_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.details_tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_tb_follow, "field 'tbFollow' and method 'onViewClick'");
    // A ToggleButton, like the CheckBox bound above, flips its checked state before the click
    // listener runs, so onViewClick sees the new state.
    target.tbFollow = Utils.castView(view, R.id.details_tb_follow, "field 'tbFollow'", ToggleButton.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.question_tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.question_webview, "field 'webView'", WebView.class);
    // This checkbox gets no listener here, so its clicks never reach onViewClick.
    target.cbDetails = Utils.findRequiredViewAsType(source, R.id.question_cb_details, "field 'cbDetails'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.question_tv_write_answer, "field 'tvWriteAnswer' and method 'onViewClick'");
    target.tvWriteAnswer = Utils.castView(view, R.id.question_tv_write_answer, "field 'tvWriteAnswer'", TextView.class);
    writeAnswerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.tvAllAnswer = Utils.findRequiredViewAsType(source, R.id.question_tv_all_answer, "field 'tvAllAnswer'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.question_tv_sort, "field 'tvSort'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.question_answer_recycler, "field 'recyclerView'", RecyclerView.class);
    target.topicUserLayout = Utils.findRequiredViewAsType(source, R.id.question_topic_and_user_layout, "field 'topicUserLayout'", LinearLayout.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.question_tv_user, "field 'tvUser'", AutoLinkTextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.question_tv_topic, "field 'tvTopic'", AutoLinkTextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so the field can be cleared before the views are released. A second
    // unbind then sees null and throws.
    QuestionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view hierarchy.
    target.toolbarConstraint = null;
    target.cbFav = null;
    target.cbLike = null;
    target.toolbarTitle = null;
    target.tvWrite = null;
    target.mHeader = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvLocation = null;
    target.tbFollow = null;
    target.tvTitle = null;
    target.webView = null;
    target.cbDetails = null;
    target.tvWriteAnswer = null;
    target.scrollView = null;
    target.tvAllAnswer = null;
    target.tvSort = null;
    target.recyclerView = null;
    target.topicUserLayout = null;
    target.tvUser = null;
    target.tvTopic = null;

    // Each click field is dereferenced without a null check, so unbind relies on the constructor
    // having completed.
    favClickView.setOnClickListener(null);
    favClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    writeClickView.setOnClickListener(null);
    writeClickView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    writeAnswerClickView.setOnClickListener(null);
    writeAnswerClickView = null;

    // The base class cleanup runs last, reversing the order used in the constructor.
    super.unbind();
  }
}
