/*
 * Keeps the play list's highlighted row in step with the audio service, and ignores every other
 * playback event. It acts on two events: when a new MP3 starts, and on the first progress update
 * after the fragment marks its view ready. In both cases it checks whether the playing path equals
 * some chapter's getMp in the fragment's chapter list. If so, it sets the adapter's playing
 * position from getPlayIndex over the product's chapter list.
 */
package unnamed;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;

import java.util.ArrayList;

public class SoundBookPlaybackStateListener implements OnPlaybackStateChangeListener {
	final SoundBookPlayListFragment fragment;
	public SoundBookPlaybackStateListener(final SoundBookPlayListFragment fragment) {
		super();
		this.fragment=fragment;
	}
	/**
	 * 判断当前播放链接是否在播放列表中
	 * @param filePath
	 * @return
	 */
	private boolean isChapterInList(String filePath){
		// Linear scan that stops at the first match; an empty chapter list yields false.
		boolean isFound=false;
		for(TextBookChapterBean bean:SoundBookPlayListFragment.getChapterList(fragment)){
			if(bean.getMp().equals(filePath)){
				isFound=true;
				break;
			}
		}
		return isFound;
	}


	@Override
	public void onStartPrepared(MP3FileBean mp3FileBean, String filePath) {

	}

	@Override
	public void onPrepared(MP3FileBean mp3FileBean, String filePath) {

	}

	@Override
	public void onPlayProgressUpdate(String filePath, int curPosition,
			int totalPosition) {
		// The ready flag is cleared after one update, even when the file is not in the list.
		// Progress updates therefore move the highlight at most once until the fragment sets the
		// flag again.
		if(SoundBookPlayListFragment.isViewReady(fragment)){
			//判断当前播放的页码是否在列表中
			if(isChapterInList(filePath)){
				//计算播放列表中当前播放的位置
				int playingPosition=SoundBookPlayListFragment.getPlayIndex(fragment, filePath, SoundBookPlayListFragment.getProduct(fragment).getTextBookChapterBeanList());			
				SoundBookPlayListFragment.getAdapter(fragment).setPlayingPosition(playingPosition);
			}
			SoundBookPlayListFragment.setViewReady(fragment, false);
		}	
	}

	@Override
	public void onPlayNewMP3(MP3FileBean mp3FileBean) {
		//判断当前播放的页码是否在列表中
		if(isChapterInList(mp3FileBean.getTextBookChapterBean().getMp())){
			//计算播放列表中当前播放的位置
			int playingPosition=SoundBookPlayListFragment.getPlayIndex(fragment, mp3FileBean.getTextBookChapterBean().getMp(), SoundBookPlayListFragment.getProduct(fragment).getTextBookChapterBeanList());
			SoundBookPlayListFragment.getAdapter(fragment).setPlayingPosition(playingPosition);
		}

	}

	@Override
	public void onPlayModeChanged(int playModle) {

	}

	@Override
	public void onMP3Paused(MP3FileBean mp3FileBean, String filePath) {

	}

	@Override
	public void onMP3Stopped(MP3FileBean mp3FileBean, String filePath) {

	}

	@Override
	public void onCompletion(MP3FileBean mp3FileBean, String filePath) {

	}

	@Override
	public void onMP3Played(MP3FileBean mp3FileBean, String filePath) {

	}

	@Override
	public void onChangePlayAudioList(MP3FileBean nowPlayMP3FileBean,
			ArrayList<TextBookChapterBean> currentPlayList) {

	}

	@Override
	public void onError(MP3FileBean mp3FileBean, String filePath,
			String msgInfo) {

	}

	@Override
	public void onSeekComplete(MP3FileBean mp3FileBean, String filePath) {

	}

}
