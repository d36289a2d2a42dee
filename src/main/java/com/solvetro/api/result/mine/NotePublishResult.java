package com.solvetro.api.result.mine;

import com.solvetro.api.result.HaveMoreResult;
import com.solvetro.bean.mine.NotePublishBean;

import java.util.List;

/**
 * Extends HaveMoreResult with a notes list of NotePublishBean, null until setNotes stores the
 * reference passed in.
 */
public class NotePublishResult extends HaveMoreResult{

	private List<NotePublishBean> notes;

	public List<NotePublishBean> getNotes() {
		return notes;
	}

	public void setNotes(List<NotePublishBean> notes) {
		this.notes = notes;
	}
}
