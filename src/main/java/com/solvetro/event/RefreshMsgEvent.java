package com.solvetro.event;

/**
 * 收到新的消息，消息页需要刷新
 */
public class RefreshMsgEvent {
}
