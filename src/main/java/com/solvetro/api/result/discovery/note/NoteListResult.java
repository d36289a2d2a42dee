/*
 * Paged list of NoteBean items with the inherited haveMore flag; getNotes returns the held list or
 * null.
 */
package com.solvetro.api.result.discovery.note;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.note.NoteBean;

import java.util.List;

public class NoteListResult extends HaveMoreResult {

    private List<NoteBean> notes;

    public List<NoteBean> getNotes() {
        return notes;
    }
}
