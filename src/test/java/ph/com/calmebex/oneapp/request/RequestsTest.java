package ph.com.calmebex.oneapp.request;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Promo;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends TestSupport {

    private static NetworkResponse response(String json) {
        return new NetworkResponse(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    private static String promoNames(List<Promo> promos) {
        return promos.stream().map(Promo::getDisplayName).collect(Collectors.joining(","));
    }

    @Test
    public void packagesUrlKeepsOnlyNonBlankParameters() {
        assertEquals("http://host/v1/promos?",
                new PackagesRequest("http://host", null, "0917", null, " ", "").getUrl());
        assertEquals("http://host/v1/promos?SURF50&load=5&type=data&",
                new PackagesRequest("http://host", null, "0917", "SURF50", "load=5", "type=data").getUrl());
    }

    @Test
    public void packagesAreSortedIntoFeaturedCallTextAndData() {
        PackagesCollection packages = new PackagesRequest("http://host", null, "0917", null, null, null)
                .parseNetworkResponse(response("{'promos': ["
                        + "{'displayName': 'Combo', 'featured': true, 'types': ['call', 'text']},"
                        + "{'displayName': 'Surf', 'featured': false, 'types': ['data']},"
                        + "{'displayName': 'Other', 'featured': false, 'types': []}]}")).result;
        assertEquals("Combo,Surf,Other", promoNames(packages.getAllPackages()));
        assertEquals("call,text", packages.getAllPackages().get(0).getTypes());
        assertEquals("Combo", promoNames(packages.getFeaturedPackages()));
        assertEquals("Combo", promoNames(packages.getCallPackages()));
        assertEquals("Combo", promoNames(packages.getTextPackages()));
        assertEquals("Surf", promoNames(packages.getDataPackages()));
    }

    @Test
    public void appsAreSplitIntoFeaturedAndOthers() {
        AppsCollection apps = new AppsRequest("http://host", null, "0917").parseNetworkResponse(response(
                "{'apps': [{'name': 'A', 'featured': true}, {'name': 'B', 'featured': false},"
                        + " {'name': 'C', 'featured': true}]}")).result;
        assertEquals("A,C", apps.getFeaturedApps().stream().map(App::getName).collect(Collectors.joining(",")));
        assertEquals("B", apps.getOtherApps().stream().map(App::getName).collect(Collectors.joining(",")));
    }
}
