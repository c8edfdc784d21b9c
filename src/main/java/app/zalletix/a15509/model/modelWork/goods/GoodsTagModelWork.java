/*
 * Keeps the goods badge settings as JSON in preferences under one key and reads them back to give
 * icon URLs and icon sizes. saveGoodsTag parses the incoming JSON and writes the result back out.
 * Every getter and size method parses the stored string again on each call, so the latest saved
 * settings always apply.
 */
package app.zalletix.a15509.model.modelWork.goods;

import android.content.Context;
import android.view.ViewGroup;

import app.zalletix.a15509.model.javabean.productList.GoodsTagBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;
import com.sylarix.module.request.JsonConverter;

/**
 * 商品角标model层
 */

public class GoodsTagModelWork {

    private Context context;


    public GoodsTagModelWork(Context context) {
        this.context = context;
    }

    /**
     * Returns null when nothing is stored or the stored string is empty, and callers treat null as
     * badges turned off.
     */
    private GoodsTagBean getGoodsTag(){
        String tagUrl= PrefsHelper.getString(context,"EXTRA_GOODS_TAG");
        GoodsTagBean tagBean=null;
        if(!StringUtils.isEmpty(tagUrl)){
            tagBean=new JsonConverter<GoodsTagBean>().fromJson(tagUrl,GoodsTagBean.class);
        }
        return tagBean;
    }
    public void saveGoodsTag(String goodsTagJson){
        // Empty input leaves the saved settings as they were. Input that parses to null instead
        // stores an empty string, which clears them.
        if(!StringUtils.isEmpty(goodsTagJson)){
            JsonConverter<GoodsTagBean> jsoncon=new JsonConverter<>();
            GoodsTagBean goodsTagBean=jsoncon.fromJson(goodsTagJson,GoodsTagBean.class);
            String goodTagGsonStr="";
            if(goodsTagBean!=null){
                goodTagGsonStr=jsoncon.toJson(goodsTagBean);
            }
            PrefsHelper.putString(context,"EXTRA_GOODS_TAG",goodTagGsonStr);
        }
    }


    public String getDirectMailIconUrl(){
        GoodsTagBean goodsTagBean=getGoodsTag();
        // Returns an empty string, not null, when there is no saved config or the direct-mail icon
        // is switched off.
        String directMailIconUrl="";
        if(goodsTagBean!=null){
            if(goodsTagBean.isShowDirectMailIcon()){
                directMailIconUrl=goodsTagBean.getDirectMailIconUrl();
            }
        }
        return directMailIconUrl;
    }

    public String getBondedIconUrl(){
        GoodsTagBean goodsTagBean=getGoodsTag();
        String bondedIconUrl="";
        if(goodsTagBean!=null){
            if(goodsTagBean.isShowBondedIcon()){
                bondedIconUrl=goodsTagBean.getBondedIconUrl();
            }
        }
        return bondedIconUrl;
    }



    public void applyDirectMailIconSize(ViewGroup.LayoutParams params){
        GoodsTagBean goodsTagBean=getGoodsTag();
        // The params are left unchanged when the icon is off, so the view keeps its current size.
        if(goodsTagBean!=null&&goodsTagBean.isShowDirectMailIcon()){
            params.width = goodsTagBean.getDirectMailIconWidth(context);
            params.height = goodsTagBean.getDirectMailIconHeight(context);
        }
    }

    public void applyBondedIconSize(ViewGroup.LayoutParams params){
        GoodsTagBean goodsTagBean=getGoodsTag();
        // Same rule as the direct-mail size: the width and height are overwritten only while the
        // bonded icon is shown.
        if(goodsTagBean!=null&&goodsTagBean.isShowBondedIcon()){
            params.width = goodsTagBean.getBondedIconWidth(context);
            params.height = goodsTagBean.getBondedIconHeight(context);
        }
    }


}
