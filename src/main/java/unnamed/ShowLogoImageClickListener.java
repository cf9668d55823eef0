/*
 * Click handler that opens the user's avatar in the image browser. It wraps the logo URL in a
 * one-item AttachBean list, starts the browser at index 0 with deletion turned off, and launches
 * it for a result with request code 18.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUserCenterActivity;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class ShowLogoImageClickListener implements View.OnClickListener {
    final FriendsCircleUserCenterActivity activity;
    private final UserModule userModule;

    public ShowLogoImageClickListener(FriendsCircleUserCenterActivity activity, final UserModule userModule) {
        this.activity = activity;
        this.userModule = userModule;
    }

    @Override
    public void onClick(View v) {
        // When the logo URL comes back empty from nullToString, the click does nothing and no
        // browser is opened.
        String logoUrl = CommonUtils.nullToString(userModule.getLogoUrl());
        if (!TextUtils.isEmpty(logoUrl)) {

            // 打开图片浏览界面查看头像
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> newFilePathList = new ArrayList<AttachBean>();
            // The bean gets an empty first argument and the type image; only its web URL is filled
            // in before it is added to the list.
            AttachBean attachBean = new AttachBean("", "image");
            attachBean.setFileWebUrl(logoUrl);
            newFilePathList.add(attachBean);
            bundle.putInt("initImageBrowsePosition", 0);
            bundle.putBoolean("fileCanDelete", false);
            bundle.putSerializable("filePathList", newFilePathList);
            FriendsCircleUserCenterActivity.launchActivityForResult(activity, BrowseImageFileActivity.class, bundle,
                    18);
        }
    }
}
