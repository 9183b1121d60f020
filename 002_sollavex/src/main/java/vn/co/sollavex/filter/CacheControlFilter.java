package vn.co.sollavex.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Filter controlling cache headers.
 * 
 * Sets Cache-Control, Pragma and Expires on every response
 * from the filter's init parameters.
 */
public class CacheControlFilter implements Filter {

    private FilterConfig filterConfig;

    /**
     * Default Constructor
     */
    public CacheControlFilter() {
    }

    /** {@inheritDoc} */
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    /** {@inheritDoc} */
    public void doFilter(
    	ServletRequest request, 
    	ServletResponse response, 
    	FilterChain filterChain) throws IOException, ServletException {
        // Assumes an HTTP container. Any other response type causes a ClassCastException here.
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        
    	// Init parameters are read on every request rather than once in init().
    	String cacheControl = filterConfig.getInitParameter("cache-control");
    	String pragma = filterConfig.getInitParameter("pragma");
    	// Throws NumberFormatException on every request if "expires" is missing or not a whole
    	// number.
    	long expires = Long.parseLong(filterConfig.getInitParameter("expires"));
    	
    	// setting headers for cache control
		httpResponse.setHeader("Cache-Control", cacheControl);
		httpResponse.setHeader("Pragma", pragma);
		// setDateHeader takes milliseconds since the epoch, so this is a fixed point in time, not
		// an offset from now.
		httpResponse.setDateHeader("Expires", expires);

		//Call next chain
        filterChain.doFilter(request, response);
    }

    /** {@inheritDoc} */
    public void destroy() {
    }

}
