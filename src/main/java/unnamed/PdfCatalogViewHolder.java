/*
 * Holds the title and subtitle views of one catalog row, plus the adapter passed in.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.pad.adapter.PdfCatalogListAdapter;

public class PdfCatalogViewHolder {

	public TextView title;
	public TextView subtitle;
	final PdfCatalogListAdapter adapter;
	
	private PdfCatalogViewHolder(PdfCatalogListAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * The holder argument is ignored; only the adapter is kept.
	 */
	public PdfCatalogViewHolder(PdfCatalogListAdapter adapter, PdfCatalogViewHolder holder){
		this(adapter);
	}
}
