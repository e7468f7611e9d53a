package com.nttdocomo.ui;

import java.awt.Color;

/**
 * 端末の代わり (スタブ): キャンバスの裏画面に描く。
 */
public class Graphics {
	public static final int RED = 4;
	public static final int WHITE = 7;

	private final Canvas canvas;
	private final java.awt.Graphics g;

	Graphics(Canvas canvas) {
		this.canvas = canvas;
		g = canvas.back.getGraphics();
	}

	// 色の番号のビット 4, 2, 1 が赤, 緑, 青 (0 は黒、 7 は白)
	public static int getColorOfName(int name) {
		return ((name & 4) != 0 ? 0xff0000 : 0) | ((name & 2) != 0 ? 0xff00 : 0) | ((name & 1) != 0 ? 0xff : 0);
	}

	public void setColor(int color) {
		g.setColor(new Color(color));
	}

	public void fillRect(int x, int y, int width, int height) {
		g.fillRect(x, y, width, height);
	}

	public void drawString(String s, int x, int y) {
		g.drawString(s, x, y);
	}

	public void drawImage(Image image, int x, int y) {
		g.drawImage(image.image, x, y, null);
	}

	public void lock() {
	}

	/**
	 * Ignores forced and always shows the image; in DoJa, false waits for the outermost unlock.
	 */
	public void unlock(boolean forced) {
		canvas.flip();
	}
}
