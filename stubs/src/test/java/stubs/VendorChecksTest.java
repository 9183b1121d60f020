package stubs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brinovio.app.App;
import com.brinovio.app.utils.LicenseUtils;
import com.brinovio.app.utils.VersionUtils;

import test.TestClass;

/**
 * The licence, trial and version checks of the program's start, against the stand-in service.
 */
public class VendorChecksTest {

	private static ArticleSites sites;

	@BeforeClass
	public static void start() throws Exception {
		sites = Host.start();
	}

	@AfterClass
	public static void stop() {
		sites.stop();
	}

	@Test
	public void refusedLicenceCachesNothingAndDoesNotSpin() throws Exception {
		new File("AppData/App.dat").delete();
		StringWriter log = new StringWriter();
		Logger spinner = Logger.getLogger(TestClass.class);
		spinner.setLevel(Level.INFO);
		spinner.addAppender(new WriterAppender(new SimpleLayout(), log));
		App.main(new String[] {"someone@mail.example", "R-1"});
		assertNull(LicenseUtils.checkCacheLogin());
		assertFalse(log.toString().contains("start process"));
	}

	@Test
	public void hasNewVersionComparesTheServerVersionWithTheInstalledOne() {
		System.setProperty("vendor.versionCode", "2");
		assertTrue(VersionUtils.hasNewVersion());
		System.setProperty("vendor.versionCode", "1");
		assertFalse(VersionUtils.hasNewVersion());
		System.clearProperty("vendor.versionCode");
	}
}
