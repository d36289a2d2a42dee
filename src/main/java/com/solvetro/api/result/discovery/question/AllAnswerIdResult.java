/*
 * The ids are boxed Long values, so unboxing a null element to long throws.
 */
package com.solvetro.api.result.discovery.question;

import java.util.List;

/**
 * 一个问题下全部回答的 id
 */
public class AllAnswerIdResult {

    private List<Long> answerIds;

    public List<Long> getAnswerIds() {
        return answerIds;
    }
}
