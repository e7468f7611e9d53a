import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * ランキングサーバ (ranking.cgi) の代わり (スタブ)。<br>
 * 登録者 ID と ID ごとの最高点をメモリに持ち、登録を一行ずつ書き出す。答えはいつも 4 文字。<br>
 * 使い方: java RankingServer ポート 接続コード
 */
public class RankingServer {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}

	static HttpServer start(int port, String code) throws IOException {
		Map<Integer, Integer> best = new HashMap<>();	// ID -> 登録した最高点 (未登録は null)
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/rank/ranking.cgi", exchange -> {
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1").split("&")) {
				String[] kv = pair.split("=", 2);
				p.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], Charset.forName("Shift_JIS")) : "");
			}
			int answer = -1;
			if (code.equals(p.get("code")) && "true".equals(p.get("disc"))) {
				answer = best.size() + 1;		// 新しい登録者 ID
				best.put(answer, null);
			} else if (code.equals(p.get("code")) && best.containsKey(Integer.valueOf(p.get("myid")))) {
				int id = Integer.parseInt(p.get("myid"));
				int point = Integer.parseInt(p.get("mypoint"));
				int above = 0;
				for (Integer s : best.values())
					if (s != null && s > point) above++;
				if (best.get(id) != null && point <= best.get(id)) {
					answer = -3;				// 登録済みの最高点を超えていない
				} else if (above >= 10) {
					answer = -2;				// 上位 10 件に入らない
				} else {
					best.put(id, point);
					answer = id;
					System.out.println(id + " " + p.get("myname") + " " + point);	// 登録した ID 名前 点
				}
			}
			byte[] body = String.format("%04d", answer).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
