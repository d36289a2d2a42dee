package com.solvetro.api.result.message;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.message.SystemMessageBean;

import java.util.List;

/**
 * Holds one page of system messages; the list is null until set.
 */
public class SystemMessageResult extends HaveMoreResult {

    private List<SystemMessageBean> messages;

    public List<SystemMessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<SystemMessageBean> messages) {
        this.messages = messages;
    }
}
