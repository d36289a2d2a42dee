/*
 * Adds a read-only list of NoteBean to what HaveMoreResult carries.
 */
package com.solvetro.api.result.home;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.note.NoteBean;

import java.util.List;

public class HomeNoteResult extends HaveMoreResult {

    private List<NoteBean> notes;

    public List<NoteBean> getNotes() {
        return notes;
    }
}
