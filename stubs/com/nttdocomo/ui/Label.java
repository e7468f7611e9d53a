package com.nttdocomo.ui;

import javax.swing.JLabel;

/**
 * 端末の代わり (スタブ): 文字を出す部品。
 */
public class Label extends Component {
	public Label(String text) {
		view = new JLabel(text);
	}
}
