/*
 * Sends a POST to the autoData promo endpoint and returns the value of the "success" field from
 * the JSON reply as a string. The base URL comes from the shared API config, not from a caller
 * argument. The request runs ahead of normal-priority requests in the queue.
 */
package ph.com.calmebex.oneapp.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.ApiConfig;

public class AutoDataRequest extends OneAppRequest<String> {
	
	private static final String LOG_TAG = AutoDataRequest.class.getSimpleName();

	/**
	 * POSTs to /promos/autoData/ followed by state, appended as given with no encoding.
	 */
	public AutoDataRequest(ResultCallback<String> listener, String token, String state) {

		// Request id 5 appears only in the base class's error logs.
		super(Method.POST, 5, buildUrl(ApiConfig.baseUrl, state), listener, token);
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String json = null;
		try {
			String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			JSONObject jsonObject = new JSONObject(body);
			// If decoding or parsing fails, json stays null and a success carrying null is still
			// delivered, so callers must handle a null result.
			json = jsonObject.getString("success");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	public Priority getPriority() {
		// IMMEDIATE lets Volley dispatch this request before queued NORMAL ones.
		return Priority.IMMEDIATE;
	}
	
	private static String buildUrl(String baseUrl, String state) {
		return new StringBuilder(baseUrl).append(ApiConfig.apiPath).append("/promos/autoData/").append(state).toString();
	}
}
