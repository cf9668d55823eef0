/*
 * Holds the icon loading layout. It binds the base holder's root, title and icon fields to the
 * views with the icon-layout ids found inside v.
 */
package unnamed;

import com.cloud.classroom.pad.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.ui.LoadingCommonView;

public class LoadingIconViewHolder extends LoadingViewHolder {

    final LoadingCommonView View;

    public LoadingIconViewHolder(LoadingCommonView View, View v) {
        super(View);
        this.View = View;
        // Each id must resolve in v to the view type named in its cast. An id that is not found
        // leaves its field null.
        rootLayout = (RelativeLayout) v.findViewById(R.id.rl_icon_root);
        titleView = (TextView) v.findViewById(R.id.tv_icon_title);
        iconView = (ImageView) v.findViewById(R.id.iv_icon_icon);
    }
}
