package vn.co.sollavex.utils.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.support.ServletContextResourcePatternResolver;

import vn.co.sollavex.common.Initializer;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.context.CommonContext;

/**
 * Phục vụ load các file properties
 */
public class PropertiesInitializer implements Initializer {

    /**
     * Only names starting with this are looked up through the servlet context; other names go to
     * the classpath.
     */
    private static final String URL_WEB_PREFIX = "/WEB-INF";

    private static final String URL_CLASSPATH_PREFIX = "classpath:";

    private static final String URL_FILE_PREFIX = "file:";

    /**
     * Marks where a jar URL ends and the entry path inside it begins, e.g.
     * jar:file:/lib/a.jar!/conf/.
     */
    private static final String URL_JAR_SUFFIX = "!/";

    public static final String RESOURCE_FILE_SUFFIX = ".properties";

    private static final String SEPARATOR = "_";

    /**
     * An empty array, unlike null, ends the search in getProperties and leads to an empty result.
     */
    private static final Resource[] EMPTY_RESOURCE = new Resource[0];

    // label properties
    private static final String DEFAULT_LABEL_FILE_PATH = "Label";

    // labelparam properties
    private static String DEFAULT_LABELPARAM_FILE_PATH = "LabelParam";

    // message properties
    private static String DEFAULT_MESSAGE_FILE_PATH = "Message";

    // messageparam properties
    private static String DEFAULT_MESSAGEPARAM_FILE_PATH = "MessageParam";

    // Application resources properties
    private static String DEFAULT_APPLICATIONRESOURCE_FILE_PATH = "Application";

    /**
     * The path fields are static, so a setter called on any instance changes the paths for every
     * caller. An unset or empty value is replaced with a default in initResourceFilePath.
     */
    private static String labelResourceFilePath;

    private static String labelParamResourceFilePath;

    private static String messageResourceFilePath;

    private static String messageParamResourceFilePath;

    private static String applicationResourceFilePath;

    private static ServletContext context;

    /**
     * Keyed by the configured base name, e.g. i18n/Message, for the plain file, and by that name
     * with the language for each language file, e.g. i18n/Message_vi.properties. It is shared by
     * all threads and emptied only by clear().
     */
    private static Map<String, Properties> cache = new ConcurrentHashMap<String, Properties>();

    /**
     * Khởi tạo instance của class PropertiesInitializer
     */
    public PropertiesInitializer() {
    }

    /**
     * @param labelParamResourceFilePath
     *            the labelParamResourceFilePath to set
     */
    public void setLabelParamResourceFilePath(String labelParamResourceFilePath) {
        PropertiesInitializer.labelParamResourceFilePath = labelParamResourceFilePath;
    }

    /**
     * @param labelResourceFilePath
     *            the labelResourceFilePath to set
     */
    public void setLabelResourceFilePath(String labelResourceFilePath) {
        PropertiesInitializer.labelResourceFilePath = labelResourceFilePath;
    }

    /**
     * @param messageParamResourceFilePath
     *            the messageParamResourceFilePath to set
     */
    public void setMessageParamResourceFilePath(String messageParamResourceFilePath) {
        PropertiesInitializer.messageParamResourceFilePath = messageParamResourceFilePath;
    }

    /**
     * @param messageResourceFilePath
     *            the messageResourceFilePath to set
     */
    public void setMessageResourceFilePath(String messageResourceFilePath) {
        PropertiesInitializer.messageResourceFilePath = messageResourceFilePath;
    }

    /**
     * @param applicationResourceFilePath
     *            the applicationResourceFilePath to set
     */
    public static void setApplicationResourceFilePath(String applicationResourceFilePath) {
        PropertiesInitializer.applicationResourceFilePath = applicationResourceFilePath;
    }

    /**
     * Must run before any getter. The getters read the static path fields, and a null path makes
     * getLocaleFileName throw.
     */
    @Override
    public void execute(ServletContext context, Properties props,
            ApplicationContext applicationContext) {
        // Stored before any load, because WEB-INF lookups return null while no context is set.
        PropertiesInitializer.context = context;

        // khởi tạo giá trị các resource file path
        initResourceFilePath();

        // load file Message.properties
        getProperties(null, messageResourceFilePath, false);

        // load file MessageParam.properties
        getProperties(null, messageParamResourceFilePath, false);

        // load file Label.properties
        getProperties(null, labelResourceFilePath, false);

        // load file LabelParam.properties
        getProperties(null, labelParamResourceFilePath, false);

        // load file Application.properties
        getProperties(null, applicationResourceFilePath, false);
    }

    /**
     * Khởi tạo giá trị các resource file path
     *
     */
    private void initResourceFilePath() {
        // Names carry no .properties suffix, and a configured one is dropped; the resolvers add it
        // and the _* pattern.
        messageResourceFilePath = StringUtil.isNotEmpty(messageResourceFilePath) ? removeSuffix(messageResourceFilePath)
                : DEFAULT_MESSAGE_FILE_PATH;
        messageParamResourceFilePath = StringUtil.isNotEmpty(messageParamResourceFilePath) ? removeSuffix(messageParamResourceFilePath)
                : DEFAULT_MESSAGEPARAM_FILE_PATH;
        labelResourceFilePath = StringUtil.isNotEmpty(labelResourceFilePath) ? removeSuffix(labelResourceFilePath)
                : DEFAULT_LABEL_FILE_PATH;
        labelParamResourceFilePath = StringUtil.isNotEmpty(labelParamResourceFilePath) ? removeSuffix(labelParamResourceFilePath)
                : DEFAULT_LABELPARAM_FILE_PATH;
        applicationResourceFilePath = StringUtil.isNotEmpty(applicationResourceFilePath) ? removeSuffix(applicationResourceFilePath)
                : DEFAULT_APPLICATIONRESOURCE_FILE_PATH;
    }

    private static String removeSuffix(String path) {
        return path.endsWith(RESOURCE_FILE_SUFFIX) ? path.substring(0, path.length() - RESOURCE_FILE_SUFFIX.length()) : path;
    }


    /**
     * Lấy Application.properties
     * 
     * @return Properties
     */
    public static Properties getApplicationProperties() {
        Locale defaultLocale = CommonContext.getLocale();
        // The files are read once, after start-up or clear(), then taken from the cache.
        return getProperties(getBaseProperties(applicationResourceFilePath),
                getLocaleFileName(applicationResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy Message.properties
     * 
     * @param localeKey
     *            không truyền giá trị này vào sẽ lấy default theo locale
     * @return Properties
     */
    public static Properties getMessageProperties(Locale localeKey) {
        // A null locale falls back to the context locale; the other locale getters follow the same
        // rule.
        Locale defaultLocale = (localeKey == null) ? CommonContext.getLocale() : localeKey;
        return getProperties(getBaseProperties(messageResourceFilePath),
                getLocaleFileName(messageResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy MessageParam.properties
     * 
     * @param localeKey
     *            không truyền giá trị này vào sẽ lấy default theo locale
     * @return Properties
     */
    public static Properties getMessageParamProperties(Locale localeKey) {
        Locale defaultLocale = (localeKey == null) ? CommonContext.getLocale() : localeKey;
        return getProperties(getBaseProperties(messageParamResourceFilePath),
                getLocaleFileName(messageParamResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy Label.properties
     * 
     * @param localeKey
     *            không truyền giá trị này vào sẽ lấy default theo locale
     * @return Properties
     */
    public static Properties getLabelProperties(Locale localeKey) {
        Locale defaultLocale = (localeKey == null) ? CommonContext.getLocale() : localeKey;
        return getProperties(getBaseProperties(labelResourceFilePath),
                getLocaleFileName(labelResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy LabelParam.properties
     * 
     * @param localeKey
     *            không truyền giá trị này vào sẽ lấy default theo locale
     * @return Properties
     */
    public static Properties getLabelParamProperties(Locale localeKey) {
        Locale defaultLocale = (localeKey == null) ? CommonContext.getLocale() : localeKey;
        return getProperties(getBaseProperties(labelParamResourceFilePath),
                getLocaleFileName(labelParamResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy Message.properties
     * 
     * @return Properties
     */
    public static Properties getMessageProperties() {
        Locale defaultLocale = CommonContext.getLocale();
        return getProperties(getBaseProperties(messageResourceFilePath),
                getLocaleFileName(messageResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy MessageParam.properties
     * 
     * @return Properties
     */
    public static Properties getMessageParamProperties() {
        Locale defaultLocale = CommonContext.getLocale();
        return getProperties(getBaseProperties(messageParamResourceFilePath),
                getLocaleFileName(messageParamResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy Label.properties
     * 
     * @return Properties
     */
    public static Properties getLabelProperties() {
        Locale defaultLocale = CommonContext.getLocale();
        return getProperties(getBaseProperties(labelResourceFilePath),
                getLocaleFileName(labelResourceFilePath, defaultLocale), false);
    }

    /**
     * Lấy LabelParam.properties
     * 
     * @return Properties
     */
    public static Properties getLabelParamProperties() {
        Locale defaultLocale = CommonContext.getLocale();
        return getProperties(getBaseProperties(labelParamResourceFilePath),
                getLocaleFileName(labelParamResourceFilePath, defaultLocale), false);
    }

    /**
     * The plain file of the base name, with its language files, read again when clear() dropped
     * them.
     */
    private static Properties getBaseProperties(String fileName) {
        if (!cache.containsKey(fileName)) {
            getProperties(null, fileName, false);
        }
        return cache.get(fileName);
    }

    /**
     * Get tên file load theo Locale
     * 
     * @param fileName
     *            tên file default chứa các thuộc tính
     * @param localeKey
     *            locale hiện tại
     * @return tên file
     */
    private static String getLocaleFileName(String fileName, Locale localeKey) {
        int index = 0;
        // The language goes before .properties: Message.properties and Message with vi both give
        // Message_vi.properties, the name its file is cached under.
        index = fileName.indexOf(RESOURCE_FILE_SUFFIX);

        if (index < 0) {
            return fileName + SEPARATOR + localeKey.getLanguage() + RESOURCE_FILE_SUFFIX;
        } else {
            return fileName.substring(0, index) + SEPARATOR + localeKey.getLanguage()
                    + RESOURCE_FILE_SUFFIX;
        }
    }

    /**
     * Lấy file resource trong WEB-INF directory
     * 
     * @param fileName
     *            đường dẫn tới file
     * @return các resource trong WEB-INF directory
     */
    private static Resource[] getUrlFromWebInf(String fileName) {
        // Null means this is not a WEB-INF path, or no context is set yet, so the classpath is
        // tried next.
        if ((context == null) || (fileName == null) || !fileName.startsWith(URL_WEB_PREFIX))
            return null;

        ServletContextResourcePatternResolver resolver = new ServletContextResourcePatternResolver(
                context);

        // A WEB-INF path without a default file returns an empty array, which stops the search in
        // getProperties.
        if(getDefaultPropertiesPath(resolver, fileName) == null) {
            return EMPTY_RESOURCE;
        }
        return loadPathMatchingResources(resolver, fileName);
    }

    /**
     * Lấy file resource trong classpath
     * 
     * @param fileName
     *            đường dẫn tới file
     * @return các resource trong classpath
     */
    private static Resource[] getUrlFromClassPath(String fileName) {
        // The jar-aware resolver is needed when the default file sits inside a jar.
        PathMatchingResourcePatternResolver resolver = new JarAwarePathMatchingResourcePatternResolver();
        // The default file must exist. Its real URL then becomes the base, so the locale variants
        // are matched beside it: file:/app/classes/Message.properties becomes
        // file:/app/classes/Message.
        // Without it, null lets getProperties try the file system next.
        String defaultPropertiesPath = getDefaultPropertiesPath(resolver, URL_CLASSPATH_PREFIX
                + fileName);
        if (defaultPropertiesPath == null) {
            return null;
        }
        // The last occurrence is cut, so a directory name containing .properties stays intact.
        fileName = defaultPropertiesPath.substring(0,
                defaultPropertiesPath.lastIndexOf(RESOURCE_FILE_SUFFIX));
        return loadPathMatchingResources(resolver, fileName);
    }

    /**
     * Lấy file resource trong file system
     * 
     * @param resourceBaseName
     *            đường dẫn tới file
     * @return các resource trong file system
     */
    private static Resource[] getLocalePropertiesFromFileSystem(String resourceBaseName) {
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        // The default file is checked first, then a fresh resolver does the matching; both use the
        // file: prefix.
        if(getDefaultPropertiesPath(resolver, URL_FILE_PREFIX + resourceBaseName) == null) {
            return EMPTY_RESOURCE;
        }
        return loadPathMatchingResources(new PathMatchingResourcePatternResolver(),
                URL_FILE_PREFIX + resourceBaseName);
    }

    /**
     * Lấy đường dẫn file resource default
     * 
     * @param resolver
     * @param resourceBaseName
     * @return URL của file, null nếu không tồn tại
     */
    private static String getDefaultPropertiesPath(PathMatchingResourcePatternResolver resolver,
            String resourceBaseName) {
        try {
            // The suffix is appended here, so callers pass the name without .properties.
            Resource resource = resolver.getResource(resourceBaseName + RESOURCE_FILE_SUFFIX);
            if (!resource.exists()) {
                return null;
            } else {
                // A resource that exists but cannot give a URL counts as missing.
                return resource.getURL().toString();
            }
        } catch (IOException ex) {
            return null;
        }
    }

    private static Resource[] loadPathMatchingResources(PathMatchingResourcePatternResolver resolver,
            String resourceBaseName) {
        try {
            // The plain Message.properties comes first, then the locale variants that
            // Message_*.properties matches, e.g. Message_vi.properties and Message_en.properties.
            Resource[] plain = resolver.getResources(resourceBaseName + RESOURCE_FILE_SUFFIX);
            Resource[] variants = resolver.getResources(resourceBaseName + SEPARATOR
                    + "*" + RESOURCE_FILE_SUFFIX);
            Resource[] result = Arrays.copyOf(plain, plain.length + variants.length);
            System.arraycopy(variants, 0, result, plain.length, variants.length);
            return result;
        } catch (IOException e) {
            // Read failures and malformed patterns both yield an empty array, so nothing is thrown
            // from here.
            return EMPTY_RESOURCE;
        } catch (IllegalArgumentException e) {
            return EMPTY_RESOURCE;
        }
    }

    /**
     * Load các properties
     * 
     * @param defProp
     * @param resource
     * @param cacheOnly
     * @return Properties
     */
    private static Properties getProperties(Properties defProp, Resource resource,
            boolean cacheOnly) {
        if (resource == null)
            return null;

        String fileName = resource.getFilename();
        Properties prop = (Properties) cache.get(fileName);

        // kiểm tra nếu đã có trong cache và giá trị cacheOnly là true thì trả
        // về luôn
        if ((prop != null) && cacheOnly)
            return prop;

        InputStream input = null;
        try {
            try {
                input = resource.getInputStream();
            } catch (IOException e) {
                return prop;
            }
            if (input == null)
                return prop;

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
                return prop;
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
     * Load các properties
     * 
     * @param defProp
     * @param fileName
     * @param cacheOnly
     * @return Properties
     */
    private static Properties getProperties(Properties defProp, String fileName,
            boolean cacheOnly) {
        // A null or empty name yields null, not an empty Properties.
        if (StringUtil.isEmpty(fileName))
            return null;

        // A cached entry is returned without reading only when cacheOnly is true. Every call in
        // this class passes false.
        Properties prop = (Properties) cache.get(fileName);

        // kiểm tra nếu đã có trong cache và giá trị cacheOnly là true thì trả
        // về luôn
        if ((prop != null) && cacheOnly)
            return prop;

        // The search order is WEB-INF, then classpath, then file system. The first non-null array
        // wins, even when it is empty; the classpath gives null when its default file is missing.
        Resource[] input = null;
        // load trong web-inf trước tiên
        input = getUrlFromWebInf(fileName);

        // sau đó load trong classpath
        if (input == null) {
            input = getUrlFromClassPath(fileName);
        }

        // tìm trong filesystem
        if (input == null) {
            input = getLocalePropertiesFromFileSystem(fileName);
        }

        // With an empty array the loop below does nothing, and the cached object, or a new
        // uncached one, is returned.
        if (input == null)
            return prop;

        if (prop == null) {
            if (defProp == null) {
                prop = new Properties();
            } else {
                prop = new Properties(defProp);
            }
        }
        try {
            // Each matched file gets its own Properties, cached under its file name in the folder of
            // the base name. The plain file comes first and is also cached under the base name, as
            // the default of the locale files after it and of the locales that have no file.
            String folder = fileName.substring(0, fileName.lastIndexOf('/') + 1);
            Properties base = null;
            for (Resource resource : input) {
                prop = new Properties(base);
                InputStream in = resource.getInputStream();
                try {
                    prop.load(in);
                } finally {
                    in.close();
                }
                cache.put(folder + resource.getFilename(), prop);
                if (base == null) {
                    base = prop;
                    cache.put(fileName, prop);
                }
            }

        } catch (IOException e) {
            // On a read error, files read earlier stay cached and the partly loaded object of the
            // failing file is returned without being cached.
            return prop;
        }

        return prop;
    }

    /**
     * Drops every loaded file; the next getter call reads them again.
     */
    public static void clear() {
        cache.clear();
    }

    /**
     * Resolver tách đường dẫn nằm bên trong file jar để tìm resource theo pattern
     * 
     */
    private static class JarAwarePathMatchingResourcePatternResolver extends
            PathMatchingResourcePatternResolver {
        /**
         * Matching is done from the jar root. A root of jar:file:/lib/a.jar!/conf/ with
         * Message_*.properties becomes jar:file:/lib/a.jar!/ with conf/Message_*.properties.
         */
        @Override
        protected Set doFindPathMatchingJarResources(Resource rootDirResource, String subPattern)
                throws IOException {
            String path = rootDirResource.getURL().toString();
            int index = path.indexOf(URL_JAR_SUFFIX);
            if (index != -1) {
                rootDirResource = getResource(path.substring(0, index + URL_JAR_SUFFIX.length()));
                subPattern = path.substring(index + URL_JAR_SUFFIX.length()) + subPattern;
            }
            return super.doFindPathMatchingJarResources(rootDirResource, subPattern);
        }
    }
}
