/*
 * Orders brand beans by their sort-letter string for lettered brand lists, with "@" forced first
 * and "#" last.
 */
package app.zalletix.a15509.utils;

import app.zalletix.a15509.model.javabean.productList.GoodsAllBrandBean;

import java.util.Comparator;

public class BrandComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2){
		// Raw Comparator: an element that is not a GoodsAllBrandBean throws ClassCastException at
		// these casts.
		GoodsAllBrandBean prod1=(GoodsAllBrandBean)o1;
		GoodsAllBrandBean prod2=(GoodsAllBrandBean)o2;
		return compareBrands(prod1,prod2);
	}

	public int compareBrands(GoodsAllBrandBean prod1,  GoodsAllBrandBean prod2) {
		// Sort key "@" goes first and "#" last. Equal keys, special or not, return 0.
		if (prod1.getSortLetters().equals(prod2.getSortLetters())){
			return 0;
		}
		if (prod1.getSortLetters().equals("@") || prod2.getSortLetters().equals("#")){
			return -1;
		}
		if (prod1.getSortLetters().equals("#") || prod2.getSortLetters().equals("@")){
			return 1;
		}

		return prod1.getSortLetters().compareTo(prod2.getSortLetters());

	}
}
