/*
 * Keeps, in static fields, what execute received, so a test can read back the properties and the
 * wrapper's context id after startup.
 */
package vn.co.sollavex.common;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;

import vn.co.sollavex.utils.appcontext.ApplicationContextWrapper;

/**
 * A caller's own initializer: records the global properties it was given, and the id of the
 * context that ApplicationContextWrapper answered with when it ran.
 */
public class RecordingInitializer implements Initializer {

    static Properties properties;

    static String wrappedContextId;

    public void execute(ServletContext context, Properties props, ApplicationContext applicationContext) {
        properties = props;
        // Asked while execute runs, so it shows the context the wrapper held at that moment.
        wrappedContextId = ApplicationContextWrapper.getId();
    }
}
