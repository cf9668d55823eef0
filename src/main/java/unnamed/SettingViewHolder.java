/*
 * Holds the views of one settings list row. The root layout is private and can be reached only
 * through the static getRootLayout and setRootLayout, which take the holder as an argument.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ListSettingAdapter;

public class SettingViewHolder {
		public ImageView thumbnail;
		public ImageView icon;
		public TextView title;
		public TextView subtitle;
		final ListSettingAdapter adapter;
		private RelativeLayout rootLayout;
		/**
		 * obj must not be null. The result is null until setRootLayout has been called for this
		 * holder.
		 */
		public static RelativeLayout getRootLayout(SettingViewHolder obj) {
			return obj.rootLayout;
		}

		public static void setRootLayout(SettingViewHolder obj, RelativeLayout rootLayout) {
			obj.rootLayout = rootLayout;
		}
		private SettingViewHolder(ListSettingAdapter adapter) {
			this.adapter = adapter;
		}
		public SettingViewHolder(ListSettingAdapter adapter, SettingViewHolder holder) {
			this(adapter);
		}
} //SettingViewHolder
