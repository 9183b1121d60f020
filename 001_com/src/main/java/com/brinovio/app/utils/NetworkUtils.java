/*
 * Fetches a URL's body with Jsoup and follows redirects; on an I/O error it logs the failure and
 * returns null, so callers must handle null.
 */
package com.brinovio.app.utils;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class NetworkUtils {
	public static Logger logger = Logger.getLogger(NetworkUtils.class);

	public static String readURL(String url) {
		try {
			Connection.Response response = Jsoup.connect(url).followRedirects(true).execute();
			return response.body();
		} catch (IOException ex) {
			logger.error("Can not read " + url, ex);
		}
		return null;
	}
}
