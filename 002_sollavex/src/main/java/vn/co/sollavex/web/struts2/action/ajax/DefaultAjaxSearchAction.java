/*
 * Generic search action. On a first load, initDto may call initForSearch to build the starting
 * search input and return it as JSON; when searchFlg is set, the search then runs as well. A
 * submit, like that follow-up, passes input with any requested sort column to the business method
 * search and returns totalRecord and listData as JSON. The no-argument constructor leaves input
 * null, while the Class constructor creates a search input of that class so request parameters can
 * bind into it.
 */
package vn.co.sollavex.web.struts2.action.ajax;

import vn.co.sollavex.core.Dto;
import vn.co.sollavex.exception.SystemException;
import vn.co.sollavex.model.vo.BaseInputSearchVO;
import vn.co.sollavex.model.vo.BaseOutputSearchVO;

public class DefaultAjaxSearchAction extends BaseAjaxActionSupport {
	private static final long serialVersionUID = 1L;
	
	private BaseInputSearchVO input;
	private BaseOutputSearchVO output;
	
	private Dto initDto = null;
	private Dto searchDto;
	private String messageCode;
	private boolean searchFlg;
	
	public Dto getInitDto() {
		return initDto;
	}

	public void setInitDto(Dto initDto) {
		this.initDto = initDto;
	}

	public BaseInputSearchVO getInput() {
		return input;
	}
	
	public void setInput(BaseInputSearchVO input) {
		this.input = input;
	}
	
	public String getMessageCode() {
		return messageCode;
	}
	
	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public BaseOutputSearchVO getOutput() {
		return output;
	}

	public void setOutput(BaseOutputSearchVO output) {
		this.output = output;
	}
	
	public Dto getSearchDto() {
		return searchDto;
	}
	
	public void setSearchDto(Dto searchDto) {
		this.searchDto = searchDto;
	}

	public boolean isSearchFlg() {
		return searchFlg;
	}

	public void setSearchFlg(boolean searchFlg) {
		this.searchFlg = searchFlg;
	}

	public DefaultAjaxSearchAction() {
		
	}
	
	public DefaultAjaxSearchAction(Class clazz) throws InstantiationException, 
		IllegalAccessException {
		// clazz must be a BaseInputSearchVO type with a public no-argument constructor, or
		// newInstance or the cast fails.
		this.input = (BaseInputSearchVO) clazz.newInstance();
	}
	
	@Override
	protected String initProcess() throws Exception {
		if (initDto != null) {
			initDto.setBusinessMethodName("initForSearch");
			initDto.setBusinessArguments(new Object[]{});
			initDto.setBusinessArgumentTypes(new Class[]{});
			
			// Invoke the initForSearch business
			input = (BaseInputSearchVO) this.getBusinessInvoker().invoke(initDto).getBusinessResult();	
			
			// initForSearch may return null; then no JSON is written here and input stays null
			// until the searchFlg branch.
			if (input != null) {
				jsonData = this.toJsonString(input);
			}
		}
		
		// With searchFlg set, the search result overwrites the JSON from initForSearch, so the
		// reply holds only the results.
		if (isSearchFlg()) {
			if (input == null) {
				// Falls back to a plain BaseInputSearchVO, so mainProcess always gets an input
				// object on this path.
				input = new BaseInputSearchVO();
			}
			
			return mainProcess();
		}
		
		return AJAX_SUCCESS;
	}

	@Override
	protected String mainProcess() throws Exception {
		if (searchDto == null) {
			throw new SystemException("The searchDto object must be not NULL.");
		}
		
		// Sort fields from the request are added before the call, so the business layer receives
		// them.
		setInputSearchVO(input);
		
		// Invoke the search business
		searchDto.setBusinessMethodName("search");
		searchDto.setBusinessArguments(new Object[]{input});
		searchDto.setBusinessArgumentTypes(new Class[]{BaseInputSearchVO.class});
		
		BaseOutputSearchVO outputVO = (BaseOutputSearchVO) getBusinessInvoker().invoke(searchDto).getBusinessResult();
		// Serialized through the BaseOutputSearchVO overload, which gives totalRecord and
		// listData.
		jsonData = toJsonString(outputVO);
		
		return AJAX_SUCCESS;
	}
}
