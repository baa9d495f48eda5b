package com.zenlero.digital.common.photoframe.bean;

/**
 * One row of a bottom selection dialog: its text and text colour (a colour value).
 */
public class BottomSelectionItemInfo {
	private String text;
	private int textColor;

	public BottomSelectionItemInfo(String text, int textColor) {
		this.text = text;
		this.textColor = textColor;
	}

	public String getText() {
		return text;
	}

	public int getTextColor() {
		return textColor;
	}
}
