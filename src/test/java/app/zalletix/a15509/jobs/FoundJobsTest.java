package app.zalletix.a15509.jobs;

import app.zalletix.a15509.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoundJobsTest {

    @Rule
    public final JobsHelper jobs = new JobsHelper();

    @Test
    public void probe1() throws Exception { probe(1); }
    @Test
    public void probe2() throws Exception { probe(2); }

    void probe(int type) throws Exception {
        System.setProperty("shop.verbose", "1");
        jobs.data().business().put("foundPageType", type);
        MainActivity main = jobs.startMain();
        System.out.println("=== TYPE " + type);
        jobs.tab(main, MainActivity.TAB_FOUND);
        jobs.settle();
        jobs.settle();
        if (type == 1) {
            android.view.View ex = jobs.find(main, app.zalletix.a15509.R.id.main_ex);
            android.support.v7.widget.RecyclerView rv = ((app.zalletix.a15509.view.newrecyclerview.view.PullToRefreshRecycleViewEx) ex).getRefreshableView();
            System.out.println("RV shown=" + ex.isShown() + " vis=" + ex.getVisibility() + " count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight());
        }
        System.out.println("FOUND" + type + ": " + jobs.texts(main));
    }
}
