package com.sylarix.module.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.module.base.U1CityAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** DataLoader pages 25 rows, 10 a page, into a PullToRefreshListView driven by finger pulls. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderPagingTest {

    /**
     * With pages of 10, pages 1 and 2 are full and page 3 holds 5 rows, so exactly three requests
     * are expected.
     */
    private static final int TOTAL = 25;

    private static void idle() {
        // Advances the main looper clock 50 ms, so posted and delayed work due by then runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** A finger drag on the view from y0 to y1, in ten moves. */
    private static void drag(View view, float y0, float y1) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move covers a tenth of the distance; a drag from 970 to 20 moves 95 px a step.
            float y = y0 + (y1 - y0) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, y1, 0));
        idle();
    }

    /** Scrolls to the last data row and pulls up from the bottom. */
    private static void pullUpAtEnd(PullToRefreshListView ptr) {
        ListView listView = ptr.getRefreshableView();
        listView.setSelection(listView.getCount() - 2);
        idle();
        // From 30 px above the bottom up to 20 px from the top: a long upward pull.
        drag(ptr, ptr.getHeight() - 30, 20);
    }

    @Test
    public void firstPageNextPageLastPageAndRefreshBackToFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullToRefreshListView ptr = new PullToRefreshListView(activity);
        activity.setContentView(ptr, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        U1CityAdapter<String> adapter = new U1CityAdapter<String>(activity) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setText(getItem(position));
                // A fixed row height of 100 makes ten rows overflow the screen, so the list really
                // scrolls to its end.
                row.setHeight(100);
                return row;
            }
        };
        final DataLoader loader = new DataLoader(activity, ptr);
        loader.setAdapter(adapter);
        final List<Integer> requestedPages = new ArrayList<>();
        // answers each request at once with the rows of the page the loader asks for
        loader.setDataSource(new DataLoader.DataSource() {
            @Override
            public void onDataPrepare(boolean isRefresh) {
                // The loader has already set the page it wants before it calls onDataPrepare.
                int page = loader.getPageIndex();
                requestedPages.add(page);
                List<String> rows = new ArrayList<>();
                // Page 3 runs i from 20 to min(30, 25) = 25: five rows.
                for (int i = (page - 1) * loader.getPageSize(); i < Math.min(page * loader.getPageSize(), TOTAL); i++) {
                    rows.add("row " + i);
                }
                // Success arrives synchronously, before onDataPrepare returns.
                loader.onLoadSuccess(rows, TOTAL, isRefresh);
            }
        });
        idle();

        // first page, loaded as soon as the data source is set
        assertEquals("[1]", requestedPages.toString());
        assertEquals(10, adapter.getCount());
        assertEquals("row 0", adapter.getItem(0));

        // next page: pulled up at the end, appended
        pullUpAtEnd(ptr);
        assertEquals("[1, 2]", requestedPages.toString());
        assertEquals(20, adapter.getCount());
        assertEquals("row 19", adapter.getItem(19));
        assertFalse(ptr.isRefreshing());

        // last page: the five rows left
        pullUpAtEnd(ptr);
        assertEquals("[1, 2, 3]", requestedPages.toString());
        assertEquals(TOTAL, adapter.getCount());

        // past the last page nothing more is asked for
        pullUpAtEnd(ptr);
        // All 25 rows are loaded, so a fourth pull asks for nothing.
        assertEquals("[1, 2, 3]", requestedPages.toString());
        assertFalse(ptr.isRefreshing());

        // refresh: pulled down at the top, the first page replaces the rows
        ptr.getRefreshableView().setSelection(0);
        idle();
        drag(ptr, 30, ptr.getHeight() - 30);
        assertEquals("[1, 2, 3, 1]", requestedPages.toString());
        assertEquals(10, adapter.getCount());
        assertEquals("row 0", adapter.getItem(0));
        assertFalse(ptr.isRefreshing());
    }
}
