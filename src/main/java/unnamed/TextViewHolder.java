/*
 * Holder for a single TextView reference kept in a public field.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHolder {

	public TextView textView;

	private TextViewHolder() {

	}

	/**
	 * The argument is ignored.
	 */
	public TextViewHolder(TextViewHolder unused) {
		this();
	}
}
