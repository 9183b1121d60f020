package com.brinovio.app.utils;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class NetworkUtils {
	public static String readURL(String url) {
		try {
			Connection.Response response = Jsoup.connect(url).followRedirects(true).execute();
			return response.body();
		} catch (IOException ex) {

		}
		return null;
	}
}
