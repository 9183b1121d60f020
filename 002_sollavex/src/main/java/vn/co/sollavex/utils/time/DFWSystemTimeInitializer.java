/*
 * Hooks relative system-time setup into application startup as an Initializer step.
 */
package vn.co.sollavex.utils.time;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;

import vn.co.sollavex.common.Initializer;

/**
 * Base LibrarySystem Time initialization processing
 */
public class DFWSystemTimeInitializer implements Initializer {

	@Override
	public void execute(ServletContext context, Properties props, ApplicationContext applicationContext) {
		// All three arguments go unused; init reads JVM system properties instead.
		DFWSystemTimeUtil.init();
	}
}
