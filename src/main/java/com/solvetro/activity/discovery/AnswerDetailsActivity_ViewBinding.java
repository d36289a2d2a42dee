/*
 * Connects an AnswerDetailsActivity to its layout. It fills eighteen view fields and sends clicks
 * on fourteen views to the activity's single click(View) method, which receives the tapped view
 * and can tell the controls apart by id. Every listener is a DebouncingOnClickListener, so rapid
 * repeat taps are dropped. Each clicked view is kept in its own field so that unbind can detach
 * its listener. unbind nulls the activity's fields, removes all fourteen listeners, and may run
 * only once.
 */
package com.solvetro.activity.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.view.MentionEditText;

/**
 * Implements Unbinder directly instead of extending a base binding, so it binds only the fields
 * below and unbind has no parent to delegate to.
 */
public class AnswerDetailsActivity_ViewBinding implements Unbinder {
  private AnswerDetailsActivity target;

  /**
   * Each of these view fields is set in the constructor and nulled in unbind; it keeps one clicked
   * view reachable until its listener is removed.
   */
  private View view2131296739;

  private View view2131296732;

  private View view2131296735;

  private View view2131296413;

  private View view2131296410;

  private View view2131296474;

  private View view2131296532;

  private View view2131296536;

  private View view2131296488;

  private View view2131296731;

  private View view2131296319;

  private View view2131297212;

  private View view2131297872;

  private View view2131297036;

  @UiThread
  public AnswerDetailsActivity_ViewBinding(AnswerDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailsActivity_ViewBinding(final AnswerDetailsActivity target, View source) {
    this.target = target;

    // A single scratch variable is reused for every view that needs a listener: the view is found
    // once, cast into its field if it has one, stored, then given a listener.
    View view;
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.t_layout, "field 'llTitle'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so an error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.fr_write_answer, "field 'frWriteAnswer' and method 'click'");
    // castView throws if the found view is not a FrameLayout, before any listener is attached.
    target.frWriteAnswer = Utils.castView(view, R.id.fr_write_answer, "field 'frWriteAnswer'", FrameLayout.class);
    view2131296739 = view;
    // doClick passes the tapped view on, so click can tell which of the fourteen controls fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_collection, "field 'frCollection' and method 'click'");
    target.frCollection = Utils.castView(view, R.id.fr_collection, "field 'frCollection'", FrameLayout.class);
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivQuestionCollection = Utils.findRequiredViewAsType(source, R.id.question_collection, "field 'ivQuestionCollection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fr_like, "field 'frLike' and method 'click'");
    target.frLike = Utils.castView(view, R.id.fr_like, "field 'frLike'", FrameLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivQuestionLike = Utils.findRequiredViewAsType(source, R.id.question_like, "field 'ivQuestionLike'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'tvQuestion'", TextView.class);
    // The refresh container is bound as SmartRefreshLayout, so the layout must use that exact
    // class or a subclass of it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comments, "field 'tvBottomComments' and method 'click'");
    target.tvBottomComments = Utils.castView(view, R.id.comments, "field 'tvBottomComments'", TextView.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'tvBottomCollection' and method 'click'");
    target.tvBottomCollection = Utils.castView(view, R.id.collection, "field 'tvBottomCollection'", TextView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvBottomLike = Utils.findRequiredViewAsType(source, R.id.details_tv_mine_like, "field 'tvBottomLike'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.details_cb_mine_like, "field 'iv_like'", ImageView.class);
    // The cast requires a MentionEditText; a plain EditText at this id makes binding throw.
    target.editorReply = Utils.findRequiredViewAsType(source, R.id.details_edt_comment, "field 'editorReply'", MentionEditText.class);
    view = Utils.findRequiredView(source, R.id.details_layout_edit_comment, "field 'editorLL' and method 'click'");
    target.editorLL = Utils.castView(view, R.id.details_layout_edit_comment, "field 'editorLL'", FrameLayout.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Views bound only for clicks get no activity field; the stored reference is the only handle
    // unbind has to detach them.
    view = Utils.findRequiredView(source, R.id.details_tv_send, "method 'click'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_tv_topic, "method 'click'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_tv_at, "method 'click'");
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_back, "method 'click'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer, "method 'click'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_answer, "method 'click'");
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_comments, "method 'click'");
    view2131297872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_like, "method 'click'");
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailsActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so that the activity stops holding its views once the
    // binding is released.
    target.llTitle = null;
    target.tvTitle = null;
    target.frWriteAnswer = null;
    target.frCollection = null;
    target.ivQuestionCollection = null;
    target.frLike = null;
    target.ivQuestionLike = null;
    target.appBarLayout = null;
    target.tvQuestion = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.tvBottomComments = null;
    target.tvBottomCollection = null;
    target.tvBottomLike = null;
    target.iv_like = null;
    target.editorReply = null;
    target.editorLL = null;

    // Removing each listener cuts the path from the view back to target through the anonymous
    // listener; nulling the field then drops this binding's own reference.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
    view2131297872.setOnClickListener(null);
    view2131297872 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
  }
}
