package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the article sites and the vendor service, which these machines cannot reach.
 * One HTTP server on localhost, reached as a proxy, answers by the request's Host:
 * www.articledashboard.com and searchwarp.com, CODE.example for each other source code, and
 * spinner-service.example. Each article site has a search form, a result page in the
 * googleSearchFrame iframe and article pages, in the shape its source's parser reads. The search
 * matches the keyword against the made-up articles under articles/.
 */
public class ArticleSites {

	/** Article slugs kept under articles/. */
	private static final String[] ARTICLES = {"dog-training-basics", "feeding-your-dog", "walking-the-dog",
			"grooming-a-dog", "caring-for-cats", "spring-garden"};

	/** Container of the article text for each source: open tag, close tag, "p" or "br" paragraphs. */
	private static final Map<String, String[]> LAYOUTS = new HashMap<String, String[]>();

	static {
		LAYOUTS.put("ARTICLEDASHBOARD", new String[] {"<div class=\"article\">", "</div>", "br"});
		LAYOUTS.put("GOARTICLES", new String[] {"<div class=\"article\">", "</div>", "br"});
		LAYOUTS.put("SEARCHWARP", new String[] {"<div id=\"editContent\">", "</div>", "br"});
		LAYOUTS.put("ARTICLEBIZ", new String[] {"<p class=\"artText\">", "</p>", "br"});
		LAYOUTS.put("AFROARTICLES", new String[] {"<span class=\"--articlebody\">", "</span>", "br"});
		LAYOUTS.put("BUZZLE", new String[] {"<div id=\"article-body\">", "</div>", "br"});
		LAYOUTS.put("ARTICLESBASE", new String[] {"<div class=\"dropcap text\">", "</div>", "p"});
		LAYOUTS.put("AMAZINES", new String[] {"<table><tr><td colspan=\"2\">", "</td></tr></table>", "p"});
		LAYOUTS.put("EZINEARTICLES", new String[] {"<div id=\"article-content\">", "</div>", "p"});
		LAYOUTS.put("INFOBARREL", new String[] {"<div id=\"articleText\">", "</div>", "p"});
		LAYOUTS.put("ARTICLESFACTORY", new String[] {"<div class=\"txt-main\">", "</div>", "p"});
	}

	private final HttpServer server;

	/** Starts the server on a free port of localhost. */
	public ArticleSites() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Source code served by a host. */
	static String codeOf(String host) {
		host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
		if (host.equals("www.articledashboard.com")) {
			return "ARTICLEDASHBOARD";
		}
		if (host.equals("searchwarp.com")) {
			return "SEARCHWARP";
		}
		return host.replaceFirst("\\.example$", "").toUpperCase(Locale.ROOT);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String keyword = param(query, "q");
		String code = codeOf(host == null ? "" : host);
		String body;
		int status = 200;
		if (code.equals("SPINNER-SERVICE")) {
			body = VendorService.answer(path);
		} else if (path.equals("/")) {
			body = "<form action=\"/search\" method=\"get\"><input type=\"text\" name=\"q\" id=\"q\">"
					+ "<input type=\"submit\" name=\"sa\" value=\"Search\"></form>";
		} else if (path.equals("/search")) {
			body = "<iframe name=\"googleSearchFrame\" id=\"googleSearchFrame\" src=\"/results?q="
					+ URLEncoder.encode(keyword, "UTF-8") + "\"></iframe>";
		} else if (path.equals("/results")) {
			body = results(code, host, keyword);
		} else if (path.startsWith("/article/") && article(path.substring(9).replace(".html", "")) != null) {
			body = articlePage(code, article(path.substring(9).replace(".html", "")));
		} else {
			status = 404;
			body = "Not found";
		}
		if (!code.equals("SPINNER-SERVICE")) {
			body = "<html><body>" + body + "</body></html>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String param(String query, String name) throws IOException {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
				}
			}
		}
		return "";
	}

	/** Result list of the articles whose title or text holds the keyword as a word. */
	private static String results(String code, String host, String keyword) throws IOException {
		StringBuilder sb = new StringBuilder("<ul>");
		for (String slug : ARTICLES) {
			List<String> article = article(slug);
			String text = String.join(" ", article).toLowerCase(Locale.ROOT);
			if (keyword.trim().isEmpty()
					|| !(" " + text.replaceAll("[^a-z0-9]+", " ") + " ").contains(" " + keyword.trim().toLowerCase(Locale.ROOT) + " ")) {
				continue;
			}
			String title = article.get(0);
			if (code.equals("AMAZINES")) {
				sb.append("<li><a href=\"http://").append(host).append("/article/").append(slug).append(".html\">")
						.append(title).append("</a></li>");
			} else if (code.equals("GOARTICLES")) {
				sb.append("<li><a class=\"article_title_link\" href=\"article/").append(slug).append(".html\">")
						.append(title).append("</a></li>");
			} else {
				sb.append("<li><div class=\"gs-title\"><a href=\"/article/").append(slug).append(".html\">")
						.append(title).append("</a></div></li>");
			}
		}
		return sb.append("</ul>").toString();
	}

	/** Page of an article in the layout of a source. */
	private static String articlePage(String code, List<String> article) {
		String[] layout = LAYOUTS.containsKey(code) ? LAYOUTS.get(code) : LAYOUTS.get("ARTICLEDASHBOARD");
		StringBuilder sb = new StringBuilder("<h1>" + article.get(0) + "</h1>" + layout[0]);
		for (int i = 1; i < article.size(); i++) {
			if (layout[2].equals("p")) {
				sb.append("<p>").append(article.get(i)).append("</p>");
			} else {
				sb.append(i > 1 ? "<br><br>" : "").append(article.get(i));
			}
		}
		return sb.append(layout[1]).toString();
	}

	/** Title, then the paragraphs of an article; null when there is no such article. */
	static List<String> article(String slug) throws IOException {
		InputStream in = ArticleSites.class.getResourceAsStream("/articles/" + slug + ".txt");
		if (in == null) {
			return null;
		}
		List<String> out = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String first = reader.readLine();
		out.add(first);
		StringBuilder para = new StringBuilder();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (line.trim().isEmpty()) {
				if (para.length() > 0) {
					out.add(para.toString().trim());
				}
				para.setLength(0);
			} else {
				para.append(line).append(' ');
			}
		}
		if (para.length() > 0) {
			out.add(para.toString().trim());
		}
		reader.close();
		return out;
	}
}
