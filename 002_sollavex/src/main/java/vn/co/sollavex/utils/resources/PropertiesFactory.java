package vn.co.sollavex.utils.resources;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.springframework.core.io.Resource;

import vn.co.sollavex.utils.ClassUtil;
import vn.co.sollavex.utils.StringUtil;

/**
 * Loads Properties by name and caches them per name in a map shared across threads. clear()
 * empties the cache, so the next call reloads from source.
 */
public class PropertiesFactory {

	/** prefix */
	private static final String PREFIX = "/WEB-INF";

	/** context */
	private static ServletContext context = null;
	/** cache */
	private static Map<String, Properties> cache = new ConcurrentHashMap<String, Properties>();

	/**
	 * init(ServletContext) stores the servlet context if it is not null.
	 * 
	 * @param context ServletContext
	 */
	public static void init(ServletContext context) {
		// A null context is ignored and any earlier one is kept. Without a context the WEB-INF
		// lookup is skipped, and names go to the classpath and file system.
		if (context != null) {
			PropertiesFactory.context = context;
		}
	}

	/**
	 * init() does not do anything.
	 */
	public static void init() {
		// not do anything
	}

	/**
	 * returns URL.
	 * 
	 * @param fileName fileName
	 * @return  URL
	 */
	private static URL getUrlFromWebInf(String fileName) {
		// Only names beginning with "/WEB-INF" are looked up in the web application. A malformed
		// path yields null, so the next source is tried.
		if (context != null && fileName != null && fileName.startsWith(PREFIX)) {
			try {
				return context.getResource(fileName);
			} catch (MalformedURLException e) {
			}
		}
		return null;
	}

	/**
	 * returns URL.
	 * 
	 * @param fileName
	 * @return URL
	 */
	private static URL getUrlFromClassPath(String fileName) {
		if (fileName != null) {
			return ClassUtil.getResource(fileName);

		}
		return null;
	}

	/**
	 * return InputStream. InputStream will be closed by camller.
	 * 
	 * @param url
	 * @return InputStream
	 */
	private static InputStream getInputStream(URL url) {
		if (url != null) {
			try {
				return url.openStream();
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * return InputStream. InputStream will be closed by camller.
	 * 
	 * @param fileName
	 * @return InputStream
	 */
	private static InputStream getInputStream(String fileName) {
		if (StringUtil.isNotEmpty(fileName)) {
			try {
				return new FileInputStream(fileName);
			} catch (FileNotFoundException e) {
			}
		}
		return null;
	}

	/**
	 * Returns Properties object. This method returns cached object if cacheOnly
	 * parameter is true and cached Properties object exists. If cacheOnly
	 * parameter is false, this method loads properties file.
	 * 
	 * @param fileName
	 * @return Properties
	 */
	public static Properties getProperties(String fileName) {
		return getProperties(fileName, true);
	}

	/**
	 * Returns Properties object. This method returns cached object if cacheOnly
	 * parameter is true and cached Properties object exists. If cacheOnly
	 * parameter is false, this method loads properties file.
	 * 
	 * @param resource
	 * @param cacheOnly
	 * @return Properties
	 */
	static Properties getProperties(Resource resource, boolean cacheOnly) {
		return getProperties((Properties) null, resource, cacheOnly);
	}

	/**
	 * Returns Properties object. This method returns cached object if cacheOnly
	 * parameter is true and cached Properties object exists. If cacheOnly
	 * parameter is false, this method loads properties file.
	 * 
	 * @param defProp
	 * @param resource
	 * @param cacheOnly
	 * @return Properties
	 */
	static Properties getProperties(Properties defProp, Resource resource, boolean cacheOnly) {
		if (resource == null) {
			return null;
		}

		// The cache key is the resource's description, which names its folder, so resources with
		// the same name in different folders have entries of their own.
		String fileName = resource.getDescription();

		Properties prop = cache.get(fileName);
		if (prop != null && cacheOnly) {
			return prop;
		}

		InputStream input = null;

		try {
			input = resource.getInputStream();
		} catch (IOException e) {
			return prop;
		}

		if (input == null) {
			return prop;
		}

		try {
			if (prop == null) {
				if (defProp == null) {
					prop = new Properties();

				} else {
					prop = new Properties(defProp);
				}
			}
			try {
				prop.load(input);
			} catch (IOException e) {
				return null;
			}
		} finally {
			if (input != null) {
				try {
					input.close();

				} catch (IOException e) {
				}
			}
		}
		cache.put(fileName, prop);
		return prop;
	}

	/**
	 * Returns Properties object. This method returns cached object if cacheOnly
	 * parameter is true and cached Properties object exists. If cacheOnly
	 * parameter is false, this method loads properties file.
	 * 
	 * @param fileName
	 * @param cacheOnly
	 * @return Properties
	 */
	static Properties getProperties(String fileName, boolean cacheOnly) {
		return getProperties((Properties) null, fileName, cacheOnly);
	}

	/**
	 * Returns Properties object. This method returns cached object if cacheOnly
	 * parameter is true and cached Properties object exists. If cacheOnly
	 * parameter is false, this method loads properties file.
	 * 
	 * @param defProp
	 * @param fileName
	 * @param cacheOnly
	 * @return Properties
	 */
	static Properties getProperties(Properties defProp, String fileName, boolean cacheOnly) {

		if (StringUtil.isEmpty(fileName)) {
			return null;
		}

		Properties prop = cache.get(fileName);
		if (prop != null && cacheOnly) {
			return prop;
		}

		InputStream input = null;

		// Order matters: web application first, then classpath, then file system path, and the
		// first source that opens wins. If none opens, the cached object or null is returned.
		input = getInputStream(getUrlFromWebInf(fileName));
		if (input == null) {
			input = getInputStream(getUrlFromClassPath(fileName));
		}
		if (input == null) {
			input = getInputStream(fileName);
		}
		if (input == null) {
			return prop;
		}
		// When cacheOnly is false and an entry exists, the file is loaded into that same object.
		// Keys removed from the file stay, defProp is not applied, and other holders see the
		// change.
		if (prop == null) {
			if (defProp == null) {
				prop = new Properties();

			} else {
				prop = new Properties(defProp);
			}
		}
		try {
			prop.load(input);
		} catch (IOException e) {
			// A read failure returns null even when an older cached object exists. The cache entry
			// is left as it was, possibly partly loaded.
			return null;
		} finally {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
		cache.put(fileName, prop);
		return prop;
	}

	/**
	 * clear .
	 */
	public static void clear() {
		cache.clear();
	}
}
