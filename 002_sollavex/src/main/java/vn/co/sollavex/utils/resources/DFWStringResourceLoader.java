/*
 * Velocity resource loader that treats the template name as the template text itself and returns
 * that string's bytes as a stream. With no file behind a template, it reports a last-modified time
 * of 0 and never reports the source as modified. The encoding comes from setEncoding and falls
 * back to UTF-8 during init.
 */
package vn.co.sollavex.utils.resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.exception.VelocityException;
import org.apache.velocity.runtime.resource.Resource;
import org.apache.velocity.runtime.resource.loader.ResourceLoader;

public class DFWStringResourceLoader extends ResourceLoader {

	/** The character encoding to use. */
	private String encoding;

	/**
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#init(org.apache.commons.collections.ExtendedProperties)
	 * {@inheritDoc}
	 */
	public void init(final ExtendedProperties configuration) {
		// The configuration argument is ignored. UTF-8 is used only when no encoding, or an empty
		// one, was set before init ran.
		if (encoding == null || "".equals(encoding)) {
			encoding = "UTF-8";
		}
	}

	/**
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#getLastModified(org.apache.velocity.runtime.resource.Resource)
	 * {@inheritDoc}
	 */
	public long getLastModified(final Resource resource) {
		return 0;
	}

	/**
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#getResourceStream(java.lang.String)
	 * {@inheritDoc}
	 */
	public InputStream getResourceStream(final String templateContent) throws ResourceNotFoundException {
		byte[] byteArray = null;
		try {
			// Each call encodes the string with the current encoding. An unknown encoding name is
			// rethrown as an unchecked VelocityException that includes the name.
			byteArray = templateContent.getBytes(encoding);
			return new ByteArrayInputStream(byteArray);
		} catch (UnsupportedEncodingException ue) {
			throw new VelocityException("Could not convert String using encoding " + encoding, ue);
		}
	}

	/**
	 * @see org.apache.velocity.runtime.resource.loader.ResourceLoader#isSourceModified(org.apache.velocity.runtime.resource.Resource)
	 * {@inheritDoc}
	 */
	public boolean isSourceModified(final Resource resource) {
		return false;
	}

	/**
	 * Set encoding
	 * 
	 * @param encoding
	 */
	public void setEncoding(final String encoding) {
		// A value set after init replaces whatever init chose, including the UTF-8 default.
		this.encoding = encoding;
	}
}
