/*
 * Holds one article's id, name, linked product, target type, link and an image Drawable. Only id
 * and name can be set through methods; the other fields have getters only and stay 0 or null
 * unless written directly.
 */
package com.telmevio.bean;

import android.graphics.drawable.Drawable;

/** One news item or hot word. */
public class ArticleBean {
	private int articleId;
	private String articleName;
	private int productId;
	/**
	 * Kept as a String here, whereas BannerItemInfo holds its target type as an int.
	 */
	private String article_TargetType;
	private String linkUrl;
	/**
	 * Holds an already-built Drawable, not an image address.
	 */
	private Drawable drawableImage;

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public int getProductId() {
		return productId;
	}

	public String getArticle_TargetType() {
		return article_TargetType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public Drawable getDrawableImage() {
		return drawableImage;
	}
}
