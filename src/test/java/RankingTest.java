/*
 * Checks AccessRanking and RegistPanel against the stub RankingServer, whose answer codes the
 * assertions trace; the stub's port is this JVM's HTTP proxy, and each RegistPanel check gets its
 * own empty scratchpad file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ランキングサーバのスタブに、 RANK_URI のままプロキシ設定で繋ぐ */
public class RankingTest {
	static final String CODE = Game2chCanvas.RANK_KEY;

	@BeforeAll
	static void startServer() throws Exception {
		int port = RankingServer.start(0, CODE).getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@Test
	void getIdAndBothSubmitFormsMapEachAnswer() {
		AccessRanking ar = new AccessRanking(Game2chCanvas.RANK_URI, CODE);
		int id = ar.getID();
		assertTrue(id > 0);
		assertEquals(id, ar.submitScore(id, "abc", 100));
		// The same 100 again is not above the stored best, so the stub answers -3, read as
		// AR_ERR_BTTS.
		assertEquals(AccessRanking.AR_ERR_BTTS, ar.submitScore(String.valueOf(id), "abc", 100));
		// Ten new IDs post 1000 to 1009, so the next 500 has at least ten scores above it and gets
		// -2, AR_ERR_OUTR.
		for (int i = 0; i < 10; i++)
			ar.submitScore(ar.getID(), "top", 1000 + i);
		assertEquals(AccessRanking.AR_ERR_OUTR, ar.submitScore(id, "abc", 500));
		assertEquals(AccessRanking.AR_ERR_OPEN, ar.submitScore(9999, "abc", 500));
	}

	@Test
	void upScoreGetsSavesAndReusesTermIdAndName() throws Exception {
		System.setProperty("scratchpad", File.createTempFile("regist", ".sp").getPath());
		int id = new RegistPanel(5000, null).upScore();
		assertTrue(id > 0);
		assertEquals(id, Game2chCanvas.load(Game2chCanvas.DATA_TERMID));
		// 6000 beats the 5000 already stored for that ID, so a reused ID comes back as itself
		// rather than -3.
		assertEquals(id, new RegistPanel(6000, null).upScore());
		Game2chCanvas.save("abc", Game2chCanvas.DATA_USERNAME);
		assertEquals("abc", new RegistPanel(6000, null).nameBox.getText());
	}

	@Test
	void wrongCodeAndNoServerGiveOpenError() throws Exception {
		assertEquals(AccessRanking.AR_ERR_OPEN, new AccessRanking(Game2chCanvas.RANK_URI, "WRONG").getID());
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 and closing it yields a port that is likely free, so the proxy connection
		// is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			System.setProperty("scratchpad", File.createTempFile("regist", ".sp").getPath());
			assertEquals(AccessRanking.AR_ERR_OPEN, new RegistPanel(5000, null).upScore());
			assertEquals(0, Game2chCanvas.load(Game2chCanvas.DATA_TERMID));
		} finally {
			// Puts the stub's port back for tests that run after this one.
			System.setProperty("http.proxyPort", port);
		}
	}
}
