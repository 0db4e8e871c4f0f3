/*
 * Registers promos with a POST to "/promos/register". The body lists every promo id as a repeated
 * promoId[] field. The JSON reply is mapped straight onto a OneAppSuccess by Gson. The request
 * waits up to a minute for the reply and is not retried.
 */
package ph.com.calmebex.oneapp.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import ph.com.calmebex.oneapp.model.OneAppSuccess;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.Logger;

public class RegisterPromoRequest extends OneAppRequest<OneAppSuccess> {

	private static final String LOG_TAG = RegisterPromoRequest.class.getSimpleName();
	private final List<String> ids;
	private final Promo promo;

	public RegisterPromoRequest(String baseUrl, ResultCallback<OneAppSuccess> listener, String token, List<String> ids, Promo promo) {

		// Request id 4 appears only in the base class's error logs.
		super(Method.POST, 4, new StringBuilder(baseUrl).append(ApiConfig.apiPath).append("/promos/register").toString(),
				listener, token);

		this.ids = ids;
		this.promo = promo;

		// 60 second timeout, no retries
		setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

	}

	@Override
	protected Response<OneAppSuccess> parseNetworkResponse(NetworkResponse response) {
		String json = null;
		try {
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Logger.debug(LOG_TAG, json);
		Gson gson = new Gson();

		// No shape check is done here, so whatever Gson can map is returned; an empty body yields
		// a null result, which is still delivered as success.
		OneAppSuccess promoRegSuccess = gson.fromJson(json, OneAppSuccess.class);

		return Response.success(promoRegSuccess, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public byte[] getBody() {
		StringBuilder postParams = new StringBuilder();
		try {
			Iterator<String> iterator = ids.iterator();
			while (iterator.hasNext()) {
				String mId = iterator.next();
				postParams.append("promoId[]=" + mId + "&");
			}

			return postParams.toString().getBytes();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
}
