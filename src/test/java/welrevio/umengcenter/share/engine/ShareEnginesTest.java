package welrevio.umengcenter.share.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

/** One ShareContent shared through the clipboard, SMS and the Umeng-backed engines. */
@RunWith(RobolectricTestRunner.class)
public class ShareEnginesTest {

    private static class Result implements ShareCallback {
        int code = -1;
        Platform platform;

        @Override
        public void onShareComplete(int code, Platform platform) {
            this.code = code;
            this.platform = platform;
        }
    }

    @Test
    public void oneContentThroughClipboardSmsAndUmeng() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = new ShareContent();
        content.setTitle("好物推荐");
        content.setContent("快来看看");
        content.setImageUrl("https://img.example.com/goods.png");
        content.setUrl("http://127.0.0.1/item?id=7");

        // clipboard: the link with the clipboard's platform mark
        ShareManager.getInstance().share(activity, content, Platform.CLIPBOARD, null);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/item?id=7&platformId=7",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // SMS: the title and the marked link in the body of an SMS intent
        ShareManager.getInstance().share(activity, content, Platform.SMS, null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("好物推荐http://127.0.0.1/item?id=7&platformId=8", sms.getStringExtra("sms_body"));

        // QQ through the Umeng stand-in: reported as a finished share once the main looper runs
        Result qq = new Result();
        ShareManager.getInstance().share(activity, content, Platform.QQ, qq);
        assertEquals(-1, qq.code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareCallback.CODE_SUCCESS, qq.code);
        assertEquals(Platform.QQ, qq.platform);

        // every engine worked on its own copy: the content still holds the unmarked link
        assertEquals("http://127.0.0.1/item?id=7", content.getUrl());

        // nothing to share (no link, a local image that is not there): reported as cancelled
        ShareContent empty = new ShareContent();
        empty.setImageUrl("/no/such/image.png");
        Result qzone = new Result();
        ShareManager.getInstance().share(activity, empty, Platform.QZONE, qzone);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareCallback.CODE_CANCEL, qzone.code);
        assertEquals(Platform.QZONE, qzone.platform);
        assertNull(empty.getUrl());
        // by SMS with no link: the default text alone, without a platform mark on a missing link
        ShareManager.getInstance().share(activity, empty, Platform.SMS, null);
        String body = shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body");
        assertFalse(body, body.contains("null") || body.contains("platformId"));
    }
}
