/*
 * Holds one boxed note_id, null until setNote_id boxes a long into it.
 */
package com.solvetro.api.param.discovery.note;

import com.solvetro.base.BaseParam;

/**
 * 笔记详情 note/detail
 */
public class GetNoteDetailsParam extends BaseParam {

    private Long note_id;

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }
}
