/*
 * Generic ICommonBusiness implementation that forwards every call to an injected IGenericDAO and
 * returns the DAO's result unchanged. Reads and deletes pass straight through. Insert and the
 * three update methods first run validateEntity, so a null entity is rejected before the DAO is
 * reached. PK is bounded by PrimaryEntity here, which is narrower than the interface's
 * Serializable. setGenericDAO must be called before use.
 */
package vn.co.sollavex.business.support;

import java.util.List;

import vn.co.sollavex.business.ICommonBusiness;
import vn.co.sollavex.dao.IGenericDAO;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.ConditionVO;
import vn.co.sollavex.model.vo.PrimaryEntity;

/**
 * @param <T>
 * @param <PK>
 */
public class CommonBusinessImpl<T extends BaseEntity, PK extends PrimaryEntity> implements ICommonBusiness<T, PK> {

    /**
     * Null until setGenericDAO is called; any call before then fails with NullPointerException at
     * the forwarding line.
     */
    private IGenericDAO<T, PK> genericDAO = null;

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#selectByPK(java.io.Serializable)
     */
    public T selectByPK(PK id) {
        return genericDAO.selectByPK(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#selectByPKWithLock(java.io.Serializable)
     */
    public T selectByPKWithLock(PK id) {
        // Whatever locking happens is done by the DAO's WithLock method; this layer adds none.
        return genericDAO.selectByPKWithLock(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#selectByProperty(vn.co.sollavex.model.vo.ConditionVO)
     */
    public List<T> selectByProperty(ConditionVO vo) {
        return genericDAO.selectByProperty(vo);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#selectByListProperty(java.util.List)
     */
    public List<T> selectByListProperty(List<ConditionVO> listCondition) {
        return genericDAO.selectByListProperty(listCondition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#selectAll(vn.co.sollavex.model.vo.BaseInputSearchVO)
     */
    public List<T> selectAll(BaseInputSearchVO inputSearchVO) {
        return genericDAO.selectAll(inputSearchVO);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#countAll(vn.co.sollavex.model.vo.BaseInputSearchVO)
     */
    public int countAll(BaseInputSearchVO inputSearchVO) {
        // Returns the DAO's count as is, with no paging or filtering applied here.
        return genericDAO.countAll(inputSearchVO);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#selectByPropertyWithLock(vn.co.sollavex.model.vo.ConditionVO)
     */
    public List<T> selectByPropertyWithLock(ConditionVO vo) {
        return genericDAO.selectByPropertyWithLock(vo);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#selectByListPropertyWithLock(java.util.List)
     */
    public List<T> selectByListPropertyWithLock(List<ConditionVO> listCondition) {
        return genericDAO.selectByListPropertyWithLock(listCondition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#insertObject(T)
     */
    public void insertObject(T entity) throws BusinessException {
        // Validation runs first, so a null entity throws before anything reaches the DAO.
        validateEntity(entity);
        genericDAO.insertObject(entity);

    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#updateByPK(T)
     */
    public int updateByPK(T entity) throws BusinessException {
        validateEntity(entity);
        // The int is the DAO's return value, passed back without checks, so a zero count does not
        // raise an error here.
        return genericDAO.updateByPK(entity);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#updateByPKSelective(T)
     */
    public int updateByPKSelective(T entity) throws BusinessException {
        validateEntity(entity);
        // Same null check as updateByPK. Which fields count as set is decided by the DAO's
        // selective update.
        return genericDAO.updateByPKSelective(entity);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#updateByCondition(T)
     */
    public int updateByCondition(T entity) throws BusinessException {
        validateEntity(entity);
        // Only the entity's nullness is checked. The DAO decides how the entity is turned into a
        // condition.
        return genericDAO.updateByCondition(entity);
    }

    /*
     * (non-Javadoc)
     * 
     * @see vn.co.sollavex.business.ICommonBusiness#deleteByPK(java.io.Serializable)
     */
    public int deleteByPK(PK id) throws BusinessException {
        // No validation on deletes: the id, even if null, goes straight to the DAO.
        return genericDAO.deleteByPK(id);
    }

    /**
     * Like the other deletes, this passes the condition through unchecked and returns the DAO's
     * count.
     */
    public int deleteByProperty(ConditionVO vo) throws BusinessException {
        return genericDAO.deleteByProperty(vo);
    }

    /**
     * Checks only for null, not field contents. SystemException is thrown with code "999999" from
     * a method with no throws clause, so it must be an unchecked exception.
     */
    private void validateEntity(T entity) {
        if (entity == null) {
            throw new SystemException("999999");
        }
    }

    /**
     * @param listCondition 
     * @return 
     * @throws BusinessException
     */
    public int deleteByListProperty(List<ConditionVO> listCondition) throws BusinessException {
        // The condition list, including an empty or null one, is passed unchanged to the DAO.
        return genericDAO.deleteByListProperty(listCondition);
    }

    /**
     * @param genericDAO  
     */
    public void setGenericDAO(IGenericDAO<T, PK> genericDAO) {
        // Plain setter used for injection. Nothing here checks that the DAO matches T and PK
        // beyond generics.
        this.genericDAO = genericDAO;
    }

}
