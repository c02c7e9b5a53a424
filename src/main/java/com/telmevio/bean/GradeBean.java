/*
 * Holds one school grade's id, name and grade-type id; ListInfoBean.GradeSubjectBean extends it to
 * pair a grade with a subject.
 */
package com.telmevio.bean;

/** One school grade. */
public class GradeBean {
	private int grade_id;
	private String grade_name;
	private int gradetype_id;

	public int getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(int grade_id) {
		this.grade_id = grade_id;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public void setGradetype_id(int gradetype_id) {
		this.gradetype_id = gradetype_id;
	}
}
