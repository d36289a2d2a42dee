package com.solvetro.api.param.discovery.question;

/**
 * 回答详情 question/answerDetail
 */
public class GetQuestionAnswerDetailParam extends BaseAnswerParam {
}
