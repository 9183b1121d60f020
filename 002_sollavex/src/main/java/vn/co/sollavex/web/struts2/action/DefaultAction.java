/*
 * Minimal concrete action: every path, whether first load, valid submit or rejected token, ends in
 * SUCCESS.
 */
package vn.co.sollavex.web.struts2.action;

public class DefaultAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	@Override
	protected String initProcess() throws Exception {
		return super.initProcess();
	}

	@Override
	protected String mainProcess() throws Exception {
		return SUCCESS;
	}

}
