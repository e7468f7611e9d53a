package com.nttdocomo.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 端末の代わり (スタブ): 画面とソフトキー二つを並べた Swing の窓。<br>
 * 矢印キーは getKeypadState のビット (1 << キーコード、左 16 上 17 右 18 下 19) 、
 * F1 / F2 とラベルのボタンはソフトキー 1 / 2 。
 */
public class Display {
	public static final int KEY_PRESSED_EVENT = 0;
	public static final int KEY_SOFT1 = 20;
	public static final int KEY_SOFT2 = 21;

	static volatile int keys;
	static volatile Frame current;
	static final JFrame window = new JFrame("Game2ch");
	static final JButton[] soft = { new JButton(), new JButton() };

	static {
		JPanel bar = new JPanel(new GridLayout(1, 2));
		for (int i = 0; i < 2; i++) {
			final int key = i;
			soft[i].setFocusable(false);
			soft[i].setPreferredSize(new Dimension(120, 28));
			soft[i].addActionListener(e -> current.softKey(key));
			bar.add(soft[i]);
		}
		window.add(bar, BorderLayout.SOUTH);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			int code = e.getKeyCode();
			// Only arrows reach the keypad bits and soft keys send only presses; DoJa also passes
			// other keys and release events to processEvent.
			if (code >= KeyEvent.VK_LEFT && code <= KeyEvent.VK_DOWN) {
				int bit = 1 << (code - KeyEvent.VK_LEFT + 16);
				keys = e.getID() == KeyEvent.KEY_RELEASED ? keys & ~bit : keys | bit;
			} else if ((code == KeyEvent.VK_F1 || code == KeyEvent.VK_F2) && e.getID() == KeyEvent.KEY_PRESSED) {
				current.softKey(code - KeyEvent.VK_F1);
			}
			return false;
		});
	}

	public static void setCurrent(Frame frame) {
		EventQueue.invokeLater(() -> {
			if (current != null) window.remove(current.view);
			current = frame;
			frame.view.setPreferredSize(new Dimension(frame.getWidth(), frame.getHeight()));
			window.add(frame.view);
			for (int i = 0; i < 2; i++) soft[i].setText(frame.softLabel[i]);
			window.pack();
			window.setVisible(true);
		});
	}
}
