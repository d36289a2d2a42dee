/*
 * Holds static state shared across the app; the path strings start empty and the screen sizes
 * start at 0, and any code can reassign every field but TAG.
 */
package com.solvetro.base;

/**
 * Application Settings
 */
public class Settings {
    public static final String TAG = "Solvetro";
    public static boolean DEBUG = true;
    public static String APK_PATH = "";
    public static String PIC_PATH = "";
    public static String VIDEO_PATH = "";
    public static String SAVE_PIC_PATH = "";
    public static String TEMP_PATH = "";
    public static int STATUS_BAR_HEIGHT; // 状态栏高度
    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static int MessageId = 1;
    public static boolean isChat = false;
    public static boolean isFromRegister = false;
}
