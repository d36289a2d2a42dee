/*
 * Holds a boxed note_id and page for a related-notes page, each null until its setter runs.
 */
package com.solvetro.api.param.discovery.note;

import com.solvetro.base.BaseParam;

/**
 * 相关笔记 note/relativeLists
 */
public class GetRelativeNoteParam extends BaseParam {

    private Long note_id;
    private Integer page;

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
