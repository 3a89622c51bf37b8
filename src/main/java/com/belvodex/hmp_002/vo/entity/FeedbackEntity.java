/*
 * Read-only holder of one feedback record: who asked, when and what, and who answered and how;
 * there are no setters.
 */
package com.belvodex.hmp_002.vo.entity;

/**
 * A question on a task and, once State is 1, its answer.
 */
public class FeedbackEntity {
	private String CreateDate;
	private String RealName;
	private String Question;
	private int State;
	private String AnswerRealName;
	private String Answer;

	public String getCreateDate() {
		return CreateDate;
	}

	public String getRealName() {
		return RealName;
	}

	public String getQuestion() {
		return Question;
	}

	public int getState() {
		return State;
	}

	public String getAnswerRealName() {
		return AnswerRealName;
	}

	public String getAnswer() {
		return Answer;
	}
}
