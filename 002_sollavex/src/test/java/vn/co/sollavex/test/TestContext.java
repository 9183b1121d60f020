/*
 * Loads test-context.xml once per JVM and captures every log4j event into a shared list, which
 * tests read and clear through takeLog.
 */
package vn.co.sollavex.test;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The test context (test-context.xml), loaded once, and the log lines written
 * since the last clear.
 */
public final class TestContext {

    private static ClassPathXmlApplicationContext context;

    /**
     * Guarded by its own lock, since events arrive from whatever thread logs.
     */
    private static final List<String> LINES = new ArrayList<String>();

    private TestContext() {
    }

    public static synchronized ClassPathXmlApplicationContext get() {
        if (context == null) {
            // The appender is attached before the context starts, so lines written while beans are
            // created are captured too; it only formats strings itself, so no layout is needed.
            Logger.getRootLogger().addAppender(new AppenderSkeleton() {
                protected void append(LoggingEvent event) {
                    synchronized (LINES) {
                        // Tests match text like 'sql.log DEBUG' against this logger, level and
                        // message format.
                        LINES.add(event.getLoggerName() + " " + event.getLevel() + " " + event.getRenderedMessage());
                    }
                }

                public void close() {
                }

                public boolean requiresLayout() {
                    return false;
                }
            });
            context = new ClassPathXmlApplicationContext("test-context.xml");
        }
        return context;
    }

    public static <T> T bean(Class<T> type) {
        return get().getBean(type);
    }

    public static <T> T bean(String name, Class<T> type) {
        return get().getBean(name, type);
    }

    public static JdbcTemplate jdbc() {
        // A new template on each call, over the targetDataSource bean rather than the dataSource
        // or detailDataSource beans.
        return new JdbcTemplate(bean("targetDataSource", javax.sql.DataSource.class));
    }

    /** Log lines since the last call, each "category LEVEL message". */
    public static List<String> takeLog() {
        synchronized (LINES) {
            List<String> out = new ArrayList<String>(LINES);
            LINES.clear();
            return out;
        }
    }

    /** The log lines since the last call that hold the text. */
    public static List<String> takeLog(String text) {
        List<String> out = new ArrayList<String>();
        // Clears every line, matching or not, so a later call sees only newer events.
        for (String line : takeLog()) {
            if (line.contains(text)) {
                out.add(line);
            }
        }
        return out;
    }
}
