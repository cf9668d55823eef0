/*
 * Holds the icon, thumbnail and item view of one image grid cell, together with the adapter passed
 * in.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.pad.adapter.ImageFileExplorerGridAdapter;

public class ImageGridViewHolder{
		public ImageView icon;
		public ImageView thumbnail;
		public View itemView;
		final ImageFileExplorerGridAdapter adapter;
		
		private ImageGridViewHolder(ImageFileExplorerGridAdapter adapter ) {
			this.adapter = adapter;
		}

		/**
		 * Only the adapter is kept; the holder argument is not stored.
		 */
		public ImageGridViewHolder(ImageFileExplorerGridAdapter adapter, ImageGridViewHolder holder) {
			this(adapter);
		}
	}
