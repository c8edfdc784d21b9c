/*
 * Shows prebuilt Views as list rows; each model is itself the row, so getView returns it and
 * ignores convertView.
 */
package app.zalletix.a15509.view.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.base.U1CityAdapter;

public class HomeModelViewAdapter extends U1CityAdapter<View> {
	
	private Context context;
	
	public HomeModelViewAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public View getView(int position, final View convertView, ViewGroup parent) {
		return (View) getModels().get(position);
	}
	
}
