/*
 * Holds the header of a column: its title, an id string, and lists of video types, hot-topic
 * entries and grade-subject pairs, each a small nested type. Every field has a getter only, so
 * instances are filled from outside this class, and the lists stay null until then.
 */
package com.telmevio.bean;

import java.util.List;

/** Header of a column: title, video types, hot topics, grades with subjects. */
public class ListInfoBean {
	private String resname;
	private String activityoneid;
	private List<VideotypeBean> videotype;
	private List<CoulmnBean> coulmn;
	private List<GradeSubjectBean> grade;

	public String getResname() {
		return resname;
	}

	public String getActivityoneid() {
		return activityoneid;
	}

	public List<VideotypeBean> getVideotype() {
		return videotype;
	}

	public List<CoulmnBean> getCoulmn() {
		return coulmn;
	}

	public List<GradeSubjectBean> getGrade() {
		return grade;
	}

	public static class VideotypeBean {
		private int knowledgetype_id;
		private String knowledgetype_name;

		public int getKnowledgetype_id() {
			return knowledgetype_id;
		}

		public String getKnowledgetype_name() {
			return knowledgetype_name;
		}
	}

	public static class CoulmnBean {
		private int activity_Id;
		private String activity_secondaryTitle;

		public int getActivity_Id() {
			return activity_Id;
		}

		public String getActivity_secondaryTitle() {
			return activity_secondaryTitle;
		}
	}

	/**
	 * Inherits the grade id and name from GradeBean and adds a subject, so each entry names one
	 * grade and one subject together.
	 */
	public static class GradeSubjectBean extends GradeBean {
		private int subject_id;
		private String subject_name;

		public int getSubject_id() {
			return subject_id;
		}

		public String getSubject_name() {
			return subject_name;
		}
	}
}
