/*
 * Parses one shop home page response into shop header strings, several counts, and three lists:
 * local goods, articles, and stores. The constructor reads the fields one after another inside a
 * single try block. Any exception stops parsing at that point, and every field not yet read keeps
 * its default: 0, "", or an empty list. Getters return the stored lists themselves.
 */
package app.zalletix.a15509.model.goods;

import app.zalletix.a15509.model.javabean.GoodsBean;
import app.zalletix.a15509.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15509.model.javabean.homepage.ArticleInfoBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShopHomeData {
	private List<GoodsBean> goodsList;
	private List<ArticleInfoBean> articleList;
	private List<SubbranchInfoBean> subbranchList;
	/**
	 * These defaults remain whenever the response lacks a field or parsing stops before reaching
	 * it.
	 */
	private int localItemCount = 0;
	private int itemWikipediaCount = 0;
	private int storeTotal = 0;
	private int ranking = 0;
	private String tmallShopName = "";
	private String tmallShopSignature = "";
	private String tmallShopLogo = "";
	private String tmallShopBgimage = "";
	private String tmallShopLogoLink = "";
	
	public ShopHomeData(ApiResponse result) {
		// The lists are created before parsing, so an exception thrown before a list is reached
		// leaves that list empty rather than null.
		goodsList = new ArrayList<GoodsBean>();
		articleList = new ArrayList<ArticleInfoBean>();
		subbranchList = new ArrayList<SubbranchInfoBean>();
		try {
			this.tmallShopName = result
					.getResultString("tmallShopName");
			this.tmallShopSignature = result
					.getResultString("tmallShopSignature");
			this.tmallShopLogo = result
					.getResultString("tmallShopLogo");
			this.tmallShopBgimage = result
					.getResultString("tmallShopBgimage");
			this.localItemCount = result
					.getInt("localItemCount");
			this.itemWikipediaCount = result
					.getInt("itemWikipediaCount");
			this.storeTotal = result
					.getInt("storeTotal");
			// Always set to 0; it is not read from the response.
			this.ranking = (0);
			this.tmallShopLogoLink = result
					.getResultString("tmallShopLogoLink");
			JsonConverter<GoodsBean> goodsConverter = new JsonConverter<GoodsBean>();
			// Replaces the empty default list with whatever the converter returns for
			// "localItemList".
			this.goodsList = goodsConverter.fromJsonList(
					result.getResultString("localItemList"),
					GoodsBean.class);
			JsonConverter<ArticleInfoBean> articleConverter = new JsonConverter<ArticleInfoBean>();
			this.articleList = articleConverter.fromJsonList(
					result.getResultString("itemWikipediaList"),
					ArticleInfoBean.class);
			// The store list is first checked as a JSONArray. An empty string or an empty array
			// keeps the default empty list, and a malformed array throws and ends parsing here.
			String storeListJsonStr = result.getResultString("store");
			if (!StringUtils.isEmpty(storeListJsonStr)) {
				JSONArray jsonArray=new JSONArray(storeListJsonStr);
				if (jsonArray!=null&&jsonArray.length()>0) {
					JsonConverter<SubbranchInfoBean> subbranchConverter = new JsonConverter<SubbranchInfoBean>();
					this.subbranchList = subbranchConverter.fromJsonList(
							jsonArray.toString(),
							SubbranchInfoBean.class);
				}
			}
		} catch (Exception e) {
			// Catches every exception, including JSON and conversion errors, so the constructor
			// never fails. The object is only filled in partly.
			e.printStackTrace();
		}
	}

	public List<GoodsBean> getGoodsList() {
		return goodsList;
	}

	public List<ArticleInfoBean> getArticleList() {
		return articleList;
	}

	public List<SubbranchInfoBean> getSubbranchList() {
		return subbranchList;
	}

	public int getLocalItemCount() {
		return localItemCount;
	}

	public int getItemWikipediaCount() {
		return itemWikipediaCount;
	}

	public int getStoreTotal() {
		return storeTotal;
	}

	public int getRanking() {
		return ranking;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public String getTmallShopSignature() {
		return tmallShopSignature;
	}

	public String getTmallShopLogo() {
		return tmallShopLogo;
	}

	public String getTmallShopBgimage() {
		return tmallShopBgimage;
	}

	public String getTmallShopLogoLink() {
		return tmallShopLogoLink;
	}

}
