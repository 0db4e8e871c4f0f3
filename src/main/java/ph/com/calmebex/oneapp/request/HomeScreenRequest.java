/*
 * Loads the home screen with a GET to "/screen" and builds one HomeScreen from the reply. Gson
 * maps the whole body first. Three parts are then parsed again from the JSON: the "subscribed"
 * balance object, the "suggestedApps" list and the "suggestedPromos" list. Each part replaces the
 * matching field on the result. If any of these keys is missing or has the wrong shape, the whole
 * response becomes a parse error and no partial screen is delivered.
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
import ph.com.calmebex.oneapp.model.BalanceStatus;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.Logger;

public class HomeScreenRequest extends OneAppRequest<HomeScreen> {

	private static final String LOG_TAG = HomeScreenRequest.class.getSimpleName();
	
	public HomeScreenRequest(String baseUrl, ResultCallback<HomeScreen> listener, String token) {
		// Request id 1 appears only in the base class's error logs.
		super(Method.GET, 1, buildUrl(baseUrl), listener, token);
		
		Logger.debug(LOG_TAG, "Request URL: " + buildUrl(baseUrl));
	}
	
	private static String buildUrl(String baseUrl) {

		return new StringBuilder(baseUrl).append(ApiConfig.apiPath).append("/screen").toString();

	}

	@Override
	protected Response<HomeScreen> parseNetworkResponse(NetworkResponse response) {
		String json = null;
		try {
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.debug(LOG_TAG, "CHECKHOME : " + json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		HomeScreen homeScreen = new HomeScreen();
		Gson gson = new Gson();
		JSONObject jsonObject;
		try {
			
			// This replaces the empty HomeScreen made above, so the setters below add to Gson's
			// result instead of a blank object.
			homeScreen = gson.fromJson(json, HomeScreen.class);
			
			jsonObject = new JSONObject(json);
			// The balance is read from the "subscribed" object and stored through a setter instead
			// of being left to the top-level Gson mapping.
			BalanceStatus balance = gson.fromJson(jsonObject.getJSONObject("subscribed").toString(), BalanceStatus.class);
			homeScreen.setBalanceStatus(balance);
			
			Logger.debug(LOG_TAG, "CHECKHOME : balance saved");
			
			JSONArray jsonArray = jsonObject.getJSONArray("suggestedApps");
			// The type token lets Gson return a List of App rather than untyped maps.
			Type appsListType = new HomeAppsTypeToken().getType();
			List<App> appsList = gson.fromJson(jsonArray.toString(), appsListType);
			homeScreen.setAppList(appsList);
			
			Logger.debug(LOG_TAG, "CHECKHOME : apps saved");
			
			final List<Promo> promoList = new ArrayList<Promo>();
			JSONArray promosArray = jsonObject.getJSONArray("suggestedPromos");
			for(int i = 0; i < promosArray.length();i++){
				JSONObject promoJson = promosArray.getJSONObject(i);
				Promo promo = gson.fromJson(promoJson.toString(), Promo.class);
				// The types array is flattened to a comma-joined string: ["data","call"] prints as
				// that JSON text, and removing the brackets and quotes leaves data,call.
				promo.setTypes(promoJson.getJSONArray("types").toString().replaceAll("\\[|\\]|\"", ""));
				promoList.add(promo);
			}
			
			homeScreen.setPromoList(promoList);
			
			Logger.debug(LOG_TAG, "CHECKHOME : promos saved");
			
		} catch (JSONException e) {
			Logger.debug(LOG_TAG, "CHECKHOME : JSONException");
			e.printStackTrace();
			return Response.error(new ParseError(e));
		}
		return Response.success(homeScreen, HttpHeaderParser.parseCacheHeaders(response));
	}

}
