/*
 * Abstract activity that runs a fixed setup in onCreate: it sets the layout from getLayoutRes,
 * resets the page counter, styles the status bar, binds views with ButterKnife and prepares the
 * toolbar and refresh layout. It then calls the subclass hooks getIntentData, initView and
 * addListener, in that order. The class reports page start and end to StatService under the
 * activity title, hides the soft keyboard on touch-down, and offers helpers for a shared
 * LoadingDialog, launching activities and stopping refresh animations. On destroy it runs the
 * destroy hook, detaches the stored ApiObserver and releases the view bindings.
 */
package com.solvetro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.param.PushParams;
import com.solvetro.utils.CommonUtils;
import com.solvetro.utils.PreferenceUtil;
import com.solvetro.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Optional binding: it stays null when the layout has no toolbar view, and initToolbar then
	 * catches whatever setSupportActionBar does with it.
	 */
	@BindView(R.id.toolbar)
	@Nullable
	protected Toolbar                  mToolbar;

	/**
	 * Optional too; initRefreshLayout and finishRefresh do nothing when the layout lacks
	 * refresh_layout.
	 */
	@BindView(R.id.refresh_layout)
	@Nullable
	public  SmartRefreshLayout         mRefreshLayout;

	/**
	 * Set by ButterKnife.bind in onCreate and used in onDestroy to clear the bound fields.
	 */
	private Unbinder                   unbinder;

	/**
	 * Created lazily by the first show call and reused after that.
	 */
	protected LoadingDialog            mLoadingDialog;
	/**
	 * Holds only the observer most recently passed to setRequestCallback.
	 */
	protected ApiObserver              mApiObserver;
	/**
	 * Reset to 1 on every onCreate, before any subclass hook runs.
	 */
	protected int                      mPge;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before ButterKnife.bind; without a content view the toolbar and refresh_layout
		// lookups find nothing and both fields stay null.
		setContentView(getLayoutRes());
		mPge = 1;
		translucentStatusBar();
		unbinder = ButterKnife.bind(this);
		// Both steps read the fields bound just above, so they must run after bind.
		initToolbar();
		initRefreshLayout();
        // initView can use the data read in getIntentData, and addListener can attach to views
        // that initView prepared.
        getIntentData();
		initView(savedInstanceState);
		addListener();
	}

    /**
     * Empty hook; override it to read the launching Intent before initView runs.
     */
    protected void getIntentData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity, but the event still goes to super, and
        // super's return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title serves as the page name; onPause ends the page using the title at that moment,
        // so a title change between resume and pause makes the two names differ.
        Log.i("aa", getTitle().toString());
        StatService.onPageStart(this, getTitle().toString());
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a down press on
		// such an area hides the keyboard of the focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getWindow().getCurrentFocus() != null) {
				SolveTroApplication.hideIme(getCurrentFocus());
			}
		}
		return super.onTouchEvent(event);
	}

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getTitle().toString());
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The subclass hook runs before the observer is detached and the views are unbound, so
		// bound views are still reachable inside it.
		destroy();
		if (mApiObserver != null) {
			mApiObserver.removeCallback();
		}
		mApiObserver = null;
		// unbinder is null only if onCreate never reached ButterKnife.bind.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * Empty hook for subclasses, called from onDestroy.
	 */
	public void destroy() {

	}

	/**
	 * setCancelable(true) runs only when this call creates the dialog; if showLoadingDialog
	 * created it first, the dialog keeps its default cancelable setting.
	 */
	public void showCancelableLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(true);
		}
		mLoadingDialog.show();
	}

	public void showLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.show();
	}

	/**
	 * Exceptions from dismiss are caught and ignored; when no dialog was ever created, the call
	 * does nothing.
	 */
	public void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * A later call replaces the stored observer without detaching the earlier one, so only the
	 * last one is cleaned up in onDestroy.
	 */
	protected void setRequestCallback(ApiObserver observer) {
		mApiObserver = observer;
	}

	/**
	 * Starts clazz from the given context with no extras or flags.
	 */
	protected void startActivity(@NonNull Context context, @NonNull Class clazz) {
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
	}

	protected void startActivityWithClearTask(@NonNull Context context, @NonNull Class clazz) {
		Intent intent = new Intent(context, clazz);
		// With NEW_TASK and CLEAR_TASK, every activity already in the task is removed before clazz
		// starts, so back does not return to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * The launch goes through the passed activity, so that activity, not necessarily this one,
	 * receives onActivityResult with requestCode.
	 */
	protected void startActivityForResult(Activity context, Class clazz, int requestCode) {
		Intent intent = new Intent(context, clazz);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Ends both the load-more and the refresh animations, so one call works whichever gesture
	 * started the request.
	 */
	protected void finishRefresh() {
		if (mRefreshLayout != null) {
			mRefreshLayout.finishLoadMore();
			mRefreshLayout.finishRefresh();
		}
	}

	/**
	 * 初始化 toolbar
	 */
	private void initToolbar() {
		// Exceptions are printed and ignored, so a layout without a usable toolbar does not stop
		// onCreate.
		try {
			setSupportActionBar(mToolbar);
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				// Hides the title text, although getTitle is still used as the page name for
				// statistics.
				actionBar.setDisplayShowTitleEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initRefreshLayout() {
		// Load-more starts disabled; a page that loads more data must enable it itself, and then
		// auto load-more applies.
		if (mRefreshLayout != null) {
			mRefreshLayout.setEnableLoadMore(false);
			mRefreshLayout.setEnableAutoLoadMore(true);
			mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
			mRefreshLayout.setNestedScrollingEnabled(true);
			mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
		}
	}

	/**
	 * Looks up the platform status_bar_height dimension by name and returns 0 if no such resource
	 * id is found.
	 */
	protected int getStatusHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void translucentStatusBar() {
		Window window = getWindow();
		// Translucent status bar
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Requests dark icons on a light status bar, with content laid out behind the bar; the
		// light-bar flag takes effect only from API 23.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and 22 dark icons are not available, so the bar is filled with colorTheme;
			// from API 23 it is transparent and content shows through; below 21 no color is set.
			if (Build.VERSION.SDK_INT < 23) {
				window.setStatusBarColor(SolveTroApplication.getColorRes(R.color.colorTheme));
			} else {
				// Cancel translucent status bar
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			}
		}
	}

	// 上传推送标识
	public void uploadPushID() {
		// Sends the device token with type 2; the sign is computed last, from the params object
		// after type and token are filled in.
		PushParams params = new PushParams();
		params.setType(2);
		// Falls back to an empty token when the my_save preference is absent.
		params.setDevice_token(PreferenceUtil.getString("my_save", ""));
		params.setSign(CommonUtils.getMapParams(params));
		// Both callbacks are empty, so success and failure are ignored; this observer is not
		// passed to setRequestCallback, so onDestroy does not detach it.
		ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData("common/uploadDeviceToken", CommonUtils
				.getPostMap(params)), new ApiObserver<BaseResult>(true, new ApiObserver.RequestCallback<BaseResult>() {
			@Override
			public void onSucceed(BaseResult data) {
			}

			@Override
			public void onFailed(Throwable throwable, int errorCode) {

			}
		}));
	}

	/**
	 * Layout resource passed to setContentView at the very start of onCreate.
	 */
	protected abstract int getLayoutRes();

	/**
	 * Called after binding and getIntentData, with the bundle given to onCreate.
	 */
	protected abstract void initView(Bundle savedInstanceState);

	/**
	 * Called last in onCreate, once views are bound and initialised.
	 */
	protected abstract void addListener();
}
