package vn.co.sollavex.business;

import java.io.Serializable;
import java.util.List;

import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.ConditionVO;

/**
 * Define the business layer's methods generally
 */
public interface ICommonBusiness<T extends BaseEntity, PK extends Serializable> {
    /**
     * @param id
     * @return
     */
    public T selectByPK(PK id);

    /**
     * @param id
     * @return
     */
    public T selectByPKWithLock(PK id);

    /**
     * @param vo 
     * @return 
     */
    public List<T> selectByProperty(ConditionVO vo);

    /**
     * @param listCondition 
     * @return 
     */
    public List<T> selectByListProperty(List<ConditionVO> listCondition);

    /**
     * @param inputSearchVO
     * @return
     */
    public List<T> selectAll(BaseInputSearchVO inputSearchVO);

    /**
     * @param inputSearchVO
     * @return
     */
    public int countAll(BaseInputSearchVO inputSearchVO);

    /**
     * @param vo 
     * @return 
     */
    public List<T> selectByPropertyWithLock(ConditionVO vo);

    /**
     * @param listCondition 
     * @return 
     */
    public List<T> selectByListPropertyWithLock(List<ConditionVO> listCondition);

    /**
     * @param entity
     * @throws BusinessException
     */
    public void insertObject(T entity) throws BusinessException;

    /**
     * @param entity
     * @return int
     * @throws BusinessException
     */
    public int updateByPK(T entity) throws BusinessException;

    /**
     * @param entity
     * @return int
     * @throws BusinessException
     */
    public int updateByPKSelective(T entity) throws BusinessException;

    /**
     * @param entity
     * @return int
     * @throws BusinessException
     */
    public int updateByCondition(T entity) throws BusinessException;

    /**
     * @param id
     * @return int
     * @throws BusinessException
     */
    public int deleteByPK(PK id) throws BusinessException;

    /**
     * @param vo 
     * @return 
     * @throws BusinessException
     */
    public int deleteByProperty(ConditionVO vo) throws BusinessException;

    /**
     * @param listCondition 
     * @return 
     * @throws BusinessException
     */
    public int deleteByListProperty(List<ConditionVO> listCondition) throws BusinessException;

}
