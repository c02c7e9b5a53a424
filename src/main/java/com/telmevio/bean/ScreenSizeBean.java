package com.telmevio.bean;

/** The screen width in pixels, kept once for the app. */
public class ScreenSizeBean {
	private static final ScreenSizeBean instance = new ScreenSizeBean();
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
