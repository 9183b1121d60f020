/*
 * Initializer step that installs the Spring ApplicationContext into ApplicationContextWrapper's
 * static holder; the servlet context and properties are ignored.
 */
package vn.co.sollavex.utils.appcontext;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;

import vn.co.sollavex.common.Initializer;

public class ApplicationContextWrapperInitializer implements Initializer {

	@Override
	public void execute(ServletContext context, Properties props,
			ApplicationContext applicationContext) {
		ApplicationContextWrapper.setApplicationContext(applicationContext);
	}

}
