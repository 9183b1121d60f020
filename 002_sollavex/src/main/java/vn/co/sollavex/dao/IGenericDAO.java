package vn.co.sollavex.dao;

import java.io.Serializable;
import java.util.List;

import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.ConditionVO;

/**
 * Data access contract for entity type T keyed by PK, and itself Serializable. Methods ending in
 * WithLock are the "for update" forms of the matching selects. updateByPKSelective ignores
 * properties of T that are null. The List<ConditionVO> overloads combine several conditions.
 * checkExistForAdd and checkExistForUpdate report whether a matching row already exists before an
 * insert or update; the update form also takes the object being updated.
 */
public interface IGenericDAO<T extends BaseEntity, PK extends Serializable>
		extends Serializable {
	/**
	 * select by primary key
	 * 
	 * @param id
	 * @return
	 */
	public T selectByPK(PK id);

	/**
	 * select by primary key for update
	 * 
	 * @param id
	 * @return
	 */
	public T selectByPKWithLock(PK id);

	/**
	 * select by property
	 * 
	 * @param condition
	 * @return list T
	 */
	public List<T> selectByProperty(ConditionVO condition);

	/**
	 * select by ListProperty
	 * 
	 * @param in
	 * @return
	 */
	public List<T> selectByListProperty(List<ConditionVO> in);

	/**
	 * select all
	 * 
	 * @param in
	 * @return
	 */
	public List<T> selectAll(BaseInputSearchVO in);

	/**
	 * count all
	 * 
	 * @param in
	 * @return
	 */
	public int countAll(BaseInputSearchVO in);

	/**
	 * select by property for update
	 * 
	 * @param condition
	 * @return
	 */
	public List<T> selectByPropertyWithLock(ConditionVO condition);

	/**
	 * select by listProperty for update
	 * 
	 * @param in
	 * @return
	 */
	public List<T> selectByListPropertyWithLock(List<ConditionVO> in);

	/**
	 * insert
	 * 
	 * @param object
	 * @return
	 */
	public Long insertObject(T object);

	/**
	 * update by primary key
	 * 
	 * @param object
	 * @return
	 */
	public int updateByPK(T object);

	/**
	 * update by primary key don't Null property T will be ignored
	 * 
	 * @param object
	 * @return
	 */
	public int updateByPKSelective(T object);

	/**
	 * update by condition
	 * 
	 * @param object
	 * @return
	 */
	public int updateByCondition(T object);

	/**
	 * delete by primary key
	 * 
	 * @param id
	 * @return
	 */
	public int deleteByPK(PK id);

	/**
	 * delete by condition
	 * 
	 * @param condition
	 * @return
	 */
	public int deleteByProperty(ConditionVO condition);

	/**
	 * delete by List Property 2 property in list are same
	 * 
	 * @param in
	 * @return
	 */
	public int deleteByListProperty(List<ConditionVO> in);

	/**
	 * check exist before insert
	 * 
	 * @param condition
	 * @return
	 */
	public boolean checkExistForAdd(ConditionVO condition);

	/**
	 * check exist before insert by list property
	 * 
	 * @param in
	 * @return
	 */
	public boolean checkExistForAdd(List<ConditionVO> in);

	/**
	 * check exist before update
	 * 
	 * @param object
	 * @param condition
	 * @return
	 */
	public boolean checkExistForUpdate(T object, ConditionVO condition);

	/**
	 * check exist before update
	 * 
	 * @param object
	 * @param in
	 * @return
	 */
	public boolean checkExistForUpdate(T object, List<ConditionVO> in);

}
