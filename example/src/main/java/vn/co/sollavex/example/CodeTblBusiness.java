/*
 * Implements the create, update, delete and search steps for code table rows using
 * CommonBusinessImpl's selectByPK, insertObject, updateByPKSelective, deleteByPK, countAll and
 * selectAll. Each write checks its effect and turns a duplicate key or a missing row into a
 * BusinessException, with the code and name as message arguments. The update steps return the row
 * as it is stored after reading it back.
 */
package vn.co.sollavex.example;

import vn.co.sollavex.business.support.CommonBusinessImpl;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.model.vo.BaseEntity;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.BaseOutputSearchVO;
import vn.co.sollavex.model.vo.PrimaryEntity;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;
import vn.co.sollavex.utils.code.entity.CodeTblPrimaryEntity;

/**
 * The example's business for the code table: the methods the ajax actions call, through
 * CommonBusinessImpl over CodeTblDAOImpl.
 */
public class CodeTblBusiness extends CommonBusinessImpl<CodeTblEntity, CodeTblPrimaryEntity> {

    /** A new row is in the default language. */
    public BaseEntity initForCreateNewObject(BaseEntity entity) {
        ((CodeTblEntity) entity).setLanguageCode("99");
        return entity;
    }

    public BaseEntity createNewObject(BaseEntity entity) throws BusinessException {
        CodeTblEntity code = (CodeTblEntity) entity;
        // A row already at this key is refused before the insert.
        if (selectByPK(code.getPK()) != null) {
            throw new BusinessException("E000001", new String[] {code.getSettingCode(), code.getSettingName()},
                    "input.settingName");
        }
        insertObject(code);
        return code;
    }

    public BaseEntity initForUpdateObject(BaseEntity entity) throws BusinessException {
        // The stored row, not the request, is returned as the start of the edit.
        CodeTblEntity code = selectByPK(((CodeTblEntity) entity).getPK());
        if (code == null) {
            throw notFound((CodeTblEntity) entity);
        }
        return code;
    }

    /** Only the columns the request gives are written. */
    public BaseEntity updateObject(BaseEntity entity) throws BusinessException {
        // Zero rows updated means no row has that key.
        if (updateByPKSelective((CodeTblEntity) entity) == 0) {
            throw notFound((CodeTblEntity) entity);
        }
        // The row is read back, so the answer holds every column, including those the request left
        // out.
        return selectByPK(((CodeTblEntity) entity).getPK());
    }

    public int deleteObject(PrimaryEntity key) throws BusinessException {
        CodeTblPrimaryEntity pk = (CodeTblPrimaryEntity) key;
        int count = deleteByPK(pk);
        // Zero rows deleted means no row had that key.
        if (count == 0) {
            throw new BusinessException("E000002", new String[] {pk.getSettingCode(), pk.getSettingName()});
        }
        return count;
    }

    /** The first page of ten rows, by code and order. */
    public BaseInputSearchVO initForSearch() {
        BaseInputSearchVO input = new BaseInputSearchVO();
        input.setPage("1");
        input.setRows("10");
        return input;
    }

    public BaseOutputSearchVO<CodeTblEntity> search(BaseInputSearchVO input) {
        BaseOutputSearchVO<CodeTblEntity> output = new BaseOutputSearchVO<CodeTblEntity>();
        // The total is counted over the same conditions that select the list.
        output.setTotalRecord(countAll(input));
        output.setListData(selectAll(input));
        return output;
    }

    private static BusinessException notFound(CodeTblEntity code) {
        return new BusinessException("E000002", new String[] {code.getSettingCode(), code.getSettingName()});
    }
}
