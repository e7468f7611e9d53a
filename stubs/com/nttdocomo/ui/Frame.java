package com.nttdocomo.ui;

import javax.swing.JComponent;

/**
 * 端末の代わり (スタブ): 画面一枚。大きさは 240x240 、ソフトキー二つのラベルを持つ。
 */
public abstract class Frame {
	public static final int SOFT_KEY_1 = 0;
	public static final int SOFT_KEY_2 = 1;

	JComponent view;					// 窓に出す中身
	String[] softLabel = { "", "" };

	/**
	 * Fixed 240 here; DoJa gives the handset's screen width.
	 */
	public int getWidth() {
		return 240;
	}

	public int getHeight() {
		return 240;
	}

	public void setSoftLabel(int key, String label) {
		softLabel[key] = label;
		if (Display.current == this) Display.soft[key].setText(label);
	}

	abstract void softKey(int key);		// ソフトキーが押された
}
