/*
 * Holds one product with every field that the various product lists may carry, from prices and
 * sales counts to activity times, purchase state and video details. Each field has a plain getter
 * and setter, except play, which has only a setter. PrivateTopicModel.DataBean adds one field to
 * it, and RecommendBean.ProBean reuses it unchanged.
 */
package com.telmevio.bean;

/** One product: exam paper, video course or video part. */
public class ProductBean {
	/**
	 * Products are told apart by pro_ID, but nothing here keeps it unique or non-zero.
	 */
	private int pro_ID;
	private String pro_Name;
	private String pro_Thumbnail;
	private int pro_MarketPrice;
	private int pro_ShopPrice;
	private int pro_SaleNum;
	/**
	 * The server time and the activity start and end are strings, so comparing them needs parsing
	 * by the caller.
	 */
	private String servertime;
	private String activity_start;
	private String activity_end;
	/**
	 * A plain int with no range check, so nothing here holds it within any bounds.
	 */
	private int sale_progress;
	private int userfocus;
	/**
	 * An int rather than a boolean, so it holds whatever codes the source sends.
	 */
	private int isExam;
	private int activityId;
	/**
	 * Buy state, free flag and bought flag are strings, so tests on them compare text;
	 * ExamVideoBean keeps its buystate as an int.
	 */
	private String buystate;
	private String subject_name;
	private String grade_type_name;
	/**
	 * Starts at 1 while every other int field starts at 0, so a bean built without calling
	 * setCan_click reports 1.
	 */
	private int can_click = 1;
	private boolean play;
	private String identifier;
	private String playtime;
	private String imgUrl;
	private String resourceTitle;
	private String videoUrl;
	/**
	 * The hit count is a String, unlike pro_SaleNum, which is an int.
	 */
	private String hitNum;
	private String ribate;
	private String isFree;
	private String isbuy;

	public int getPro_ID() {
		return pro_ID;
	}

	public void setPro_ID(int pro_ID) {
		this.pro_ID = pro_ID;
	}

	public String getPro_Name() {
		return pro_Name;
	}

	public void setPro_Name(String pro_Name) {
		this.pro_Name = pro_Name;
	}

	public String getPro_Thumbnail() {
		return pro_Thumbnail;
	}

	public void setPro_Thumbnail(String pro_Thumbnail) {
		this.pro_Thumbnail = pro_Thumbnail;
	}

	public int getPro_MarketPrice() {
		return pro_MarketPrice;
	}

	public void setPro_MarketPrice(int pro_MarketPrice) {
		this.pro_MarketPrice = pro_MarketPrice;
	}

	public int getPro_ShopPrice() {
		return pro_ShopPrice;
	}

	public void setPro_ShopPrice(int pro_ShopPrice) {
		this.pro_ShopPrice = pro_ShopPrice;
	}

	public int getPro_SaleNum() {
		return pro_SaleNum;
	}

	public void setPro_SaleNum(int pro_SaleNum) {
		this.pro_SaleNum = pro_SaleNum;
	}

	public String getServertime() {
		return servertime;
	}

	public void setServertime(String servertime) {
		this.servertime = servertime;
	}

	public String getActivity_start() {
		return activity_start;
	}

	public void setActivity_start(String activity_start) {
		this.activity_start = activity_start;
	}

	public String getActivity_end() {
		return activity_end;
	}

	public void setActivity_end(String activity_end) {
		this.activity_end = activity_end;
	}

	public int getSale_progress() {
		return sale_progress;
	}

	public void setSale_progress(int sale_progress) {
		this.sale_progress = sale_progress;
	}

	public int getUserfocus() {
		return userfocus;
	}

	public void setUserfocus(int userfocus) {
		this.userfocus = userfocus;
	}

	public int getIsExam() {
		return isExam;
	}

	public void setIsExam(int isExam) {
		this.isExam = isExam;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getBuystate() {
		return buystate;
	}

	public void setBuystate(String buystate) {
		this.buystate = buystate;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getGrade_type_name() {
		return grade_type_name;
	}

	public void setGrade_type_name(String grade_type_name) {
		this.grade_type_name = grade_type_name;
	}

	public int getCan_click() {
		return can_click;
	}

	public void setCan_click(int can_click) {
		this.can_click = can_click;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getResourceTitle() {
		return resourceTitle;
	}

	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getHitNum() {
		return hitNum;
	}

	public void setHitNum(String hitNum) {
		this.hitNum = hitNum;
	}

	public String getRibate() {
		return ribate;
	}

	public void setRibate(String ribate) {
		this.ribate = ribate;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public String getIsbuy() {
		return isbuy;
	}

	public void setIsbuy(String isbuy) {
		this.isbuy = isbuy;
	}
}
