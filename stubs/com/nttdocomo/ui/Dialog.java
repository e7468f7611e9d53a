package com.nttdocomo.ui;

import javax.swing.JOptionPane;

/**
 * 端末の代わり (スタブ): 文を出し、閉じられるまで待つダイアログ。
 */
public class Dialog {
	public static final int DIALOG_INFO = JOptionPane.INFORMATION_MESSAGE;
	public static final int DIALOG_WARNING = JOptionPane.WARNING_MESSAGE;

	private final int type;
	private final String title;
	private String text;

	public Dialog(int type, String title) {
		this.type = type;
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int show() {
		JOptionPane.showMessageDialog(Display.window, text, title, type);
		// Always 0 here; DoJa returns the button that closed it.
		return 0;
	}
}
