/*
 * Holds a topic's id, title, topic_num value and is_hot flag through plain getters and setters,
 * without checks.
 */
package com.solvetro.bean;

public class TopicBean {
    private long topic_id;
    private String topic_title;
    /**
     * Stored as a double, so a whole number read from it still needs a cast or formatting to show
     * without a decimal part.
     */
    private double topic_num;
    private int is_hot;

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public double getTopic_num() {
        return topic_num;
    }

    public void setTopic_num(double topic_num) {
        this.topic_num = topic_num;
    }
}
