package com.nttdocomo.ui;

import java.awt.FlowLayout;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * 端末の代わり (スタブ): 部品を左から順に並べる画面。
 */
public class Panel extends Frame {
	private SoftKeyListener softKeyListener;
	ComponentListener componentListener;

	public Panel() {
		view = new JPanel(new FlowLayout(FlowLayout.LEFT));
	}

	public void setTitle(String title) {
		view.setBorder(BorderFactory.createTitledBorder(title));
	}

	public void add(Component component) {
		component.panel = this;
		view.add(component.view);
	}

	public void setSoftKeyListener(SoftKeyListener listener) {
		softKeyListener = listener;
	}

	public void setComponentListener(ComponentListener listener) {
		componentListener = listener;
	}

	void softKey(int key) {
		softKeyListener.softKeyPressed(key);
	}
}
