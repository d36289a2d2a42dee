// Stand-in for AutoLinkTextView (com.luseen.autolinklibrary): the kinds of text an AutoLinkTextView can make tappable.
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    /** #word */
    MODE_HASHTAG,
    /** @name */
    MODE_MENTION,
    /** matches of the regex given to setCustomRegex */
    MODE_CUSTOM
}
