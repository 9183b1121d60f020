/*
 * Attaches one static RESTMessageDumpPhaseInterceptor to the in, in-fault, out and out-fault
 * interceptor lists of the CXF provider the feature is applied to, so REST exchanges are logged in
 * both directions and on faults.
 */
package vn.co.sollavex.web.service.feature;

import org.apache.cxf.Bus;
import org.apache.cxf.feature.AbstractFeature;
import org.apache.cxf.interceptor.InterceptorProvider;
import org.apache.cxf.phase.PhaseInterceptor;

import vn.co.sollavex.web.service.interceptor.RESTMessageDumpPhaseInterceptor;

/**
 * CXF用のREST形式のメッセージをダンプするFeature。<br>
 */
public class RESTMessageDumpFeature extends AbstractFeature {

	/**
	 * 実際処理を行うインターセプタ
	 */
	private static PhaseInterceptor<?> INTERCEPTOR = new RESTMessageDumpPhaseInterceptor();

	/**
	 * プロバイダー初期化<br>
	 * <li>機能に関連する「in」、「inFault」、「out」、「outFault」フェーズを初期化する。$
	 * <li>受信メッセージ、送信メッセージの交互に対して、ログに出力する機能を提供する。$
	 */
	protected void initializeProvider(InterceptorProvider provider, Bus bus) {
		// Every feature object adds this same instance, so the interceptor keeps its per-message
		// data on the message and not in fields.
		provider.getInInterceptors().add(INTERCEPTOR);
		provider.getInFaultInterceptors().add(INTERCEPTOR);
		provider.getOutInterceptors().add(INTERCEPTOR);
		provider.getOutFaultInterceptors().add(INTERCEPTOR);
	}

}
