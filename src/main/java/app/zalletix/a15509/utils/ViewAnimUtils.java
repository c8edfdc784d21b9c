/*
 * Static helpers that start endless animations on list item views: frame animation for drawables
 * that have one, and a repeating alpha fade otherwise.
 */
package app.zalletix.a15509.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 直播列表用到的动画
 */
public class ViewAnimUtils {

    /**
     * 直播中的状态图标：帧动画图片直接播放，普通图片则做闪烁
     */
    public static void startAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            // Stopping first makes start begin again from the first frame even when the drawable
            // was already running.
            animationDrawable.stop();
            animationDrawable.start();
        } else {
            // Fades between full and 30% opacity, taking 600 ms each way.
            startRepeat(imageView, 1.0f, 0.3f, 600);
        }
    }

    /**
     * 直播间封面上的遮罩：缓慢的呼吸效果
     */
    public static void animateMask(ImageView maskView) {
        if (maskView == null) {
            return;
        }
        // Alpha swings between 0.2 and 0.8, taking 1.5 s in each direction.
        startRepeat(maskView, 0.2f, 0.8f, 1500);
    }

    // 来回往复、不停止的透明度动画，先清掉旧的，避免复用的view叠加动画
    private static void startRepeat(View view, float from, float to, long duration) {
        view.clearAnimation();
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE with INFINITE makes it go back and forth until clearAnimation is called.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
