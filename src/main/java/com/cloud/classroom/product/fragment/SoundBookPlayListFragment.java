/*
 * Lists the chapters of an audio book product, binds to the audio playback service and tracks each
 * chapter's download state. onCreate takes the product from the arguments; onCreateView builds the
 * list from the product's chapter list and then binds the service, and onDestroyView unbinds it.
 * The service connection, playback listener and item-click listener are separate objects built
 * around this fragment, and the static accessors give outside code read and write access to the
 * binder, view flag, product, chapter list and adapter. The download callbacks find a chapter by
 * its mp url, set a numeric download state on it and redraw the list.
 */
package com.cloud.classroom.product.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.PadAudioService$MusicPlaybackLocalBinder;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.AudioSongListAdapter;
import com.cloud.classroom.pad.adapter.AudioSongListAdapter$OnAudioRecordDownLaodListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;

import java.util.ArrayList;

import unnamed.SoundBookItemClickListener;
import unnamed.SoundBookPlaybackStateListener;
import unnamed.SoundBookServiceConnection;

/**
 * 查看有声辅导书全部列表
 * 
 * @ClassName: SoundBookPlayListFragment
 * 
 */
public class SoundBookPlayListFragment extends BaseFragment implements
		DownLoadFileListener, AudioSongListAdapter$OnAudioRecordDownLaodListener {

	/**
	 * 列表
	 */
	private ListView listView;

	/**
	 * Built over chapterList itself, so changing a chapter bean and calling notifyDataSetChanged
	 * is enough to redraw that row.
	 */
	private AudioSongListAdapter adapter;

	/**
	 * Stays null when the arguments lack the "ProductResourceBean" key.
	 */
	private ProductResourceBean product;

	/**
	 * Taken from the product in initListView; it is the list the adapter shows and the one
	 * findChapterByMp searches.
	 */
	private ArrayList<TextBookChapterBean> chapterList;

	/**
	 * Set in onCreateView and also writable from outside through setViewReady.
	 */
	private boolean viewReady = false;

	/** 在UI 线程中获得播放服务的对象 */
	private PadAudioService$MusicPlaybackLocalBinder binder;

	/**
	 * Built once with the fragment so the same connection object is passed to both bindService and
	 * unbindService, which Android needs in order to match the two calls.
	 */
	private ServiceConnection serviceConnection = new SoundBookServiceConnection(
			this);

	/**
	 * Held in a field so getPlaybackListener hands out the same instance every time.
	 */
	private OnPlaybackStateChangeListener playbackListener = new SoundBookPlaybackStateListener(
			this);

	public static int getPlayIndex(SoundBookPlayListFragment fragment,
			String playPath, ArrayList<TextBookChapterBean> list) {
		return fragment.indexOfPlayPath(playPath, list);
	}

	public static OnPlaybackStateChangeListener getPlaybackListener(
			SoundBookPlayListFragment fragment) {
		return fragment.playbackListener;
	}

	public static void setBinder(SoundBookPlayListFragment fragment,
			PadAudioService$MusicPlaybackLocalBinder binder) {
		fragment.binder = binder;
	}

	public static void setViewReady(SoundBookPlayListFragment fragment,
			boolean viewReady) {
		fragment.viewReady = viewReady;
	}

	public static PadAudioService$MusicPlaybackLocalBinder getBinder(
			SoundBookPlayListFragment fragment) {
		return fragment.binder;
	}

	public static ProductResourceBean getProduct(SoundBookPlayListFragment fragment) {
		return fragment.product;
	}

	public static AudioSongListAdapter getAdapter(SoundBookPlayListFragment fragment) {
		return fragment.adapter;
	}

	public static ArrayList<TextBookChapterBean> getChapterList(SoundBookPlayListFragment fragment) {
		return fragment.chapterList;
	}

	public static boolean isViewReady(SoundBookPlayListFragment fragment) {
		return fragment.viewReady;
	}

	public static UserModule userModuleOf(SoundBookPlayListFragment fragment) {
		return fragment.getUserModule();
	}

	public static void startLogin(SoundBookPlayListFragment fragment) {
		fragment.startLoginActivity();
	}

	/**
	 * 通过播放的 路径进行找到对应的播放的 对象顺序
	 * 
	 * @param playPath
	 * @return
	 */
	private int indexOfPlayPath(String playPath, ArrayList<TextBookChapterBean> list) {
		// Counts the entries before the first match, so the result is the match's position; with
		// no match it equals the list size. For example, in three chapters with the path on the
		// second the result is 1, and with no match it is 3. Each chapter's playAudioPath must be
		// non-null, since equals is called on it.
		int index = 0;
		for (TextBookChapterBean bean : list) {
			String playAudioPath = bean.getPlayAudioPath();
			if (playAudioPath.equals(playPath)) {
				break;
			}
			index++;
		}
		return index;
	}

	/**
	 * 通过mp地址 查找对应的TextBookChapterBean
	 * 
	 * @param mpUrl
	 * @return
	 */
	private TextBookChapterBean findChapterByMp(String mpUrl) {
		// Returns the first chapter whose mp equals the url, or null when none does; every
		// download callback skips the null case.
		TextBookChapterBean target = null;
		for (TextBookChapterBean temp : chapterList) {
			String mp = temp.getMp();
			if (mp.equals(mpUrl)) {
				target = temp;
				break;
			}
		}
		return target;
	}

	private void initListView(View view) {
		// Needs a product, which onCreate leaves null when the argument is missing.
		chapterList = product.getTextBookChapterBeanList();
		listView = (ListView) view.findViewById(R.id.listview_sound_list);
		adapter = new AudioSongListAdapter(getActivity(), chapterList);
		listView.setOnItemClickListener(new SoundBookItemClickListener(this));
		listView.setAdapter(adapter);
		// The adapter reports download requests back through onAudioRecordDownLaod on this
		// fragment.
		adapter.setOnAudioRecordDownLaodListener(this);
	}

	public static SoundBookPlayListFragment newInstance(ProductResourceBean bean) {
		SoundBookPlayListFragment fragment = new SoundBookPlayListFragment();
		Bundle data = new Bundle();
		// Stored as a Serializable, so the fragment gets back the deserialized bean in onCreate.
		data.putSerializable("ProductResourceBean", bean);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Guards against missing arguments or a missing key.
		if (bundle != null && bundle.containsKey("ProductResourceBean")) {
			this.product = (ProductResourceBean) bundle
					.getSerializable("ProductResourceBean");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sound_book_playlist_layout,
				container, false);
		viewReady = true;
		registBaseReceiver(null, true, false);
		initListView(view);
		// Binding comes after the list is built, so the adapter and chapter list already exist
		// when the connection callback arrives on the main thread.
		startService();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the bind in onCreateView: each view creation binds once and each view
		// destruction unbinds once, using the same connection object.
		ClassRoomApplication.getInstance().unbindService(serviceConnection);
		super.onDestroyView();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	/**
	 * 开始播放音频服务
	 */
	public void startService() {
		// Only binds; BIND_AUTO_CREATE creates the service if it is not running. Binding through
		// the application context keeps the binding from being tied to the host activity.
		ClassRoomApplication.getInstance().bindService(
				new Intent(ClassRoomApplication.getInstance(),
						PadAudioService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onDownLoadStart(String url) {
		// Each callback below sets its own state code: 1 on start, 5 on finish, 4 on success, 6 on
		// failure and 3 on stop. Urls that match no chapter are ignored.
		TextBookChapterBean chapter = findChapterByMp(url);
		if (chapter != null) {
			// 正在下载中
			chapter.setDownLoadState(1);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Progress updates change no state and do not redraw the list.
	 */
	@Override
	public void onDownLoadLoading(String url, long total, long downLoadSize,
			long bitSize) {
	}

	@Override
	public void onDownLoadFinish(String url) {
		TextBookChapterBean mp3FileBean = findChapterByMp(url);
		if (mp3FileBean != null) {
			mp3FileBean.setDownLoadState(5);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadSuccess(String url) {
		TextBookChapterBean chapter = findChapterByMp(url);
		if (chapter != null) {
			// 下载成功
			chapter.setDownLoadState(4);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadFailure(String url, String msg) {
		TextBookChapterBean chapter = findChapterByMp(url);
		if (chapter != null) {
			// 下载失败 请重新下载
			chapter.setDownLoadState(6);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadStop(String url) {
		TextBookChapterBean chapter = findChapterByMp(url);
		if (chapter != null) {
			// 暂停下载
			chapter.setDownLoadState(3);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAudioRecordDownLaod(TextBookChapterBean bean) {
		// Does nothing while no product is loaded.
		if (product != null) {
			UserModule module = getUserModule();
			String productFlag = product.getProductFlag();
			// A "vip" product with an empty or null user id sends the user to log in instead of
			// downloading.
			if (productFlag.equals("vip")
					&& TextUtils.isEmpty(module.getUserId())) {
				startLoginActivity();
			} else {
				// The chapter's mp url is both the download url and the key the download callbacks
				// use to find the chapter again.
				MP3FileBean mp3FileBean = new MP3FileBean(bean,product);
				downLoadFile(bean.getMp(), bean.getName(), "listen", mp3FileBean);
			}
		}
	}
}
