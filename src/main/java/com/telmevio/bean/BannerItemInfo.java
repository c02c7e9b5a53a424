/*
 * Fields only, with getters and no setters or constructor, so every value stays 0 or null unless
 * something writes the fields directly, such as a reflective JSON parser. The target type is an
 * int here.
 */
package com.telmevio.bean;

/** One banner slide. */
public class BannerItemInfo {
	private int Id;
	private int ProductId;
	private int TargetType;
	private String LinkUrl;
	private String ImagesAddress;

	public int getId() {
		return Id;
	}

	public int getProductId() {
		return ProductId;
	}

	public int getTargetType() {
		return TargetType;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getImagesAddress() {
		return ImagesAddress;
	}
}
