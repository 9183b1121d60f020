package vn.co.sollavex.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;

/**
 * Runs statements named by statementId, taking either a parameter map or a parameter object.
 * queryForList returns rows as column-name maps, while queryForMap and queryForObject return a
 * single result. callStoreForObject calls the stored procedure storeName: its parameters are
 * declared in arraySqlParam and outParam, and input values come from arrayVal.
 */
public interface IQueryDAOUtil extends Serializable {

	/**
	 * Get List of object with parameters param
	 * 
	 * @param statementId
	 * @param param
	 * @return Collection list element
	 */
	public List<Map<String, Object>> queryForList(String statementId,
			Map<String, Object> param);

	/**
	 * Get List of object with parameters param
	 * 
	 * @param statementId
	 * @param param
	 * @return Collection list element
	 */
	public List<?> queryForListObject(String statementId,
			Map<String, Object> param);

	/**
	 * Get Object with parameters param
	 * 
	 * @param statementId
	 * @param param
	 * @return Object object element
	 */
	public Map<String, Object> queryForMap(String statementId,
			Map<String, Object> param);

	/**
	 * Get Object with parameters param
	 * 
	 * @param statementId
	 * @param param
	 * @return Object object element
	 */
	public Object queryForObject(String statementId, Map<String, Object> param);

	/**
	 * Update or delete database with parameters param
	 * 
	 * @param statementId
	 * @param param
	 */
	public void updateObject(String statementId, Map<String, Object> param);

	/**
	 * Update or delete database with parameters param
	 * 
	 * @param statementId
	 * @param param
	 */
	public void updateObject(String statementId, Object param);

	/**
	 * Insert object with parameter param
	 * 
	 * @param statementId
	 * @param param
	 */
	public void insertObject(String statementId, Map<String, Object> param);

	/**
	 * Insert object with parameter param
	 * 
	 * @param statementId
	 * @param param
	 */
	public void insertObject(String statementId, Object param);

	/**
	 * Delete object with parameter param
	 * 
	 * @param statementId
	 * @param param
	 */
	public void deleteObject(String statementId, Map<String, Object> param);

	/**
	 * Call procedure store
	 * 
	 * @param storeName
	 * @param arraySqlParam
	 * @param outParam
	 * @param arrayVal
	 * @return
	 */
	public Object callStoreForObject(String storeName,
			List<SqlParameter> arraySqlParam, List<SqlOutParameter> outParam,
			Map<String, ?> arrayVal);
}
