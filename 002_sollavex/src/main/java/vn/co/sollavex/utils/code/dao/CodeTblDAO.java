/*
 * Data-access contract for setting-code rows, typed by CodeTblEntity and its composite key
 * CodeTblPrimaryEntity.
 */
package vn.co.sollavex.utils.code.dao;

import vn.co.sollavex.dao.IGenericDAO;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;
import vn.co.sollavex.utils.code.entity.CodeTblPrimaryEntity;

public interface CodeTblDAO extends IGenericDAO<CodeTblEntity, CodeTblPrimaryEntity>{

}
