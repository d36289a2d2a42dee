/*
 * Wraps one NoteDetailBean; getNote returns it, or null when it is unset.
 */
package com.solvetro.api.result.discovery.note;

import com.solvetro.bean.discovery.note.NoteDetailBean;

public class NoteDetailResult {

    private NoteDetailBean note;

    public NoteDetailBean getNote() {
        return note;
    }
}
