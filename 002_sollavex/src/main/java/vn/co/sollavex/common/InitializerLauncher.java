package vn.co.sollavex.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.WebApplicationContext;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.utils.StringUtil;

/**
 * Execute an looking some global configuration file like as global properties
 * file
 * 
 */
public class InitializerLauncher implements ApplicationContextAware {
    private Log                  log                    = LogFactory.getLog(InitializerLauncher.class);
    /**
     * A relative path, resolved against the process working directory, not the classpath.
     */
    private final static String  CONFIG_FILE_NAME = "config.properties";
    
    
    /**
     * Other initializers will be executed after the global properties are
     * loaded into {@link Properties}
     */
    private List<Initializer> listInitializer;
    /**
     * Global properties file path
     */
    private String               globalPropertiesFilePath;

    /**
     * The list of initializers
     * 
     * @param listInitializer List<Initializer>
     */
    public void setListInitializer(List<Initializer> listInitializer) {
        this.listInitializer = listInitializer;
    }

    /**
     * Set global properties file path
     * 
     * @param globalPropertiesFilePath String
     */
    public void setGlobalPropertiesFilePath(String globalPropertiesFilePath) {
        this.globalPropertiesFilePath = globalPropertiesFilePath;
    }

    /**
     * Load the global properties file to Properties POJO object, it can be
     * looked in the file system, classpath or web context classpath
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Remains null for a non-web application context; the lookup then skips the servlet
        // context and initializers get null.
        ServletContext context = null;
        Properties globalProperties = null;
        if (applicationContext instanceof WebApplicationContext) {
            context = ((WebApplicationContext) applicationContext).getServletContext();
        }

        // With no path set, config.properties must exist; a missing or unreadable file throws
        // SystemException and fails startup. The property listing is logged only for a configured
        // path.
        if (StringUtil.isEmpty(globalPropertiesFilePath)) {
            globalProperties = loadDefaultProperties();
        } else {
            globalProperties = loadGlobalProperties(context);
            if (log.isInfoEnabled()) {
                StringWriter sw = new StringWriter();
                globalProperties.list(new PrintWriter(sw));
                log.info("List of global properties:\n" + sw.toString());
            }
        }
        // Initializers run in list order and null entries are skipped. All share one Properties
        // instance, so a change made by one is seen by the next.
        if (listInitializer != null) {
            for (Initializer initializer : listInitializer) {
                if (initializer != null) {
                    // Spring calls setApplicationContext during bean initialization, so an
                    // exception thrown here fails creation of this bean.
                    initializer.execute(context, globalProperties, applicationContext);
                }
            }
        }
    }

    /**
     * Load global properties from file specified on the property path
     * 
     * @param context ServletContext
     * @return Properties
     */
    private Properties loadGlobalProperties(ServletContext context) {
        Properties globalProperties = new Properties();
        if (StringUtil.isEmpty(globalPropertiesFilePath)) {
            log.warn("The global properties file is not set.");
            return globalProperties;
        }

        InputStream inputStream = null;

        try {
            // The first source that finds the file wins: servlet context, then classpath, then
            // file system. The path rules differ: a servlet context resource path starts with "/",
            // while a class loader resource name has no leading "/".
            inputStream = getStreamFromServletContext(context);
            if (inputStream == null) {
                inputStream = getStreamFromClassPath();
            }
            if (inputStream == null) {
                inputStream = getStreamFromFile();
            }
            // Unlike the default file, a configured file that is not found only logs a warning and
            // yields empty properties; startup continues.
            if (inputStream == null) {
                log.warn(MessageFormat.format("Can not read data from properties file. File name [{0}].",
                        globalPropertiesFilePath));
            } else {
                try {
                    globalProperties.load(inputStream);
                } catch (IOException e) {
                    log.error(MessageFormat.format("Error in read properties file. File name [{0}].",
                            globalPropertiesFilePath));
                    // A read error after the file is found is fatal.
                    throw new SystemException(e);
                }
            }
        } finally {
            // A close failure is ignored because the properties are already loaded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        return globalProperties;
    }
    /**
     * Load default properties from the config file in the working directory
     * 
     * @return Properties
     */
    private Properties loadDefaultProperties() {
        Properties defaultPros = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(CONFIG_FILE_NAME);
            defaultPros.load(inputStream);
        } catch (IOException e) {
            log.error(MessageFormat.format("Error in read properties file. File name [{0}].",
                    CONFIG_FILE_NAME));
            throw new SystemException(e);
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        return defaultPros;
    }

    /**
     * Looking configuration file as a file in web context
     * 
     * @param servletContext
     * @return
     */
    private InputStream getStreamFromServletContext(ServletContext servletContext) {
        if (servletContext == null) {
            return null;
        } else {
            return servletContext.getResourceAsStream(globalPropertiesFilePath);
        }
    }

    /**
     * Looking properties file as a file in class path
     * 
     * @return InputStream
     */
    private InputStream getStreamFromClassPath() {
        return Thread.currentThread().getContextClassLoader().getResourceAsStream(globalPropertiesFilePath);
    }

    /**
     * Looking properties file as a file in file system
     * 
     * @return InputStream
     */
    private InputStream getStreamFromFile() {
        // FileInputStream also throws FileNotFoundException for a directory or an unreadable file;
        // each case gives null here and ends in the "Can not read" warning.
        try {
            return new FileInputStream(globalPropertiesFilePath);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
