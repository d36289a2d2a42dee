/*
 * Wraps a list of NoteTagsDetailBean, stored and returned by reference, null until set.
 */
package com.solvetro.bean;

import java.util.List;

public class NoteTagsBean {
    private List<NoteTagsDetailBean> tags;

    public List<NoteTagsDetailBean> getTags() {
        return tags;
    }

    public void setTags(List<NoteTagsDetailBean> tags) {
        this.tags = tags;
    }
}
