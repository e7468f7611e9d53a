package com.nttdocomo.ui;

import javax.swing.JTextField;

/**
 * 端末の代わり (スタブ): 一行の入力欄。書き換わるとパネルの ComponentListener に TEXT_CHANGED を送る。
 */
public class TextBox extends Component {
	public TextBox(String text, int columns, int rows, int mode) {
		JTextField field = new JTextField(text, columns);
		field.addCaretListener(e -> panel.componentListener.componentAction(this, ComponentListener.TEXT_CHANGED, 0));
		view = field;
	}

	public String getText() {
		return ((JTextField) view).getText();
	}

	/**
	 * Does nothing here; DoJa switches the box's input mode.
	 */
	public void setInputMode(int mode) {
	}
}
