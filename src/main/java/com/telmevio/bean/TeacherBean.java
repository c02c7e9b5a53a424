/*
 * Holds one teacher's id, name, head image URL, grade-subject name, age and an int_is_six_img
 * value. The first five accessors use camelCase names such as getTeacherId while the fields are
 * snake_case, so bean tools that work from getter names see properties like teacherId, not
 * teacher_id.
 */
package com.telmevio.bean;

public class TeacherBean {
	private int    teacher_id;
	private String teacher_name;
	private String teacher_head_url;
	private String teacher_gradeSubjectName;
	/**
	 * Defaults to 0, so an age that was never set cannot be told apart from a stored 0.
	 */
	private int    teacher_age;
	/**
	 * Unlike the fields above, its accessors keep the field's own name, getInt_is_six_img and
	 * setInt_is_six_img.
	 */
	private int int_is_six_img;
	
	
	public int getTeacherId() {
		return teacher_id;
	}
	public void setTeacherId(int teacher_id) {
		this.teacher_id = teacher_id;
	}
	public String getTeacherName() {
		return teacher_name;
	}
	public void setTeacherName(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getTeacherHeadUrl() {
		return teacher_head_url;
	}
	public void setTeacherHeadUrl(String teacher_head_url) {
		this.teacher_head_url = teacher_head_url;
	}
	public String getTeacherGradeSubjectName() {
		return teacher_gradeSubjectName;
	}
	public void setTeacherGradeSubjectName(String teacher_gradeSubjectName) {
		this.teacher_gradeSubjectName = teacher_gradeSubjectName;
	}
	public int getTeacherAge() {
		return teacher_age;
	}
	public void setTeacherAge(int teacher_age) {
		this.teacher_age = teacher_age;
	}
	public int getInt_is_six_img() {
		return int_is_six_img;
	}
	public void setInt_is_six_img(int int_is_six_img) {
		this.int_is_six_img = int_is_six_img;
	}
	
	
}
