/*
 * Standalone routines that fetch search result pages. One routine parses a results page with Jsoup
 * and prints how many result blocks it finds and the first title link. The other streams a URL's
 * body into a fixed local HTML file. main runs the parse first and then saves one search URL's
 * response.
 */
package com.brinovio.app.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DataUtils {
		
	public static void parserUrlExample() {
		try {
			System.out.println("jdoe");
			String url = "http://cse.google.com/cse?cx=CSE_ID_PLACEHOLDER_1&ie=ISO-8859-1&q=dog+training&sa=Search&siteurl=www.afroarticles.com/article-dashboard/indexser.php&ref=www.afroarticles.com/#gsc.tab=0&gsc.q=dog%20training&gsc.page=1";
			Document doc = Jsoup.connect(url)
					.userAgent("Mozilla")
					.get();
			
			// Matches only elements that carry both result classes; an empty match leaves
			// firstTitle null, and the exception that follows is caught and printed below.
			Elements results = doc.select("div.gsc-webResult.gsc-result");
			System.out.println(results.size());
			Element firstTitle = doc.select("a.gs-title").first();
			 System.out.println(firstTitle.attr("href"));
			
		} catch (Exception e) {
			System.out.println("" + e);
		}
	}

	
	public static void GetURLContent(String urlString) {
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			BufferedReader br = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			// Output always goes to this fixed path; the file is created when absent, and
			// FileWriter without append overwrites earlier content.
			String fileName = "/Users/jdoe/desktop/x.html";
			File file = new File(fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			String inputLine;
			// readLine strips line endings and none are written back, so the saved page ends up as
			// one long line.
			while ((inputLine = br.readLine()) != null)
				bw.write(inputLine);
			bw.close();
			br.close();

			System.out.println("Done");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Prints the parse results, then writes the response for url to disk.
	 */
	public static void main(String[] args) {
		parserUrlExample();
		String url1 = "http://www.articledashboard.com/gsearch.html?cx=CSE_ID_PLACEHOLDER_2&cof=FORID%3A10&ie=UTF-8&q=dog+training&sa=Search";
		String url = "http://cse.google.com/cse?cx=CSE_ID_PLACEHOLDER_2&cof=FORID:10&ie=UTF-8&q=dog+training&sa=Search&ad=n9&num=10&rurl=http://www.articledashboard.com/gsearch.html%3Fcx%3DCSE_ID_PLACEHOLDER_2%26cof%3DFORID%253A10%26ie%3DUTF-8%26q%3Ddog%2Btraining%26sa%3DSearch#gsc.tab=0&gsc.q=dog%20training&gsc.page=1";
		//Write link content to html file
		GetURLContent(url);
	}
}
