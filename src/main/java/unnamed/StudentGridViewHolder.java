/*
 * Holds the icon and label views of one student grid cell, together with the adapter passed in.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.HomeWorkStudentGridAdapter;

public class StudentGridViewHolder {
		public ImageView icon;
		public TextView  label;
		final HomeWorkStudentGridAdapter adapter;
		
		private StudentGridViewHolder(HomeWorkStudentGridAdapter adapter) {
			this.adapter = adapter;
		}

		/**
		 * The holder argument is not stored; this builds the same object as the private
		 * constructor.
		 */
		public StudentGridViewHolder(HomeWorkStudentGridAdapter adapter, StudentGridViewHolder holder) {
			this(adapter);
		}

} // StudentGridViewHolder
