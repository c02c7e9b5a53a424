package com.telmevio.bean;

import java.util.Vector;

/** An exam report: exam id and its questions. */
public class ReportBean {
	private String exam_id;
	private Vector<ReportItemBean> reportlist = new Vector<ReportItemBean>();

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public Vector<ReportItemBean> getReportlist() {
		return reportlist;
	}
}
