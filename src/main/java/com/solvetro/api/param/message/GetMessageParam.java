/*
 * Selects a chat's message history by the peer's visittoken, a chat id and a type number.
 */
package com.solvetro.api.param.message;

import com.solvetro.base.BaseParam;

/**
 * 聊天记录 msg/chatMessage
 */
public class GetMessageParam extends BaseParam {

    private String visittoken;
    private Long chat_id;
    private Integer type;

    public void setVisittoken(String visittoken) {
        this.visittoken = visittoken;
    }

    /**
     * Unlike the int setters, this setter takes a boxed Long, so passing null clears chat_id.
     */
    public void setChat_id(Long chat_id) {
        this.chat_id = chat_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
