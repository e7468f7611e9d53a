package com.nttdocomo.ui;

/**
 * 端末の代わり (スタブ): パネルの部品の出来事を受ける。
 */
public interface ComponentListener {
	int TEXT_CHANGED = 2;

	void componentAction(Component source, int type, int param);
}
