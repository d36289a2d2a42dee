/*
 * Holds fixed app-wide values as static constants: length limits for input fields, timer
 * durations, list layout numbers, notification ids, a tag-matching regex and third-party login
 * settings.
 */
package com.solvetro.base;

public class Configuration {

    public static final float DIVIDER_HEIGHT = 0.8f;
    public static final int DIVIDER_PADDING = 16;
    public static final int HOUSE_TYPE_MAX_NUM = 10;
    public static final int PHONE_MIN_LENGTH = 5;
    public static final int PHONE_LENGTH = 6;
    public static final int VCODE_LENGTH = 6;
    public static final int MIN_PWD_LENGTH = 6;
    public static final int MAX_REPORT_TEXT_LENGTH = 250;
    public static final int MAX_INTRODUCTION_TEXT_LENGTH = 60;
    /**
     * 60 * 1000 gives 60000; with the 1000 interval below, this yields 60 ticks.
     */
    public static final long COUNT_DOWN_TIME = 60 * 1000;
    public static final long COUNT_DOWN_INTERVAL = 1000;
    public static final long SPLASH_COUNT_DOWN_TIME = 3000;
    public static final int MAX_IMAGE_SIZE = 10;
    public static final int PERSONAL_MSG_ID = 1011;
    public static final int OTHER_MSG_ID = 1012;
    public static final String PERSONAL_MSG_NOTIFICATION_ID = "1011";
    public static final String APP_KEY = "solvetro_android";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY =  "YOUR_QQ_APP_KEY";
    public static final String QQ_SCOPE = "get_user_info";
    public static final int RECYCLER_COLUMN_COUNT = 2;
    public static final int RECYCLER_ITEM_MARGIN = 8;
    /**
     * Matches a token that starts with @ or #, continues with @, #, letters, digits, underscores,
     * CJK ideographs, em dashes or hyphens, and must end with one whitespace character, so a tag
     * at the very end of the text with no trailing space is not matched.
     */
    public static final String TOPIC_USER_PATTERN = "[@#][@#a-zA-Z\\u4e00-\\u9fa5\\w\u2014\\-\\_]+\\s";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Joined at compile time into one comma-separated string with no spaces between scopes.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";
    public static final int DEF_IMG_CORNER_RADIUS = 5;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
