package com.solvetro.api.result.message;

import com.solvetro.bean.message.SystemMessageBean;

import java.util.List;

/**
 * Holds system messages without paging; the list is null until set.
 */
public class SystemMessageResult {

    private List<SystemMessageBean> messages;

    public List<SystemMessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<SystemMessageBean> messages) {
        this.messages = messages;
    }
}
