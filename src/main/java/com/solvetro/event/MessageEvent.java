package com.solvetro.event;

/**
 * 收到一条推送消息
 */
public class MessageEvent {
}
