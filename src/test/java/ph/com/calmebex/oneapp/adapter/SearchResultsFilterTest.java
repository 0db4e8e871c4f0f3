package ph.com.calmebex.oneapp.adapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.model.Promo;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsFilterTest extends TestSupport {

    private static List<String> filter(SearchResultsAdapter adapter, String query) {
        boolean[] done = {false};
        adapter.getFilter().filter(query, count -> done[0] = true);
        waitFor(() -> done[0]);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Promo) adapter.getItem(i)).getDisplayName());
        }
        return names;
    }

    @Test
    public void matchesNameOrTypeIgnoringCase() {
        List<Promo> promos = new ArrayList<Promo>();
        promos.add(new Promo(null, "P1", "Surf 50", "", "", false, "data", null, null));
        promos.add(new Promo(null, "P2", "Unli Text", "", "", false, "text", null, null));
        promos.add(new Promo(null, "P3", "Combo", "", "", true, "call,text,data", null, null));
        SearchResultsAdapter adapter = new SearchResultsAdapter(RuntimeEnvironment.getApplication(), promos, null);
        assertEquals(List.of("Surf 50"), filter(adapter, "sURF"));
        assertEquals(List.of("Surf 50", "Combo"), filter(adapter, "DATA"));
        assertEquals(List.of(), filter(adapter, "voice"));
        assertEquals(List.of("Surf 50", "Unli Text", "Combo"), filter(adapter, ""));
    }
}
