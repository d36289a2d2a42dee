/*
 * Full-screen menu of ten publish categories plus a close button; each category tap closes the
 * menu and opens the matching publishing screen, or the login screen when no user is signed in.
 * onCreate sizes the window, inflates the layout, finds the views and then attaches the listeners,
 * which rely on those fields already being set. The signed-in test reads two values from
 * SolveTroApplication at tap time, and the optional topic given at construction is forwarded to
 * the chosen screen as the "topic" extra.
 */
package com.solvetro.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.issue.BusinessSelectActivity;
import com.solvetro.activity.issue.HouseRentSelectActivity;
import com.solvetro.activity.issue.IDLESelectActivity;
import com.solvetro.activity.issue.PublishActivityActivity;
import com.solvetro.activity.issue.PublishLocalServiceActivity;
import com.solvetro.activity.issue.PublishNoteActivity;
import com.solvetro.activity.issue.PublishOthersActivity;
import com.solvetro.activity.issue.PublishQuestionActivity;
import com.solvetro.activity.issue.PublishSeekingRentActivity;
import com.solvetro.activity.issue.RecruitSelectActivity;
import com.solvetro.activity.login.LoginActivity;

public class PublishDialog extends Dialog {
    /**
     * Serves both as the Intent's package context and as the launcher for every target screen.
     */
    private Context context;
    private TextView tvIdle;//闲置物品
    private TextView tvNote;//笔记
    private TextView tvQA;//问答
    private TextView tvLocalService;//本地服务
    private TextView tvHouseLease;//房屋出租
    private TextView tvRentalHousing;//求租房
    private TextView tvActivity;//活动
    private TextView tvJob;//招兼职
    private TextView tvBusiness;//代购
    private TextView tvOther;//其他
    private ImageView ivClose;
    /**
     * Null when the one-argument constructor is used, in which case no extra is added.
     */
    private String topic;

    public PublishDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * With a topic, every category screen receives it under the "topic" key; the login screen
     * never does.
     */
    public PublishDialog(@NonNull Context context, String topic) {
        super(context, R.style.Dialog);
        this.context = context;
        this.topic = topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window the sizing is skipped and the Dialog style's defaults stay in force.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Both dimensions match the parent, so unlike a bottom sheet the menu covers the whole
            // window, and the cleared padding lets it reach the edges.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        setContentView(R.layout.dialog_publish);
        // bindId must run before click, which dereferences every field it fills.
        bindId();
        click();
    }

    private void bindId() {
        tvIdle = findViewById(R.id.idle);
        tvNote = findViewById(R.id.note);
        tvQA = findViewById(R.id.qa);
        tvLocalService = findViewById(R.id.local_service);
        tvHouseLease = findViewById(R.id.house_lease);
        tvRentalHousing = findViewById(R.id.rental_housing);
        tvActivity = findViewById(R.id.activity);
        tvJob = findViewById(R.id.job);
        tvBusiness = findViewById(R.id.business);
        tvOther = findViewById(R.id.other);
        ivClose = findViewById(R.id.close);
    }

    private void click() {
        // Idle goods. Every category handler first cancels the menu, so it is already closed when
        // the user returns from the next screen.
        tvIdle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //闲置物品
                cancel();
                // Signed in means getUser_2 returns an object and getVisitToken is non-empty;
                // failing either test sends the user to LoginActivity instead. Both are read on
                // each tap, so a sign-in completed while the menu is open is picked up.
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, IDLESelectActivity.class);
                    // An empty topic is treated like a missing one, so the "topic" extra is either
                    // absent or a non-empty string.
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    // Login is started with no topic and no record of which category was chosen.
                    context.startActivity(intent);
                }
            }
        });
        // Note: same close, check and topic handling, opening PublishNoteActivity when signed in.
        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //笔记
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublishNoteActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Question and answer: opens PublishQuestionActivity for a signed-in user, otherwise
        // LoginActivity.
        tvQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //问答
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublishQuestionActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Local service: opens PublishLocalServiceActivity. Example: with a user object present
        // but an empty visit token, the tap opens LoginActivity instead.
        tvLocalService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //本地服务
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublishLocalServiceActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // House lease: opens HouseRentSelectActivity, carrying the topic when one was given.
        tvHouseLease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //房屋出租
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, HouseRentSelectActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Seeking a rental: opens PublishSeekingRentActivity when signed in.
        tvRentalHousing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //求租房
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublishSeekingRentActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Activity: opens PublishActivityActivity when signed in, with the same login fallback.
        tvActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //活动
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublishActivityActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Part-time hiring: opens RecruitSelectActivity when signed in.
        tvJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //招兼职
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, RecruitSelectActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Buying on behalf: opens BusinessSelectActivity when signed in.
        tvBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //代购
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, BusinessSelectActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Other: opens PublishOthersActivity when signed in; the last of the ten category
        // handlers.
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //其他
                cancel();
                if (SolveTroApplication.getUser_2() != null && !TextUtils.isEmpty(SolveTroApplication.getVisitToken())) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublishOthersActivity.class);
                    if (!TextUtils.isEmpty(topic))
                        intent.putExtra("topic", topic);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // The close icon only cancels; it starts no screen and skips the sign-in check.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }
}
