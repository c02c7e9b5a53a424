/*
 * Models the reply to a submitted exam as a three-level tree: the outer bean holds a success flag,
 * the user's rank, score and participant count, QuestionListBean holds one question with the
 * user's answer and answer statistics, and ListReadingComprehensionBean holds one sub-question of
 * a reading passage. Rank and score are Strings here while RequestBean keeps them as ints, so
 * moving values between the two needs conversion. Both lists are stored and returned as the same
 * reference, so a caller that edits the returned list changes the bean itself. No field has an
 * initial value, so every String and List reads as null until set.
 */
package com.telmevio.bean;

import java.util.List;

public class ResultBean {

	/**
	 * Defaults to 0, so a reply whose result was never set reads the same as one that set it to 0.
	 */
	private int result;               //提交试卷是否成功
	private String UserOrder;         //此用户考试结果的名次是第几
	private String examUserScore;     //此用户考试的得分
	private int examUserNum;          //参与考试的总人数
	
	
	/**
	 * Null until setQuestionList is called; code that iterates getQuestionList() must check for
	 * null first.
	 */
	private List<QuestionListBean> QuestionList;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getExamUserScore() {
		return examUserScore;
	}

	public void setExamUserScore(String examUserScore) {
		this.examUserScore = examUserScore;
	}

	public int getExamUserNum() {
		return examUserNum;
	}

	public void setExamUserNum(int examUserNum) {
		this.examUserNum = examUserNum;
	}

	public String getUserOrder() {
		return UserOrder;
	}

	/**
	 * Uses a bare assignment because the parameter differs from the field only in the case of its
	 * first letter, so no this. is needed to tell them apart.
	 */
	public void setUserOrder(String userOrder) {
		UserOrder = userOrder;
	}

	public List<QuestionListBean> getQuestionList() {
		return QuestionList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * through getQuestionList().
	 */
	public void setQuestionList(List<QuestionListBean> QuestionList) {
		this.QuestionList = QuestionList;
	}

	/**
	 * Static, so a question record can be built and filled without an outer ResultBean instance,
	 * for example when building the list before calling setQuestionList.
	 */
	public static class QuestionListBean {
		
		/**
		 * The question id and type are ints while the grade and subject ids next to them are
		 * Strings.
		 */
		private int quesid;
		private int questype;
		private String questitle;
		private String Grade_Id;
		private String Subject_Id;
		private String quesoptionA;           //A答案
		private String quesoptionB; 		  //B答案
		private String quesoptionC; 		  //C答案
		private String quesoptionD; 		  //D答案
		private String quesoptiontrue;		  //正确答案 
		private String useranswer;            //用户选择的答案
		/**
		 * Both counts are kept as text; working out a correct-answer rate means parsing each, e.g.
		 * "40" and "30" give 30 of 40.
		 */
		private String exampeoplenum;		  //答题总人数
		private String peopletruenum;         //答对的人数		
		/**
		 * Declared as Object, so whatever value was set comes back as is; callers must cast it or
		 * call toString() and should check for null first.
		 */
		private Object score_user_exam_id;    //用户做过的试卷日志表id
		/**
		 * Defaults to 0, which is not 1, so a record whose type was never set falls into the
		 * picture-path case.
		 */
		private int User_answer_Type;         //1: typed text, otherwise a picture path
		private String Userscore;

		public int getUser_answer_Type() {
			return User_answer_Type;
		}

		public void setUser_answer_Type(int user_answer_Type) {
			User_answer_Type = user_answer_Type;
		}

		public String getUserscore() {
			return Userscore;
		}

		public void setUserscore(String userscore) {
			Userscore = userscore;
		}
		
		
		/**
		 * Null unless set; questions without sub-questions can leave it null, so callers must
		 * check before iterating.
		 */
		private List<ListReadingComprehensionBean> ListReadingComprehension;    //阅读题目
		
		public Object getScore_user_exam_id() {
			return score_user_exam_id;
		}

		/**
		 * Accepts any Object, so the type of the stored id depends entirely on what the caller
		 * passes in.
		 */
		public void setScore_user_exam_id(Object object) {
			this.score_user_exam_id = object;
		}


		public int getQuesid() {
			return quesid;
		}

		public void setQuesid(int quesid) {
			this.quesid = quesid;
		}

		public String getQuestitle() {
			return questitle;
		}

		public void setQuestitle(String questitle) {
			this.questitle = questitle;
		}

		public String getGrade_Id() {
			return Grade_Id;
		}

		public void setGrade_Id(String grade_Id) {
			Grade_Id = grade_Id;
		}

		public String getSubject_Id() {
			return Subject_Id;
		}

		public void setSubject_Id(String subject_Id) {
			Subject_Id = subject_Id;
		}

		public int getQuestype() {
			return questype;
		}

		public void setQuestype(int questype) {
			this.questype = questype;
		}

		public String getQuesoptionA() {
			return quesoptionA;
		}

		public void setQuesoptionA(String quesoptionA) {
			this.quesoptionA = quesoptionA;
		}

		public String getQuesoptionB() {
			return quesoptionB;
		}

		public void setQuesoptionB(String quesoptionB) {
			this.quesoptionB = quesoptionB;
		}

		public String getQuesoptionC() {
			return quesoptionC;
		}

		public void setQuesoptionC(String quesoptionC) {
			this.quesoptionC = quesoptionC;
		}

		public String getQuesoptionD() {
			return quesoptionD;
		}

		public void setQuesoptionD(String quesoptionD) {
			this.quesoptionD = quesoptionD;
		}

		public String getQuesoptiontrue() {
			return quesoptiontrue;
		}

		public void setQuesoptiontrue(String quesoptiontrue) {
			this.quesoptiontrue = quesoptiontrue;
		}

		public String getUseranswer() {
			return useranswer;
		}

		public void setUseranswer(String useranswer) {
			this.useranswer = useranswer;
		}

		public String getExampeoplenum() {
			return exampeoplenum;
		}

		public void setExampeoplenum(String exampeoplenum) {
			this.exampeoplenum = exampeoplenum;
		}

		public String getPeopletruenum() {
			return peopletruenum;
		}

		public void setPeopletruenum(String peopletruenum) {
			this.peopletruenum = peopletruenum;
		}

		public List<ListReadingComprehensionBean> getListReadingComprehension() {
			return ListReadingComprehension;
		}

		public void setListReadingComprehension(
				List<ListReadingComprehensionBean> ListReadingComprehension) {
			this.ListReadingComprehension = ListReadingComprehension;
		}

		/**
		 * One sub-question inside a question; it has five options like ReportItemItemBean, but
		 * here the ids, the flag and the answer type are ints rather than Strings, so copying
		 * between the two beans needs parsing or formatting.
		 */
		public static class ListReadingComprehensionBean {
			
			private int Exam_Question_Id;
			private int Exam_ReadingComprehension_Id;
			/**
			 * An int flag, whereas ReportItemItemBean keeps the same information as a String; it
			 * defaults to 0 when never set.
			 */
			private int Exam_ReadingComprehension_Flag;
			private String Exam_ReadingComprehension_QuestionContent;
			private String Exam_ReadingComprehension_OptionA;
			private String Exam_ReadingComprehension_OptionB;
			private String Exam_ReadingComprehension_OptionC;
			private String Exam_ReadingComprehension_OptionD;
			private String Exam_ReadingComprehension_OptionE;
			private String Exam_ReadingComprehension_Answer;
			private String UserAnswer;
			/**
			 * Defaults to 0 when never set; the score beside it is a String and defaults to null.
			 */
			private int Exam_ReadingComprehension_user_answer_Type;
			private String Exam_ReadingComprehension_Userscore;

			public int getExam_ReadingComprehension_user_answer_Type() {
				return Exam_ReadingComprehension_user_answer_Type;
			}

			/**
			 * Assigned without this. because the parameter is named type and does not hide the
			 * field.
			 */
			public void setExam_ReadingComprehension_user_answer_Type(int type) {
				Exam_ReadingComprehension_user_answer_Type = type;
			}

			public String getExam_ReadingComprehension_Userscore() {
				return Exam_ReadingComprehension_Userscore;
			}

			public void setExam_ReadingComprehension_Userscore(String score) {
				Exam_ReadingComprehension_Userscore = score;
			}
			
			
			public int getExam_Question_Id() {
				return Exam_Question_Id;
			}

			public void setExam_Question_Id(int exam_Question_Id) {
				Exam_Question_Id = exam_Question_Id;
			}

			public int getExam_ReadingComprehension_Id() {
				return Exam_ReadingComprehension_Id;
			}

			public void setExam_ReadingComprehension_Id(int exam_ReadingComprehension_Id) {
				Exam_ReadingComprehension_Id = exam_ReadingComprehension_Id;
			}

			public String getExam_ReadingComprehension_QuestionContent() {
				return Exam_ReadingComprehension_QuestionContent;
			}

			public void setExam_ReadingComprehension_QuestionContent(
					String exam_ReadingComprehension_QuestionContent) {
				Exam_ReadingComprehension_QuestionContent = exam_ReadingComprehension_QuestionContent;
			}

			public String getExam_ReadingComprehension_OptionA() {
				return Exam_ReadingComprehension_OptionA;
			}

			public void setExam_ReadingComprehension_OptionA(
					String exam_ReadingComprehension_OptionA) {
				Exam_ReadingComprehension_OptionA = exam_ReadingComprehension_OptionA;
			}

			public String getExam_ReadingComprehension_OptionB() {
				return Exam_ReadingComprehension_OptionB;
			}

			public void setExam_ReadingComprehension_OptionB(
					String exam_ReadingComprehension_OptionB) {
				Exam_ReadingComprehension_OptionB = exam_ReadingComprehension_OptionB;
			}

			public String getExam_ReadingComprehension_OptionC() {
				return Exam_ReadingComprehension_OptionC;
			}

			public void setExam_ReadingComprehension_OptionC(
					String exam_ReadingComprehension_OptionC) {
				Exam_ReadingComprehension_OptionC = exam_ReadingComprehension_OptionC;
			}

			public String getExam_ReadingComprehension_OptionD() {
				return Exam_ReadingComprehension_OptionD;
			}

			public void setExam_ReadingComprehension_OptionD(
					String exam_ReadingComprehension_OptionD) {
				Exam_ReadingComprehension_OptionD = exam_ReadingComprehension_OptionD;
			}

			public String getExam_ReadingComprehension_OptionE() {
				return Exam_ReadingComprehension_OptionE;
			}

			public void setExam_ReadingComprehension_OptionE(
					String exam_ReadingComprehension_OptionE) {
				Exam_ReadingComprehension_OptionE = exam_ReadingComprehension_OptionE;
			}

			public int getExam_ReadingComprehension_Flag() {
				return Exam_ReadingComprehension_Flag;
			}

			public void setExam_ReadingComprehension_Flag(
					int exam_ReadingComprehension_Flag) {
				Exam_ReadingComprehension_Flag = exam_ReadingComprehension_Flag;
			}

			public String getExam_ReadingComprehension_Answer() {
				return Exam_ReadingComprehension_Answer;
			}

			public void setExam_ReadingComprehension_Answer(
					String exam_ReadingComprehension_Answer) {
				Exam_ReadingComprehension_Answer = exam_ReadingComprehension_Answer;
			}

			public String getUserAnswer() {
				return UserAnswer;
			}

			public void setUserAnswer(String userAnswer) {
				UserAnswer = userAnswer;
			}
			
			
		}
	}
}
