/*
 * Calls the "/echo" endpoint with a GET and maps the JSON reply onto a User through Gson. It sends
 * no headers and is queued ahead of normal-priority requests.
 */
package ph.com.calmebex.oneapp.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import ph.com.calmebex.oneapp.model.User;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.Logger;

public class UserRequest extends OneAppRequest<User> {
	private static final String LOG_TAG = UserRequest.class.getSimpleName();

	public UserRequest(String baseUrl, ResultCallback<User> listener) {
		// This public constructor passes an empty token, because the request overrides getHeaders
		// and never sends the token header.
		this(baseUrl, listener, "");

	}

	private UserRequest(String baseUrl, ResultCallback<User> listener, String token) {
		// Request id 0 appears only in the base class's error logs.
		super(Method.GET, 0, buildUrl(baseUrl), listener, token);
	}

	@Override
	protected Response<User> parseNetworkResponse(NetworkResponse response) {
		String json = null;
		try {
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Logger.debug(LOG_TAG, json);
		Gson gson = new Gson();
		// An empty body makes Gson return null, which is still delivered as success.
		User user = gson.fromJson(json, User.class);
		return Response.success(user, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public Map<String, String> getHeaders() {
		// This override replaces the base headers, so no "token" header is built and the hash is
		// never computed for this request.
		Map<String, String> headers = new HashMap<String, String>();
		return headers;
	}

	@Override
	public Priority getPriority() {
		return Priority.IMMEDIATE;
	}

	private static String buildUrl(String baseUrl) {
		return new StringBuilder(baseUrl).append(ApiConfig.apiPath).append("/echo").toString();

	}
}
