/*
 * An Application subclass that also serves as a static store for process-wide state: the
 * application context, the screen size, the signed-in user and the last known location. onCreate
 * must run before any static helper that uses the context, such as hideIme, showKeyboard or
 * getColorRes. The user is read lazily as JSON from the preference key "user" and kept in memory.
 * saveUser and removeUser keep memory and preferences in step, and the access token is also
 * mirrored under "at". Location is likewise kept both in memory and as strings under "lat" and
 * "lgt".
 */
package com.solvetro;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.solvetro.bean.auth.UserBean;
import com.solvetro.utils.PreferenceUtil;

public class SolveTroApplication extends Application {

    private static int mScreenWidth;
    private static int mScreenHeight;
    private static Context mContext;
    /**
     * Stays null until a getter parses the stored JSON or saveUser sets it; not every reader loads
     * it first.
     */
    private static UserBean mUser;
    private static LatLng mLatLng;


    public static IWXAPI wxapi;

    public static int getWidth() {
        return mScreenWidth;
    }

    public static int getHeight() {
        return mScreenHeight;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Parses the stored JSON only while no user is in memory; an empty or missing "user" string
     * leaves the result null.
     */
    public static UserBean getUser_2() {
        if (mUser == null) {
            String userString = PreferenceUtil.getString("user", null);
            if (!TextUtils.isEmpty(userString)) {
                mUser = new Gson().fromJson(userString, UserBean.class);
            }
        }
        return mUser;
    }

    public static long getUserId_2() {
        if (mUser == null) {
            String userString = PreferenceUtil.getString("user", null);
            if (!TextUtils.isEmpty(userString)) {
                mUser = new Gson().fromJson(userString, UserBean.class);
            }
        }
        // Returns 0 when no user is in memory or saved; otherwise getId is unboxed with longValue.
        return mUser == null ? 0L : mUser.getId().longValue();
    }

    public static String getVisitToken() {
        if (mUser == null) {
            String userString = PreferenceUtil.getString("user", null);
            if (!TextUtils.isEmpty(userString)) {
                mUser = new Gson().fromJson(userString, UserBean.class);
            }
        }
        // Returns the user's access token, which is the value saveUser also stores under "at".
        return mUser == null ? null : mUser.getAccesstoken();
    }

    public static String getUserToken() {
        if (mUser == null) {
            String userString = PreferenceUtil.getString("user", null);
            if (!TextUtils.isEmpty(userString)) {
                mUser = new Gson().fromJson(userString, UserBean.class);
            }
        }
        // Returns the visit token, which isUserLogin also requires to be non-empty.
        return mUser == null ? null : mUser.getVisittoken();
    }

    public static boolean isCurrentUser(String visitToken) {
        if (visitToken == null) {
            return false;
        } else {
            // Reads only the in-memory user, without the lazy load the getters perform, so it
            // returns false until a getter or saveUser has filled mUser.
            String token = mUser == null ? null : mUser.getAccesstoken();
            return visitToken.equals(token);
        }
    }

    public static boolean isUserLogin() {
        // Requires all three: a user already in memory, a non-empty visit token and a non-empty
        // "at" preference. The empty strings written by removeUser fail the last check.
        return mUser != null && !TextUtils.isEmpty(mUser.getVisittoken()) &&
                !TextUtils.isEmpty(PreferenceUtil.getString("at", null));
    }

    public static void saveUser(UserBean user) {
        // The field is assigned first, so a null user both clears it and falls into removeUser.
        mUser = user;
        if (mUser == null) {
            removeUser();
        } else {
            PreferenceUtil.save("user", new Gson().toJson(mUser));
            PreferenceUtil.save("at", mUser.getAccesstoken());
        }
    }

    public static void removeUser() {
        // Writes empty strings rather than removing the keys; the TextUtils.isEmpty checks
        // elsewhere treat them as absent.
        PreferenceUtil.save("at", "");
        PreferenceUtil.save("user", "");
        if (mUser != null) {
            // Blanks the tokens on the object itself, so any other holder of the same UserBean
            // also sees empty tokens.
            mUser.setAccesstoken("");
            mUser.setVisittoken("");
            mUser = null;
        }
    }

    public static void setLatLng(double lat, double lgt) {
        mLatLng = null;
        mLatLng = new LatLng(lat, lgt);

        PreferenceUtil.save("lat", String.valueOf(lat));
        PreferenceUtil.save("lgt", String.valueOf(lgt));
    }

    public static LatLng getLatLng() {
        return mLatLng;
    }

    public static String getLatitude() {
        // A zero latitude counts as unset and falls back to the saved string. On a first start
        // with nothing saved, onCreate stores "0.0", so this method returns "0.0".
        return mLatLng == null || mLatLng.latitude == 0 ?
                PreferenceUtil.getString("lat", null) : String.valueOf(mLatLng.latitude);
    }


    public static String getLongitude() {
        return mLatLng == null || mLatLng.longitude == 0 ?
                PreferenceUtil.getString("lgt", null) : String.valueOf(mLatLng.longitude);
    }

    public static void hideIme(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    public static int getColorRes(int id) {
        // Returns -1 below API 23 instead of resolving the color, because the theme-aware getColor
        // overload is unavailable there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return -1;
        return getContext().getResources().getColor(id, getContext().getTheme());
    }


    public static boolean isDebugVersion() {
        try {
            int flags = getContext().getApplicationInfo().flags;
            // Tests the debuggable bit in the installed app's flags; any exception, such as a null
            // context before onCreate, yields false.
            return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // Restores the saved location, defaulting each missing coordinate to "0". This also writes
        // both values back to preferences.
        SolveTroApplication.setLatLng(
                Double.parseDouble(PreferenceUtil.getString("lat", "0")),
                Double.parseDouble(PreferenceUtil.getString("lgt", "0")));
    }

    static {
        // Runs once when the class is loaded, so every SmartRefreshLayout built afterwards gets
        // the app's own header and footer views by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new com.solvetro.view.RefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new com.solvetro.view.RefreshFooter(context);
            }
        });
    }

}
