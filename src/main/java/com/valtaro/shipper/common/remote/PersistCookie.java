/*
 * Handles only the JSESSIONID cookie for an OkHttp client. saveFromResponse serializes the first
 * such cookie in a response to a string and stores it in memory and as the global session token.
 * loadForRequest rebuilds the cookie from that global token whenever the in-memory copy is missing
 * or no longer matches, and returns it for every request whatever the URL. All other cookies are
 * ignored.
 */
package com.valtaro.shipper.common.remote;

import android.text.TextUtils;

import com.oxandon.mvp.http.cookie.SerializableCookie;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.oxandon.mvp.parcel.IParcelFormat;
import com.valtaro.shipper.common.GlobalHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistCookie implements CookieJar {
	private List<Cookie> list = new ArrayList<>();
	private IParcelFormat iParcelFormat;
	private String jsonSession = null;

	public PersistCookie(IParcelFormat iParcelFormat) {
		this.iParcelFormat = iParcelFormat;
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
		Iterator<Cookie> iterator = cookies.iterator();
		while (iterator.hasNext()) {
			Cookie next = iterator.next();
			if (next.name().equals("JSESSIONID")) {
				String json = iParcelFormat.string(new SerializableCookie(next)).supply();
				jsonSession = json;
				GlobalHandle.get().getPfcGlobal().sessionToken(json);
				break;
			}
		}
	}

	@Override
	public synchronized List<Cookie> loadForRequest(HttpUrl url) {
		String sessionToken = GlobalHandle.get().getPfcGlobal().sessionToken();
		// The cookie is rebuilt when nothing is cached yet or the global token was changed
		// somewhere else. If the token cannot be parsed, the list stays empty and no cookie is
		// sent.
		if (TextUtils.isEmpty(jsonSession) || list.size() == 0 || !jsonSession.equals(sessionToken)) {
			// 持久化
			list.clear();
			ExceptionSupply<SerializableCookie> object = iParcelFormat.object(sessionToken, SerializableCookie.class);
			if (object.supply() != null) {
				Cookie transfer = object.supply().transfer();
				list.add(transfer);
				jsonSession = sessionToken;
			}
		}
		// Returns a copy so callers cannot change the cached list.
		return new ArrayList<>(list);
	}
}
