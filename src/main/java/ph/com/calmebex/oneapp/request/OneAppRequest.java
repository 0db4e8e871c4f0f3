/*
 * Serves as the base for the app's Volley requests. It carries a result callback, a token and a
 * numeric request id. Every request sends a "token" header that holds an HMAC-SHA1 of the token.
 * Successful results go to the callback's onSuccess. Failures are turned into a OneAppError and
 * sent to onError; when the server sent an error body, that body is parsed into the error.
 * Subclasses supply parsing and may override the priority or the headers.
 */
package ph.com.calmebex.oneapp.request;

import com.android.volley.Request;
import com.android.volley.Request.Priority;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;

public abstract class OneAppRequest<T> extends Request<T> {
	private static final String LOG_TAG = OneAppRequest.class.getSimpleName(); 
	
	private final ResultCallback<T> listener;
	private final String token;
	/**
	 * Used only in error logging, to tell which request failed.
	 */
	private int requestId;

	public OneAppRequest(int method, int requestId, String url, ResultCallback<T> listener, String token) {
		// No Volley error listener is passed, because deliverError is overridden and routes
		// failures to the callback itself.
		super(method, url, null);
		this.listener = listener;
		this.token = token;
		this.requestId = requestId;
		Logger.debug(LOG_TAG, "URL: " + url);
		Logger.debug(LOG_TAG, "RequestId: " + requestId);
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onSuccess(response);
		}
	}

	@Override
	public Priority getPriority() {
		return Priority.NORMAL;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		Logger.debug(LOG_TAG, "Min : " + token);
		// The raw token is hashed before it is sent, so the header holds the HMAC-SHA1 digest
		// rather than the token itself.
		headers.put("token", AppHelper.hmacSha1(token));
		return headers;
	}
	
	@Override
	public void deliverError(VolleyError error) {
		OneAppError oneAppError = new OneAppError();

		// No network response means the failure happened before an HTTP reply, such as a timeout
		// or no connection, so only the Volley error is wrapped.
		if (error.networkResponse == null) {
			oneAppError.setError(error);
			if (listener != null) {
				listener.onError(oneAppError);
			}

		} else {
			String jsonResponse = null;
			try {
				jsonResponse = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Logger.error(LOG_TAG, "requestID: " + requestId);
			Logger.error(LOG_TAG, "errorCode: " + error.networkResponse.statusCode);
			Logger.error(LOG_TAG, "jsonResponse: " + jsonResponse);

			Gson gson = new Gson();

			// The server's error body becomes the OneAppError, and the Volley error is then
			// attached to it. An empty or non-JSON body leaves the OneAppError empty.
			try {
				OneAppError serverError = gson.fromJson(jsonResponse, OneAppError.class);
				if (serverError != null) {
					oneAppError = serverError;
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			// Attached after the parse, so it is set whether the body parsed or not.
			oneAppError.setError(error);
			Logger.debug(LOG_TAG, oneAppError.toString());
			if (listener != null) {
				listener.onError(oneAppError);
			}
		}
	}
}
