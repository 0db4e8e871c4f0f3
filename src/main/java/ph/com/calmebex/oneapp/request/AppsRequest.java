/*
 * Fetches the app list with a GET to the base URL plus the API path and "/apps", then splits the
 * result into featured and other apps. The response body is decoded with the charset from its
 * headers and parsed as JSON. The "apps" array is handed to Gson through a type token. Results and
 * failures reach the callback through the shared base request class. A body without an "apps"
 * array is delivered as a parse error.
 */
package ph.com.calmebex.oneapp.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.Logger;

public class AppsRequest extends OneAppRequest<AppsCollection> {

	private static final String LOG_TAG = AppsRequest.class.getSimpleName();
	
	public AppsRequest(String baseUrl, ResultCallback<AppsCollection> listener, String token) {

		// Request id 3 is used by the base class only in error logs.
		super(Method.GET, 3, buildUrl(baseUrl), listener, token);

	}

	@Override
	protected Response<AppsCollection> parseNetworkResponse(NetworkResponse response) {
		String json = null;
		try {
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.debug(LOG_TAG, "CHECKAPPS " + json);
		} catch (UnsupportedEncodingException e) {
		}

		Gson gson = new Gson();
		AppsCollection apps = null;
		List<App> appsList = null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("apps");
			
			// The type token carries the generic List of App type, which a plain class literal
			// cannot express to Gson.
			Type appsListType = new AppsTypeToken().getType();
			appsList = gson.fromJson(jsonArray.toString(), appsListType);
		} catch (JSONException e) {
			e.printStackTrace();
			return Response.error(new ParseError(e));
		}
		
		// Runs only after the array has parsed, because a JSONException returns earlier.
		apps = partitionApps(appsList);
		
		Logger.debug(LOG_TAG, "CHECKAPPS featured: " + apps.getFeaturedApps().size());
		Logger.debug(LOG_TAG, "CHECKAPPS others: " + apps.getOtherApps().size());
		return Response.success(apps, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	private static String buildUrl(String baseUrl) {
		return new StringBuilder(baseUrl).append(ApiConfig.apiPath).append("/apps").toString();
	}
	
	/**
	 * Each app goes into exactly one of the two lists, based on its featured flag, and each list
	 * keeps server order.
	 */
	private static AppsCollection partitionApps(List<App> appsList){
		AppsCollection apps = new AppsCollection();
		
		List<App> featuredApps = new ArrayList<App>();
		List<App> otherApps = new ArrayList<App>();
		
		for(App app : appsList){
			if(app.getFeatured()){
				featuredApps.add(app);
			}else{
				otherApps.add(app);
			}
		}
		apps.setFeaturedApps(featuredApps);
		apps.setOtherApps(otherApps);
		return apps;
	}
}
