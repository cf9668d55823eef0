/*
 * Receives recording service messages for the publishing fragment's service connection, reaching
 * the fragment through holder.holder.
 */
package unnamed;

import com.cloud.classroom.audiorecord.RecorderService.onRecordMessageListener;
import com.cloud.classroom.utils.CommonUtils;

class RecorderMessageListener  implements onRecordMessageListener{
	
	final PublishBlogRecorderConnection holder;
	
	RecorderMessageListener(PublishBlogRecorderConnection holder) {
		this.holder = holder;
	}

	@Override
	public void Message(int errorID, String desc) {
		// Only negative error IDs show desc as a toast; zero and positive IDs are ignored.
		if (errorID < 0) {
			CommonUtils.showShortToast(holder.holder.getActivity(), desc);
		}
	}

	@Override
	public void OnDecibel(double db) {
		
	}
}
