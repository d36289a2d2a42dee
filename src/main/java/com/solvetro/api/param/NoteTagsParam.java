/*
 * Carries one boxed type filter that stays null until setType runs.
 */
package com.solvetro.api.param;

import com.solvetro.base.BaseParam;

/**
 * 笔记标签 note/tags
 */
public class NoteTagsParam extends BaseParam {

    private Integer type;

    public void setType(int type) {
        this.type = type;
    }
}
