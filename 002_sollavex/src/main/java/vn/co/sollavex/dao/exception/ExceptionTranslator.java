package vn.co.sollavex.dao.exception;

import vn.co.sollavex.exception.BusinessException;

/**
 * Exception Translator interface. use for check special exception for use in database
 * which relative with system. example about error in connection url, misstyping table, violation key(unique key, primary key, foreign key)
 */
public interface ExceptionTranslator {
	/**
	 * translateException method. specific work for a producer.
	 * @param ex exception for use
	 * @throws BusinessException business exception nếu đó là các lỗi do người sử dụng tạo ra
	 */
	public void translatorException(Exception ex) throws BusinessException;	
}
