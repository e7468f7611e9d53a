package com.nttdocomo.ui;

import javax.swing.JComponent;

/**
 * 端末の代わり (スタブ): パネルに置く部品。
 */
public abstract class Component {
	JComponent view;
	Panel panel;		// 置かれたパネル
}
