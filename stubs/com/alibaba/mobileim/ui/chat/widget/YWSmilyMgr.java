// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr): the emoji set,
// as shortcut texts ("/:" and a number) and their images, in the same order. The images are the
// placeholder drawables yw_smily_0..7 (resources of com.alibaba.sdk.android.kernel.R), in turn.
package com.alibaba.mobileim.ui.chat.widget;

import com.alibaba.sdk.android.kernel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YWSmilyMgr {
    /** Four pages of 20 and a last page of 10. */
    private static final int COUNT = 90;
    private static final int[] IMAGES = {
            R.drawable.yw_smily_0, R.drawable.yw_smily_1, R.drawable.yw_smily_2, R.drawable.yw_smily_3,
            R.drawable.yw_smily_4, R.drawable.yw_smily_5, R.drawable.yw_smily_6, R.drawable.yw_smily_7
    };

    private static List<String> shortCuts;
    private static List<Integer> smilyRes;

    public static synchronized List<String> getShortCuts() {
        if (shortCuts == null) {
            List<String> list = new ArrayList<>(COUNT);
            for (int i = 0; i < COUNT; i++) {
                list.add(String.format("/:%03d", i + 1));
            }
            shortCuts = Collections.unmodifiableList(list);
        }
        return shortCuts;
    }

    public static synchronized List<Integer> getSmilyRes() {
        if (smilyRes == null) {
            List<Integer> list = new ArrayList<>(COUNT);
            for (int i = 0; i < COUNT; i++) {
                list.add(IMAGES[i % IMAGES.length]);
            }
            smilyRes = Collections.unmodifiableList(list);
        }
        return smilyRes;
    }
}
