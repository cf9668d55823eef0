/*
 * Shows one chapter of an audio product with a spinning disc, a seek bar, text panels and play,
 * mode and expand buttons, and drives the shared PadAudioService player. Arguments from
 * newInstance are read in onCreate. onCreateView binds the views and then binds the service
 * through the application context. The separate connection, layout and playback listener objects
 * reach this fragment's private state only through the static accessors, which store the binder
 * and sync state and update the views. playState records how the service's current track relates
 * to this product, and onClick uses it to either load this chapter list or pause and resume the
 * current track.
 */
package com.cloud.classroom.product.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.PadAudioService$MusicPlaybackLocalBinder;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ProductAudioLayoutListener;
import unnamed.ProductAudioPlaybackListener;
import unnamed.ProductAudioServiceConnection;

public class ProductAudioRecordFragment extends BaseFragment implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Content size stored and read only through the static accessors; nothing in this class
	 * computes it.
	 */
	private float contentWidth;
	private float contentHeight;
	private ImageView pipeImage;
	private View emptyLayout;
	private TextView infoText;
	private MP3FileBean currentMp3;
	private ImageView previousButton;
	private ImageView playButton;
	private ImageView expandButton;
	private ImageView playModeButton;
	private FrameLayout expandedPanel;
	private FrameLayout contentLayout;
	private FrameLayout rootLayout;
	private ImageView discImage;

	private ImageView textToggleButton;
	private TextView textContent;
	private SeekBar seekBar;
	private TextView timeText;

	/**
	 * These three constants equal the bundle keys written by newInstance and read by onCreate, so
	 * the product bean's constant is "ProductResourceBean", not its field name.
	 */
	public static final String TextBookChapterBean = "TextBookChapterBean";
	public static final String TextBookChapterList = "TextBookChapterList";
	public static final String TextBookBean = "ProductResourceBean";
	private TextBookChapterBean chapterBean;
	private ProductResourceBean resourceBean;
	private ObjectAnimator rotateAnimator;

	/**
	 * 0 means the service's current track belongs to this product, 1 means it belongs to another
	 * product, and 2 means nothing is loaded. The starting -1 makes the play button do nothing
	 * until a sync sets a real value.
	 */
	private int playState = -1;
	/**
	 * Chooses between sending PAUSE and PLAY when playState is 0; set from outside through
	 * setPlaying.
	 */
	private boolean isPlaying = false;
	private PadAudioService$MusicPlaybackLocalBinder playbackBinder;
	/**
	 * Seek bar drags are only turned into time previews or seeks while this is true; set through
	 * setPlayable.
	 */
	private boolean trackProgress = false;
	private ArrayList<TextBookChapterBean> chapterList = new ArrayList<TextBookChapterBean>();
	private int selectedIndex = -1;
	private OnPlaybackStateChangeListener playbackListener = new ProductAudioPlaybackListener(
			ProductAudioRecordFragment.this);

	/**
	 * Does nothing while the service is not bound.
	 */
	private void togglePlayMode() {
		if (playbackBinder != null)
			playbackBinder.changePlayMode();
	}
	
	/**
	 * Caches every view this class touches and wires the click and seek listeners. The seek bar
	 * starts disabled and is only enabled elsewhere, through the getSeekBar accessor.
	 */
	private void bindViews(View view) {
		FrameLayout contentLayout = (FrameLayout) view.findViewById(R.id.contentLayout);
		this.contentLayout = contentLayout;

		TextView textContent = (TextView) view.findViewById(R.id.textContent);
		this.textContent = textContent;

		ImageView textToggleButton = (ImageView) view.findViewById(R.id.textToggleButton);
		this.textToggleButton = textToggleButton;

		FrameLayout expandedPanel = (FrameLayout) view.findViewById(R.id.expandedPanel);
		this.expandedPanel = expandedPanel;

		FrameLayout rootLayout = (FrameLayout) view.findViewById(R.id.rootLayout);
		this.rootLayout = rootLayout;

		// The global layout listener is handed this fragment so it can call the content size
		// setters once the root layout has been measured.
		this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProductAudioLayoutListener(ProductAudioRecordFragment.this));

		ImageView previousButton = (ImageView) view.findViewById(R.id.previousButton);
		this.previousButton = previousButton;

		ImageView discImage = (ImageView) view.findViewById(R.id.discImage);
		this.discImage = discImage;
		pipeImage = (ImageView) view.findViewById(R.id.pipeImage);
		emptyLayout = view.findViewById(R.id.emptyLayout);
		infoText = (TextView) view.findViewById(R.id.infoText);

		ImageView expandButton = (ImageView) view.findViewById(R.id.expandButton);
		this.expandButton = expandButton;

		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		this.seekBar = seekBar;
		// Seek bar progress runs from 0 to 1000, so a position is progress/1000 of the track
		// duration, as computed in onProgressChanged and onStopTrackingTouch.
		this.seekBar.setMax(1000);
		TextView timeText = (TextView) view.findViewById(R.id.timeText);
		this.timeText = timeText;

		ImageView playButton = (ImageView) view.findViewById(R.id.playButton);
		this.playButton = playButton;

		ImageView playModeButton = (ImageView) view.findViewById(R.id.playModeButton);
		this.playModeButton = playModeButton;
		this.playModeButton.setOnClickListener(this);
		this.textToggleButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		this.expandButton.setOnClickListener(this);

		this.seekBar.setOnSeekBarChangeListener(this);
		this.seekBar.setEnabled(false);
	}

	/**
	 * Records the chapter both in the product source table and as a "listen" download record with
	 * a notification that is not opened directly. Local resources are skipped, and any exception
	 * from the database helpers is caught and dropped.
	 */
	private void saveChapterState(MP3FileBean mp3FileBean) {
		UserModule module = getUserModule();
		try {
			if (!mp3FileBean.getProductResourceBean().isLocal()) {
				ProductSourceColumnDatabaseHelper.update(getActivity(), module.getUserId(), mp3FileBean.getTextBookChapterBean(),mp3FileBean.getProductResourceBean());
				String str = CommonUtils.nullToString(mp3FileBean.getTextBookChapterBean().getMp());
				DownLoadFileBean downLoadFileBean = new DownLoadFileBean(str, mp3FileBean.getTextBookChapterBean().getName(),"listen","");
				downLoadFileBean.setShowNotification(true);
				downLoadFileBean.setDirectlyOpen(false);
				downLoadFileBean.setMP3FileBean(mp3FileBean);
				if (downLoadFileBean != null)
					DownLoadColumnDatabaseHelper.update(getActivity(), module.getUserId(), downLoadFileBean);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns true if the path matches either a chapter's remote mp value or that value's local
	 * "listen" cache path, so both streamed and cached playback count as this chapter list. It
	 * returns false for an empty list.
	 */
	private boolean isCurrentChapter(String path) {
		Iterator<TextBookChapterBean> iterator = this.chapterList.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return false;
			}
			TextBookChapterBean chapter = iterator.next();
			String str = CommonUtils.getLocalCacheFilePath(chapter.getMp(),"listen");
			if ((chapter.getMp().equals(path))|| (str.equals(path))) {
				return true;
			}
		}
	}

	/**
	 * The null check stops a second animator from being stacked while one is already running. The
	 * animation starts from the disc's current angle and turns 359 degrees every 1800 ms with a
	 * linear interpolator, repeating without end (-1). Because of the start angle, restarting
	 * continues from wherever cancel left the disc.
	 */
	private void startRotation() {
		if (this.rotateAnimator == null) {
			float f = this.discImage.getRotation();
			this.rotateAnimator = ObjectAnimator.ofFloat(this.discImage,"rotation", new float[] { f, 359.0F + f });
			this.rotateAnimator.setDuration(1800L);
			this.rotateAnimator.setInterpolator(new LinearInterpolator());
			this.rotateAnimator.setRepeatCount(-1);
			this.rotateAnimator.start();
		}
	}

	/**
	 * Cancel leaves the disc at its current angle. Clearing the field is what allows startRotation
	 * to build a new animator.
	 */
	private void stopRotation() {
		if (this.rotateAnimator != null) {
			this.rotateAnimator.cancel();
			this.rotateAnimator = null;
		}
	}

	/**
	 * Reads the service's play mode and current track. Mode 0 and mode 1 each set their own icon,
	 * and any other value leaves the icon unchanged. If the current track belongs to the same
	 * product, this fragment follows the service's chapter and playState becomes 0. A track from
	 * another product gives 1, and no track gives 2. Nothing happens while unbound.
	 */
	private void syncPlaybackState() {
		if (this.playbackBinder != null) {
			int i = this.playbackBinder.getCurrentPlayMode();
			if (i == 0)
				this.playModeButton.setImageResource(R.drawable.playmode_normal);
			else if (i == 1)
				this.playModeButton.setImageResource(R.drawable.playmode_shuffle);
			Bundle bundle = this.playbackBinder.getCurrentPlayMP3FileBean();
			if ((bundle != null) && (bundle.containsKey("MP3FileBean"))) {
				MP3FileBean currentBean = (MP3FileBean) bundle.getSerializable("MP3FileBean");
				if (currentBean.getProductResourceBean().getProductId().equals(this.resourceBean.getProductId())) {
					this.chapterBean = currentBean.getTextBookChapterBean();
					this.playState = 0;
				} else {
					this.playState = 1;
				}
			} else {
				this.playState = 2;
			}
		}
	}

	/** Accessors used by the listener classes. */
	public static ProductResourceBean getProductResource(ProductAudioRecordFragment fragment) {
		return fragment.resourceBean;
	}

	public static void setTextBookChapter(ProductAudioRecordFragment fragment, TextBookChapterBean chapterBean) {
		fragment.chapterBean = chapterBean;
	}

	public static void setPlayListState(ProductAudioRecordFragment fragment, int playState) {
		fragment.playState = playState;
	}

	public static boolean isCurrentAudio(ProductAudioRecordFragment fragment, String path) {
		return fragment.isCurrentChapter(path);
	}

	public static void startPlayAnimation(ProductAudioRecordFragment fragment) {
		fragment.startRotation();
	}

	public static void stopPlayAnimation(ProductAudioRecordFragment fragment) {
		fragment.stopRotation();
	}

	public static void setPlaying(ProductAudioRecordFragment fragment, boolean isPlaying) {
		fragment.isPlaying = isPlaying;
	}

	public static void setPlayable(ProductAudioRecordFragment fragment, boolean trackProgress) {
		fragment.trackProgress = trackProgress;
	}

	public static void setCurrentMp3(ProductAudioRecordFragment fragment, MP3FileBean currentMp3) {
		fragment.currentMp3 = currentMp3;
	}

	public static long getDuration(ProductAudioRecordFragment fragment) {
		return fragment.currentMp3 == null ? 0 : fragment.currentMp3.getMP3Duration();
	}

	public static ImageView getPlayButton(ProductAudioRecordFragment fragment) {
		return fragment.playButton;
	}

	public static ImageView getPlayModeButton(ProductAudioRecordFragment fragment) {
		return fragment.playModeButton;
	}

	public static SeekBar getSeekBar(ProductAudioRecordFragment fragment) {
		return fragment.seekBar;
	}

	public static TextView getTimeText(ProductAudioRecordFragment fragment) {
		return fragment.timeText;
	}

	public static ImageView getAudioImage(ProductAudioRecordFragment fragment) {
		return fragment.discImage;
	}

	public static ImageView getDiskImage(ProductAudioRecordFragment fragment) {
		return fragment.discImage;
	}

	public static ImageView getPipeImage(ProductAudioRecordFragment fragment) {
		return fragment.pipeImage;
	}

	public static View getDiskLayout(ProductAudioRecordFragment fragment) {
		return fragment.rootLayout;
	}

	public static View getPlayingLayout(ProductAudioRecordFragment fragment) {
		return fragment.rootLayout;
	}

	public static View getEmptyLayout(ProductAudioRecordFragment fragment) {
		return fragment.emptyLayout;
	}

	public static TextView getInfoText(ProductAudioRecordFragment fragment) {
		return fragment.infoText;
	}

	public static float getContentWidth(ProductAudioRecordFragment fragment) {
		return fragment.contentWidth;
	}

	public static void setContentWidth(ProductAudioRecordFragment fragment, float contentWidth) {
		fragment.contentWidth = contentWidth;
	}

	public static float getContentHeight(ProductAudioRecordFragment fragment) {
		return fragment.contentHeight;
	}

	public static void setContentHeight(ProductAudioRecordFragment fragment, float contentHeight) {
		fragment.contentHeight = contentHeight;
	}

	public static PadAudioService$MusicPlaybackLocalBinder getAudioBinder(ProductAudioRecordFragment fragment) {
		return fragment.playbackBinder;
	}

	public static void setAudioBinder(ProductAudioRecordFragment fragment, PadAudioService$MusicPlaybackLocalBinder binder) {
		fragment.playbackBinder = binder;
	}

	/**
	 * Entry point for the listener classes to run syncPlaybackState after the binder has been set.
	 */
	public static void initAudioService(ProductAudioRecordFragment fragment) {
		fragment.syncPlaybackState();
	}

	public static OnPlaybackStateChangeListener getPlaybackListener(ProductAudioRecordFragment fragment) {
		return fragment.playbackListener;
	}

	/**
	 * Packs the chapter, the product and the whole chapter list into arguments, so they survive
	 * fragment recreation and are unpacked in onCreate.
	 */
	public static ProductAudioRecordFragment newInstance(TextBookChapterBean chapterBean, ProductResourceBean resourceBean,
			ArrayList<TextBookChapterBean> chapterList) {
		ProductAudioRecordFragment fragment = new ProductAudioRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("TextBookChapterBean", chapterBean);
		bundle.putSerializable("ProductResourceBean", resourceBean);
		bundle.putSerializable("TextBookChapterList", chapterList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void fragmentInVisiable() {
	}

	/**
	 * Repeats the playState and chapter update from syncPlaybackState when the fragment becomes
	 * visible, but does not refresh the play mode icon.
	 */
	@Override
	public void fragmentVisiable() {
		if (this.playbackBinder != null) {
			Bundle bundle = this.playbackBinder.getCurrentPlayMP3FileBean();
			if ((bundle != null) && (bundle.containsKey("MP3FileBean"))) {
				MP3FileBean currentBean = (MP3FileBean) bundle.getSerializable("MP3FileBean");
				if (currentBean.getProductResourceBean().getProductId().equals(this.resourceBean.getProductId())) {
					this.chapterBean = currentBean.getTextBookChapterBean();
					this.playState = 0;
				} else {
					this.playState = 1;
				}
			} else {
				this.playState = 2;
			}
		}
	}

	public TextBookChapterBean getTextBookChapterBean() {
		return this.chapterBean;
	}

	/**
	 * Every branch that acts first sends users without a user id to login when the product flag is
	 * "vip".
	 */
	@Override
	public void onClick(View view) {
		UserModule userModule = getUserModule();
		Intent intent;
		MP3FileBean mp3FileBean;
		switch (view.getId()) {
		default:
			return;
		case R.id.playButton:
		case R.id.playLayout:
			if ((this.resourceBean.getProductFlag().equals("vip"))	&& (TextUtils.isEmpty(userModule.getUserId()))) {
				startLoginActivity();
				return;
			}
			// States 1 and 2 both load this fragment's whole chapter list into the service,
			// starting at the current chapter. This claims the player for this product, so later
			// clicks go through the state 0 branch.
			if (this.playState == 1) {
				mp3FileBean = new MP3FileBean(this.chapterBean, this.resourceBean);
				this.playbackBinder.setCurrentPlayList(this.chapterList, mp3FileBean);
				this.playState = 0;
				return;
			}
			if (this.playState == 2) {
				mp3FileBean = new MP3FileBean(this.chapterBean,this.resourceBean);
				this.playbackBinder.setCurrentPlayList(this.chapterList, mp3FileBean);
				this.playState = 0;
				return;
			}
			// With this product already loaded, the click toggles playback by sending PAUSE or
			// PLAY as a start-service intent. PLAY also carries the current chapter, so the
			// service knows which track to play.
			if (this.playState == 0) {
				if (this.isPlaying) {
					intent = new Intent("com.cloud.pad.classroom.audiorecord.action.PAUSE").setClass(getActivity(), PadAudioService.class);
					getActivity().startService(intent);
					return;
				}
				intent = new Intent("com.cloud.pad.classroom.audiorecord.action.PLAY").setClass(getActivity(), PadAudioService.class);
				intent.putExtra("MP3FileBean", new MP3FileBean(this.chapterBean, this.resourceBean));
				getActivity().startService(intent);
			}
			break;
		case R.id.textToggleButton:
			if ((this.resourceBean.getProductFlag().equals("vip"))
					&& (TextUtils.isEmpty(userModule.getUserId()))) {
				startLoginActivity();
				return;
			}
			// The displayed text doubles as the toggle state. If it equals the English text alone,
			// the English, Chinese and word texts are joined with line breaks; otherwise it goes
			// back to English only. English products use the plain icons and all other disciplines
			// use the v2 icons.
			if (this.resourceBean.getDisciplineCode().equalsIgnoreCase("english")) {
				if (this.textContent.getText().toString().equals(this.chapterBean.getTexten())) {
					this.textToggleButton.setImageResource(R.drawable.text_show);
					this.textContent.setText(CommonUtils.nullToString(this.chapterBean.getTexten()) + "\n"+CommonUtils.nullToString(this.chapterBean.getTextch()) + "\n"+ CommonUtils.nullToString(this.chapterBean.getWord()));
					return;
				}
				this.textToggleButton.setImageResource(R.drawable.text_hide);
				this.textContent.setText(CommonUtils.nullToString(this.chapterBean.getTexten()));
				return;
			}
			if (this.textContent.getText().toString().equals(this.chapterBean.getTexten())) {
				this.textToggleButton.setImageResource(R.drawable.text_show_v2);
				this.textContent.setText(CommonUtils.nullToString(this.chapterBean.getTexten()) + "\n" + CommonUtils.nullToString(this.chapterBean.getTextch()) +"\n" + CommonUtils.nullToString(this.chapterBean.getWord()));
				return;
			}
			this.textToggleButton.setImageResource(R.drawable.text_hide_v2);
			this.textContent.setText(CommonUtils.nullToString(this.chapterBean.getTexten()));
			return;
		case R.id.playModeButton:
			if ((this.resourceBean.getProductFlag().equals("vip"))
					&& (TextUtils.isEmpty(userModule.getUserId()))) {
				startLoginActivity();
				return;
			}
			togglePlayMode();
			return;
		case R.id.expandButton:
			if ((this.resourceBean.getProductFlag().equals("vip"))
					&& (TextUtils.isEmpty(userModule.getUserId()))) {
				startLoginActivity();
				return;
			}
			// Opening the panel hides the text area and clears it.
			if (this.expandedPanel.getVisibility() == View.GONE) {
				this.expandButton.setImageResource(R.drawable.play_horizontal_arrowup);
				this.expandedPanel.setVisibility(View.VISIBLE);
				this.contentLayout.setVisibility(View.GONE);
				this.textContent.setText("");
				return;
			}
			// Closing the panel stops the disc spin and restores the text area in its English-only
			// state. The toggle is hidden when the chapter has neither Chinese text nor words,
			// since showing the full text would add nothing.
			if (this.expandedPanel.getVisibility() == View.VISIBLE) {
				this.expandedPanel.setVisibility(View.GONE);
				stopRotation();
				this.contentLayout.setVisibility(View.VISIBLE);
				this.expandButton.setImageResource(R.drawable.play_horizontal_arrowdown);
				if (this.resourceBean.getDisciplineCode().equalsIgnoreCase("english"))
					this.textToggleButton.setImageResource(R.drawable.text_hide);
				else
					this.textToggleButton.setImageResource(R.drawable.text_hide_v2);
				if ((TextUtils.isEmpty(this.chapterBean.getTextch()))
						&& (TextUtils.isEmpty(this.chapterBean.getWord())))
					this.textToggleButton.setVisibility(View.GONE);
				else
					this.textToggleButton.setVisibility(View.VISIBLE);
				this.textContent.setText(CommonUtils.nullToString(this.chapterBean.getTexten()));
			}
		}
	}

	/**
	 * Each value is only replaced when the arguments carry its key, so missing arguments keep the
	 * field defaults (null beans and an empty list).
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if ((arguments != null) && (arguments.containsKey("ProductResourceBean")))
			this.resourceBean = ((ProductResourceBean) arguments.getSerializable("ProductResourceBean"));
		if ((arguments != null) && (arguments.containsKey("TextBookChapterList")))
			this.chapterBean = ((TextBookChapterBean) arguments.getSerializable("TextBookChapterBean"));
		if ((arguments != null)	&& (arguments.containsKey("TextBookChapterList")))
			this.chapterList = ((ArrayList) arguments.getSerializable("TextBookChapterList"));
	}

	/**
	 * Views must be bound before startService, because the connection's callbacks reach them
	 * through the accessors.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recordaudio_play_fragment, container, false);
		bindViews(view);
		startService();
		return view;
	}

	/**
	 * Only updates the time label while the user drags; the actual seek waits for
	 * onStopTrackingTouch. For example, progress 250 on a duration of 200000 gives 250 * 200000 /
	 * 1000 = 50000. The multiply is done in long, so it does not overflow int.
	 */
	@Override
	public void onProgressChanged(SeekBar bar, int progress,
			boolean fromUser) {
		if (playbackBinder != null) {
			MP3FileBean mp3FileBean = (MP3FileBean) playbackBinder.getCurrentPlayMP3FileBean().getSerializable("MP3FileBean");
			// The checks require a current track from this chapter list and tracking enabled, so
			// dragging during another product's playback changes nothing.
			if ((mp3FileBean != null) && (isCurrentChapter(mp3FileBean.getMp3PlayUrl())) && (fromUser) && (mp3FileBean != null) && (trackProgress)) {
				long currentTime = progress * mp3FileBean.getMP3Duration() / bar.getMax();
				this.timeText.setText(CommonUtils.stringFormatterTime(currentTime));
			}
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	/**
	 * On release, converts the final progress to a position with the same progress * duration /
	 * max formula and asks the service to seek there, cast to int.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		MP3FileBean mp3FileBean = (MP3FileBean) this.playbackBinder.getCurrentPlayMP3FileBean().getSerializable("MP3FileBean");
		if ((mp3FileBean != null) && (isCurrentChapter(mp3FileBean.getMp3PlayUrl())) && (this.playbackBinder != null) && (mp3FileBean != null) && (trackProgress)) {
			long timeLocation = bar.getProgress() * mp3FileBean.getMP3Duration()/ bar.getMax();
			this.playbackBinder.seekToSpecifiedPosition((int) timeLocation);
		}
	}

	/**
	 * The service is stopped only when the binder reports state 0 or 3. The playback listener is
	 * unregistered before the binder reference is dropped, so the service no longer calls back
	 * into this fragment. Unbinding uses the same application context that bound it.
	 */
	@Override
	public void releaseResources() {
		if (this.playbackBinder != null) {
			int state = this.playbackBinder.getCurrentPlayMP3FileState();
			if (state == 0 || state == 3)
				stopService();
			this.playbackBinder.unregisterOnPlaybackStateChangeListener(this.playbackListener);
			this.playbackBinder = null;
		}
		if (this.serviceBound) {
			ClassRoomApplication.getInstance().getApplicationContext().unbindService(this.serviceConnection);
			this.serviceBound = false;
		}
	}

	/**
	 * Binding goes through the application context, so it is not tied to this fragment's activity.
	 * BIND_AUTO_CREATE creates the service if it is not running.
	 */
	public void startService() {
		ClassRoomApplication.getInstance().getApplicationContext().bindService(new Intent(ClassRoomApplication.getInstance(), PadAudioService.class),
				this.serviceConnection, Context.BIND_AUTO_CREATE);
		// Set as soon as the bind is requested, so releaseResources knows it must unbind.
		this.serviceBound = true;
	}

	/**
	 * Stops the service outright rather than only unbinding, ending playback for every client.
	 */
	public void stopService() {
		ClassRoomApplication.getInstance().getApplicationContext()
				.stopService(new Intent(getActivity(), PadAudioService.class));
	}

	private boolean serviceBound = false;

	/**
	 * Receives the binder on connection; it is handed this fragment so it can store the binder
	 * through setAudioBinder and call initAudioService.
	 */
	private ServiceConnection serviceConnection = new ProductAudioServiceConnection(
			ProductAudioRecordFragment.this);
}
