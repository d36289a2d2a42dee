package com.solvetro.bean.message;

/**
 * 聊天对方的头像和对外展示ID；与 ChatDetailMyUserBean 同形，只是另起一个类型名
 */
public class ChatDetailChatUserBean extends ChatDetailMyUserBean {
}
