/*
 * Holds the text-only loading layout. It binds only the root and title views from v.
 */
package unnamed;

import com.cloud.classroom.pad.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.ui.LoadingCommonView;

public class LoadingTextViewHolder extends LoadingViewHolder {

    final LoadingCommonView View;

    public LoadingTextViewHolder(LoadingCommonView View, View v) {
        super(View);
        this.View = View;
        rootLayout = (RelativeLayout) v.findViewById(R.id.rl_text_root);
        // iconView is never assigned here, so it keeps its default null for this holder.
        titleView = (TextView) v.findViewById(R.id.tv_text_title);
    }
}
