/*
 * Binds the blog publishing fragment to the recording service. On connect, it marks the fragment
 * as sending, builds a new audio file path in the fragment's audio cache directory, stores it
 * through setBlogText and hands it to the service along with a message listener. On disconnect, it
 * clears the sending flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.audiorecord.RecorderService.RecorderServiceBinder;
import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.CommonUtils;

public class PublishBlogRecorderConnection implements ServiceConnection {
	final PublishBlogFragment holder;
	
	public PublishBlogRecorderConnection(PublishBlogFragment holder) {
		this.holder = holder;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		RecorderService mProgressService = ((RecorderService.RecorderServiceBinder)service).getService();
		PublishBlogFragment.setSending(holder, true);
		// The path is stored first and then read back through getBlogText, so the service receives
		// the same path the fragment holds.
		PublishBlogFragment.setBlogText(holder, PublishBlogFragment.sdFileManagerOf(holder).getCacheAudioPath() + "/"
				+ CommonUtils.getAudioFileName());
		mProgressService.setOnProgressListener(new RecorderMessageListener(this), PublishBlogFragment.getBlogText(holder));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		PublishBlogFragment.setSending(holder, false);
	}
	
}
