/*
 * Starts the example web app once in an embedded Jetty on a free port and gathers every log event
 * that reaches the root logger into one shared list, which tests drain with takeLog. base must run
 * first, since it installs the capturing appender. sql opens a new JDBC connection from
 * db.properties on every call.
 */
package vn.co.sollavex.example;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example web app in an embedded Jetty, started once for the tests, with the log lines it
 * writes and plain SQL on its database.
 */
public final class ExampleServer {

    /**
     * Null until the first base call; because base is synchronized, the server is started only
     * once.
     */
    private static String base;

    /**
     * Server threads add to it and the test thread drains it, so every use locks the list itself.
     */
    private static final List<String> LOG = new ArrayList<String>();

    private ExampleServer() {
    }

    /** The app's base URL, http://127.0.0.1:port/example/. */
    public static synchronized String base() throws Exception {
        if (base == null) {
            Logger.getRootLogger().addAppender(new AppenderSkeleton() {
                protected void append(LoggingEvent event) {
                    synchronized (LOG) {
                        LOG.add(event.getLoggerName() + " " + event.getRenderedMessage());
                    }
                }

                public void close() {
                }

                public boolean requiresLayout() {
                    return false;
                }
            });
            // Port 0 lets the system pick a free port, which is read back from the first connector
            // after start.
            Server server = new Server(0);
            WebAppContext webapp = new WebAppContext("src/main/webapp", "/example");
            // Parent-first loading makes the app use the test's own log4j classes, so its lines
            // reach the appender above.
            webapp.setParentLoaderPriority(true);
            webapp.setThrowUnavailableOnStartupException(true);
            server.setHandler(webapp);
            server.setStopAtShutdown(true);
            server.start();
            base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/example/";
        }
        return base;
    }

    /** The log lines since the last call, each "category message". */
    public static List<String> takeLog() {
        synchronized (LOG) {
            List<String> out = new ArrayList<String>(LOG);
            LOG.clear();
            return out;
        }
    }

    /** Runs an update, or a query whose first column of the first row it answers. */
    public static Object sql(String sql) throws Exception {
        Properties db = new Properties();
        db.load(ExampleServer.class.getResourceAsStream("/db.properties"));
        Connection connection = DriverManager.getConnection(db.getProperty("db.url"), db.getProperty("db.user"),
                db.getProperty("db.password"));
        try {
            // Only text starting with upper-case SELECT runs as a query; anything else answers its
            // update count.
            if (!sql.startsWith("SELECT")) {
                return connection.createStatement().executeUpdate(sql);
            }
            ResultSet rs = connection.createStatement().executeQuery(sql);
            // Null when no row matches; the first column is always read as a String.
            return rs.next() ? rs.getString(1) : null;
        } finally {
            connection.close();
        }
    }
}
