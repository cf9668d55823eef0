/*
 * Starts playback of a tapped chapter. If the product is vip and the user ID is empty, the user is
 * sent to login instead. Otherwise the tapped chapter is wrapped in an MP3FileBean with the
 * product. If the service binder is set, the fragment's chapter list becomes the current play
 * list, with that bean as the current item.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;

public class SoundBookItemClickListener implements AdapterView.OnItemClickListener {
	final SoundBookPlayListFragment fragment;
	public SoundBookItemClickListener(final SoundBookPlayListFragment fragment){
		super();
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserModule userBean = SoundBookPlayListFragment.userModuleOf(fragment);
		if(SoundBookPlayListFragment.getProduct(fragment).getProductFlag().equals("vip")&&TextUtils.isEmpty(userBean.getUserId())){
			//VIP内容且未登录
			SoundBookPlayListFragment.startLogin(fragment);
		}else{
			TextBookChapterBean bean = SoundBookPlayListFragment.getAdapter(fragment).getItem(position);
			MP3FileBean fileBean=new MP3FileBean(bean, SoundBookPlayListFragment.getProduct(fragment));
			fileBean.setTextBookChapterBean(bean);		
			// With a null binder the tap has no effect after the MP3FileBean has been built.
			if(SoundBookPlayListFragment.getBinder(fragment)!=null){
				SoundBookPlayListFragment.getBinder(fragment).setCurrentPlayList(SoundBookPlayListFragment.getChapterList(fragment), fileBean);
			}
		}
	}

}
