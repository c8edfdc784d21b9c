package com.bean;

import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个表情：快捷文字(如 "/:001")和它的图片；SHORTCUT_RES 为快捷文字到图片的对照表
 */
public class Emotion {
    public static final Map<String, Integer> SHORTCUT_RES = new HashMap<String, Integer>();

    private String shortCut = "";
    private int res;

    public Emotion() {
    }

    public Emotion(String shortCut, int res) {
        this.shortCut = shortCut;
        this.res = res;
    }

    /** 快捷文字 */
    public String getShortCut() {
        return shortCut;
    }

    /** 图片，空格子为0 */
    public int getRes() {
        return res;
    }

    /** 载入表情对照表 */
    public static synchronized void loadShortCuts() {
        if (SHORTCUT_RES.isEmpty()) {
            List<String> shortCuts = YWSmilyMgr.getShortCuts();
            List<Integer> smilyRes = YWSmilyMgr.getSmilyRes();
            for (int i = 0; i < shortCuts.size() && i < smilyRes.size(); i++) {
                SHORTCUT_RES.put(shortCuts.get(i), smilyRes.get(i));
            }
        }
    }
}
