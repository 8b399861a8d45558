/*
 * A plain stand-in for the game's score server, which is not rebuilt here. It answers what
 * GameScoreActivity asks of http://scores.example/scores and keeps the entries in memory while it
 * runs:
 *   GET /scores?action=send&name=N&score=S&state=K  stores the entry (the name percent-decoded,
 *       score and flag index as integers) and answers the page of five that holds it, with <self>
 *       its rank;
 *   GET /scores?action=get&page=P  answers page P.
 * A page is <Ranking><page>P</page>[<self>R</self>]<Players><Player><order/><name/><score/><state/>
 * </Player>...</Players></Ranking>, best score first; a page with no players is answered "Empty".
 * Start it with `java stubs/scores/ScoreServer.java [port]` (127.0.0.1, port 80 unless given).
 */
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	static final int PAGE_SIZE = 5;

	static class Entry {
		String name;
		int score;
		int state;
	}

	/** Best score first; an entry ranks after those with the same score sent before it. */
	final List<Entry> mEntries = new ArrayList<Entry>();
	HttpServer mServer;

	public static ScoreServer start(int port) throws IOException {
		ScoreServer s = new ScoreServer();
		s.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.mServer.createContext("/scores", s::handle);
		s.mServer.start();
		return s;
	}

	public void stop() {
		mServer.stop(0);
	}

	void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			body = answer(query(ex.getRequestURI().getRawQuery()));
		} catch (IllegalArgumentException e) {
			status = 400;
			body = "Bad request";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	/** Throws IllegalArgumentException (NumberFormatException among them) for a request it can't serve. */
	synchronized String answer(Map<String, String> q) {
		String action = q.get("action");
		if ("send".equals(action)) {
			Entry e = new Entry();
			e.name = q.get("name");
			e.score = Integer.parseInt(q.get("score"));
			e.state = Integer.parseInt(q.get("state"));
			if (e.name == null)
				throw new IllegalArgumentException("no name");
			int rank = 0;
			while (rank < mEntries.size() && mEntries.get(rank).score >= e.score)
				rank++;
			mEntries.add(rank, e);
			return page(rank / PAGE_SIZE + 1, rank + 1);
		}
		if ("get".equals(action))
			return page(Integer.parseInt(q.get("page")), 0);
		throw new IllegalArgumentException("unknown action");
	}

	String page(int page, int self) {
		int first = (page - 1) * PAGE_SIZE;
		if (page < 1 || first >= mEntries.size())
			return "Empty";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Ranking><page>").append(page).append("</page>");
		if (self > 0)
			xml.append("<self>").append(self).append("</self>");
		xml.append("<Players>");
		for (int i = first; i < Math.min(first + PAGE_SIZE, mEntries.size()); i++) {
			Entry e = mEntries.get(i);
			xml.append("<Player><order>").append(i + 1).append("</order><name>").append(escape(e.name))
					.append("</name><score>").append(e.score).append("</score><state>").append(e.state)
					.append("</state></Player>");
		}
		return xml.append("</Players></Ranking>").toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("score server stand-in on http://127.0.0.1:" + port + "/scores");
	}
}
