/*
 * Declares the request contract: fixed identity values sent with requests, a factory for the base
 * parameter map, and one accessor per service API group.
 */
package com.valtaro.shipper.common.remote;

import com.valtaro.shipper.address.api.IAddressApi;
import com.valtaro.shipper.carrier.api.ICarrierApi;
import com.valtaro.shipper.common.api.IFoundApi;
import com.valtaro.shipper.finance.api.IFinanceApi;
import com.valtaro.shipper.goods.api.IGoodsApi;
import com.valtaro.shipper.invoice.api.IInvoiceApi;
import com.valtaro.shipper.member.api.IMemberApi;
import com.valtaro.shipper.transit.api.ITransitApi;

import java.util.HashMap;

public interface IReqHttp {
	/**
	 * Implicitly public static final; ReqHttpImpl puts each constant into every createHashMap
	 * result under a key equal to its field name.
	 */
	String globalPlatformId = "JS*DDWL*0001";

	String globalUserType = "GS";

	String globalUserPart = "ZC";

	String globalFromType = "app";

	String globalRoleType = "FHR";//代表角色

	String globalLoginType = "WEB";

	String roleType = "HZF";

	HashMap<String, Object> createHashMap();

	IGoodsApi goods();

	ICarrierApi carrier();

	IAddressApi address();

	IInvoiceApi invoice();

	IMemberApi member();

	ITransitApi transit();

	IFinanceApi finance();

	IFoundApi found();
}
