/*
 * Fetches promo packages with a GET to "/promos". The query string is built from the wallet, load
 * and type arguments. Gson first maps the whole reply onto a PackagesCollection. The "promos"
 * array is then parsed again one item at a time, so that each promo's types array can be flattened
 * to a string. Those promos are then sorted into the collection's call, text, data and featured
 * lists. A missing "promos" array, or a promo without "types", is delivered as a parse error.
 */
package ph.com.calmebex.oneapp.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;

public class PackagesRequest extends OneAppRequest<PackagesCollection> {
	
	private static final String LOG_TAG = PackagesRequest.class.getSimpleName();

	/**
	 * wallet, load and type are appended to the query as given, so each must already be
	 * a complete key=value pair.
	 */
	public PackagesRequest(String baseUrl, ResultCallback<PackagesCollection> listener, String token, String wallet, String load, String type) {
		
		// Request id 2 appears only in the base class's error logs.
		super(Method.GET, 2, buildUrl(baseUrl, wallet, load, type), listener, token);
		
	}
	
	@Override
	protected Response<PackagesCollection> parseNetworkResponse(NetworkResponse response) {
		Logger.debug(LOG_TAG, "CHECKPROMOS parseNetworkResponse");
		String json = null;
		try {
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Gson gson = new Gson();
		// The JSON loop below then overwrites the collection's package lists on this object.
		PackagesCollection packages = gson.fromJson(json, PackagesCollection.class);
		JSONObject jsonObject;
		try {
			
			final List<Promo> promoList = new ArrayList<Promo>();
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("promos");
			
			for(int i = 0; i < jsonArray.length();i++){
				JSONObject promoJson = jsonArray.getJSONObject(i);
				Logger.debug(LOG_TAG, promoJson.toString());
				Promo promo = gson.fromJson(promoJson.toString(), Promo.class);
				// The types array is flattened the same way as on the home screen: ["data","text"]
				// becomes data,text, which categorizePromos then searches.
				promo.setTypes(promoJson.getJSONArray("types").toString().replaceAll("\\[|\\]|\"", ""));
				promoList.add(promo);
				Logger.debug(LOG_TAG, "CHECKPROMOS " + promo.getTypes());
			}
			// Runs only if every promo parsed. A failure is delivered as a parse error.
			categorizePromos(packages, promoList);
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
		return Response.success(packages, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	private static String buildUrl(String baseUrl, String walletParam, String loadParam, String typeParam) {

		// Each non-blank argument is followed by "&". For example, a wallet of "wallet=1", a blank
		// load and a type of "type=data" give base plus API path plus
		// "/promos?wallet=1&type=data&". With all three blank, the URL ends in "/promos?".
		return new StringBuilder(baseUrl)
				.append(ApiConfig.apiPath)
				.append("/promos")
				.append("?")
				.append(AppHelper.isBlank(walletParam) ? "" : walletParam.concat("&"))
				.append(AppHelper.isBlank(loadParam) ? "" : loadParam.concat("&"))
				.append(AppHelper.isBlank(typeParam) ? "" : typeParam.concat("&"))
				.toString();
	}
	
	/**
	 * One promo can land in several lists: with types of data,call it goes into both the data and
	 * call lists, and into featured as well if flagged. Each check is a substring test on the
	 * comma-joined types string. Every list keeps the order of promoList.
	 */
	private static void categorizePromos(PackagesCollection packages, List<Promo> promoList){
		final List<Promo> callPromoList = new ArrayList<Promo>();
		final List<Promo> textPromoList = new ArrayList<Promo>();
		final List<Promo> dataPromoList = new ArrayList<Promo>();
		final List<Promo> featuredPromoList = new ArrayList<Promo>();
		
		
		
		for(Promo promo : promoList){
			
			if(promo.getTypes().contains("data")){
				dataPromoList.add(promo);
			}
			
			if(promo.getTypes().contains("text")){
				textPromoList.add(promo);
			}
			
			if(promo.getTypes().contains("call")){
				callPromoList.add(promo);
			}
			
			if(promo.getFeatured()){
				featuredPromoList.add(promo);
			}
		}
		// allPackages receives the same list instance that was built by the parser, in server
		// order.
		packages.setAllPackages(promoList);
		packages.setFeaturedPackages(featuredPromoList);
		packages.setCallPackages(callPromoList);
		packages.setTextPackages(textPromoList);
		packages.setDataPackages(dataPromoList);
	}
}
