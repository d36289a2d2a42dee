/*
 * Holds a boxed note_id and page for one comment page request, each null until set.
 */
package com.solvetro.api.param.discovery.note;

import com.solvetro.base.BaseParam;

/**
 * 笔记评论列表 note/comments
 */
public class GetNoteCommentParam extends BaseParam {

    private Long note_id;
    private Integer page;

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
