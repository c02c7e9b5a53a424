package com.telmevio.bean;

/** The screen's width in pixels, recorded by OtherUtil. */
public class ScreenSizeBean {

	private static ScreenSizeBean instance = new ScreenSizeBean();
	private int screenW;

	public static ScreenSizeBean getInstance() {
		return instance;
	}

	public int getScreenW() {
		return screenW;
	}

	public void setScreenW(int screenW) {
		this.screenW = screenW;
	}
}
