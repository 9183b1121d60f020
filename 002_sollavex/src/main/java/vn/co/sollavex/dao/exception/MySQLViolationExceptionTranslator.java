package vn.co.sollavex.dao.exception;

import java.sql.SQLIntegrityConstraintViolationException;

import com.mysql.jdbc.exceptions.MySQLIntegrityConstraintViolationException;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.utils.StringUtil;

/**
 * Translate error Integrity Constaint Violation in MYSQL Server
 *
 */
public class MySQLViolationExceptionTranslator extends AbstractExceptionTranslator implements ExceptionTranslator {

	@Override
	public void translatorException(Exception ex) throws BusinessException {
		
		ex = this.getRootCause(ex);
		// JDBC 4 drivers (Connector/J 5.1 on Java 6 and later, MariaDB's) throw the
		// java.sql subclass instead of the old MySQL class.
		if(ex instanceof MySQLIntegrityConstraintViolationException || ex instanceof SQLIntegrityConstraintViolationException) {
			
			final String message = ex.getMessage();
			// MySQL 5.0 ends the message with the key number; later servers, MariaDB among them,
			// name the key, and the primary key is key 1. Key 1 and 2 pick the business code;
			// other keys and messages fall through to the interceptor's wrap.
			final String key = message.endsWith("'PRIMARY'") ? "1" : StringUtil.getLastCharacter(message);
			final int errorType = key.matches("\\d") ? Integer.valueOf(key) : 0;
			// The text inside the quote characters becomes the message argument.
			final String dataInvalid = StringUtil.getInternalString(message, '\'');			
			
			if(errorType == 1) {
				throw new BusinessException(Constants.MessageCode.SYS004, new String[]{dataInvalid});
			} else if (errorType == 2) {
				throw new BusinessException(Constants.MessageCode.SYS005, new String[]{dataInvalid});
			}
		}
	}
}
