package vn.co.sollavex.dao.exception;

import java.net.ConnectException;
import java.sql.SQLException;

import oracle.net.ns.NetException;

import vn.co.sollavex.exception.BusinessException;

/**
 * Transalator exception for Oracle connection
 *
 */
public class OracleExceptionTranslator extends AbstractExceptionTranslator implements ExceptionTranslator {

	@Override
	public void translatorException(Exception ex) throws BusinessException {
		ex = this.getRootCause(ex);
		// These types are matched but nothing is thrown, so such errors reach the interceptor's
		// generic SystemException wrap.
		if(
				ex instanceof NetException 
				|| ex instanceof ConnectException
				|| ex instanceof SQLException
		) {
			//XXX Nên xử lý riêng. không throw ra dạng business exception
		}
	}

}
