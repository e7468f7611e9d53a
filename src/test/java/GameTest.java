/*
 * Runs Game2ch on the terminal stubs inside this JVM, drives it with synthetic AWT key events and
 * judges it by exact pixel colours in a 240x240 paint of the window. The game is started once in
 * launch and then shared, so the @Order values carry state: the delay keys pressed on the title
 * screen are only checked after the game over in the third test. The fourth test replays start and
 * quit in a child JVM through main.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nttdocomo.ui.IApplication;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import javax.swing.JFrame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** 端末のスタブの上で Game2ch を起動し、キーを押して画面の色を見る。テストは @Order の順に一つのゲームを進める */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class GameTest {
	// src/main/resources の画像の色
	static final int SHIP = 0x00c0ff, SHIP_LEFT = 0x0080ff, SHIP_RIGHT = 0x00ffc0, ENEMY = 0xff8000, TITLE = 0x4040c0;
	static final int WALL_LEFT = 0x808080, WALL_RIGHT = 0x408040, RED = 0xff0000;

	@BeforeAll
	static void launch() throws Exception {
		// The stub ConnectorImpl reads this property on every scratchpad open, so an empty temp
		// file set before the game starts means no data saved by earlier runs.
		System.setProperty("scratchpad", File.createTempFile("game", ".sp").getPath());
		// The game gets its own thread so launch can go on polling; an exception there ends only
		// that thread and shows up here as a timeout in until.
		new Thread(() -> {
			try {
				IApplication.main(new String[] { "Game2ch" });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		until(() -> shows(TITLE));
	}

	@Test
	@Order(1)
	void titleBetweenWallsTakesDelayKeys() throws Exception {
		BufferedImage s = screen();
		assertEquals(TITLE, s.getRGB(120, 120) & 0xffffff);
		assertEquals(WALL_LEFT, s.getRGB(4, 120) & 0xffffff);
		assertEquals(WALL_RIGHT, s.getRGB(236, 120) & 0xffffff);
		press(KeyEvent.VK_DOWN);	// 0 より下がらない
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_UP);		// 20: ゲームオーバーで保存されるのを後のテストで見る
	}

	@Test
	@Order(2)
	void playStartsPausesAndSteers() throws Exception {
		press(KeyEvent.VK_F2);
		until(() -> shows(SHIP));
		press(KeyEvent.VK_F1);
		Thread.sleep(300);
		assertFalse(shows(SHIP) || shows(SHIP_LEFT) || shows(SHIP_RIGHT), "paused");
		press(KeyEvent.VK_F1);
		until(() -> shows(SHIP));
		// key sends a single edge, so Right stays held: Display sets bit 1 << (39 - 37 + 16) = bit
		// 18 of the keypad state until the release below.
		key(KeyEvent.VK_RIGHT, KeyEvent.KEY_PRESSED);
		until(() -> shows(SHIP_RIGHT));
		key(KeyEvent.VK_RIGHT, KeyEvent.KEY_RELEASED);
		key(KeyEvent.VK_LEFT, KeyEvent.KEY_PRESSED);
		until(() -> shows(SHIP_LEFT));
		key(KeyEvent.VK_LEFT, KeyEvent.KEY_RELEASED);
		until(() -> shows(ENEMY));
	}

	@Test
	@Order(3)
	void gameOverSavesHighScoreAndDelayThenRetries() throws Exception {
		// An array so the lambda can write it; |= keeps it true once a red centre was seen, since
		// the flash may be gone before the high score is saved.
		boolean[] flashed = { false };
		key(KeyEvent.VK_DOWN, KeyEvent.KEY_PRESSED);
		until(() -> (flashed[0] |= (screen().getRGB(120, 120) & 0xffffff) == RED)
				&& Game2chCanvas.load(Game2chCanvas.DATA_HISCORE) > 0);
		key(KeyEvent.VK_DOWN, KeyEvent.KEY_RELEASED);
		assertEquals(20, Game2chCanvas.loadLong(Game2chCanvas.DATA_SLEEPTIME));
		press(KeyEvent.VK_F1);
		until(() -> shows(TITLE));
	}

	@Test
	@Order(4)
	void softKey2InPlayEndsTheApplication() throws Exception {
		// The stub's terminate calls System.exit, which would stop this test JVM, so the scenario
		// runs in a child java with the same class path, starting at main below.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dscratchpad=" + System.getProperty("scratchpad"), "GameTest")
				.inheritIO().start();
		// The child is killed after at most 60 s either way; exitValue is only reached once ended
		// is true, since it throws while the process still runs.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue(ended, "still running");
		assertEquals(0, p.exitValue());
	}

	// softKey2InPlayEndsTheApplication の別 JVM: 起動してプレイを始め、ソフトキー 2 で終わる
	public static void main(String[] args) throws Exception {
		launch();
		press(KeyEvent.VK_F2);
		until(() -> shows(SHIP));
		press(KeyEvent.VK_F2);
	}

	static JFrame window() {
		return (JFrame) Frame.getFrames()[0];
	}

	static BufferedImage screen() throws Exception {
		BufferedImage s = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		// Painted on the event thread; the content pane holds the 240x240 screen at the top and
		// the soft-key bar below it, so this image takes in only the screen.
		EventQueue.invokeAndWait(() -> window().getContentPane().printAll(s.getGraphics()));
		return s;
	}

	static boolean shows(int color) throws Exception {
		if (Frame.getFrames().length == 0 || !window().isDisplayable()) return false;	// 作りかけの窓は一瞬 isShowing が true
		BufferedImage s = screen();
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 240; x++)
				if ((s.getRGB(x, y) & 0xffffff) == color) return true;
		return false;
	}

	static void until(Callable<Boolean> done) throws Exception {
		// Polls every 5 ms against one deadline, so a wait fails after 60 s, and an exception
		// thrown by done ends it at once.
		for (long end = System.currentTimeMillis() + 60000; !done.call(); Thread.sleep(5))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	static void key(int code, int id) throws Exception {
		EventQueue.invokeAndWait(() -> window().dispatchEvent(new KeyEvent(window(), id, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
	}

	static void press(int code) throws Exception {
		key(code, KeyEvent.KEY_PRESSED);
		Thread.sleep(200);
		key(code, KeyEvent.KEY_RELEASED);
		Thread.sleep(200);
	}
}
