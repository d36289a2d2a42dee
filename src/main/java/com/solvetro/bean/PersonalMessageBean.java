/*
 * Read-only message row: sender portrait and name, send time, a type that chooses between text and
 * voice, the content and voice_time. type reads 0 when never assigned, so an unset message counts
 * as text.
 */
package com.solvetro.bean;

/**
 * 个人消息；type 0 为文字，其他为语音
 */
public class PersonalMessageBean {

    private String portrait;
    private String user_name;
    private String send_time;
    private int type;
    private String content;
    private String voice_time;

    public String getPortrait() {
        return portrait;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getVoice_time() {
        return voice_time;
    }
}
