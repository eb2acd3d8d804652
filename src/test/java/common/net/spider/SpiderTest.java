/*
 * Serves a five-page site from a JDK HttpServer on a free loopback port and checks Spider's crawl,
 * its depth limit, link and source reading, and the Filter helpers. The pages link through
 * relative, root-relative, absolute and javascript: hrefs, and unknown paths answer 404 with an
 * empty body. main writes ListOfLinks.txt in the working directory, and teardown deletes it.
 */
package common.net.spider;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class SpiderTest {

	private HttpServer oServer;
	private String sSite;

	@Before
	public void serveSite() throws Exception {
		final HashMap<String, String> mapPages = new HashMap<String, String>();
		// The javascript: link is expected to be skipped. / and /index.html serve the same page
		// but are listed as two URLs.
		mapPages.put("/", "<html><body><a href=\"about.html\">About</a>\n<a href=\"/docs/\">Docs</a> <a href=\"javascript:go()\">Go</a></body></html>");
		// SITE is replaced by the real origin when the page is served, because the port is only
		// known after binding.
		mapPages.put("/about.html", "<a href=\"index.html\">Home</a><a href=\"SITE/docs/page.html\">Page</a>");
		mapPages.put("/docs/", "<a href=\"page.html\">Page</a><a href=\"../index.html\">Start</a>");
		mapPages.put("/docs/page.html", "<a href=\"/about.html\">About</a>");
		mapPages.put("/index.html", mapPages.get("/"));
		// Port 0 lets the system pick a free port, which is read back on the next line.
		oServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sSite = "http://127.0.0.1:" + oServer.getAddress().getPort();
		oServer.createContext("/", oExchange -> {
			String sPage = mapPages.get(oExchange.getRequestURI().getPath());
			byte[] lsBytes = (sPage == null ? "" : sPage.replace("SITE", sSite)).getBytes(StandardCharsets.UTF_8);
			oExchange.sendResponseHeaders(sPage == null ? 404 : 200, lsBytes.length);
			oExchange.getResponseBody().write(lsBytes);
			oExchange.close();
		});
		oServer.start();
	}

	@After
	public void stopSite() {
		oServer.stop(0);
		new File("ListOfLinks.txt").delete();
	}

	@Test
	public void mainWritesEachLinkOfTheSiteOnce() throws Exception {
		Spider.main(new String[] { sSite + "/" });
		// Each URL appears once although several pages link to it: the start page, its two links,
		// then index.html and page.html found one level deeper.
		assertEquals(Arrays.asList(sSite + "/", sSite + "/about.html", sSite + "/docs/", sSite + "/index.html", sSite + "/docs/page.html"),
				Files.readAllLines(new File("ListOfLinks.txt").toPath()));
	}

	@Test
	public void depthLimitsTheCrawl() throws Exception {
		Spider oSpider = new Spider();
		// Depth 0 gives only the start URL, depth 1 adds its direct links, and depth 2 reaches all
		// five.
		assertEquals(Arrays.asList(sSite + "/"), oSpider.getAllLinks(sSite + "/", 0));
		assertEquals(Arrays.asList(sSite + "/", sSite + "/about.html", sSite + "/docs/"), oSpider.getAllLinks(sSite + "/", 1));
		assertEquals(5, oSpider.getAllLinks(sSite + "/", 2).size());
	}

	@Test
	public void readsPageLinksAndSource() throws Exception {
		Spider oSpider = new Spider();
		ArrayList<Link> loLinks = oSpider.getPageLinks(new ByteArrayInputStream(
				"<p><a href=\"a.html\" title=\"t\">First</a> <a href=\"mailto:x@y\">Mail</a></p>".getBytes(StandardCharsets.UTF_8)));
		// Missing attributes are expected as null, and getPageLinks itself keeps mailto links.
		assertEquals(Arrays.asList(new Link("First", "a.html", null, "t", false), new Link("Mail", "mailto:x@y", null, null, false)), loLinks);
		assertEquals("<a href=\"page.html\">Page</a><a href=\"../index.html\">Start</a>", oSpider.getHtmlSource(sSite + "/docs/", ""));
	}

	@Test
	public void filtersLinks() {
		Link oA = new Link("A", "a.html", null, null, false);
		Link oEmpty = new Link("", "b.html", null, null, false);
		Link oMail = new Link("M", "mailto:x@y", null, null, false);
		// emptyLinks drops the link with empty text and keeps the mailto one.
		assertEquals(Arrays.asList(oA, oMail), Filter.emptyLinks(new ArrayList<Link>(Arrays.asList(oA, oEmpty, oMail))));
		assertEquals(Arrays.asList(oA, oEmpty), Filter.duplicateLinks(new ArrayList<Link>(Arrays.asList(oA, oEmpty,
				new Link("A", "a.html", null, null, false)))));
		assertEquals(Arrays.asList(oA), Filter.mailLinks(new ArrayList<Link>(Arrays.asList(oA, oMail))));
		assertEquals(Arrays.asList("a.html"), Filter.jsLinks(new ArrayList<String>(Arrays.asList("javascript:go()", "a.html"))));
		assertEquals(Arrays.asList("http://s/", "http://s/b", "http://s/a.html"),
				Filter.nonCanonicalLinks(new ArrayList<String>(Arrays.asList("http://s/", "a.html", "http://s/b"))));
	}
}
