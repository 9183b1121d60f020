package vn.co.sollavex.utils.code.dao;

import vn.co.sollavex.dao.IGenericDAO;
import vn.co.sollavex.utils.code.entity.SequenceCodeEntity;
import vn.co.sollavex.utils.code.entity.SequenceCodePrimaryEntity;

/**
 * DAO for sequence rows, keyed by sequence name, with the operations that issue new values.
 */
public interface SequenceCodeDAO extends IGenericDAO<SequenceCodeEntity, SequenceCodePrimaryEntity> {
	/**
	 * <i>Description</i>: Ham dung de lay tu dong sinh row_id
	 * 
	 * @param sequenceName
	 */
	String getNextValue(String sequenceName);

	/**
	 * <i>Description</i>: Ham dung de lay tu dong sinh row_id co tang gia tri một luong co dinh
	 * 
	 * @param sequenceName
	 * @param jumbValue: Gia tri tang them
	 */
	String getNextValue(String sequenceName, int jumbValue);
}
