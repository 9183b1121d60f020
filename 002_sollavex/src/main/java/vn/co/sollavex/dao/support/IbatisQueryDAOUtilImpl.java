/*
 * Runs caller-named iBATIS statements and stored procedures against the configured data source,
 * adding a schema prefix to each call. Map-based calls get a 'schemaName' entry through the map
 * overload of appendSchemaName. Object-based updates and inserts stamp the schema on BaseEntity or
 * BaseInputVO arguments. callStoreForObject prefixes the procedure name itself and builds a
 * CommonSP, a Spring StoredProcedure whose parameters are declared from the given lists.
 */
package vn.co.sollavex.dao.support;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.object.StoredProcedure;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

import vn.co.sollavex.dao.IQueryDAOUtil;
import vn.co.sollavex.dao.datasource.ProfilableDataSource;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseInputVO;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.log.ApplicationLog;

/**
 * Base implemnet User class for use with Ibatis in system.
 * 
 * 
 */
public class IbatisQueryDAOUtilImpl extends SqlMapClientDaoSupport implements IQueryDAOUtil {
	private static final long serialVersionUID = 1L;

	@Override
	public List<Map<String, Object>> queryForList(String statementName, Map<String, Object> listParamValue) {
		// A non-null map passed in is changed in place and gains a 'schemaName' entry; the
		// returned map is the one used from here on.
		listParamValue = appendSchemaName(listParamValue);
		List queryForList = null;
		if (listParamValue != null){
			queryForList = getSqlMapClientTemplate().queryForList(statementName, listParamValue);
		} else {
			queryForList = getSqlMapClientTemplate().queryForList(statementName);
		}
		return queryForList;
	}

	@Override
	public Map<String, Object> queryForMap(String statementName,
			Map<String, Object> listParamValue) {
		listParamValue = appendSchemaName(listParamValue);
		if (listParamValue != null){
			// The mapped statement must produce a Map, or the cast throws ClassCastException.
			return (Map<String, Object>) getSqlMapClientTemplate().queryForObject(statementName, listParamValue);
		} else {
			return (Map<String, Object>) getSqlMapClientTemplate().queryForObject(statementName);
		}
	}

	@Override
	public List<?> queryForListObject(String statementName,
			Map<String, Object> listParamValue) {
		listParamValue = appendSchemaName(listParamValue);
		if (listParamValue != null){
			return getSqlMapClientTemplate().queryForList(statementName, listParamValue);
		} else {
			return getSqlMapClientTemplate().queryForList(statementName);
		}
	}

	@Override
	public Object queryForObject(String statementName,
			Map<String, Object> listParamValue) {
		listParamValue = appendSchemaName(listParamValue);
		if (listParamValue != null){
			return getSqlMapClientTemplate().queryForObject(statementName, listParamValue);
		} else {
			return getSqlMapClientTemplate().queryForObject(statementName);
		}
	}

	@Override
	public void updateObject(String statementName,
			Map<String, Object> listParamValue) {
		listParamValue = appendSchemaName(listParamValue);
		getSqlMapClientTemplate().update(statementName, listParamValue);
	}

	@Override
	public void updateObject(String statementName, Object objectInput) {
		// Only BaseEntity and BaseInputVO arguments get a schema name; other objects reach the
		// statement unchanged. An object that is both is treated as a BaseEntity.
		if(objectInput instanceof BaseEntity) {
			appendSchemaName((BaseEntity) objectInput);
		}else if(objectInput instanceof BaseInputVO) {
			appendSchemaName((BaseInputVO) objectInput);
		}
		getSqlMapClientTemplate().update(statementName, objectInput);
	}

	@Override
	public void insertObject(String statementName,
			Map<String, Object> listParamValue) {
		listParamValue = appendSchemaName(listParamValue);
		getSqlMapClientTemplate().insert(statementName, listParamValue);
	}

	@Override
	public void insertObject(String statementName, Object objectInput) {
		if(objectInput instanceof BaseEntity) {
			appendSchemaName((BaseEntity) objectInput);
		}else if(objectInput instanceof BaseInputVO) {
			appendSchemaName((BaseInputVO) objectInput);
		}
		getSqlMapClientTemplate().insert(statementName, objectInput);
	}

	@Override
	public void deleteObject(String statementName,
			Map<String, Object> listParamValue) {
		listParamValue = appendSchemaName(listParamValue);
		getSqlMapClientTemplate().delete(statementName, listParamValue);
	}

	@Override
	public Object callStoreForObject(String procedureName, List<SqlParameter> listInputParam, List<SqlOutParameter> listOutputParam, Map<String, ?> inParams) {
		DataSource ds = super.getDataSource();

		String schemaName = "";
		if(ds instanceof ProfilableDataSource) {
			schemaName = ((ProfilableDataSource) ds).getSchemaName();
		}
		// A 'schemaName' entry in the input map wins over the data source's schema, e.g. 'hr'
		// replaces the profile's value.
		if(inParams != null && inParams.containsKey("schemaName")) {
			schemaName = (String) inParams.get("schemaName");
		}
		
		// A dot is added only when missing: 'hr' and 'hr.' both give the prefix 'hr.', so
		// 'get_emp' is called as 'hr.get_emp'. An empty schema leaves the name bare.
		if (StringUtil.isNotEmpty(schemaName) && !schemaName.endsWith(".")) {
			schemaName = schemaName + ".";
        }
		
		procedureName = schemaName + procedureName;
		ApplicationLog.getLog().info("Call store procedure name: " + procedureName);
		// A new CommonSP is built and compiled on each call.
		StoredProcedure sp = new CommonSP(super.getDataSource(), procedureName, listInputParam, listOutputParam);
		return sp.execute(inParams);
	}

	private class CommonSP extends StoredProcedure {
		public CommonSP(DataSource datasource, String procedureName, List<SqlParameter> listInputParam, List<SqlOutParameter> listOutputParam){
			super(datasource, procedureName);
			if (listInputParam != null){
				// Input parameters are declared before output ones, and StoredProcedure binds
				// parameters in declaration order.
				for (SqlParameter sqlParameter : listInputParam) {
					this.declareParameter(sqlParameter);
				}
			}
			
			if(listOutputParam != null){
				for (SqlOutParameter sqlOutParameter : listOutputParam) {
					this.declareParameter(sqlOutParameter);
				}
			}
			
			// compile must come after all declarations, because Spring's RdbmsOperation rejects
			// parameters declared once it is compiled.
			this.compile();
		}
	}

	/**
	 * A null map is replaced by a new one, which the caller runs the statement with.
	 */
	private Map<String, Object> appendSchemaName(Map<String, Object> listParamValue) {
		DataSource ds = super.getDataSource();
		String schemaName = "";
		if(ds instanceof ProfilableDataSource) {
			schemaName = ((ProfilableDataSource) ds).getSchemaName();
		}
		
		// Precedence and the dot rule match callStoreForObject. The stored value overwrites any
		// caller entry, so 'hr' is written back as 'hr.', and an empty result is stored as an
		// empty string.
		if(listParamValue != null && listParamValue.containsKey("schemaName")) {
			schemaName = (String) listParamValue.get("schemaName");
		}
		
		if (StringUtil.isNotEmpty(schemaName) && !schemaName.endsWith(".")) {
			schemaName = schemaName + ".";
        }
		
		if(listParamValue == null) {
			listParamValue = new HashMap<String, Object>();
		}
		
		listParamValue.put("schemaName", schemaName);
		return listParamValue;
	}
	
	/**
	 * Takes the schema only from a ProfilableDataSource, ignoring any value already on the entity.
	 * 'hr' is set as 'hr.', and any other data source gives an empty string.
	 */
	private void appendSchemaName(BaseEntity entity) {
		DataSource ds = super.getDataSource();
		String schemaName = "";
		if(ds instanceof ProfilableDataSource) {
			schemaName = ((ProfilableDataSource) ds).getSchemaName();
		}
		if (StringUtil.isNotEmpty(schemaName)) {
			schemaName = schemaName + ".";
		}
		if (entity != null) {
			entity.setSchemaName(schemaName);
		}
	}

	/**
	 * Same derivation as the BaseEntity overload, applied to BaseInputVO arguments.
	 */
	private void appendSchemaName(BaseInputVO entity) {
		DataSource ds = super.getDataSource();
		String schemaName = "";
		if(ds instanceof ProfilableDataSource) {
			schemaName = ((ProfilableDataSource) ds).getSchemaName();
		}
		if (StringUtil.isNotEmpty(schemaName)) {
			schemaName = schemaName + ".";
		}
		if (entity != null) {
			entity.setSchemaName(schemaName);
		}
	}
}
