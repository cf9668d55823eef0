/*
 * Holds the full loading layout. It binds the base holder's root, icon and title fields to the
 * views with the full-layout ids found inside v.
 */
package unnamed;

import com.cloud.classroom.pad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.ui.LoadingCommonView;

public class LoadingFullViewHolder extends LoadingViewHolder {

    final LoadingCommonView View;

    public LoadingFullViewHolder(LoadingCommonView View, View v) {
        super(View);
        this.View = View;
        // These ids must resolve in v to a RelativeLayout, an ImageView and a TextView. An id that
        // is not found leaves its field null.
        rootLayout = (RelativeLayout) v.findViewById(R.id.rl_full_root);
        iconView = (ImageView) v.findViewById(R.id.iv_full_icon);
        titleView = (TextView) v.findViewById(R.id.tv_full_title);
    }
}
