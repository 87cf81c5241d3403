/*
 * When the inherited interceptor calls onAckLimit, this class writes a warning-level entry through
 * the logger proxy, built from the request URL and the millisecond value.
 */
package com.valtaro.shipper.common.remote;

import com.valtaro.foundation.event.AbsAckTimeInterceptor;
import com.valtaro.shipper.common.log.TickLoggerProxy;
import com.valtaro.skin.logs.TickLogger;
import com.valtaro.skin.logs.entity.TickAckLimit;

public class AckTimeInterceptor extends AbsAckTimeInterceptor {
	@Override
	protected void onAckLimit(String url, double mills) {
		TickLoggerProxy.log(TickLogger.W, new TickAckLimit(url, mills).toString());
	}
}
