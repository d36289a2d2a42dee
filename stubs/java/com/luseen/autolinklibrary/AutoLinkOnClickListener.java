// Stand-in for AutoLinkTextView (com.luseen.autolinklibrary): told which link of an AutoLinkTextView was tapped.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {

    /** matchedText is the tapped match, with its '#' or '@' and without surrounding blanks. */
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
