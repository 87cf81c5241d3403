/*
 * Implements the request contract on top of an INetworkEngine given at construction. createHashMap
 * builds the common parameters each request starts from, and every API accessor hands the engine
 * the matching interface class and returns what engine.http gives back, so all service groups
 * share one engine.
 */
package com.valtaro.shipper.common.remote;

import com.oxandon.mvp.http.INetworkEngine;
import com.valtaro.shipper.address.api.IAddressApi;
import com.valtaro.shipper.carrier.api.ICarrierApi;
import com.valtaro.shipper.common.api.IFoundApi;
import com.valtaro.shipper.finance.api.IFinanceApi;
import com.valtaro.shipper.goods.api.IGoodsApi;
import com.valtaro.shipper.invoice.api.IInvoiceApi;
import com.valtaro.shipper.member.api.IMemberApi;
import com.valtaro.shipper.transit.api.ITransitApi;

import java.util.HashMap;

public final class ReqHttpImpl implements IReqHttp {
	private final INetworkEngine engine;

	public ReqHttpImpl(INetworkEngine engine) {
		this.engine = engine;
	}

	@Override
	public HashMap<String, Object> createHashMap() {
		// A fresh map on each call, so callers can add request-specific entries without leaking
		// them into other requests; it starts with eight entries.
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("globalPlatformId", globalPlatformId);
		hashMap.put("globalUserType", globalUserType);
		hashMap.put("globalUserPart", globalUserPart);
		hashMap.put("globalFromType", globalFromType);
		hashMap.put("globalRoleType", globalRoleType);
		hashMap.put("globalLoginType", globalLoginType);
		hashMap.put("roleType", roleType);
		// The only entry not taken from an interface constant, and stored as an Integer rather
		// than a String.
		hashMap.put("imageTransfer", 1);

		return hashMap;
	}

	@Override
	public IAddressApi address() {
		// Nothing is cached here: each accessor call asks the engine again.
		return engine.http(IAddressApi.class);
	}

	@Override
	public ICarrierApi carrier() {
		return engine.http(ICarrierApi.class);
	}

	@Override
	public IGoodsApi goods() {
		return engine.http(IGoodsApi.class);
	}

	@Override
	public IInvoiceApi invoice() {
		return engine.http(IInvoiceApi.class);
	}

	@Override
	public ITransitApi transit() {
		return engine.http(ITransitApi.class);
	}

	@Override
	public IMemberApi member() {
		return engine.http(IMemberApi.class);
	}

	@Override
	public IFinanceApi finance() {
		return engine.http(IFinanceApi.class);
	}

	@Override
	public IFoundApi found() {
		return engine.http(IFoundApi.class);
	}
}
