/*
 * Wraps another PlatformTransactionManager and forwards getTransaction, commit and rollback to it,
 * writing an info line before and after each call with the elapsed time in milliseconds. Start and
 * end lines carry the status object's hashCode as TRX_ID, so lines for one transaction can be
 * matched up. setDelegate must be called before any transaction call, or each method throws
 * IllegalArgumentException. setLogEnabled only switches the log lines; delegation happens either
 * way.
 */
package vn.co.sollavex.business;

import org.apache.commons.logging.Log;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;

import vn.co.sollavex.utils.log.OperationLog;

/**
 * Logging the transaction boundary
 */
public class BoundaryLoggingTransactionManager implements PlatformTransactionManager {
    /**
     * Taken from OperationLog, so these lines go to the operation log rather than a class-named
     * logger.
     */
    private Log log                            = OperationLog.getLog();
    /**
     * Defaults to on. When false, calls still reach the delegate and are still timed, but nothing
     * is written.
     */
    private boolean logEnabled                 = true;
    /**
     * Target of every call. It stays null until setDelegate runs, and each method checks it first.
     */
    private PlatformTransactionManager delegate;

    /**
     * Set delegate transaction manager
     *
     * @param delegate PlatformTransactionManager
     */
    public void setDelegate(PlatformTransactionManager delegate) {
        this.delegate = delegate;
    }

    /**
     * Enable or disable logging in here
     *
     * @param logEnabled boolean
     */
    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /*
     *  (non-Javadoc)
     * @see org.springframework.transaction.PlatformTransactionManager#getTransaction(org.springframework.transaction.TransactionDefinition)
     */
    public TransactionStatus getTransaction(TransactionDefinition definition) throws TransactionException {
        if (delegate == null) {
            throw new IllegalArgumentException("The delegate object must be not null");
        }
        // The clock starts before the start line is written, so the reported time includes writing
        // that line.
        final long startTime = System.nanoTime();
        if (logEnabled) {
            log.info("Start get transaction");
        }
        // If the delegate throws, the exception propagates and no end line is written.
        final TransactionStatus status = delegate.getTransaction(definition);
        // Integer division drops the fraction: 1,999,999 ns is logged as 1 ms, and anything under
        // a millisecond as 0 ms.
        final long processTime = (System.nanoTime() - startTime) / 1000000;
        if (logEnabled) {
            log.info("End get transaction [TRX_ID: " + status.hashCode() + "]. Processed time: " + processTime + " ms");
        }
        return status;
    }

    /*
     *  (non-Javadoc)
     * @see org.springframework.transaction.PlatformTransactionManager#commit(org.springframework.transaction.TransactionStatus)
     */
    public void commit(TransactionStatus status) throws TransactionException {
        if (delegate == null) {
            throw new IllegalArgumentException("The delegate object must be not null");
        }
        final long startTime = System.nanoTime();
        if (logEnabled) {
            log.info("Start commit transaction [TRX_ID: " + status.hashCode() + "]");
        }
        // A commit failure skips the end line, so a start line with no end line marks a commit
        // that threw.
        delegate.commit(status);
        final long processTime = (System.nanoTime() - startTime) / 1000000;
        if (logEnabled) {
            log.info("End commit transaction [TRX_ID: " + status.hashCode() + "]. Processed time: " + processTime
                    + " ms");
        }
    }

    /*
     *  (non-Javadoc)
     * @see org.springframework.transaction.PlatformTransactionManager#rollback(org.springframework.transaction.TransactionStatus) 
     */
    public void rollback(TransactionStatus status) throws TransactionException {
        if (delegate == null) {
            throw new IllegalArgumentException("The delegate object must be not null");
        }
        final long startTime = System.nanoTime();
        // Unlike the other two methods, rollback also checks isInfoEnabled, so the message string
        // is not built when info level is off.
        if (logEnabled && log.isInfoEnabled()) {
            log.info("Start rollback transaction [TRX_ID: " + status.hashCode() + "]");
        }
        delegate.rollback(status);
        final long processTime = (System.nanoTime() - startTime) / 1000000;
        if (logEnabled && log.isInfoEnabled()) {
            log.info("End rollback transaction [TRX_ID: " + status.hashCode() + "]. Processed time: " + processTime
                    + " ms");
        }
    }
}
