/*
 * Carries the keyword the search page submitted; it is set once, in the constructor.
 */
package com.solvetro.event;

/**
 * 搜索页提交了新的关键字
 */
public class SearchEvent {

    private String keyWord;

    public SearchEvent(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
