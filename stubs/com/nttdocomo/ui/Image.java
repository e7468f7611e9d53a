package com.nttdocomo.ui;

/**
 * 端末の代わり (スタブ): 画像。
 */
public class Image {
	final java.awt.Image image;

	Image(java.awt.Image image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth(null);
	}

	public int getHeight() {
		return image.getHeight(null);
	}
}
