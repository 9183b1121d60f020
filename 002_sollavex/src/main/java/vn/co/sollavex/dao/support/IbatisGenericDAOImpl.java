/*
 * Runs a fixed set of CRUD and lookup statements through the iBATIS SqlMapClientTemplate, using
 * the statement names configured on the base class. Each operation first checks its own statement
 * name, and when that name is empty it skips the database and returns 0, 0L or null. Updates by
 * key and the key-based delete first look the row up through selectByPK, so they act only when
 * selectStatement is set and finds a row. Several methods stamp the data source's schema name onto
 * the entity or search VO before running.
 */
package vn.co.sollavex.dao.support;

import java.util.List;

import javax.sql.DataSource;

import vn.co.sollavex.dao.IGenericDAO;
import vn.co.sollavex.dao.datasource.ProfilableDataSource;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.BaseInputVO;
import vn.co.sollavex.model.vo.ConditionVO;
import vn.co.sollavex.model.vo.PrimaryEntity;
import vn.co.sollavex.utils.StringUtil;

/**
 * Generic Ibatis DAO. each operation runs the configured statement, or does nothing if it is not set.
 *
 * @param <T> entity type
 * @param <PK> primary key type
 */
public class IbatisGenericDAOImpl <T extends BaseEntity, PK extends PrimaryEntity> extends IbatisGenericDAOBase implements IGenericDAO<T, PK> {

	private static final long serialVersionUID = 1L;
	
	
	@Override
	public int deleteByPK(final PK id) {
		int result = 0;
		if (!StringUtil.isEmpty(deleteStatement)) {
			// The existence check goes through selectStatement, so when that is unset or the row
			// is missing nothing is deleted and 0 is returned.
			T entity = this.selectByPK(id);
			if (entity != null) {
				result =  super.getSqlMapClientTemplate().delete(deleteStatement, id);				
			}
		}
		return result;
	}

	@Override
	public Long insertObject(T entity) {
		// The schema name is stamped even when insertStatement is unset.
		appendSchemaName(entity);
		if (!StringUtil.isEmpty(insertStatement)) {
			Object obj = super.getSqlMapClientTemplate().insert(insertStatement, entity);
			// Only a Long result from the insert is passed back; any other result, null included,
			// gives 0.
			if(obj instanceof Long) {
				return (Long) obj;
			}
		}
		return 0l;
	}

	@Override
	public T selectByPK(final PK id) {
		if (!StringUtil.isEmpty(selectStatement)) {
			return (T) super.getSqlMapClientTemplate().queryForObject(selectStatement, id);
		}
		return null;
	}

	@Override
	public int updateByPK(T entity) {
		appendSchemaName(entity);
		int result = 0;
		if (!StringUtil.isEmpty(updateStatement)) {
			// The update runs only when selectByPK finds a row for the entity's key, so
			// selectStatement must be configured as well as updateStatement.
			T tempEntity = this.selectByPK((PK) entity.getPK());
			if(tempEntity != null) {
				result = super.getSqlMapClientTemplate().update(updateStatement, entity);
			}
		}
		return result;
	}

	@Override
	public List<T> selectByProperty(ConditionVO vo) {
		if (!StringUtil.isEmpty(selectByPropertyStatement)) {
			return super.getSqlMapClientTemplate().queryForList(selectByPropertyStatement, vo);
		}
		// Returns null, not an empty list, when the statement is unset; checkExistForAdd treats
		// that as no match.
		return null;
	}

	@Override
	public int deleteByProperty(ConditionVO vo) {
		int result = 0;
		if (!StringUtil.isEmpty(deleteByPropertyStatement)) {
			result = super.getSqlMapClientTemplate().delete(deleteByPropertyStatement, vo);
		}
		return result;
	}
	
	@Override
	public boolean checkExistForAdd(ConditionVO vo) {
		List<T> listEntity = this.selectByProperty(vo);
		if(listEntity != null && listEntity.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean checkExistForUpdate(T entity, ConditionVO vo) {
		appendSchemaName(entity);
		List<T> listEntity = this.selectByProperty(vo);
		if(listEntity != null && listEntity.size() > 0) {
			// A clash is any match other than the entity itself. When editing key 5, a single
			// match on 5 gives false, while a single match on 7, or matches on 5 and 7, give true.
			// Key comparison relies on the PK type's equals.
			if(listEntity.size() > 1 || !listEntity.get(0).getPK().equals(entity.getPK())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public T selectByPKWithLock(PK id) {
		if (!StringUtil.isEmpty(selectStatementWithLock)) {
			return (T) super.getSqlMapClientTemplate().queryForObject(selectStatementWithLock, id);
		}
		return null;
	}

	@Override
	public List<T> selectByPropertyWithLock(ConditionVO vo) {
		if (!StringUtil.isEmpty(selectByPropertyStatementWithLock)) {
			return super.getSqlMapClientTemplate().queryForList(selectByPropertyStatementWithLock, vo);
		}
		return null;
	}

	@Override
	public int countAll(BaseInputSearchVO inputSearchVO) {
		appendSchemaName(inputSearchVO);
		if(!StringUtil.isEmpty(countAllStatement)) {
			// The statement must return an Integer count, which is unboxed here.
			return (Integer) super.getSqlMapClientTemplate().queryForObject(countAllStatement, inputSearchVO);
		}
		return 0;
	}

	@Override
	public List<T> selectAll(BaseInputSearchVO inputSearchVO) {
		appendSchemaName(inputSearchVO);
		if(!StringUtil.isEmpty(selectAllStatement)) {
			return super.getSqlMapClientTemplate().queryForList(selectAllStatement, inputSearchVO);
		}
		return null;
	}

	@Override
	public int updateByPKSelective(T entity) {
		appendSchemaName(entity);
		int result = 0;
		if (!StringUtil.isEmpty(updateStatementSelective)) {
			// Guarded by selectByPK in the same way as updateByPK.
			T tempEntity = this.selectByPK((PK) entity.getPK());
			if(tempEntity != null) {
				result = super.getSqlMapClientTemplate().update(updateStatementSelective, entity);
			}
		}
		return result;
	}
	
	@Override
	public int deleteByListProperty(List<ConditionVO> listCondition) {
		int result = 0;
		if (!StringUtil.isEmpty(deleteByListPropertyStatement)) {
			 result = super.getSqlMapClientTemplate().delete(deleteByListPropertyStatement, listCondition);
		}
		return result;
	}

	@Override
	public List<T> selectByListProperty(List<ConditionVO> listCondition) {
		if (!StringUtil.isEmpty(selectByListPropertyStatement)) {
			 return super.getSqlMapClientTemplate().queryForList(selectByListPropertyStatement, listCondition);
		}
		return null;
		
	}

	@Override
	public List<T> selectByListPropertyWithLock(List<ConditionVO> listCondition) {
		if (!StringUtil.isEmpty(selectByListPropertyStatementWithLock)) {
			 return super.getSqlMapClientTemplate().queryForList(selectByListPropertyStatementWithLock, listCondition);
		}
		return null;
	}

	@Override
	public int updateByCondition(T entity) {
		appendSchemaName(entity);
		int result = 0;
		if (!StringUtil.isEmpty(updateStatementByCondition)) {
			// Unlike updateByPK there is no existence check; the result is the number of rows the
			// statement changed.
			result = super.getSqlMapClientTemplate().update(updateStatementByCondition, entity);
		}
		return result;
	}

	@Override
	public boolean checkExistForAdd(List<ConditionVO> listCondition) {
		List<T> listEntity = this.selectByListProperty(listCondition);
		if(listEntity != null && listEntity.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean checkExistForUpdate(T entity, List<ConditionVO> listCondition) {
		appendSchemaName(entity);
		List<T> listEntity = this.selectByListProperty(listCondition);
		if(listEntity != null && listEntity.size() > 0) {
			// Same rule as the single-condition checkExistForUpdate, with matches taken from
			// selectByListProperty.
			if(listEntity.size() > 1 || !listEntity.get(0).getPK().equals(entity.getPK())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Schema names come only from a ProfilableDataSource. A schema 'sales' is set as 'sales.', so
	 * mapped SQL can prefix table names directly. Any other data source, or an empty schema, gives
	 * an empty string. A null entity is skipped.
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
	 * Same derivation as the BaseEntity overload, applied to BaseInputVO parameters.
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
