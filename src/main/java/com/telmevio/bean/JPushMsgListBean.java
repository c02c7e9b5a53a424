/*
 * Holds one stored push message, with every field kept as a String, ids and times included, and
 * set one field at a time.
 */
package com.telmevio.bean;

/** One stored push message. */
public class JPushMsgListBean {
	private String Id;
	private String J_Title;
	private String J_Content;
	/**
	 * The extras are one raw string, so any structure inside them has to be parsed by the reader.
	 */
	private String J_Extras;
	private String J_SendTime;
	private String J_SendType;
	private String J_ShowType;
	private String J_State;
	private String J_Type;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getJ_Title() {
		return J_Title;
	}

	public void setJ_Title(String j_Title) {
		J_Title = j_Title;
	}

	public String getJ_Content() {
		return J_Content;
	}

	public void setJ_Content(String j_Content) {
		J_Content = j_Content;
	}

	public String getJ_Extras() {
		return J_Extras;
	}

	public void setJ_Extras(String j_Extras) {
		J_Extras = j_Extras;
	}

	public void setJ_SendTime(String j_SendTime) {
		J_SendTime = j_SendTime;
	}

	/**
	 * Writes J_SendType even though the method name ends in SendTy, so callers must use this exact
	 * name.
	 */
	public void setJ_SendTy(String j_SendType) {
		J_SendType = j_SendType;
	}

	public String getJ_ShowType() {
		return J_ShowType;
	}

	public void setJ_ShowType(String j_ShowType) {
		J_ShowType = j_ShowType;
	}

	public String getJ_State() {
		return J_State;
	}

	public void setJ_State(String j_State) {
		J_State = j_State;
	}

	public void setJ_Type(String j_Type) {
		J_Type = j_Type;
	}
}
