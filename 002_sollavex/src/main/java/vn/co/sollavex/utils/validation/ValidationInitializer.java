package vn.co.sollavex.utils.validation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.commons.validator.ValidatorResources;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.xml.sax.SAXException;

import vn.co.sollavex.common.Initializer;
import vn.co.sollavex.exception.SystemException;

/**
 * Validation process of manufactured dependence
 */
public class ValidationInitializer implements Initializer {

	/** setting the path to set the validation file xml */
	private String[] configLocations;

	/** Validation file resource Resolver */
	private ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();

	/** Validation List file XML */
	private static ValidatorResources validatorResources;

	/**
	 * Set the path to set the validation file xml.
	 * @param configLocations the path to set the validation file xml
	 */
	public void setConfigLocations(String[] configLocations) {
		this.configLocations = configLocations;
	}

	/**
	 * Get the Validation List file XML.
	 * @return the validation file
	 */
	public static ValidatorResources getValidatorResources() {
		return validatorResources;
	}

	/**
	 * Validation processing.
	 *
	 *  <b>Note. If you use Spring, execute in bean lifecycle management is no problem.</b><br/>
	 *  <b>Note. If you do not use Spring, you need handle lifecycle management.</b>
	 */
	@Override
	public void execute(ServletContext context, Properties props, ApplicationContext applicationContext) {

		List<InputStream> listResource = new ArrayList<InputStream>();
		try {
			Resource[] resources = null;
			// configLocations must be set before execute; a null array fails with
			// NullPointerException.
			for (String configLocation : configLocations) {
				// Each location may be a pattern matching several files, or none.
				resources = resourcePatternResolver.getResources(configLocation);
				for (Resource resource : resources) {
					// Streams are collected as they open so the finally block closes every one,
					// even when a later open fails.
					listResource.add(resource.getInputStream());
				}
			}
			int streamSize = listResource.size();
			InputStream[] streamArray = new InputStream[streamSize];
			for (int streamIndex = 0; streamIndex < streamSize; streamIndex++) {
				InputStream is = listResource.get(streamIndex);
				streamArray[streamIndex] = is;
			}
			// All files are merged into one static instance that ValidatorImpl reads; each execute
			// replaces it.
			validatorResources = new ValidatorResources(streamArray);
		} catch (SAXException ex) {
			throw new SystemException(ex);
		} catch (IOException ex) {
			throw new SystemException(ex);
		} finally {
			// Runs after success or failure; close errors are swallowed so they cannot hide the
			// original exception.
			int streamSize = listResource.size();
			for (int streamIndex = 0; streamIndex < streamSize; streamIndex++) {
				InputStream is = listResource.get(streamIndex);
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
