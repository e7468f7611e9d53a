package com.nttdocomo.ui;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import javax.swing.JComponent;

/**
 * 端末の代わり (スタブ): getGraphics() で裏画面に描き、unlock で表に出すキャンバス。
 */
public abstract class Canvas extends Frame {
	final BufferedImage back = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
	private final BufferedImage front = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);

	public Canvas() {
		view = new JComponent() {
			protected void paintComponent(java.awt.Graphics g) {
				g.drawImage(front, 0, 0, null);
			}
		};
	}

	public Graphics getGraphics() {
		return new Graphics(this);
	}

	public int getKeypadState() {
		return Display.keys;
	}

	public void processEvent(int type, int param) {
	}

	void softKey(int key) {
		processEvent(Display.KEY_PRESSED_EVENT, Display.KEY_SOFT1 + key);
	}

	// 裏画面を表に写し、端末が画面を書き換える間 (30ms) 待つ
	void flip() {
		try {
			EventQueue.invokeAndWait(() -> {
				front.getGraphics().drawImage(back, 0, 0, null);
				view.repaint();
			});
			Thread.sleep(30);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
