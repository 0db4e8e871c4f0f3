/*
 * Carries the List of App type so Gson can build typed lists.
 */
package ph.com.calmebex.oneapp.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ph.com.calmebex.oneapp.model.App;

final class AppsTypeToken extends TypeToken<List<App>> {
}
