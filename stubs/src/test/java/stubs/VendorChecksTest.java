package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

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
		int pagesParsed = TestClass.ct;
		App.main(new String[] {"someone@mail.example", "R-1"});
		assertNull(LicenseUtils.checkCacheLogin());
		assertEquals(pagesParsed, TestClass.ct);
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
