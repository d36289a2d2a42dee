/*
 * Static helpers shared across the app. The central path builds signed API requests. collect reads
 * a parameter object's fields by reflection into a sorted string map, getMapParams joins that map
 * and hashes it with md5, and the caller stores the hash with setSign. getPostMap then produces
 * the map actually sent, which now includes sign. The other helpers are independent: navigation,
 * toasts, drawables, number and time formatting, permission results, location providers and dp
 * conversion.
 */
package com.solvetro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvetro.SolveTroApplication;
import com.solvetro.activity.home.TopicPageActivity;
import com.solvetro.activity.mine.OtherActivity;
import com.solvetro.activity.mine.PersonalHomePageActivity;
import com.solvetro.api.configuration.ApiConstants;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.base.BaseParam;
import com.solvetro.base.Constants;
import com.solvetro.base.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通用工具：请求签名与参数表、验证码、页面跳转、提示、时间格式等
 */
public class CommonUtils {

    /**
     * Key of the signature field, which must stay out of the string being signed.
     */
    private static final String SIGN = "sign";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 请求签名。规则（服务器按同样的规则校验）：
     * 取参数对象及其父类中所有非 static、非 transient 且值不为 null 的字段（sign 除外），
     * 值用 String.valueOf 转成字符串，按字段名升序（MapKeyComparator）拼成 k1=v1&k2=v2，
     * 再对 UTF-8 字节做 MD5，结果为 32 位小写十六进制。
     * 服务器端即：收到的全部参数去掉 sign（上传时再去掉 file），按名升序拼接后 MD5。
     */
    public static String getMapParams(Object param) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : collect(param).entrySet()) {
            // Leaves out any sign value already set, so signing the same object again yields the
            // same hash.
            if (SIGN.equals(entry.getKey())) {
                continue;
            }
            // The separator goes before every pair but the first, so there is no leading or
            // trailing &; mobile=m and type=2 join as mobile=m&type=2.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(builder.toString());
    }

    /**
     * 发给 @FieldMap / @QueryMap 的参数表：全部非 null 字段（含 sign），值均为字符串
     */
    public static Map<String, Object> getPostMap(Object param) {
        // The SortedMap constructor keeps collect's comparator, so the sent map has the same key
        // order as the signed string.
        return new TreeMap<String, Object>(collect(param));
    }

    /**
     * 同 getPostMap，用于 multipart 表单字段
     */
    public static Map<String, String> getPostStrMap(Object param) {
        return collect(param);
    }

    private static TreeMap<String, String> collect(Object param) {
        // Both the signature and the sent maps come from this one method, so they always agree on
        // which fields are present.
        TreeMap<String, String> map = new TreeMap<>(new MapKeyComparator());
        if (param == null) {
            // A null parameter object yields an empty map, which getMapParams hashes as an empty
            // string.
            return map;
        }
        // Fields declared in BaseParam and any other superclass are included too, since getFields
        // walks up to Object.
        for (Field field : getFields(param.getClass(), Object.class)) {
            int modifiers = field.getModifiers();
            // Synthetic fields are not declared in source and are skipped together with static and
            // transient ones.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            try {
                Object value = field.get(param);
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out of both the signature and the
                // sent map.
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * clazz 及其父类（到 stopClass 为止，不含 stopClass）声明的字段，均已设为可访问
     */
    public static List<Field> getFields(Class<?> clazz, Class<?> stopClass) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come first; a stopClass that is not a superclass lets the walk run to
        // the top of the hierarchy.
        for (Class<?> c = clazz; c != null && c != stopClass; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Lets the private fields of the parameter classes below be read.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * 密码加密：UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String encrypt(String password) {
        return md5(password == null ? "" : password);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255 and %02x pads it, so byte -1
                // becomes ff and byte 10 becomes 0a; Locale.US keeps the digits ASCII.
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turned into an unchecked exception; MD5 is a required MessageDigest algorithm on the
            // Java platform.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 发送短信验证码 common/getVcode
     *
     * @param type 验证码类型，见 ApiConstants.VCODE_*
     */
    public static ApiObserver<String> getVCode(String countryCode, String phone, int type, ApiObserver.RequestCallback<String> callback) {
        VCodeParam param = new VCodeParam();
        param.country_code = countryCode;
        param.mobile = phone;
        param.type = type;
        // The sign is computed before setSign and the post map after it, so the hash excludes sign
        // while the request carries it; swapping these steps would send no sign.
        param.setSign(getMapParams(param));
        ApiObserver<String> observer = new ApiObserver<>(callback);
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().getVCode(getPostMap(param)), observer);
        return observer;
    }

    /**
     * 校验短信验证码 common/checkVcode
     */
    public static ApiObserver verifyVCode(String countryCode, String phone, String vCode, ApiObserver.RequestCallback callback) {
        CheckVCodeParam param = new CheckVCodeParam();
        param.country_code = countryCode;
        param.mobile = phone;
        param.vcode = vCode;
        param.setSign(getMapParams(param));
        ApiObserver observer = new ApiObserver(callback);
        // Posts to the path in ApiConstants.CHECK_VCODE through the generic postData call.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().postData(ApiConstants.CHECK_VCODE, getPostMap(param)), observer);
        return observer;
    }

    /**
     * 验证码已发送的提示；调试版同时显示服务器返回的验证码
     */
    public static void showVCode(Context context, String vCode) {
        // An empty code falls back to the plain confirmation even in debug builds.
        if (Settings.DEBUG && !TextUtils.isEmpty(vCode)) {
            showLongToast(context, "验证码：" + vCode);
        } else {
            showShortToast(context, "验证码已发送");
        }
    }

    /**
     * 打开用户主页：自己的是我的主页，别人的是他人主页
     */
    public static void goToPersonalHomePage(Context context, String visittoken) {
        // A null context or an empty token is a silent no-op.
        if (context == null || TextUtils.isEmpty(visittoken)) {
            return;
        }
        // Compares with the logged-in user's token from SolveTroApplication; if that token is
        // null, equals is false and OtherActivity is chosen.
        Intent intent = new Intent(context, visittoken.equals(SolveTroApplication.getUserToken())
                ? PersonalHomePageActivity.class : OtherActivity.class);
        intent.putExtra(Constants.INTENT_EXTRA_ID, visittoken);
        start(context, intent);
    }

    /**
     * 打开话题页，按话题名
     */
    public static void goTopic(Context context, String topic) {
        if (context == null || TextUtils.isEmpty(topic)) {
            return;
        }
        Intent intent = new Intent(context, TopicPageActivity.class);
        intent.putExtra("topic", topic);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 已设置边界的 Drawable，可直接用于 setCompoundDrawables
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * 解析失败时返回 0
     */
    public static long pasrLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            // Trims first, so " 42 " gives 42; decimals like 4.2 and values beyond the long range
            // throw and become 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 毫秒时间戳转日期文字
     */
    public static String stampToDate(String stamp, String pattern) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        try {
            return getTimeFormat(new Date(Long.parseLong(stamp.trim())), pattern);
        } catch (NumberFormatException e) {
            // A stamp that is not a whole number, such as "abc", comes back unchanged instead of
            // as a date.
            return stamp;
        }
    }

    public static String getTimeFormat(Date date, String pattern) {
        // A new SimpleDateFormat per call means no formatter is shared between threads; an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 发布时间（毫秒时间戳）距现在多久：刚刚、N分钟前、N小时前、N天前，30 天以上显示日期
     */
    public static String getTimeDiff(Long publishTime) {
        if (publishTime == null) {
            return "";
        }
        long time = publishTime;
        // A timestamp in the future gives a negative diff and therefore reads as 刚刚.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division floors, so 90 minutes (5,400,000 ms) passes the minute check and
            // returns 5,400,000 / 3,600,000 = 1 hour.
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // From 30 days on, the absolute date is shown in the default time zone.
        return getTimeFormat(new Date(time), "yyyy-MM-dd");
    }

    /**
     * 权限申请结果是否全部通过
     */
    public static boolean isAllowed(int[] grantResults) {
        // A null or empty result array, as when the request is cancelled, counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds half up for positive values: 3 dp at density 2.75 is
        // 8.25 px, and 8.75 truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * common/getVcode 的参数
     */
    private static class VCodeParam extends BaseParam {
        /**
         * Field names are the wire keys, so renaming one changes both the request and its
         * signature; type is an Integer, so an unset value is dropped instead of sent as 0.
         */
        private String country_code;
        private String mobile;
        private Integer type;
    }

    /**
     * common/checkVcode 的参数
     */
    private static class CheckVCodeParam extends BaseParam {
        private String country_code;
        private String mobile;
        private String vcode;
    }
}
