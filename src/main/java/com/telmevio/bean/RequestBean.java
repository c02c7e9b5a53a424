/*
 * Carries the figures for one exam attempt: full score, question counts, number answered, the
 * user's score and rank, and the id under which the paper was saved, plus a region id and name.
 * Every numeric field is a primitive int that defaults to 0, so an unset count cannot be told
 * apart from a real zero.
 */
package com.telmevio.bean;

public class RequestBean
{
   /**
    * Both fields are declared in one statement and both default to 0; setResult and setPro_id
    * write separate fields even when pro_id is used for the result.
    */
   private int result,pro_id;//该字段可以用来做结果，也可以用来代替区域ID使用
   private String pro_Name;
   private int exam_total_score;//目前试卷的满分
   private int allquestionnum;//目前试卷的总数
   private int truenum;//目前试卷的正确数
   private int examUserNum;//目前已做的题目数量
   /**
    * The field starts with a capital letter, yet its accessors are getUserOrder and setUserOrder,
    * the same names a lower-case field would produce.
    */
   private int UserOrder;//用户考完总成绩所排的名次
   private int examUserScore;//用户考完后的总成绩
   /**
    * Null until set, unlike the int fields.
    */
   private String examsubmitguid;//保存试卷的唯一标示
   
   public int getResult() {
	return result;
}
public void setResult(int result) {
	this.result = result;
}
public int getPro_id() {
	return pro_id;
}
public void setPro_id(int pro_id) {
	this.pro_id = pro_id;
}
public String getPro_Name() {
	return pro_Name;
}
public void setPro_Name(String pro_Name) {
	this.pro_Name = pro_Name;
}
public int getAllquestionnum() {
	return allquestionnum;
}
public void setAllquestionnum(int allquestionnum) {
	this.allquestionnum = allquestionnum;
}
public int getExam_total_score() {
	return exam_total_score;
}
public void setExam_total_score(int exam_total_score) {
	this.exam_total_score = exam_total_score;
}
public int getTruenum() {
	return truenum;
}
public void setTruenum(int truenum) {
	this.truenum = truenum;
}
public int getExamUserNum() {
	return examUserNum;
}
public void setExamUserNum(int examUserNum) {
	this.examUserNum = examUserNum;
}
public int getUserOrder() {
	return UserOrder;
}
public void setUserOrder(int UserOrder) {
	this.UserOrder = UserOrder;
}
public int getExamUserScore() {
	return examUserScore;
}
public void setExamUserScore(int examUserScore) {
	this.examUserScore = examUserScore;
}
public String getExamsubmitguid() {
	return examsubmitguid;
}
public void setExamsubmitguid(String examsubmitguid) {
	this.examsubmitguid = examsubmitguid;
}
   
 
}
