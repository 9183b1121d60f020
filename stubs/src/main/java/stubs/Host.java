package stubs;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.openqa.selenium.htmlunit.HtmlUnitDriver;

import com.brinovio.app.AppConfig;

/**
 * Stand-in for the host of the program: it starts the stand-in sites (ArticleSites), points the
 * http proxy settings and a HtmlUnit browser with JavaScript on at them, hands the browser to the
 * program with AppConfig.setDriver, then runs the main of the class named first, with the other
 * arguments: test.TestClass or com.brinovio.app.App.
 */
public class Host {

	public static ArticleSites start() throws Exception {
		ArticleSites sites = new ArticleSites();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(sites.getPort()));
		HtmlUnitDriver driver = new HtmlUnitDriver(true);
		driver.setProxy("127.0.0.1", sites.getPort());
		AppConfig.setDriver(driver);
		return sites;
	}

	public static void main(String[] args) throws Exception {
		ArticleSites sites = start();
		try {
			Method main = Class.forName(args[0]).getMethod("main", String[].class);
			main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
		} finally {
			AppConfig.getDriver().quit();
			sites.stop();
		}
	}
}
