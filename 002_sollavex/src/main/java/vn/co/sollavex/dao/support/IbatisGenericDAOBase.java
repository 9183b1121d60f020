package vn.co.sollavex.dao.support;

import java.io.Serializable;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * Base Implement of Generic DAO class. this class contains all in setter, getter to 
 * configuration in applicaionContext.xml.<br>
 * <b> Be careful when change any in this class!!</b> <br>
 * 
 * 
 */
public abstract class IbatisGenericDAOBase extends SqlMapClientDaoSupport implements Serializable {
	private static final long serialVersionUID = 1L;

	/**namespace mapping delete statement*/
    protected String deleteStatement;
    
    /**namespace mapping insert statement*/
	protected String insertStatement;
    
	/**namespace mapping select statement*/
	protected String selectStatement;
	
    /**namespace mapping update statement*/
	protected String updateStatement;
	
	/**namespace mapping select by condition statement*/
	protected String selectByPropertyStatement;
	
	/**namespace mapping select by condition statement with lock*/
	protected String selectByPropertyStatementWithLock;
     
    /**namespace mapping select statement with lock*/
    protected String selectStatementWithLock;
    
    /**namespace mapping delete by condition statement*/
    protected String deleteByPropertyStatement;
    
    /**namespace mapping select all statement*/
    protected String selectAllStatement;
    
    /**namespace mapping count all statement*/
    protected String countAllStatement;
    
    /**namespace mapping update selective statement*/
    protected String updateStatementSelective;
    
    /**namespace mapping delete by list condition statement*/
    protected String deleteByListPropertyStatement;
    
    /**namespace mapping select by list condition statement*/
    protected String selectByListPropertyStatement;
    
    /**namespace mapping select by list condition statement with lock*/
    protected String selectByListPropertyStatementWithLock;
    
    /**namespace mapping update by condition of list condition statement*/
    protected String updateStatementByCondition;

    /**
     * @param deleteStatement the deleteStatement to set
     */
    public void setDeleteStatement(String deleteStatement) {
        // Every statement id starts as null. The matching IbatisGenericDAOImpl operation checks it
        // with StringUtil.isEmpty and does nothing when it is unset, so a setter left unused
        // disables that operation.
        this.deleteStatement = deleteStatement;
    }

    /**
     * @param insertStatement the insertStatement to set
     */
    public void setInsertStatement(String insertStatement) {
        // insertObject passes back only a Long result of this statement. Any other result gives 0.
        this.insertStatement = insertStatement;
    }

    /**
     * @param selectStatement the selectStatement to set
     */
    public void setSelectStatement(String selectStatement) {
        // selectStatement is also the existence check for deleteByPK, updateByPK and
        // updateByPKSelective. Without it those operations run nothing and return 0, even when
        // their own statement is set.
        this.selectStatement = selectStatement;
    }

    /**
     * @param updateStatement the updateStatement to set
     */
    public void setUpdateStatement(String updateStatement) {
        this.updateStatement = updateStatement;
    }

    /**
     * @param selectByPropertyStatement the selectByPropertyStatement to set
     */
    public void setSelectByPropertyStatement(String selectByPropertyStatement) {
        // selectByPropertyStatement also backs checkExistForAdd and checkExistForUpdate in their
        // ConditionVO form. Without it both always return false.
        this.selectByPropertyStatement = selectByPropertyStatement;
    }

    /**
     * @param deleteByPropertyStatement the deleteByPropertyStatement to set
     */
    public void setDeleteByPropertyStatement(String deleteByPropertyStatement) {
        this.deleteByPropertyStatement = deleteByPropertyStatement;
    }

    /**
     * @param selectByPropertyStatementWithLock the selectByPropertyStatementWithLock to set
     */
    public void setSelectByPropertyStatementWithLock(
            String selectByPropertyStatementWithLock) {
        // Used only by selectByPropertyWithLock; the plain select never falls back to it.
        this.selectByPropertyStatementWithLock = selectByPropertyStatementWithLock;
    }

    /**
     * @param selectStatementWithLock the selectStatementWithLock to set
     */
    public void setSelectStatementWithLock(String selectStatementWithLock) {
        this.selectStatementWithLock = selectStatementWithLock;
    }

    /**
     * @param countAllStatement the countAllStatement to set
     */
    public void setCountAllStatement(String countAllStatement) {
        // countAll casts this statement's result to Integer, so the statement must return an
        // integer count.
        this.countAllStatement = countAllStatement;
    }

    /**
     * @param selectAllStatement the selectAllStatement to set
     */
    public void setSelectAllStatement(String selectAllStatement) {
        this.selectAllStatement = selectAllStatement;
    }

    /**
     * @param updateStatementSelective the updateStatementSelective to set
     */
    public void setUpdateStatementSelective(String updateStatementSelective) {
        this.updateStatementSelective = updateStatementSelective;
    }

    /**
     * @param deleteByListPropertyStatement the deleteByListPropertyStatement to set
     */
    public void setDeleteByListPropertyStatement(
            String deleteByListPropertyStatement) {
        this.deleteByListPropertyStatement = deleteByListPropertyStatement;
    }

    /**
     * @param selectByListPropertyStatement the selectByListPropertyStatement to set
     */
    public void setSelectByListPropertyStatement(
            String selectByListPropertyStatement) {
        // selectByListPropertyStatement also backs the list forms of checkExistForAdd and
        // checkExistForUpdate. Without it both always return false.
        this.selectByListPropertyStatement = selectByListPropertyStatement;
    }

    /**
     * @param selectByListPropertyStatementWithLock the selectByListPropertyStatementWithLock to set
     */
    public void setSelectByListPropertyStatementWithLock(
            String selectByListPropertyStatementWithLock) {
        // Used only by selectByListPropertyWithLock.
        this.selectByListPropertyStatementWithLock = selectByListPropertyStatementWithLock;
    }

    /**
     * @param updateStatementByCondition the updateStatementByCondition to set
     */
    public void setUpdateStatementByCondition(String updateStatementByCondition) {
        this.updateStatementByCondition = updateStatementByCondition;
    }

    
}
