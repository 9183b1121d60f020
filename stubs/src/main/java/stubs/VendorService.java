package stubs;

/**
 * Stand-in for the vendor service (spinner-service.example), which these machines cannot reach.
 * The licence check and the trial check always refuse. The version check answers the version
 * code set by the system property vendor.versionCode (2 when unset).
 */
public class VendorService {

	/** Code of a refused check; the service accepts with AppConfig.ErrorCode.ERR_SUCCESS only. */
	public static final String REFUSED = "100001";

	static String answer(String path) {
		if (path.endsWith("/version-check.php")) {
			return "{\"versionCode\": " + Integer.parseInt(System.getProperty("vendor.versionCode", "2")) + "}";
		}
		return "{\"code\": \"" + REFUSED + "\"}";
	}
}
