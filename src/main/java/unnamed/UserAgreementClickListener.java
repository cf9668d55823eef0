/*
 * Opens the user registration agreement in the web view activity. A new banner bean carries the
 * page address and a title; it is stored in a bundle under the key "BannerBean", and the fragment
 * launches the activity with that bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.pad.WebViewActivity;
import com.cloud.classroom.pad.fragments.RegistUserFragment;

public class UserAgreementClickListener implements View.OnClickListener {
    final RegistUserFragment fragment;

    public UserAgreementClickListener(RegistUserFragment registUserFragment) {
        this.fragment = registUserFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        HomePageDataBean$BannerBean bannerBean = new HomePageDataBean$BannerBean();
        bannerBean
                .setLinkUrl("http://www.classroom-site.example/updir/data2/common/Agreement.html?r=1");
        bannerBean.setProductName("用户注册协议");
        // putSerializable takes a Serializable, so the banner bean type must stay serializable for
        // this call to compile.
        bundle.putSerializable("BannerBean", bannerBean);
        RegistUserFragment.launchActivity(fragment, WebViewActivity.class, bundle);
    }
}
