/*
 * Paged list of NoteBean items under relativeNotes, with the inherited haveMore flag; the getter
 * returns the held list or null.
 */
package com.solvetro.api.result.discovery.note;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.discovery.note.NoteBean;

import java.util.List;

public class NoteRelativeResult extends HaveMoreResult {

    private List<NoteBean> relativeNotes;

    public List<NoteBean> getRelativeNotes() {
        return relativeNotes;
    }
}
