package com.solvetro.activity.discovery;

/**
 * How an @user or a #topic is written into a comment. The trailing space ends the item, as
 * Configuration.TOPIC_USER_PATTERN expects when the text is read back.
 */
public class CommentTextHandler {

    public static final String AT_USER_TEMPLATE = "@%s ";

    public static final String TOPIC_TEMPLATE = "#%s ";
}
