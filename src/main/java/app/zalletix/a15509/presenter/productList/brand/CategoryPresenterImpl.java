/*
 * Keeps a three-level category tree and the current selection over it for a filter menu.
 * requestCategoryList fetches the first-level list, with second and third levels nested inside,
 * from either the speediness endpoint or the brand endpoint, stores it and marks the data changed.
 * createMenus rebuilds a tree of CategoryItem nodes only while that flag is set and otherwise
 * returns the cached menus. switchState and selectAll change the selected flags on those nodes,
 * keep one list per level in step with them, and ask the view to redraw. applySelected turns the
 * three lists into a CategoryInfo JSON string and tab ids for the listener.
 */
package app.zalletix.a15509.presenter.productList.brand;

import android.app.Activity;

import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productList.FirstCategoryBean;
import app.zalletix.a15509.model.javabean.productList.SecondCategoryBean;
import app.zalletix.a15509.model.javabean.productList.ThirdCategoryBean;
import app.zalletix.a15509.view.productList.brand.CategoryView;
import app.zalletix.a15509.view.productList.speedinesss.SpeedinessActivity;

import com.sylarix.androidframe.customView.MenuNode;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenterImpl implements CategoryPresenter<FirstCategoryBean> {
    private static final String TAG = "CategoryPresenter";
    /**
     * While true, a new requestCategoryList call returns at once; both callback paths clear it.
     */
    private boolean requesting;
    /**
     * Set when new data arrives or on reset, and cleared by createMenus once it has rebuilt the
     * menus.
     */
    private boolean dataChanged;
    private CategoryView view;
    /**
     * Set by the boolean constructor; it decides which endpoint requestCategoryList calls.
     */
    private boolean fromSpeediness;
    private List<FirstCategoryBean> firstLevelList;
    /**
     * One list per tree level, holding the CategoryItems whose selected flag is set. switchState,
     * setChildrenSelected and updateParentSelection add and remove entries so that applySelected
     * can read the selection from here.
     */
    private List<CategoryItem> selectedFirstLevel = new ArrayList<>();
    private List<CategoryItem> selectedSecondLevel = new ArrayList<>();
    private List<CategoryItem> selectedThirdLevel = new ArrayList<>();
    private List<MenuNode> menus;
    private OnCategorySelectListener selectListener;

    /**
     * The no-argument and boolean constructors leave view null, so setCategoryView must be called
     * before any method that redraws.
     */
    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    public CategoryPresenterImpl() {
    }

    public CategoryPresenterImpl(boolean fromSpeediness) {
        this.fromSpeediness = fromSpeediness;
    }

    public void requestCategoryList(final Activity activity, int brandId) {
        // A second call made while a request is pending is dropped rather than queued, even if
        // brandId differs.
        if (requesting) return;

        requesting = true;
        ApiCallback handler = new ApiCallback(activity) {
            @Override
            public void handleSuccess(ApiResponse apiResponse) throws Exception {
                requesting = false;
                // Marks the data as new, so the next createMenus builds fresh nodes instead of
                // returning the cached ones.
                dataChanged = true;
                JsonConverter<FirstCategoryBean> json = new JsonConverter<FirstCategoryBean>();
                String firstLevelJson = apiResponse.getResultString("firstLevelList");
                firstLevelList = json.fromJsonList(firstLevelJson, FirstCategoryBean.class);
                view.invalidateData();

                // Only a SpeedinessActivity gets its classification tabs rebuilt from the new
                // first-level list.
                if (activity instanceof SpeedinessActivity) {
                    ((SpeedinessActivity) activity).setClassificationTab(firstLevelList);
                }
            }

            @Override
            public void onFailed(int arg0) {
                requesting = false;
            }
        };
        // The customer id and brandId are sent as strings, and brandId is not passed on the
        // speediness path.
        if (fromSpeediness)
            ApiClient.getInstance().getSpeedinessCategoryList(AppSession.AppConfig.getCustomerId() +"", handler);
        else
            ApiClient.getInstance().getBrandCategoryList(AppSession.AppConfig.getCustomerId() + "", brandId + "", "0", 0, handler);
    }

    public List<FirstCategoryBean> getCategoryList() {
        return firstLevelList;
    }

    /**
     * The result is the item's own selected flag.
     */
    public boolean isSelected(CategoryItem item) {
        boolean selected;
        if (item.isSelected()) {
            selected = item.isSelected();
        } else {
            CategoryItem parent = (CategoryItem) item.getParent();
            selected = false;
        }
        return selected;
    }

    /**
     * Toggles one item. A selected item is cleared and removed from its level list, then
     * updateParentSelection and setChildrenSelected adjust its parent and descendants, and the
     * view returns to select-all once all three lists are empty. For an unselected item, the
     * earlier selection is cleared with its descendants (the first level is checked first, then
     * the second, then the third) before the item is marked and added to its level's list.
     */
    public void switchState(CategoryItem item) {
        int level = item.getLevel();
        if (isSelected(item)) {
            item.setSelected(false);
            // Level 1 is a second-level node and level 2 a third-level node; any other level is
            // taken from the first list.
            if (level == 1) {
                selectedSecondLevel.remove(item);
            } else if (level == 2) {
                selectedThirdLevel.remove(item);
            } else {
                selectedFirstLevel.remove(item);
            }

            updateParentSelection(item, false);
            setChildrenSelected(item, false);

            // Example: deselecting the only selected second-level node leaves 0 + 0 + 0 = 0
            // entries, so the view switches back to select-all.
            if (selectedFirstLevel.size() + selectedSecondLevel.size() + selectedThirdLevel.size() == 0) {
                view.selectAll(true);
            }
        } else if (!item.isSelected()) {
            // Only one item stays selected: drop the previous selection first.
            view.selectAll(false);
            // Only the first entry of the first non-empty list is cleared.
            if (selectedFirstLevel.size() > 0) {
                CategoryItem oldSelected = selectedFirstLevel.get(0);
                setChildrenSelected(oldSelected, false);
                oldSelected.setSelected(false);
                selectedFirstLevel.remove(oldSelected);
            } else if (selectedSecondLevel.size() > 0) {
                CategoryItem oldSelected = selectedSecondLevel.get(0);
                setChildrenSelected(oldSelected, false);
                oldSelected.setSelected(false);
                selectedSecondLevel.remove(oldSelected);
            } else if (selectedThirdLevel.size() > 0) {
                CategoryItem oldSelected = selectedThirdLevel.get(0);
                setChildrenSelected(oldSelected, false);
                oldSelected.setSelected(false);
                selectedThirdLevel.remove(oldSelected);
            }

            // The new item is marked but its children are not, so in applySelected a first-level
            // pick is reported by its own id alone.
            item.setSelected(true);
            if (level == 0) {
                selectedFirstLevel.add(item);
            } else if (level == 1) {
                selectedSecondLevel.add(item);
            } else {
                selectedThirdLevel.add(item);
            }
        } else {
            return;
        }
        view.invalidateData();
    }

    // Applies the selection state to all descendants and keeps the level lists in step.
    private void setChildrenSelected(CategoryItem item, boolean selected) {
        // Leaves stop the recursion; each child is updated and then recursed into, so the whole
        // subtree gets the same flag.
        if (!item.hasChildren()) return;
        for (MenuNode m : item.getChildren()) {
            CategoryItem child = (CategoryItem) m;
            child.setSelected(selected);
            if (selected) {
                int level = child.getLevel();
                // The child's level decides the list: level 1 goes to the second list and level 2
                // to the third.
                if (level == 1) {
                    selectedSecondLevel.add(child);
                } else if (level == 2) {
                    selectedThirdLevel.add(child);
                }
            } else {
                int level = child.getLevel();
                if (level == 1) {
                    selectedSecondLevel.remove(child);
                } else if (level == 2) {
                    selectedThirdLevel.remove(child);
                }
            }
            setChildrenSelected(child, selected);
        }
    }

    // Propagates a child's change upwards: a parent is selected only while all its children are.
    private void updateParentSelection(CategoryItem item, boolean selected) {
        // A node without a parent ends the upward walk.
        CategoryItem parent = (CategoryItem) item.getParent();
        if (parent == null) return;
        int level = parent.getLevel();

        // When selecting, the parent is marked only if every one of its children is selected, and
        // the same check then repeats one level up. Example: a second-level node with three
        // children becomes selected when the third child is picked.
        if (selected) {
            if (!parent.isSelected()) {
                boolean allChildSelected = true;
                for (MenuNode child : parent.getChildren()) {
                    if (!((CategoryItem) child).isSelected()) {
                        allChildSelected = false;
                        break;
                    }
                }

                if (allChildSelected) {
                    parent.setSelected(true);
                    // A parent is at level 0 or 1, so it belongs in the first or the second list.
                    if (level == 0) {
                        selectedFirstLevel.add(parent);
                    } else {
                        selectedSecondLevel.add(parent);
                    }

                    updateParentSelection(parent, true);
                }
            }
        } else {
            // When clearing, a selected parent is cleared and removed from its list, and its other
            // children are marked and listed in its place. That loop stops at the first sibling
            // that is already selected, which also ends the upward walk; otherwise the walk
            // continues at the parent.
            if (isSelected(parent)) {
                parent.setSelected(false);
                if (level == 0) {
                    selectedFirstLevel.remove(parent);
                } else if (level == 1) {
                    selectedSecondLevel.remove(parent);
                }

                for (MenuNode child : parent.getChildren()) {
                    if (child != item) {
                        if (!((CategoryItem) child).isSelected()) {
                            ((CategoryItem) child).setSelected(true);
                            if (level == 0) {
                                selectedSecondLevel.add((CategoryItem) child);
                            } else {
                                selectedThirdLevel.add((CategoryItem) child);
                            }
                        } else {
                            return;
                        }
                    }
                }

                updateParentSelection(parent, selected);
            }
        }
    }

    /**
     * Returns null before any data has arrived, and the cached menus while dataChanged is false.
     * Otherwise it builds one CategoryItem per non-null first-level bean, with second-level nodes
     * under it and third-level nodes under those. Each child carries its index as its position and
     * a link to its parent, and a node with no sub-list gets no children.
     */
    public List<MenuNode> createMenus() {
        if (this.firstLevelList == null) return null;
        if (!dataChanged) return menus;
        dataChanged=false;
        int firstLabelSize = this.firstLevelList.size();
        List<MenuNode> first = new ArrayList<>(firstLabelSize);
        for (FirstCategoryBean b : this.firstLevelList) {
            if (b == null) continue;

            CategoryItem firstNode = new CategoryItem();
            firstNode.setData(b);
            List<SecondCategoryBean> secondList = b.getSecondLevelList();
            first.add(firstNode);
            // The first-level node is added before this check, so a category with no second level
            // still appears, just without children.
            if (secondList == null || secondList.size() == 0) continue;

            List<MenuNode> second = new ArrayList<>(secondList.size());
            for (int i = 0; i < secondList.size(); i++) {
                SecondCategoryBean sb = secondList.get(i);
                CategoryItem secondNode = new CategoryItem();
                secondNode.setPosition(i);
                secondNode.setData(sb);
                secondNode.setParent(firstNode);
                secondNode.setSubNode(true);
                second.add(secondNode);
                List<ThirdCategoryBean> threeList = sb.getThirdLevelList();
                if (threeList == null || threeList.size() == 0) continue;

                List<MenuNode> three = new ArrayList<>(threeList.size());
                for (int index = 0; index < threeList.size(); index++) {
                    ThirdCategoryBean tb = threeList.get(index);
                    CategoryItem threeNode = new CategoryItem();
                    threeNode.setPosition(index);
                    threeNode.setData(tb);
                    threeNode.setParent(secondNode);
                    three.add(threeNode);
                    threeNode.setSubNode(true);
                }
                secondNode.setChildren(three);
            }
            firstNode.setChildren(second);
        }
        // Cached so that later calls return the same node objects and the selected flags on them
        // survive redraws.
        menus = first;
        return first;
    }

    /**
     * Replaces the three lists with empty ones and marks the data changed, so the next createMenus
     * builds fresh, unselected nodes. The view returns to select-all, and the empty selection is
     * reported at once.
     */
    public void reset() {
        dataChanged = true;
        selectedFirstLevel = new ArrayList<>();
        selectedSecondLevel = new ArrayList<>();
        selectedThirdLevel = new ArrayList<>();
        view.selectAll(true);
        view.invalidateData();
        applySelected();
    }

    public void applySelected() {
        LogUtil.debug(TAG, "------apply selected------");
        // Without a listener nothing is built or reported.
        if (selectListener == null) return;
        // An empty selection is reported as tab "0" and a single entry with all three ids set to
        // "0".
        if (selectedFirstLevel.size() + selectedSecondLevel.size() + selectedThirdLevel.size() == 0) {
            selectListener.onTabChange("0");
            selectListener.onSelect("{ \"CategoryInfo\": [{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\" }]}");
        } else {
            // Each selected node adds one entry, but second- and third-level nodes are skipped
            // when one of their ancestors is itself selected. onTabChange fires once per entry
            // with that entry's first-level id. Example: a selected second-level node with id 12
            // under first-level id 3 gives
            // {"FirstCategoryId":"3","SecondCategoryId":"12","ThirdCategoryId":"0" }.
            StringBuilder builder = new StringBuilder("{ \"CategoryInfo\": [");
            for (MenuNode m : selectedFirstLevel) {
                FirstCategoryBean fb = (FirstCategoryBean) m.getData();
                selectListener.onTabChange(fb.getFirstLevelId());
                builder.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }", fb.getFirstLevelId(), "0", "0"));
                builder.append(",");
            }
            for (MenuNode m : selectedSecondLevel) {
                CategoryItem item = (CategoryItem) m.getParent();
                if (item != null && !item.isSelected()) {
                    FirstCategoryBean fb = (FirstCategoryBean) item.getData();
                    selectListener.onTabChange(fb.getFirstLevelId());
                    SecondCategoryBean sb = (SecondCategoryBean) m.getData();
                    builder.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }", fb.getFirstLevelId(), sb.getSecondLevelId(), "0"));
                    builder.append(",");
                }
            }
            for (MenuNode m : selectedThirdLevel) {
                CategoryItem sb = (CategoryItem) m.getParent();
                CategoryItem fb = (CategoryItem) sb.getParent();
                if (fb != null && !fb.isSelected() && sb != null && !sb.isSelected()) {
                    FirstCategoryBean fb2 = (FirstCategoryBean) fb.getData();
                    selectListener.onTabChange(fb2.getFirstLevelId());
                    SecondCategoryBean sb2 = (SecondCategoryBean) sb.getData();
                    ThirdCategoryBean tb = (ThirdCategoryBean) m.getData();
                    builder.append(String.format("{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\" }", fb2.getFirstLevelId(), sb2.getSecondLevelId(), tb.getThirdLevelId()));
                    builder.append(",");
                }
            }
            // Removes the comma appended after the last entry before the closing bracket is added.
            builder.deleteCharAt(builder.length() - 1);
            builder.append("]}");
            LogUtil.debug(TAG, builder.toString());
            selectListener.onSelect(builder.toString());
        }
    }

    public void setCategoryView(CategoryView view) {
        this.view = view;
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Clears the earlier selection the same way switchState does before a new pick, but selects
     * nothing new and sets the view to select-all. It does not call applySelected, so the listener
     * is not told.
     */
    public void selectAll() {
        view.selectAll(true);
        if (selectedFirstLevel.size() > 0) {
            CategoryItem oldSelected = selectedFirstLevel.get(0);
            setChildrenSelected(oldSelected, false);
            oldSelected.setSelected(false);
            selectedFirstLevel.remove(oldSelected);
        } else if (selectedSecondLevel.size() > 0) {
            CategoryItem oldSelected = selectedSecondLevel.get(0);
            setChildrenSelected(oldSelected, false);
            oldSelected.setSelected(false);
            selectedSecondLevel.remove(oldSelected);
        } else if (selectedThirdLevel.size() > 0) {
            CategoryItem oldSelected = selectedThirdLevel.get(0);
            setChildrenSelected(oldSelected, false);
            oldSelected.setSelected(false);
            selectedThirdLevel.remove(oldSelected);
        }
        view.invalidateData();
    }
}
