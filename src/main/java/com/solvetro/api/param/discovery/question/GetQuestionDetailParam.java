package com.solvetro.api.param.discovery.question;

/**
 * 问题详情 question/detail
 */
public class GetQuestionDetailParam extends BaseQuestionParam {
}
