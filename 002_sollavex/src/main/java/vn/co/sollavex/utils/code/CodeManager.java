package vn.co.sollavex.utils.code;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.ConditionVO;
import vn.co.sollavex.model.vo.OptionsVO;
import vn.co.sollavex.model.vo.SettingVO;
import vn.co.sollavex.model.vo.SortVO;
import vn.co.sollavex.utils.DateUtil;
import vn.co.sollavex.utils.StringUtil;
import vn.co.sollavex.utils.appcontext.ApplicationContextWrapper;
import vn.co.sollavex.utils.code.dao.CodeTblDAO;
import vn.co.sollavex.utils.code.entity.CodeTblEntity;
import vn.co.sollavex.utils.code.entity.CodeTblPrimaryEntity;
import vn.co.sollavex.utils.context.CommonContext;
import vn.co.sollavex.utils.log.ApplicationLog;
import vn.co.sollavex.utils.log.OperationLog;

/**
 * This class is used to make cache Master Code.
 *
 */
public final class CodeManager implements ApplicationContextAware
{
    /**
     * Code Data Access Object
     */
    private static CodeTblDAO codeDAO;

    /**
     * Cache setting or not
     */
    private static boolean cache = false;

    /**
     * Initial data setting or not
     */
    private static boolean initData = true;

    /**
     * The default language code
     */
    private static String defaultLanguageCode = "99";

    /**
     * List cache of CodeEntity
     */
    private static volatile LinkedHashMap<String, LinkedHashMap<String, CodeTblEntity>> CODE_CACHE = new LinkedHashMap<String, LinkedHashMap<String,CodeTblEntity>>();

    /**
     * For IOC
     * @param codeDAO
     */
    public void setCodeDAO(final CodeTblDAO codeDAO)
    {
        // The setters write static fields, so whichever instance Spring configures sets them for
        // every static call in this class.
        CodeManager.codeDAO = codeDAO;
    }

    /**
     * @param cache the cache to set
     */
    public void setCache(final boolean cache)
    {
        // True sends getListCodeEntity, getValue and the getAliasN methods through CODE_CACHE;
        // false makes them query the database on each call.
        CodeManager.cache = cache;
    }

    /**
     * @param initData the initData to set
     */
    public void setInitData(final boolean initData)
    {
        // Read only in setApplicationContext; false defers loading until the first call that finds
        // CODE_CACHE empty.
        CodeManager.initData = initData;
    }

    /**
     * Constructor
     */
    private CodeManager()
    {
    }

    /**
     * For get fix fixed value.
     * @param settingCode Setting Code Input
     * @return String
     */
    public static String getFixedValue(final String settingCode)
    {
        // Takes the first row of the code in list order and ignores the setting name.
        CodeTblEntity codeEntity = getCodeEntity(settingCode);
        if(codeEntity == null)
        {
            throw new SystemException("Not exist data with param input. [SettingCode:"+settingCode
                                    + ",LanguageCode:"+defaultLanguageCode+"]");
        }

        return codeEntity.getSettingValue();
    }

    /**
     * For get fix fixed value.
     * @param settingCode Setting Code Input
     * @return int
     */
    public static int getIntFixedValue(final String settingCode)
    {
        String outputResult = getFixedValue(settingCode);
        return StringUtil.toInt(outputResult);
    }

    /**
     * Get value by settingCode.
     * @param settingCode Setting Code Input
     * @param settingName Setting Name Input
     * @return
     */
    public static String getValue(final String settingCode, final String settingName)
    {
        // With cache on, a missing row throws SystemException; with cache off, a new CodeTblEntity
        // comes back instead, so this and the getAliasN methods return that entity's value rather
        // than throwing.
        return CodeManager.getCodeEntity(settingCode, settingName).getSettingValue();
    }

    /**
     * Get alias1 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias1(final String masterCode, final String masterValue)
    {
        // Same lookup and missing-row behaviour as getValue.
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias1();
    }

    /**
     * Get alias2 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias2(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias2();
    }

    /**
     * Get alias3 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias3(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias3();
    }

    /**
     * Get alias4 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias4(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias4();
    }

    /**
     * Get alias5 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias5(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias5();
    }

    /**
     * Get alias6 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias6(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias6();
    }

    /**
     * Get alias7 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias7(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias7();
    }

    /**
     * Get alias8 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias8(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias8();
    }

    /**
     * Get alias9 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias9(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias9();
    }

    /**
     * Get alias10 by settingCode.
     * @param masterCode Setting Code Input
     * @param masterValue Setting Name Input
     * @return
     */
    public static String getAlias10(final String masterCode, final String masterValue)
    {
        return CodeManager.getCodeEntity(masterCode, masterValue).getAlias10();
    }

    /**
     * Check if has value by Code
     * @param settingCode the code of data searched
     * @param settingName the name of data searched
     *
     * @return boolean
     */
    public static boolean hasValueByCode(final String settingCode, final String settingName)
    {
        CodeTblEntity codeEntity;
        // Reads CODE_CACHE even when cache is false. An empty table leaves the cache empty, so
        // each call then reloads from the database.
        if(CODE_CACHE.size() == 0)
        {
            makeCache();
        }

        LinkedHashMap<String, CodeTblEntity> listData = CODE_CACHE.get(settingCode);
        if(listData == null || listData.isEmpty())
        {
            return false;
        }

        // The current-language row wins and the default-language row is the fallback, as in
        // getCodeEntity(settingCode, settingName), but a miss returns false instead of throwing.
        codeEntity = listData.get(makeCacheKey(settingCode, settingName, CommonContext.getLanguageCode()));
        if(codeEntity == null)
        {
            codeEntity = listData.get(makeCacheKey(settingCode, settingName, defaultLanguageCode));
        }

        if(codeEntity == null)
        {
            return false;
        }
        return true;
    }

    /**
     * All data in code master table.
     * @param settingCode find by settingCode value.
     * @return
     */
    public static List<CodeTblEntity> getListCodeEntity(final String settingCode)
    {
        CodeTblEntity codeEntity;
        List<CodeTblEntity> listResult = new ArrayList<CodeTblEntity>();
        // The cache path picks rows by language; the database path filters by SETTING_CODE only,
        // across all languages, in ORDER_ID order.
        if(cache)
        {
            OperationLog.getLog().info("Get list code from cache.");

            if(CODE_CACHE.size() == 0)
            {
                makeCache();
            }

            LinkedHashMap<String, CodeTblEntity> listData = CODE_CACHE.get(settingCode);
            if(listData == null || listData.isEmpty())
            {
                throw new SystemException("Not exist data with param input. [SettingCode:"+settingCode+ "]");
            }

            String keyValue="";
            Iterator<String> iter = listData.keySet().iterator();
            while(iter.hasNext())
            {
                keyValue = iter.next();
                codeEntity = listData.get(keyValue);

                // This is a suffix test on the whole key "code$name$lang", so it holds whenever
                // the key text ends with the current language code.
                if(keyValue.endsWith(CommonContext.getLanguageCode()))
                {
                    listResult.add(codeEntity);
                }
                else
                {
                    // A row in another language is used only when no current-language row exists
                    // for the same code and name. The default-language row is then added in its
                    // place, and its absence throws.
                    if(!listData.containsKey(CodeManager.makeCacheKey(codeEntity.getSettingCode(),
                                                            codeEntity.getSettingName(),
                                                            CommonContext.getLanguageCode())))
                    {
                        codeEntity = listData.get(CodeManager.makeCacheKey(codeEntity.getSettingCode(),
                                                                           codeEntity.getSettingName(),
                                                                           defaultLanguageCode));
                        if(codeEntity == null)
                        {
                            throw new SystemException("Not exist data with param input. [MasterCode:"+settingCode
                                                    + ",LanguageCode:"+defaultLanguageCode+"]");
                        }

                        // Several other-language rows of one name lead to the same default row.
                        if(!listResult.contains(codeEntity))
                        {
                            listResult.add(codeEntity);
                        }
                    }
                }
            }

        }
        else
        {
            OperationLog.getLog().info("Get list code from database.");
            if(codeDAO == null)
            {
                // Looked up here in case this static call runs before Spring has injected the DAO.
                codeDAO = ApplicationContextWrapper.getBeanOfType(CodeTblDAO.class);
            }

           BaseInputSearchVO inputVO = new BaseInputSearchVO();
           inputVO.getListCondition().add(new ConditionVO("SETTING_CODE", settingCode));
           inputVO.getSortColumns().add(new SortVO("ORDER_ID", "ASC"));

           OperationLog.getLog().info("Start call code data access object.");

           List<CodeTblEntity> listCodeEntity = null;
           // Query failures are logged and swallowed. The caller gets an empty list, which
           // getCodeEntity(settingCode) turns into a SystemException.
           try
           {
               listCodeEntity = codeDAO.selectAll(inputVO);
           }
           catch(Exception ex)
           {
               ApplicationLog.getLog().error("Can not get data of setting code: "+settingCode);
               ApplicationLog.getLog().error(ex);
           }

           if(listCodeEntity == null)
           {
               listCodeEntity = new ArrayList<CodeTblEntity>();
           }
           return listCodeEntity;
        }

        return listResult;

    }

    /**
     * Find detail code entity.
     * @param settingCode MASTER_CODE
     * @return CodeEntity
     */
    public static CodeTblEntity getCodeEntity(final String settingCode)
    {
        List<CodeTblEntity> listCodeEntity = getListCodeEntity(settingCode);
        CodeTblEntity entity = null;
        for(CodeTblEntity codeTblEntity: listCodeEntity)
        {
            // Returns the first matching row in list order, which on the database path is the
            // lowest ORDER_ID. The setting name plays no part.
            if(codeTblEntity.getSettingCode().equals(settingCode))
            {
                entity = codeTblEntity;
                break;
            }
        }

        if(entity == null)
        {
            throw new SystemException("Not exist data with param input. [SettingCode:"+settingCode
                                    + ",LanguageCode:"+defaultLanguageCode+"]");
        }

        return entity;
    }

    /**
     * @param settingCode
     * @param settingName
     * @return CodeEntity
     */
    private static CodeTblEntity getCodeEntity(String settingCode, String settingName)
    {
        CodeTblEntity codeEntity;

        if(cache)
        {
            if(CODE_CACHE.size() == 0)
            {
                makeCache();
            }

            LinkedHashMap<String, CodeTblEntity> listData = CODE_CACHE.get(settingCode);
            if(listData == null || listData.isEmpty())
            {
                throw new SystemException("Not exist data with param input. [SettingCode:"+settingCode+ "]");
            }

            // Current language first, then the default language. Both misses throw.
            codeEntity = listData.get(makeCacheKey(settingCode, settingName, CommonContext.getLanguageCode()));
            if(codeEntity == null)
            {
                codeEntity = listData.get(makeCacheKey(settingCode, settingName, defaultLanguageCode));
            }

            if(codeEntity == null)
            {
                throw new SystemException("Not exist data with param input. [SettingCode:"+settingCode+",SettingName:"
                                        + settingName+",LanguageCode:"+defaultLanguageCode+"]");
            }
        }
        else
        {
            // Without cache, only the default language is read, whatever CommonContext reports.
            // codeDAO is used directly here, with no lookup when it is null.
            CodeTblPrimaryEntity pkEntity = new CodeTblPrimaryEntity();
            pkEntity.setLanguageCode(defaultLanguageCode);
            pkEntity.setSettingCode(settingCode);
            pkEntity.setSettingName(settingName);

            codeEntity = codeDAO.selectByPK(pkEntity);
            if(codeEntity == null)
            {
                // An empty entity instead of null keeps the getter chains in getValue and
                // getAliasN from throwing NullPointerException.
                codeEntity = new CodeTblEntity();
            }
        }

        return codeEntity;
    }

    /**
     * OPTION_NAME: value name.
     * OPTION_VALUE: value inside
     * @param settingCode
     * @return List<OptionsVO>
     */
    public static List<OptionsVO> getListName(final String settingCode)
    {
        CodeTblEntity codeEntity;
        List<OptionsVO> listResult =  new ArrayList<OptionsVO>();

        // Like hasValueByCode, this always reads the cache, whatever the cache flag says.
        if(CODE_CACHE.size() == 0)
        {
            makeCache();
        }

        LinkedHashMap<String, CodeTblEntity> listData = CODE_CACHE.get(settingCode);
        if(listData == null || listData.isEmpty())
        {
            throw new SystemException("Not exist data with param input. [SettingCode:"+settingCode+ "]");
        }

        String keyValue="";
        OptionsVO optionVO=null;
        List<CodeTblEntity> listDefault = new ArrayList<CodeTblEntity>();
        Iterator<String> iter = listData.keySet().iterator();
        while(iter.hasNext())
        {
            keyValue = iter.next();
            codeEntity = listData.get(keyValue);

            // Same language selection as getListCodeEntity: current-language rows as they are,
            // other rows replaced by the default-language row when no current-language row shares
            // their code and name.
            if(keyValue.endsWith(CommonContext.getLanguageCode()))
            {
                optionVO = new OptionsVO(codeEntity.getSettingName(), codeEntity.getSettingValue());
                listResult.add(optionVO);
            }
            else
            {
                if(!listData.containsKey(CodeManager.makeCacheKey(codeEntity.getSettingCode(),
                                                        codeEntity.getSettingName(),
                                                        CommonContext.getLanguageCode())))
                {
                    codeEntity = listData.get(CodeManager.makeCacheKey(codeEntity.getSettingCode(),
                                                                       codeEntity.getSettingName(),
                                                                       defaultLanguageCode));
                    if(codeEntity == null)
                    {
                        throw new SystemException("Not exist data with param input. [MasterCode:"+settingCode
                                                + ",LanguageCode:"+defaultLanguageCode+"]");
                    }

                    // Several other-language rows of one name lead to the same default row.
                    if(!listDefault.contains(codeEntity))
                    {
                        listDefault.add(codeEntity);
                        optionVO = new OptionsVO(codeEntity.getSettingName(), codeEntity.getSettingValue());
                        listResult.add(optionVO);
                    }
                }
            }
        }

        return listResult;
    }

    /**
     * @param settingCode
     * @param settingValue
     * @return Update result
     */
    public static int setSettingCode(final String settingCode, final String settingValue)
	{
		// Writes go to the table only. CODE_CACHE is not rebuilt here or in the remove and add
		// methods, so cached reads keep the values loaded earlier.
		List<ConditionVO> listCondition = new ArrayList<ConditionVO>();
		listCondition.add(new ConditionVO("LANGUAGE_CODE", defaultLanguageCode));
		listCondition.add(new ConditionVO("SETTING_CODE", settingCode));
	    List<CodeTblEntity> listResults = codeDAO.selectByListProperty(listCondition);
	    // Only the first row returned for the code in the default language is updated. Returns 0
	    // when the code has no rows.
	    if(listResults.size() > 0)
	    {
	        CodeTblEntity entity = listResults.get(0);    // take first one
	        entity.setSettingValue(settingValue);
	        return codeDAO.updateByPK(entity);
	    }

	    return 0;
	}

    /**
     * @param settingCode
     * @param settingName
     * @return Delete result
     */
    public static int removeSettingCode(final String settingCode, final String settingName)
	{
		List<ConditionVO> listCondition = new ArrayList<ConditionVO>();
		listCondition.add(new ConditionVO("LANGUAGE_CODE", defaultLanguageCode));
		listCondition.add(new ConditionVO("SETTING_CODE", settingCode));
	    List<CodeTblEntity> listResults = codeDAO.selectByListProperty(listCondition);
	    // Deletes only when the code has more than one default-language row, so this method never
	    // removes a code's last row. Otherwise it returns 0.
	    if(listResults.size() > 1)
	    {
	        listCondition.add(new ConditionVO("SETTING_NAME", settingName));
	        return codeDAO.deleteByListProperty(listCondition);
	    }

	    return 0;
	}

    /**
     * @param settingCode
     * @param settingName
     * @param settingValue
     * @return Insert result
     */
    public static int addSettingCode(final String settingCode, final String settingName, final String settingValue)
	{
        List<ConditionVO> listCondition = new ArrayList<ConditionVO>();
        listCondition.add(new ConditionVO("LANGUAGE_CODE", defaultLanguageCode));
        listCondition.add(new ConditionVO("SETTING_CODE", settingCode));
        // The order id counts every row of the code, whatever the name given.

        List<CodeTblEntity> listResults = codeDAO.selectByListProperty(listCondition);
        // The new order id is one more than the row count or the largest existing order id,
        // whichever is bigger. Rows with ids 1, 2 and 3 give 4; rows with ids 2 and 5 give 6.
        long orderId = listResults.size();
        for(CodeTblEntity codeTblEntity : listResults)
        {
            if(codeTblEntity.getOrderId() > orderId)
            {
                orderId = codeTblEntity.getOrderId();
            }
        }
        orderId++;

        String temp1 = settingName;
        if(StringUtil.isEmpty(temp1))
        {
            // An empty name is replaced by the code, " Name ", a millisecond timestamp and the
            // order id, so names generated in the same millisecond differ too.
            temp1 = settingCode + " Name " + DateUtil.getCurrentDateWithFormat("yyyyMMdd HH:mm:ss.SSS") + " " + orderId;
        }

        CodeTblEntity entity = new CodeTblEntity();
        entity.setSettingCode(settingCode);
        entity.setSettingName(temp1);
        entity.setSettingValue(settingValue);
        entity.setLanguageCode(defaultLanguageCode);
        entity.setOrderId(orderId);
        // The code table has no generated key, so the count of inserted rows is returned.
        codeDAO.insertObject(entity);
        return 1;
	}

    /**
     * @param listValues List SettingVO
     * @return Insert result
     */
    public static int addListSettingCode(final List<SettingVO> listValues)
    {
        int returnValue = 0;
        
        for(SettingVO settingVO:listValues)
        {
            String settingCode = settingVO.getSettingCode();
            // settingName starts empty, so every row inserted here gets a generated name. No
            // setting name is taken from SettingVO.
            String settingName = "";
            String settingValue = settingVO.getSettingValue();
            
            List<ConditionVO> listCondition = new ArrayList<ConditionVO>();
            listCondition.add(new ConditionVO("LANGUAGE_CODE", defaultLanguageCode));
            listCondition.add(new ConditionVO("SETTING_CODE", settingCode));
            
            // Queried per entry, with the same order id rule as addSettingCode.
            List<CodeTblEntity> listResults = codeDAO.selectByListProperty(listCondition);
            long orderId = listResults.size();
            for(CodeTblEntity codeTblEntity : listResults)
            {
                if(codeTblEntity.getOrderId() > orderId)
                {
                    orderId = codeTblEntity.getOrderId();
                }
            }
            orderId++;

            if(StringUtil.isEmpty(settingName))
            {
                settingName = settingCode + " Name " + DateUtil.getCurrentDateWithFormat("yyyyMMdd HH:mm:ss.SSS") + " " + orderId;
            }

            CodeTblEntity entity = new CodeTblEntity();
            entity.setSettingCode(settingCode);
            entity.setSettingName(settingName);
            entity.setSettingValue(settingValue);
            entity.setLanguageCode(defaultLanguageCode);
            entity.setOrderId(orderId);
            entity.setAlias1(settingVO.getAlias1());
            entity.setAlias2(settingVO.getAlias2());
            entity.setAlias3(settingVO.getAlias3());
            entity.setAlias4(settingVO.getAlias4());
            entity.setAlias5(settingVO.getAlias5());
            entity.setAlias6(settingVO.getAlias6());
            entity.setAlias7(settingVO.getAlias7());
            entity.setAlias8(settingVO.getAlias8());
            entity.setAlias9(settingVO.getAlias9());
            entity.setAlias10(settingVO.getAlias10());
            
            // Each insert adds one row to the returned count.
            codeDAO.insertObject(entity);
            returnValue++;
        }
        return returnValue;
    }
    
 
    /**
     * (non-Javadoc)
     * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
     */
    public void setApplicationContext(final ApplicationContext appContext) throws BeansException
    {
        // Spring calls this after the property setters, so this bean replaces any codeDAO set
        // through setCodeDAO.
        codeDAO = (CodeTblDAO)appContext.getBean(CodeTblDAO.class);

        if(initData)
        {
            // makeCache needs codeDAO, so the assignment above must stay first.
            makeCache();
        }
    }

    /**
     * Share code master data.
     */
    private static void makeCache()
    {
        // Sorting by SETTING_CODE is required. The loop groups rows by comparing each code with
        // the previous one, so a code seen again after another would get a new map that replaces
        // its earlier rows. ORDER_ID sets the order the list methods return.
        BaseInputSearchVO inputVO = new BaseInputSearchVO();
        inputVO.getSortColumns().add(new SortVO("SETTING_CODE", "ASC"));
        inputVO.getSortColumns().add(new SortVO("ORDER_ID", "ASC"));

        // The new cache is filled aside and then put in place whole, so readers meanwhile keep the
        // previous one, and a failing query leaves it in place.
        List<CodeTblEntity> listCodeEntity =  codeDAO.selectAll(inputVO);

        LinkedHashMap<String, LinkedHashMap<String, CodeTblEntity>> newCache = new LinkedHashMap<String, LinkedHashMap<String,CodeTblEntity>>();
        String preMasterCode="";
        LinkedHashMap<String, CodeTblEntity> listCode = null;

        for(CodeTblEntity codeEntity:listCodeEntity)
        {
            if(preMasterCode.equals(codeEntity.getSettingCode()))
            {
                listCode = newCache.get(codeEntity.getSettingCode());
                listCode.put(makeCacheKey(codeEntity), codeEntity);
            }
            else
            {
                listCode = new LinkedHashMap<String, CodeTblEntity>();
                listCode.put(makeCacheKey(codeEntity), codeEntity);
                newCache.put(codeEntity.getSettingCode(), listCode);
                preMasterCode = codeEntity.getSettingCode();
            }
        }
        CODE_CACHE = newCache;
    }

    /**
     * Make cache key
     * CodeEntity codeEntity
     */
    private static String makeCacheKey(final CodeTblEntity codeEntity)
    {
        // Key format is "settingCode$settingName$languageCode"; code "A", name "B" and language
        // "99" give "A$B$99". It must match the other overload exactly or lookups miss.
        StringBuilder sb = new StringBuilder();
        sb.append(codeEntity.getSettingCode());
        sb.append("$");
        sb.append(codeEntity.getSettingName());
        sb.append("$");
        sb.append(codeEntity.getLanguageCode());
        return sb.toString();
    }

    /**
     * Make cache key
     * String settingCode, masterValue, languageCode
     */
    private static String makeCacheKey(final String settingCode, final String masterValue, final String languageCode)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(settingCode);
        sb.append("$");
        sb.append(masterValue);
        sb.append("$");
        sb.append(languageCode);
        return sb.toString();
    }

}
