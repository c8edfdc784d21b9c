/*
 * Builds a chat reply bar with a text field, a send button and a toggle between the soft keyboard
 * and a five-page emoticon panel. The showType field holds the current mode. changeFaceView, the
 * field's click and touch listeners and the keyboard-height callback all read or change it, along
 * with the panel's visibility and the field's focus. Tapping an emoticon appends its shortcut
 * text, drawn as an image span; cells past position 19 send a delete key instead. Send trims the
 * text, wraps it in a CustomMsgBean with the sender's nick and avatar, and hands it to the
 * ReplyMessageSender given to newInstance.
 */
package com.custom;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.mobileim.kit.chat.view.CirclePageIndicator;
import com.alibaba.sdk.android.kernel.R;
import com.bean.CustomMsgBean;
import com.bean.Emotion;
import com.util.KeyboardPatch;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CustomChattingReplyBarFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so each newInstance call replaces the sender for every instance of this fragment;
     * the send button does nothing while it is null.
     */
    static ReplyMessageSender workCenter;
    CirclePageIndicator innerPagerIndicator;
    ViewPager innerViewPager;
    LinearLayout chattingBarMainLl;
    EditText msgContentView;
    Button sendBtn;
    ImageView faceView;
    private LinearLayout faceViewLl;
    private KeyboardPatch keyboardPatch;
    private int showType; // 0，显示键盘；1，显示表情
    private static final String SHOW_TYPE = "SHOW_TYPE";
    private LinearLayout chatBarParentLl;

    /**
     * Stores showtype under SHOW_TYPE. changeFaceView flips the mode once when the view is built,
     * so passing 0 opens the emoticon panel and passing 1 opens the keyboard.
     */
    public static CustomChattingReplyBarFragment newInstance(int showtype, ReplyMessageSender workCenter1) {
        workCenter = workCenter1;
        Bundle args = new Bundle();
        args.putInt(SHOW_TYPE, showtype);
        CustomChattingReplyBarFragment fragment = new CustomChattingReplyBarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showType = getArguments().getInt(SHOW_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatting_bar, null);
        innerViewPager = (ViewPager) view.findViewById(R.id.inner_view_pager);
        innerPagerIndicator = (CirclePageIndicator) view.findViewById(R.id.inner_pager_indicator);
        chattingBarMainLl = (LinearLayout) view.findViewById(R.id.chatting_bar_main_ll);
        // setAlpha takes 0 to 255, so 60 here and 80 below leave both backgrounds mostly
        // transparent.
        chattingBarMainLl.getBackground().setAlpha(60);
        faceView = (ImageView) view.findViewById(R.id.show_face_iv);
        msgContentView = (EditText) view.findViewById(R.id.msg_content_et);
        msgContentView.getBackground().setAlpha(80);
        sendBtn = (Button) view.findViewById(R.id.msg_send_btn);
        faceViewLl = (LinearLayout) view.findViewById(R.id.face_view_ll);
        chatBarParentLl = (LinearLayout) view.findViewById(R.id.chat_bar_parent_ll);
        // Must come after every findViewById above, since it touches the field, the face icon and
        // the panel; it applies the initial mode from the arguments.
        changeFaceView();
        // The grids and the pager adapter are built before setViewPager, so the pager already has
        // its pages when the indicator is attached.
        initGridView();
        innerPagerIndicator.setViewPager(innerViewPager);
        faceView.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        return view;
    }

    /**
     * From mode 0 it hides the keyboard, sets the ic_jianpan icon and shows the panel after 500
     * ms, ending in mode 1. From mode 1 it hides the panel at once, focuses the field and toggles
     * the keyboard after 200 ms, ending in mode 0. Any other value changes nothing.
     */
    private void changeFaceView() {
        switch (showType) {
            case 0:
                showType = 1;
                msgContentView.clearFocus();
                faceView.setImageResource(R.drawable.ic_jianpan);
                hideKeyBoard(getActivity());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        faceViewLl.setVisibility(View.VISIBLE);
                    }
                }, 500);
                break;
            case 1:
                showType = 0;
                msgContentView.requestFocus();
                faceView.setImageResource(R.drawable.ic_reply_bar_face);
                faceViewLl.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be detached by the time the 200 ms delay has passed,
                        // and then there is no context for the keyboard.
                        if (getActivity() != null) {
                            showKeyBoard(getActivity());
                        }
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    /**
     * Needs the field's window token, so it does nothing before onCreateView has set
     * msgContentView.
     */
    public void hideKeyBoard(Context context) {
        if (msgContentView != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(msgContentView.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips keyboard visibility rather than forcing it open; flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public void showKeyBoard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
    }

    /**
     * Resets the icon, hides the keyboard and collapses the panel, but leaves showType unchanged.
     */
    public void hideFaceView(Context context) {
        if (faceView != null && faceViewLl != null) {
            faceView.setImageResource(R.drawable.ic_reply_bar_face);
            hideKeyBoard(context);
            faceViewLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        msgContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end.
                msgContentView.requestFocus();
                // Runs after every edit, including emoticon appends and the clearing of the field
                // after a send.
                msgContentView.setSelection(msgContentView.getText().length());
            }
        });
        msgContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unless the field is already focused in keyboard mode, forcing showType to 1
                // makes changeFaceView take its keyboard branch, which ends in mode 0 with the
                // keyboard toggled.
                if (!msgContentView.isFocused() || showType != 0) {
                    faceViewLl.setVisibility(View.GONE);
                    faceView.setImageResource(R.drawable.ic_reply_bar_face);
                    showType = 1;
                    changeFaceView();
                }
            }
        });
        msgContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch when the field is focused in keyboard mode, so
                // the click listener above does not fire. Otherwise the panel is hidden and the
                // event passes on to the normal click handling.
                if (msgContentView.isFocused() && showType == 0) {
                    return true;
                } else {
                    faceViewLl.setVisibility(View.GONE);
                    faceView.setImageResource(R.drawable.ic_reply_bar_face);
                    return false;
                }
            }
        });
        // A height of 0 is treated as the keyboard being closed and drops focus; any other height
        // refocuses the field and moves the caret.
        keyboardPatch = new KeyboardPatch(getActivity(), getView(), new KeyboardPatch.KeyboardHeightListener() {
            @Override
            public void keyBoardHeight(int height) {
                if (height == 0) {
                    msgContentView.clearFocus();
                } else {
                    msgContentView.requestFocus();
                    String content = msgContentView.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        msgContentView.setSelection(content.length());
                    }
                }
            }
        });
        keyboardPatch.enable();
    }

    private void initGridView() {
        // Runs before any grid is built; inputParse later looks up drawables in
        // Emotion.SHORTCUT_RES.
        Emotion.loadShortCuts();
        List<GridView> gridlist = new ArrayList<GridView>();
        gridlist.clear();
        // One seven-column grid per EmotionGridViewAdapter page tag, from 0 to 4.
        for (int i = 0; i < 5; i++) {
            GridView mGvEmotion = new GridView(getActivity());
            mGvEmotion.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            mGvEmotion.setNumColumns(7);
            mGvEmotion.setBackgroundColor(Color.WHITE);
            mGvEmotion.setSelector(android.R.color.transparent);
            final EmotionGridViewAdapter emotionAdapter = new EmotionGridViewAdapter(getActivity(), i);
            mGvEmotion.setAdapter(emotionAdapter);
            gridlist.add(mGvEmotion);
            mGvEmotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 19 are emoticons. Higher positions are delete cells, for
                    // example position 20 on pages 0 to 3.
                    if (position <= 19) {
                        Emotion info = (Emotion) emotionAdapter.getList().get(position);
                        inputParse(info.getShortCut());
                    } else {
                        // With an empty field the delete cell does nothing.
                        if (!TextUtils.isEmpty(msgContentView.getText().toString())) {
                            // simulate a delete key press off the main thread
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // sendKeyDownUpSync may not be called on the main thread. It
                                    // injects the key into the focused window, so the field loses
                                    // one character.
                                    Instrumentation instrumentation = new Instrumentation();
                                    instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                                }
                            }).start();
                        }
                    }
                }
            });
        }
        // The pager keeps the same five grids for the fragment's whole view lifetime.
        FaceViewPagerAdapter facePagerAdapter = new FaceViewPagerAdapter(gridlist);
        innerViewPager.setAdapter(facePagerAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A string containing "/:" is appended as its own text covered by a 22 sp image span, so the
     * field shows a picture while getText still returns the shortcut text that send uses. Any
     * other non-empty string is appended as plain text, and null or empty input is ignored.
     */
    private void inputParse(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("/:")) {
                Drawable drawable = getResources().getDrawable(Emotion.SHORTCUT_RES.get(str));
                drawable.setBounds(0, 0, spToPixels(getActivity(), 22), spToPixels(getActivity(), 22));
                ImageSpan span = new ImageSpan(drawable);
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msgContentView.append(spannableString);
            } else {
                msgContentView.append(str);
            }
        }
    }

    /***
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int spToPixels(Context context, float spValue) {
        // For example, 22 sp at a scaledDensity of 3.0 gives 66 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.show_face_iv) {
            changeFaceView();
        } else if (id == R.id.msg_send_btn) {
            String content = msgContentView.getText().toString().trim();
            // Trimming means input made only of spaces counts as empty and shows the toast.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), "矮油~内容不能为空哦!", Toast.LENGTH_SHORT).show();
            } else if (workCenter != null) {
                hideFaceView(getActivity());
                CustomMsgBean msgBean = new CustomMsgBean();
                // messageType is fixed at 0 for every message sent from this bar.
                msgBean.setMessageType(0);
                msgBean.setContent(content);
                msgBean.setNick(workCenter.getNick());
                msgBean.setAvatar(workCenter.getAvatar());
                workCenter.send(msgBean);
                // The field is cleared only after send returns.
                msgContentView.setText("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The pages are the prebuilt grids themselves. instantiateItem adds a grid and returns it as
     * the page key, which is why isViewFromObject compares by identity. destroyItem removes the
     * same grid, so it can be added again later.
     */
    class FaceViewPagerAdapter extends PagerAdapter {
        private List<GridView> mGridlist;

        FaceViewPagerAdapter(List<GridView> mGridlist) {
            this.mGridlist = mGridlist;
        }

        public int getCount() {
            return mGridlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView(mGridlist.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewGroup) container).addView(mGridlist.get(position));
            return mGridlist.get(position);
        }
    }
}
