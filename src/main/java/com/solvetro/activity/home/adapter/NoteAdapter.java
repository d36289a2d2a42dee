/*
 * Reuses the home page note list adapter as is; the constructor only forwards the context and note
 * list to it.
 */
package com.solvetro.activity.home.adapter;

import android.content.Context;

import com.solvetro.bean.discovery.note.NoteBean;
import com.solvetro.fragment.home.adapter.HomePageNoteAdapter;

import java.util.List;

/**
 * 笔记列表adapter：与首页笔记列表相同的两列瀑布流
 */
public class NoteAdapter extends HomePageNoteAdapter {

    public NoteAdapter(Context context, List<NoteBean> list) {
        super(context, list);
    }
}
