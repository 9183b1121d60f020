/*
 * Sequence source that delegates number generation to a mapped statement through Spring's iBATIS
 * template instead of a counter row. Only the single-argument getNextValue does real work;
 * updateByPK returns 0 and does nothing, and every other generic DAO operation, including the
 * stepped getNextValue, throws SystemException. Callers written against SequenceCodeDAO can
 * therefore use the one-step form with either implementation, but not the stepped form.
 */
package vn.co.sollavex.utils.code.dao;

import java.util.List;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.ConditionVO;
import vn.co.sollavex.utils.code.entity.SequenceCodeEntity;
import vn.co.sollavex.utils.code.entity.SequenceCodePrimaryEntity;

public class OracleSequenceCodeDAOImpl extends SqlMapClientDaoSupport implements SequenceCodeDAO {

	/**
	 * Id of the mapped statement run for each value; the sequence name is its only parameter.
	 */
	private static final String ORACLE_SEQUENCE_STATEMENT = "oracleSequence";

	@Override
	public String getNextValue(String sequenceName) {
		// getSqlMapClientTemplate needs an SqlMapClient set on this DAO support class before the
		// first call.
		Object result = getSqlMapClientTemplate().queryForObject(ORACLE_SEQUENCE_STATEMENT, sequenceName);

		// A null result becomes an empty string, so callers get "" rather than null; no padding is
		// applied here, unlike the ten-digit strings of the table-based DAO.
		return (result == null ? "" : result.toString());
	}
	
	/**
	 * Row-level access is not offered: this lookup and the other lookups below throw
	 * SystemException for any argument.
	 */
	@Override
	public SequenceCodeEntity selectByPK(SequenceCodePrimaryEntity id) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public SequenceCodeEntity selectByPKWithLock(SequenceCodePrimaryEntity id) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public List<SequenceCodeEntity> selectByProperty(ConditionVO vo) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public List<SequenceCodeEntity> selectByListProperty(List<ConditionVO> listCondition) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public List<SequenceCodeEntity> selectAll(BaseInputSearchVO inputSearchVO) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public int countAll(BaseInputSearchVO inputSearchVO) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public List<SequenceCodeEntity> selectByPropertyWithLock(ConditionVO vo) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public List<SequenceCodeEntity> selectByListPropertyWithLock(List<ConditionVO> listCondition) {
		throw new SystemException("Does not support this method.");
	}

	/**
	 * Inserting, selective and conditional updates and all deletes likewise throw.
	 */
	@Override
	public Long insertObject(SequenceCodeEntity entity) {
		throw new SystemException("Does not support this method.");
	}

	/**
	 * The full update alone is a silent no-op that reports 0 affected rows instead of throwing.
	 */
	@Override
	public int updateByPK(SequenceCodeEntity entity) {
		return 0;
	}

	@Override
	public int updateByPKSelective(SequenceCodeEntity entity) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public int updateByCondition(SequenceCodeEntity entity) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public int deleteByPK(SequenceCodePrimaryEntity id) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public int deleteByProperty(ConditionVO vo) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public int deleteByListProperty(List<ConditionVO> listCondition) {
		throw new SystemException("Does not support this method.");
	}

	/**
	 * Existence checks are unsupported as well and throw rather than returning false.
	 */
	@Override
	public boolean checkExistForAdd(ConditionVO vo) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public boolean checkExistForAdd(List<ConditionVO> listCondition) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public boolean checkExistForUpdate(SequenceCodeEntity entity, ConditionVO vo) {
		throw new SystemException("Does not support this method.");
	}

	@Override
	public boolean checkExistForUpdate(SequenceCodeEntity entity, List<ConditionVO> listCondition) {
		throw new SystemException("Does not support this method.");
	}

	/**
	 * The stepped form throws, so only single increments are available through this class.
	 */
	@Override
	public String getNextValue(String sequenceName, int jumbValue) {
		throw new SystemException("Does not support this method.");
	}
}
