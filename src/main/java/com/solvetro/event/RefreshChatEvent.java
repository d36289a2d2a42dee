package com.solvetro.event;

/**
 * 收到新的私信，聊天页需要刷新
 */
public class RefreshChatEvent {
}
