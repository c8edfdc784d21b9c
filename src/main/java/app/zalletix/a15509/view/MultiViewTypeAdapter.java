package app.zalletix.a15509.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.base.U1CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter class is a base class for listview/gridview with multiple view
 * types. e.g. a listview with several items' layout different from others.
 *
 */
public abstract class MultiViewTypeAdapter<T> extends U1CityAdapter<T> {

	/**
	 * key of tag for saving viewType
	 */
	public static final int TYPE_KEY = 1 << 31;

	/**
	 * Row types are also the values stored under TYPE_KEY and the keys ViewRecycler sorts by; they
	 * always stay below getViewTypeCount().
	 */
	public static final int VIEW_HEADER = 0, VIEW_CENTER_ITEM = 1,
			VIEW_FOOTER = 2;

	private boolean enableHeader = true, enableFooter = true;

	/**
	 * Holds at most MAX_POOL_SIZE views per row type, filled by releaseItem and drained by
	 * getItemFromCache.
	 */
	private ViewRecycler cachePool = new ViewRecycler();

	public MultiViewTypeAdapter() {
		super();
	}

	public MultiViewTypeAdapter(Context context) {
		super(context);
	}

	public MultiViewTypeAdapter(Context context, List<T> list) {
		super(context, list);
	}

	public void releaseItem(View view) {
		this.cachePool.recycle(view);
	}

	public View getItemFromCache(int viewType) {
		return this.cachePool.obtain(viewType);
	}

	/**
	 * return the header view on the topIndex-th of datas
	 */
	public abstract View getHeaderView(int topIndex, View convertView,
			ViewGroup parent);

	/**
	 * return the footer view on the topIndex-th of datas
	 */
	public abstract View getFooterView(int topIndex, View convertView,
			ViewGroup parent);

	/**
	 * return the center item view
	 *
	 * @param topIndex
	 *            corresponding to the topIndex of datas
	 * @param centerIndex
	 *            corresponding to the position of centerItems
	 */
	public abstract View getCenterItemView(int topIndex, int centerIndex,
			View convertView, ViewGroup parent);

	/**
	 * return the size of centerItems on the topIndex-th of datas
	 */
	public abstract int getCenterItemsCount(int topIndex);

	/**
	 * @return whether normal items are added by a header
	 */
	public boolean isEnableHead() {
		return this.enableHeader;
	}

	public void setEnableHead(boolean enableHeader) {
		this.enableHeader = enableHeader;
	}

	/**
	 * @return whether normal items are added by a footer
	 */
	public boolean isEnableFooter() {
		return this.enableFooter;
	}

	public void setEnableFooter(boolean enableFooter) {
		this.enableFooter = enableFooter;
	}

	/**
	 * Rows added per data entry besides its center items: 0, 1 or 2.
	 */
	private int getHeaderAndFooterCount() {
		int count = 0;
		if (this.enableHeader) {
			count++;
		}
		if (this.enableFooter) {
			count++;
		}
		return count;
	}

	/**
	 * Each data entry spans its header, its center items and its footer. Example: 2 entries with 3
	 * and 0 center items, both extras on, gives (2+3)+(2+0) = 7 rows.
	 */
	@Override
	public final int getCount() {
		int count = 0;
		int headerAndFooterCount = getHeaderAndFooterCount();
		for (int i = 0; i < this.datas.size(); i++) {
			count += headerAndFooterCount + getCenterItemsCount(i);
		}
		return count;
	}

	/**
	 * Walks the blocks, subtracting each block's size from position+1 until the remainder is zero
	 * or less. Example: blocks of 5 and 2 rows, position 5 gives 6-5 = 1 then 1-2 = -1, so entry
	 * 1.
	 */
	private int getTopIndex(int position) {
		int temp = position + 1, topIndex = -1, headerAndFooterCount = getHeaderAndFooterCount();
		for (int i = 0; i < this.datas.size(); i++) {
			topIndex++;
			temp = temp - headerAndFooterCount - getCenterItemsCount(i);
			if (temp <= 0) {
				break;
			}
		}
		return topIndex;
	}

	/**
	 * Offset of the row inside its block, less one when a header leads the block. A header row
	 * gives -1; a footer gives the center item count.
	 */
	private int getCenterItemIndex(int position, int topIndex) {
		int centerIndex = position, headerAndFooterCount = getHeaderAndFooterCount();
		if (this.enableHeader) {
			centerIndex = centerIndex - 1;
		}
		for (int i = 0; i < topIndex; i++) {
			centerIndex = centerIndex - headerAndFooterCount
					- getCenterItemsCount(i);
		}
		return centerIndex;
	}

	/**
	 * Uses the same walk as getTopIndex. When temp is 0 the row is the last of its block; with
	 * both extras, rows with temp from -1 down to -centerItemsCount are center items and the rest
	 * of the block is the header.
	 */
	@Override
	public final int getItemViewType(int position) {
		// With an empty datas list the loop never runs and the row is read from position alone.
		int type = VIEW_HEADER, temp = position + 1, headerAndFooterCount = getHeaderAndFooterCount(), centerItemsCount = 0;
		for (int i = 0; i < this.datas.size(); i++) {
			centerItemsCount = getCenterItemsCount(i);
			temp = temp - headerAndFooterCount - centerItemsCount;
			if (temp <= 0) {
				break;
			}
		}
		if (this.enableFooter && this.enableHeader) {
			if (temp == 0) {
				type = VIEW_FOOTER;
			} else if (temp < 0 && temp > -centerItemsCount - 1) {
				type = VIEW_CENTER_ITEM;
			}
		} else if (this.enableHeader && !this.enableFooter) {
			// With only a header, the last row of a block (temp 0) is a center item.
			if (temp <= 0 && temp > -centerItemsCount) {
				type = VIEW_CENTER_ITEM;
			} else {
				type = VIEW_HEADER;
			}
		} else if (this.enableFooter && !this.enableHeader) {
			// With only a footer, every row but the last of a block is a center item, even when
			// the entry has no center items.
			if (temp == 0) {
				type = VIEW_FOOTER;
			} else {
				type = VIEW_CENTER_ITEM;
			}
		} else {
			type = VIEW_CENTER_ITEM;
		}

		return type;
	}

	/**
	 * Every row is stamped with its type under TYPE_KEY so ViewRecycler.recycle can sort released
	 * views; the subclass must return a non-null view or setTag throws.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View resultView = null;
		int viewType = getItemViewType(position);
		int topIndex = getTopIndex(position);
		int centerIndex = getCenterItemIndex(position, topIndex);
		if (viewType == VIEW_HEADER) {
			resultView = getHeaderView(topIndex, convertView, parent);
		} else if (viewType == VIEW_CENTER_ITEM) {
			resultView = getCenterItemView(topIndex, centerIndex, convertView,
					parent);
		} else {
			resultView = getFooterView(topIndex, convertView, parent);
		}
		resultView.setTag(TYPE_KEY, viewType);
		return resultView;
	}

	/**
	 * Reports every type the constants span, whichever extras are enabled.
	 */
	@Override
	public final int getViewTypeCount() {
		return VIEW_FOOTER + 1;
	}

	/**
	 * Returns the data entry owning the row, so header, center and footer rows of one block all
	 * yield the same object.
	 */
	@Override
	public final T getItem(int position) {
		return super.getItem(getTopIndex(position));
	}

	@Override
	public final void addItem(T item) {
		super.addItem(item);
	}

	@Override
	public final void addItem(int position, T item) {
		super.addItem(position, item);
	}

	@Override
	public final void removeItem(T item) {
		super.removeItem(item);
	}

	/**
	 * Loading layouts as much as possible by
	 * {@link MultiViewTypeAdapter#getItemFromCache(int)} to reduce searching layout and
	 * creating objects
	 *
	 */
	public static class ViewRecycler {
		/**
		 * Views released past this count per type are dropped instead of kept.
		 */
		private static final int MAX_POOL_SIZE = 3;

		private List<View> headerViews, footerViews, centerViews;

		public ViewRecycler() {
			this.headerViews = new ArrayList<View>(MAX_POOL_SIZE);
			this.footerViews = new ArrayList<View>(MAX_POOL_SIZE);
			this.centerViews = new ArrayList<View>(MAX_POOL_SIZE);
		}

		public void recycle(View view) {
			if (view != null) {
				// Assumes the view came from getView; without the TYPE_KEY tag the unboxing throws
				// NullPointerException.
				int viewType = (Integer) view.getTag(TYPE_KEY);
				if (viewType == VIEW_CENTER_ITEM) {
					if (this.centerViews.size() < MAX_POOL_SIZE) {
						this.centerViews.add(view);
					}
				} else if (viewType == VIEW_FOOTER) {
					if (this.footerViews.size() < MAX_POOL_SIZE) {
						this.footerViews.add(view);
					}
				} else if (viewType == VIEW_HEADER) {
					if (this.headerViews.size() < MAX_POOL_SIZE) {
						this.headerViews.add(view);
					}
				}
			}
		}

		/**
		 * Returns null when nothing of that type is pooled, so callers must be ready to inflate a
		 * new view. Views are handed out oldest first.
		 */
		public View obtain(int viewType) {
			View convertView = null;
			if (viewType == VIEW_HEADER) {
				if (this.headerViews.size() > 0) {
					convertView = this.headerViews.remove(0);
				}
			} else if (viewType == VIEW_FOOTER) {
				if (this.footerViews.size() > 0) {
					convertView = this.footerViews.remove(0);
				}
			} else if (viewType == VIEW_CENTER_ITEM) {
				if (this.centerViews.size() > 0) {
					convertView = this.centerViews.remove(0);
				}
			}
			return convertView;
		}
	}
}
