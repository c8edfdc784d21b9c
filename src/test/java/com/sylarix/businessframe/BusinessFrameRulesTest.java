package com.sylarix.businessframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.sylarix.androidframe.framework.model.cache.CacheKey;
import com.sylarix.androidframe.framework.model.cache.PagedCacheKey;
import com.sylarix.businessframe.format.FormatUtil;
import com.sylarix.businessframe.framework.model.cache.DataCache;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paged cache rules of DataCache and the text rules of FormatUtil. */
@RunWith(RobolectricTestRunner.class)
public class BusinessFrameRulesTest {

    /**
     * DataCache and FormatUtil.bindTime need a real Context, which Robolectric provides.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dataCacheKeepsEachPageApart() {
        DataCache<String> cache = new DataCache<>(context);
        cache.cacheDataList(new PagedCacheKey("goods", 1, 3), Arrays.asList("a", "b", "c"));
        cache.cacheDataList(new PagedCacheKey("goods", 2, 3), Collections.singletonList("d"));

        assertEquals(Arrays.asList("a", "b", "c"), cache.getDataList(new PagedCacheKey("goods", 1, 3)));
        // a short page comes back short, an uncached page empty (never null)
        assertEquals(Collections.singletonList("d"), cache.getDataList(new PagedCacheKey("goods", 2, 3)));
        assertTrue(cache.getDataList(new PagedCacheKey("goods", 3, 3)).isEmpty());
        // the page size is part of the key, so another size finds nothing
        assertTrue(cache.getDataList(new PagedCacheKey("goods", 1, 10)).isEmpty());
        // Size 2 also misses, though the first two items of the size-3 page would fit; only the
        // exact page size finds them.
        assertTrue(cache.getDataList(new PagedCacheKey("goods", 1, 2)).isEmpty());
    }

    @Test
    public void dataCacheLeavesTheTailOfALongerEarlierListInPlace() {
        DataCache<String> cache = new DataCache<>(context);
        PagedCacheKey key = new PagedCacheKey("orders", 0, 10);
        cache.cacheDataList(key, Arrays.asList("1", "2", "3"));
        // The shorter second list is written by position without clearing the key first.
        cache.cacheDataList(key, Arrays.asList("x", "y"));
        // only indices 0..1 are overwritten; index 2 is still the old item
        assertEquals(Arrays.asList("x", "y", "3"), cache.getDataList(key));
    }

    @Test(expected = IllegalArgumentException.class)
    public void dataCacheRefusesAnEmptyListKey() {
        // The exception must come from the read itself, since nothing was cached under the empty
        // name.
        new DataCache<String>(context).getDataList(new PagedCacheKey("", 1, 10));
    }

    @Test
    public void dataCacheStoresJsonAndObjectsUnderTheKeyAsGiven() {
        DataCache<Integer> cache = new DataCache<>(context);
        // Before anything is cached, getJson gives null, not an empty string.
        assertNull(cache.getJson(new CacheKey("home")));
        cache.cacheJson(new CacheKey("home"), "{\"a\":1}");
        // The JSON is stored as text: exactly the string given comes back.
        assertEquals("{\"a\":1}", cache.getJson(new CacheKey("home")));

        cache.cacheDataObject(new CacheKey("count"), 42);
        // Integer.valueOf makes both arguments objects, so the assertEquals(Object, Object)
        // overload is chosen unambiguously.
        assertEquals(Integer.valueOf(42), cache.getDataObject(new CacheKey("count")));
        // a list item key is not reachable as a plain object key, and the reverse
        assertNull(cache.getDataObject(new CacheKey("countpi:0ps:1item:0")));
        assertTrue(new DataCache<Integer>(context).getDataList(new PagedCacheKey("count", 0, 1)).isEmpty());
    }

    @Test
    public void formatDistanceSwitchesFromMetresToKilometresAndCapsAt50Km() {
        assertEquals("0米", FormatUtil.formatDistance(0));
        assertEquals("800米", FormatUtil.formatDistance(800));
        assertEquals("1.00公里", FormatUtil.formatDistance(1000));
        // 1234 m is 1.234 km, shown with two decimals as 1.23.
        assertEquals("1.23公里", FormatUtil.formatDistance(1234));
        // Exactly 50000 m is still shown as a number; only values above it are capped.
        assertEquals("50.00公里", FormatUtil.formatDistance(50000));
        assertEquals("超过50公里", FormatUtil.formatDistance(50000.5));
        // just below 1000 m the metre format rounds up to "1000米" rather than switching unit
        assertEquals("1000米", FormatUtil.formatDistance(999.6));
    }

    @Test
    public void bindTimeShowsTheTimeTodayAndTheDateOtherwise() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TextView view = new TextView(context);

        String today = format.format(new Date());
        FormatUtil.bindTime(today, view);
        // In "yyyy-MM-dd HH:mm:ss", chars 11..15 are HH:mm and chars 5..9 are MM-dd.
        assertEquals(today.substring(11, 16), view.getText().toString());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String earlier = format.format(yesterday.getTime());
        FormatUtil.bindTime(earlier, view);
        assertEquals(earlier.substring(5, 10), view.getText().toString());

        // same month and day a year ago is not today
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String yearAgo = format.format(lastYear.getTime());
        FormatUtil.bindTime(yearAgo, view);
        assertEquals(yearAgo.substring(5, 10), view.getText().toString());

        // unparsable or empty text leaves the view as it was
        FormatUtil.bindTime("not a time", view);
        // The view still shows the text of the previous valid call.
        assertEquals(yearAgo.substring(5, 10), view.getText().toString());
        FormatUtil.bindTime("", view);
        assertEquals(yearAgo.substring(5, 10), view.getText().toString());
    }
}
