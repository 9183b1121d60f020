package vn.co.sollavex.dao.exception;

import com.mysql.jdbc.exceptions.MySQLIntegrityConstraintViolationException;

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
		if(ex instanceof MySQLIntegrityConstraintViolationException) {
			
			final String message = ex.getMessage();
			// The message must end in a digit. That digit picks the business code, and other
			// digits fall through to the interceptor's wrap.
			final int errorType = Integer.valueOf(StringUtil.getLastCharacter(message));
			// The text inside the quote characters becomes the message argument.
			final String dataInvalid = StringUtil.getInternalString(message, '\'');			
			
			if(errorType == 1) {
				throw new BusinessException("SYS004", new String[]{dataInvalid});
			} else if (errorType == 2) {
				throw new BusinessException("SYS005", new String[]{dataInvalid});
			}
		}
	}
}
