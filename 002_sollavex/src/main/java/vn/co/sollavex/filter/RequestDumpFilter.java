/*
 * Writes a debug log entry describing each incoming request, then always passes the request down
 * the chain; when debug logging is off, no entry is built. The entry is one string of label:value
 * fields joined by the | separator. It covers encoding, length and type, locales, every parameter,
 * connection and server details and, for HTTP requests, cookies, headers, method, paths and
 * session id. Values whose names look like credentials go through mask, so they appear as ***.
 */
package vn.co.sollavex.filter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;

import vn.co.sollavex.utils.log.ApplicationLog;

/**
 * The RequestDumpFilter class. logging all the information in HttpServletRequest
 *
 */
public class RequestDumpFilter implements Filter {

    /** The application log */
    private Log apLog = ApplicationLog.getLog();

    /** The separator */
    public static final String SEPARATOR = "|";

    /** Parameters and headers whose values are credentials or session ids, logged as "***" */
    private static final Pattern SECRET = Pattern.compile("(?i).*(password|passwd|pwd|authorization|cookie|session|token|secret).*");

    /**
     * The pattern must match the whole name, but because it has .* on both sides and ignores case,
     * any name containing one of the listed words counts. For example, userPassword or
     * X-Auth-Token becomes ***, while id prints String.valueOf(value), so a null value prints as
     * null.
     */
    private static String mask(String name, Object value) {
        return SECRET.matcher(name).matches() ? "***" : String.valueOf(value);
    }

    /** {@inheritDoc} */
    public void destroy() {
    }

    /** {@inheritDoc} */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {

        // debug log start
        if (apLog.isDebugEnabled()) {
            // The StringBuffer collects every field so the entry reaches the log as a single debug
            // call rather than one call per field.
            StringBuffer strbuff = new StringBuffer();
            strbuff.append("Request Received at:" + new Timestamp(System.currentTimeMillis()));
            strbuff.append(RequestDumpFilter.SEPARATOR);

            strbuff.append("CharacterEncoding" + "  :" + request.getCharacterEncoding());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("ContentLength" + "      :" + request.getContentLength());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("ContentType" + "        :" + request.getContentType());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("Locale" + "             :" + request.getLocale());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            // getLocales returns an Enumeration; Collections.list copies it into a list so it
            // prints in bracket form such as [en_US, fr].
            strbuff.append("Locales" + "            :" + Collections.list(request.getLocales()));
            strbuff.append(RequestDumpFilter.SEPARATOR);

            // getParameterNames gives each name once even when it repeats in the request, so the
            // repeated values are gathered by getParameterValues instead.
            Enumeration names = request.getParameterNames();
            while (names.hasMoreElements()) {
                String name = (String) names.nextElement();
                // Every value is listed. For example, ?id=1&id=2 logs "Parameter :id:[1, 2]"; a
                // password logs "Parameter :password:***".
                strbuff.append("Parameter" + " :" + name + ":" + mask(name, Arrays.toString(request.getParameterValues(name))));
                strbuff.append(RequestDumpFilter.SEPARATOR);
            }
            
            strbuff.append("Protocol" + "           :" + request.getProtocol());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("RemoteAddr" + "         :" + request.getRemoteAddr());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("RemoteHost" + "         :" + request.getRemoteHost());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("Scheme" + "             :" + request.getScheme());
            strbuff.append(RequestDumpFilter.SEPARATOR);

            strbuff.append("ServerName" + "         :" + request.getServerName());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("ServerPort" + "         :" + request.getServerPort());
            strbuff.append(RequestDumpFilter.SEPARATOR);
            strbuff.append("IsSecure" + "           :" + request.isSecure());
            strbuff.append(RequestDumpFilter.SEPARATOR);

            // The fields below need the HTTP interface; for other request types the entry ends
            // after IsSecure.
            if (request instanceof HttpServletRequest) {
                HttpServletRequest httpRequest = (HttpServletRequest) request;
                strbuff.append("ContextPath" + "        :" + httpRequest.getContextPath());
                strbuff.append(RequestDumpFilter.SEPARATOR);

                Cookie[] cookies = httpRequest.getCookies();

                // The servlet API returns null, not an empty array, when the request has no
                // cookies, so the loop below needs this empty replacement.
                if (cookies == null) {
                    cookies = new Cookie[] {};
                }

                for (Cookie cookie : cookies) {
                    // The fixed name cookie always matches the pattern, so each cookie's name is
                    // logged but its value is always ***.
                    strbuff.append("Cookie" + " :" + cookie.getName() + ":" + mask("cookie", cookie.getValue()));
                    strbuff.append(RequestDumpFilter.SEPARATOR);
                }
                // Multi-valued headers show only their first value, because getHeader() returns
                // just that one. Cookie and Authorization headers are masked.
                Enumeration headerNames = httpRequest.getHeaderNames();
                while (headerNames.hasMoreElements()) {
                    String name = (String) headerNames.nextElement();
                    strbuff.append("Header" + " :" + name + ":" + mask(name, httpRequest.getHeader(name)));
                    strbuff.append(RequestDumpFilter.SEPARATOR);
                }
                strbuff.append("Method" + "             :" + httpRequest.getMethod());
                strbuff.append(RequestDumpFilter.SEPARATOR);
                strbuff.append("PathInfo" + "           :" + httpRequest.getPathInfo());
                strbuff.append(RequestDumpFilter.SEPARATOR);
                strbuff.append("QueryString" + "        :" + httpRequest.getQueryString());
                strbuff.append(RequestDumpFilter.SEPARATOR);
                strbuff.append("RemoteUser" + "         :" + httpRequest.getRemoteUser());
                strbuff.append(RequestDumpFilter.SEPARATOR);
                // The same fixed name is used here, so the requested session id is always logged
                // as ***, even when the client sent none.
                strbuff.append("RequestedSessionId" + " :" + mask("session", httpRequest.getRequestedSessionId()));
                strbuff.append(RequestDumpFilter.SEPARATOR);
                strbuff.append("RequestURI" + "         :" + httpRequest.getRequestURI());
                strbuff.append(RequestDumpFilter.SEPARATOR);
                strbuff.append("ServletPath" + "        :" + httpRequest.getServletPath());
                strbuff.append(RequestDumpFilter.SEPARATOR);
            }
            // Everything gathered above is written as one debug entry per request, before the
            // chain runs.
            apLog.debug(strbuff.toString());
        }

        // debug log end

        // DOFILTER
        chain.doFilter(request, response);

    }

    /** {@inheritDoc} */
    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
