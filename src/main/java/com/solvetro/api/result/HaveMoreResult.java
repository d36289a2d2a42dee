/*
 * Shared paging flag for list results; if haveMore is never filled it reads as 0, meaning no more
 * pages.
 */
package com.solvetro.api.result;

/**
 * 分页结果的公共部分：haveMore 1 有更多 0 没有
 */
public class HaveMoreResult {

    private int haveMore;

    public int getHaveMore() {
        return haveMore;
    }
}
