package ph.com.calmebex.oneapp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.BalanceStatus;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class OneAppRequestTest extends TestSupport {

    private static final Map<String, String> JSON = Map.of("Content-Type", "application/json; charset=utf-8");

    @Test
    public void deliverErrorReportsTheVolleyErrorAndTheServersErrorBody() {
        List<OneAppError> errors = new ArrayList<OneAppError>();
        HomeScreenRequest request = new HomeScreenRequest(ApiConfig.baseUrl, new ResultCallback<HomeScreen>() {
            public void onSuccess(HomeScreen screen) {
            }

            public void onError(OneAppError error) {
                errors.add(error);
            }
        }, "09171234567");

        VolleyError noConnection = new VolleyError("no connection");
        request.deliverError(noConnection);
        VolleyError refused = new VolleyError(new NetworkResponse(401,
                "{\"spiel\":\"x\",\"message\":\"y\"}".getBytes(StandardCharsets.UTF_8), JSON, false, 0));
        request.deliverError(refused);

        assertEquals(2, errors.size());
        assertSame(noConnection, errors.get(0).getError());
        assertNull(errors.get(0).getSpiel());
        assertSame(refused, errors.get(1).getError());
        assertEquals("x", errors.get(1).getSpiel());
        assertEquals("y", errors.get(1).getMessage());
    }

    @Test
    public void homeScreenParsesTheServersScreen() throws Exception {
        startServer();
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.baseUrl + "/v1/screen").openConnection();
        connection.setRequestProperty("token", AppHelper.hmacSha1(server.getMin()));
        byte[] body = connection.getInputStream().readAllBytes();

        HomeScreen screen = new HomeScreenRequest(ApiConfig.baseUrl, null, server.getMin())
                .parseNetworkResponse(new NetworkResponse(200, body, JSON, false, 0)).result;

        assertEquals(List.of(false, true, true), List.of(screen.getSos(), screen.getPasa(), screen.getPrefixDial()));
        BalanceStatus balance = screen.getBalanceStatus();
        assertFalse(balance.getAutoDataCharge());
        assertEquals("P100.00", balance.getLoadStatus().getAmount());
        assertTrue(balance.getLoadStatus().getExpiration().matches("\\d{4}-\\d\\d-\\d\\dT.*Z"));
        Wallet wallet = balance.getWalletList().get(0);
        assertEquals(1, balance.getWalletList().size());
        assertEquals(List.of("Surf 50", "SURF50", "450MB", "02:05:30", "na"), List.of(wallet.getDisplayName(),
                wallet.getWalletName(), wallet.getBalance(), wallet.getTimeRemaining(), wallet.getPrefix()));

        List<String> apps = new ArrayList<String>();
        for (App app : screen.getAppList()) {
            apps.add(app.getName() + " " + app.getAppUrl().getAndroid());
        }
        assertEquals(List.of("Chat Messenger market://details?id=com.example.chat",
                "Photo Share market://details?id=com.example.photos"), apps);

        Promo combo = screen.getPromoList().get(4);
        assertEquals(5, screen.getPromoList().size());
        assertEquals("P50 Combo 99 call,text,data", combo.getPromoId() + " " + combo.getDisplayName() + " " + combo.getTypes());
        assertEquals("Get the 7-day combo at P99?", combo.getPromoSpiels().getAvail());
        assertNotNull(combo.getPromoAllocation());
    }
}
