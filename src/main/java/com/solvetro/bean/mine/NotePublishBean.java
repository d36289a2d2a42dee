package com.solvetro.bean.mine;

/**
 * 我发布的笔记
 */
public class NotePublishBean {
}
