package com.nttdocomo.ui;

/**
 * 端末の代わり (スタブ): パネルのソフトキーを受ける。
 */
public interface SoftKeyListener {
	void softKeyPressed(int key);
}
