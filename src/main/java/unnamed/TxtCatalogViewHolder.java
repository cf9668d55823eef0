/*
 * Holder for the two TextView references of a catalog row; the public constructor ignores its
 * second argument and only stores the adapter.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.pad.adapter.TxtCatalogListAdapter;

public class TxtCatalogViewHolder {
	public TextView firstTextView;
	public TextView secondTextView;
	final TxtCatalogListAdapter adapter;
	private TxtCatalogViewHolder(TxtCatalogListAdapter adapter) {
		this.adapter=adapter;
	}

	public TxtCatalogViewHolder(TxtCatalogListAdapter adapter, TxtCatalogViewHolder unused) {
		this(adapter);
	}
}
