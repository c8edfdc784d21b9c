/*
 * A vertical letter index: onDraw paints every entry of LETTERS in an equal band from top to
 * bottom, and touches are mapped from their Y position back to a letter. While a finger is down or
 * moving, the bar is tinted, and each newly touched letter is reported once to the listener and
 * shown in the optional dialog TextView. Up or cancel clears the highlight and hides the dialog.
 * The choose field links the two halves: dispatchTouchEvent sets it and onDraw paints that letter
 * in the highlight colour.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 品牌、供应商列表右侧的字母索引条：按住或滑过某个字母时回调该字母，并在提示框里放大显示
 */
public class SideBar extends View {

    /** 索引的字母，也是列表分组的顺序 */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 当前按住的字母，-1为没有
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按住字母时显示该字母的提示框
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division. For example, a 540px bar with 27 letters gives 20px per letter.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setColor(i == choose ? Color.parseColor("#FF5A5F") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtils.spToPx(getContext(), 11));
            // Centres the letter by starting half its measured width left of the middle.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of the letter's band. With 20px bands, letter index
            // 2 is drawn at y = 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Kept so the listener fires only when the touched letter changes, not on every move
        // event.
        final int oldChoose = choose;
        // 按下位置所占的比例 × 字母数 = 字母的下标
        final int c = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Reset to -1, so nothing is highlighted and pressing the same letter again
                // reports it again.
                choose = -1;
                invalidate();
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // A translucent dark tint shows while the bar is being touched.
                setBackgroundColor(Color.parseColor("#22000000"));
                // For example, y = 270 on a 540px bar gives (int)(0.5 × 27) = 13, which is "N".
                // Values outside 0 to 26, such as those from a finger dragged below the bar, are
                // ignored.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[c]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture (moves and the final up) coming to
        // this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
