// Stand-in for the Alibaba IM kit's page dots (com.alibaba.mobileim.kit.chat.view.CirclePageIndicator),
// used by the chat reply bar exactly like ViewPagerIndicator's: it is that view under the kit's name.
package com.alibaba.mobileim.kit.chat.view;

import android.content.Context;
import android.util.AttributeSet;

public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
