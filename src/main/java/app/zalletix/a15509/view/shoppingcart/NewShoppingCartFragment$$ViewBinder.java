/*
 * Butter Knife binder for NewShoppingCartFragment: bind looks up the required view with id map in
 * the source and assigns it, cast, to target.map; unbind sets that field back to null.
 */
package app.zalletix.a15509.view.shoppingcart;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;

public class NewShoppingCartFragment$$ViewBinder<T extends NewShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.map = finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'map'"), R.id.map, "field 'map'");
  }

  @Override public void unbind(T target) {
    target.map = null;
  }
}
