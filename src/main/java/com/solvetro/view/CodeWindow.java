package com.solvetro.view;

import android.widget.PopupWindow;

/**
 * Pop-up for choosing the phone country code on the login screen. The screen only declares it;
 * nothing builds or shows it.
 */
public class CodeWindow extends PopupWindow {
}
