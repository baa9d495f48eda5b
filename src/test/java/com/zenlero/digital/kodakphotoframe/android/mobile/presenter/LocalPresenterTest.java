/*
 * Drives LocalPresenter through a view stub that records the letter index and the country list it
 * delivers. A call's result is awaited by polling for a non-null list while idling the main
 * looper, so a test nulls the list before each new call. The default locale is JVM-wide: setUp
 * sets it and tearDown puts back the one captured when the test instance was made.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.LocalContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Locale;

/**
 * The region list as LocalActivity gets it, for a phone set to Chinese.
 */
@RunWith(AppTestRunner.class)
public class LocalPresenterTest {

    /**
     * JUnit makes a new instance per test, so this holds the locale from before setUp changes it.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private LocalPresenter presenter;
    private ArrayMap<String, Integer> letters;
    private List<LocalInfo> countries;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        presenter = new LocalPresenter();
        // Each result overwrites both fields; any network error fails the test.
        presenter.attachView(new LocalContract.View() {
            @Override
            public void onLocalListResult(ArrayMap<String, Integer> map, List<LocalInfo> localList) {
                letters = map;
                countries = localList;
            }

            @Override
            public void onNetworkError(Throwable error) {
                throw new AssertionError(error);
            }
        });
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    /**
     * Returns the first entry with that country code, or null when none matches.
     */
    private LocalInfo country(String code) {
        for (LocalInfo info : countries) {
            if (info.getLocale().getCountry().equals(code)) {
                return info;
            }
        }
        return null;
    }

    private void await() throws InterruptedException {
        waitFor(() -> countries != null);
    }

    @Test
    public void countriesComeGroupedByFirstLetterWithTheSidebarIndex() throws Exception {
        // For the full list, entries must be ordered by first letter, and the map must give each
        // letter the index of its group's first entry. For example, if entries 0 to 2 start with A
        // and entry 3 with B, the map holds A to 0 and B to 3.
        presenter.getLocalList();
        await();

        assertTrue(countries.size() > 200);
        for (int position = 0; position < countries.size(); position++) {
            String letter = countries.get(position).getKeyFirstChar();
            boolean firstOfGroup = position == 0 || !countries.get(position - 1).getKeyFirstChar().equals(letter);
            if (position > 0) {
                assertTrue(countries.get(position - 1).getKeyFirstChar().compareTo(letter) <= 0);
            }
            if (firstOfGroup) {
                assertEquals(letter, Integer.valueOf(position), letters.get(letter));
            }
        }
        LocalInfo china = country("CN");
        // China is listed by its Chinese name, yet it is filed under C, and Germany under G.
        assertEquals("中国", china.getCountry());
        assertEquals("C", china.getKeyFirstChar());
        assertEquals("G", country("DE").getKeyFirstChar());
        int c = letters.get("C");
        int d = letters.get("D");
        // China's index must fall inside the C group: from C's start up to, but not including, D's
        // start.
        assertTrue(countries.indexOf(china) >= c && countries.indexOf(china) < d);
    }

    @Test
    public void searchFindsACountryByItsNameAndByItsPinyin() throws Exception {
        presenter.searchLocalList("中国");
        await();
        assertNotNull(country("CN"));
        // Search results come with an empty letter index.
        assertTrue(letters.isEmpty());

        // Cleared so that await waits for this search instead of returning the previous result at
        // once.
        countries = null;
        // Both the mixed-case "ZhongGuo" and the lower-case "deguo" match by pinyin, and each
        // search returns only its own country.
        presenter.searchLocalList("ZhongGuo");
        await();
        assertNotNull(country("CN"));
        assertEquals(null, country("DE"));

        countries = null;
        presenter.searchLocalList("deguo");
        await();
        assertEquals("德国", country("DE").getCountry());
        assertEquals(null, country("CN"));
    }
}
