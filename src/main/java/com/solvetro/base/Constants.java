/*
 * Gathers shared request codes, result codes and intent extra keys, so the sender and the receiver
 * of an intent use the same strings.
 */
package com.solvetro.base;

public class Constants {

    public static final int AT_USER_REQUEST_CODE = 1010;

    // Result Code
    public static final int RESULT_AT_USER = 1001;

    // IntentExtra
    public static final String INTENT_EXTRA = "extra";

    public static final String INTENT_EXTRA_DATA = "data";

    public static final String INTENT_EXTRA_DATA_TYPE = "data_type";

    public static final String INTENT_EXTRA_ID = "id";

    public static final String INTENT_EXTRA_TYPE = "type";

    // Intent Request Code
    public static final int REQUEST_LOCATION = 11;
    public static final String COMMA = ",";
    public static final int OTHERS = 0;
    public static final int MYSELF = 1;

    public static final int SAME_CITY = 1;
    public static final int SECOND_HAND = 2;
    public static final int QUESTION = 3;
    public static final int NOTE = 4;
    /**
     * NORMAL and THIRD_PART reuse the values of QUESTION and NOTE, and START_PAGE, LOGIN,
     * SAME_CITY and MYSELF are all 1, so an int alone does not say which group it came from.
     */
    public static final int NORMAL = 3;
    public static final int THIRD_PART = 4;
    public static final int REQUEST_DETAILS = 111;
    public static final int START_PAGE = 1;
    public static final int LOGIN = 1;
    public static final int REGISTER = 2;
}
