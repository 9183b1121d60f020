package vn.co.sollavex.common;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;

/**
 * InitializerLauncher passes a null context when the application context is not a web one; the
 * properties it passes are never null.
 */
public interface Initializer {
    /**
     * To execute an looking some configuration like as global properties file
     * 
     * @param context
     * @param globalProperties
     * @param applicationContext
     */
    void execute(ServletContext context, Properties globalProperties, ApplicationContext applicationContext);
}
