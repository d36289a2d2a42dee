package com.solvetro.api.result.discovery.question;

import com.solvetro.bean.discovery.question.AnswerDetailBean;

/**
 * 回答详情，字段同 AnswerDetailBean
 */
public class AnswerDetailResult extends AnswerDetailBean {
}
