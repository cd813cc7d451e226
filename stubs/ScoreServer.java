import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's score server, which is not rebuilt here. It keeps the scores that it is
 * sent, in memory, and answers the Global Scorecard as short lines, best first.
 * POST /submit takes four lines: name, e-mail, country, score in tenths. GET /scorecard answers
 * "rank. name score", the score as 98.7.
 * Start: java ScoreServer [port], 8765 by default.
 */
public class ScoreServer implements HttpHandler {
	// Each entry is { name, score in tenths as an Integer }, best first.
	private Vector scores = new Vector();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("score server listening");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new ScoreServer());
		server.start();
		return server;
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		StringBuffer answer = new StringBuffer();
		int status = 200;
		if (path.equals("/submit") && exchange.getRequestMethod().equals("POST")) {
			String[] lines = new String(readAll(exchange.getRequestBody()), "UTF-8").split("\n");
			int score = Integer.parseInt(lines[3].trim());
			int at = 0;
			while (at < this.scores.size()
					&& ((Integer) ((Object[]) this.scores.elementAt(at))[1]).intValue() >= score) {
				at++;
			}
			this.scores.insertElementAt(new Object[] { lines[0], new Integer(score) }, at);
			answer.append("ok\n");
		} else if (path.equals("/scorecard")) {
			for (int i = 0; i < this.scores.size(); i++) {
				Object[] entry = (Object[]) this.scores.elementAt(i);
				int score = ((Integer) entry[1]).intValue();
				answer.append(i + 1).append(". ").append(entry[0]).append(' ').append(score / 10)
						.append('.').append(score % 10).append('\n');
			}
		} else {
			status = 404;
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			bytes.write(b);
		}
		return bytes.toByteArray();
	}
}
