package com.nttdocomo.ui;

/**
 * 端末の代わり (スタブ): メディアデータを作る。
 */
public class MediaManager {
	public static MediaImage getImage(String location) {
		return new MediaImage(location);
	}
}
