/*
 * Shows the speaking-score ranking for one textbook chapter and plays each entry's recording. The
 * chapter comes from the arguments or from changeTextBookChapterBean, which sets catalogId before
 * getSpeecheValuationChapterRank asks the entry for the ranking. Results arrive in
 * onSpeecheValuationChapterRankFinish and fill rankBeans and the adapter. Tapping a row's voice
 * icon calls onPlayRecord, which drives a single PlaySoundRecord. The player's callbacks mark
 * matching rows with a numeric play state and post messages to the handler, which swaps the tapped
 * icon's image. The ranking is requested only while rankBeans is empty, so clearing the list is
 * what lets a later load happen.
 */
package com.cloud.classroom.pad.speechevalution.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterRankEntry;
import com.cloud.classroom.entry.GetSpeecheValuationChapterRankEntry.GetSpeecheValuationChapterRankListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.SpeechevaluationRankAdapter;
import com.cloud.classroom.pad.adapter.SpeechevaluationRankAdapter$OnSpeechEvaluationRankPlayRecordListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpeechRankPullToRefreshListener;
import unnamed.SpeechRankRefreshClickListener;

/**
 * 横屏----语音录分---语音排行
 */
public class IflytekSpeechEvaluationRankFragment extends BaseFragment implements Handler.Callback,PlaySoundRecord.RecordPlayListener,GetSpeecheValuationChapterRankEntry.GetSpeecheValuationChapterRankListener, SpeechevaluationRankAdapter$OnSpeechEvaluationRankPlayRecordListener
{
	private PullToRefreshListView rankListView;
	private List<SpeecheValuationRankBean> rankBeans = new ArrayList<SpeecheValuationRankBean>();
	private SpeechevaluationRankAdapter adapter;
	private GetSpeecheValuationChapterRankEntry rankEntry;
	private LoadingCommonView loadingView;
	
	private PlaySoundRecord player;
	private ImageView voiceIcon;
	private BookChapterBean chapterBean;// 教材章节
	private String catalogId = "";// 章id
	/**
	 * Created with this fragment as its callback, so the message codes below are handled in
	 * handleMessage on the thread that constructs the fragment.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Message codes for handleMessage; each one only selects which image the last tapped voice
	 * icon shows.
	 */
	private final int playingWhat = 0xf;
	private final int pausedWhat = 0x10;
	private final int completedWhat = 0x11;
	private final int idleWhat = 0x12;
	
	/**
	 * Broadcast actions registered in onCreateView; onReceiver acts only on this one.
	 */
	private String[] actionNames = {"SpeecheRankAction"};
	
	
	/**
	 * Static accessors that return the fragment's live list and adapter fields themselves.
	 */
	public static List<SpeecheValuationRankBean> getRankBeans(IflytekSpeechEvaluationRankFragment fragment) {
		return fragment.rankBeans;
	}

	public static SpeechevaluationRankAdapter getAdapter(IflytekSpeechEvaluationRankFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * A null chapter is left out of the arguments, and onCreate then keeps chapterBean null and
	 * catalogId empty.
	 */
	public static IflytekSpeechEvaluationRankFragment newInstance(
			BookChapterBean chapterBean) {
		IflytekSpeechEvaluationRankFragment fragment = new IflytekSpeechEvaluationRankFragment();
		Bundle bundle = new Bundle();
		if (chapterBean != null) {
			bundle.putSerializable("BookChapterBean",
					chapterBean);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 解析传递过来的参数数据
		Bundle bundle = this.getArguments();
		if (bundle != null && bundle.containsKey("BookChapterBean")) {
			chapterBean = (BookChapterBean) bundle.getSerializable("BookChapterBean");
			catalogId = chapterBean.getCatalogId();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_speech_evaluation_rank, container,false);
		
		registBaseReceiver(actionNames, false, false);// 注册广播
		
		initViews(view);
		return view;
	}
	
	private void initViews(View view) {
		loadingView = (LoadingCommonView) view.findViewById(R.id.loadingCommonView);
		rankListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		// Only pull-down refresh is enabled.
		rankListView.setMode(Mode.PULL_FROM_START);

		adapter = new SpeechevaluationRankAdapter(getActivity());
		adapter.setListener(this);
		rankListView.setAdapter(adapter);
		
		// Both the error view's click and a pull refresh go through helper listeners that receive
		// this fragment.
		loadingView.setErrorLayoutClick(new SpeechRankRefreshClickListener(this));
		rankListView.setOnRefreshListener(new SpeechRankPullToRefreshListener(this));
	}
	
	/**
	 * 更新播放状态
	 */
	private void updateVoiceState(String url, int PlayVoiceState) {
		// Marks every row whose audio URL equals url with the given state, then redraws the list.
		// Rows with a different or null URL are untouched, and url itself must be non-null because
		// equals is called on it.
		for (SpeecheValuationRankBean bean : rankBeans)
		{
			if (url.equals(bean.getWebAudioUrl())) {
				bean.setPlayVoiceState(PlayVoiceState);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 切换教材的数据
	 */
	public void changeTextBookChapterBean(BookChapterBean chapterBean) {

		// Reloads only when there was no chapter yet or the new chapter's unit differs; a chapter
		// in the same unit keeps the current ranking, player and catalogId. Each reloading branch
		// stops the player and clears rankBeans first, because getSpeecheValuationChapterRank
		// sends a request only while the list is empty.
		if (this.chapterBean != null) {
			if (!this.chapterBean.getUnit().equals(chapterBean.getUnit())) {
				dismissProgressDialog();

				stopPlayRecord();

				this.chapterBean = chapterBean;
				rankBeans.clear();
				adapter.notifyDataSetChanged();

				// 目录id切换后--需要在加载前更新章id
				catalogId = chapterBean.getCatalogId();
				getSpeecheValuationChapterRank();
			}
		} else {
			dismissProgressDialog();

			stopPlayRecord();

			this.chapterBean = chapterBean;
			rankBeans.clear();
			adapter.notifyDataSetChanged();

			// 目录id切换后--需要在加载前更新章id
			catalogId = chapterBean.getCatalogId();
			getSpeecheValuationChapterRank();
		}
	}
	
	/** 销毁播放器 **/
	protected void stopPlayRecord() {
		// Stopping the player and dropping the reference makes the next playVoiceRecord build a
		// new player.
		if (player != null) {
			player.stop();
			player = null;
		}
	}

	@Override
	public void fragmentInVisiable() {
		dismissProgressDialog();
		stopPlayRecord();
	}

	@Override
	public void fragmentVisiable() {
		// 排行列表没数据时，再加载
		if (rankBeans.size() == 0) {
			// [1]获取语音评分排行列表
			getSpeecheValuationChapterRank();
		}
	}

	/**
	 * [1]获取语音评分排行列表
	 */
	public void getSpeecheValuationChapterRank() {

		// The entry is created lazily and then reused; releaseResources nulls it, so a later call
		// recreates it. When rows are already present, this method does nothing.
		if (rankEntry == null) {
			rankEntry = new GetSpeecheValuationChapterRankEntry(getActivity(),
					this);
		}

		if (rankBeans.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询排行信息...");

			// The request is keyed by the current user and the chapter's catalogId, so catalogId
			// must be set before this runs.
			String userId = getUserModule().getUserId();
			rankEntry.getSpeecheValuationChapterRank(userId, catalogId);
		}
	}

	@Override
	public void releaseResources() {
		dismissProgressDialog();
		// Dropping the entry after cancelling it means the next load or praise builds a fresh one.
		if (rankEntry != null) {
			rankEntry.cancelEntry();
			rankEntry = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each case only changes the image of voiceIcon, the icon passed to the latest
		// onPlayRecord. Completion sets the normal image at once and again after 200 ms through
		// idleWhat.
		switch (msg.what) {
		case playingWhat: {
			voiceIcon.setImageResource(R.drawable.speech_rank_voice_playing);
		}
			break;
		case pausedWhat: {
			voiceIcon.setImageResource(R.drawable.speech_rank_voice_normal);
		}
			break;
		case completedWhat: {
			voiceIcon.setImageResource(R.drawable.speech_rank_voice_normal);
			// 延迟200ms
			handler.sendEmptyMessageDelayed(idleWhat, 200);
		}
			break;
		case idleWhat: {
			voiceIcon.setImageResource(R.drawable.speech_rank_voice_normal);
		}
			break;
		}
		return false;
	}

	@Override
	public void onCompletion(String url) {
		// 播放完毕
		Log.v("tag", "onCompletion");
		// Completion and error both reset matching rows to state 0, and the icon message is sent
		// even when the list is empty.
		handler.sendEmptyMessage(completedWhat);
		if (rankBeans != null && rankBeans.size() != 0) {
			updateVoiceState(url, 0);
		}
	}

	@Override
	public void onError(String url, String des) {
		Log.v("tag", "onError");
		handler.sendEmptyMessage(idleWhat);
		// 播放错误
		if (rankBeans != null && rankBeans.size() != 0) {
			// 更新播放此处数据
			updateVoiceState(url, 0);
			// The error text is shown only when the list has rows.
			CommonUtils.showShortToast(getActivity(), des);
		}
	}

	@Override
	public void onMediaPause(String url) {
		// 暂停播放
		if (rankBeans != null && rankBeans.size() != 0) {
			// Pause sets state 3 and play sets state 2, while onStartPrepared sets 1 before
			// preparing ends.
			handler.sendEmptyMessage(pausedWhat);
			updateVoiceState(url, 3);
		}
	}

	@Override
	public void onMediaPlay(String url) {
		// 继续播放
		Log.v("tag", "onMediaPlay");
		handler.sendEmptyMessage(playingWhat);

		if (rankBeans != null && rankBeans.size() != 0) {
			updateVoiceState(url, 2);
		}
	}

	@Override
	public void onPrepared(String url, int what, int extra) {
		// Closes the loading dialog opened in onStartPrepared, then marks the matching rows with
		// state 2.
		dismissProgressDialog();
		Log.v("tag", "onPrepared");
		// 准备

		if (rankBeans != null && rankBeans.size() != 0) {
			// 更新播放此处数据
			updateVoiceState(url, 2);
			handler.sendEmptyMessage(playingWhat);
		}
	}

	@Override
	public void onSeekComplete(String url) {
		// 用于进度条回退，前进之后
	}

	@Override
	public void onStartPrepared(String url) {
		Log.v("tag", "onStartPrepared");
		// 开始加载录音
		showProgressDialog("正在加载音频...");

		if (rankBeans != null && rankBeans.size() != 0) {
			// 更新播放此处数据
			updateVoiceState(url, 1);
		}
	}

	/**
	 * 播放；
	 * */
	public void playVoiceRecord(String recordPath) {
		// A player for a different URL is stopped first, so at most one recording plays at a time,
		// and tapping a new row starts a freshly prepared player.
		if (player != null && !player.getRecordPath().equals(recordPath)) {
			player.stop();
			player = null;
		}

		// A player reporting state 0 is also discarded and rebuilt.
		if (player != null && player.getState() == 0) {
			// 先停止当前的
			player.stop();
			player = null;
		}
		// 播放
		if (player == null) {
			player = new PlaySoundRecord(getActivity());
			player.setListener(this);
			player.setRecordPath(recordPath);
			player.initPlay();
		} else {
			// For the same URL a tap toggles playback: state 2 pauses, state 1 is ignored and any
			// other state resumes. Example: the first tap builds and prepares the player, a second
			// tap while it reports 2 pauses it, and a third tap resumes it with play.
			if (player.getState() == 1) {
				// 状态为1时不做处理
			} else if (player.getState() == 2) {
				player.pause();
			} else {
				player.play();
			}
		}
	}
	
	/**
	 * 播放排行中的录音
	 */
	@Override
	public void onPlayRecord(ImageView voiceIcon,SpeecheValuationRankBean rankBean) {

		// The icon is kept so that handler messages can change its image; rows with an empty audio
		// URL are ignored.
		this.voiceIcon = voiceIcon;
		String webAudioUrl = rankBean.getWebAudioUrl();
		if (!TextUtils.isEmpty(webAudioUrl)) {

			playVoiceRecord(webAudioUrl);
		}
	}

	/**
	 * 点赞
	 */
	@Override
	public void onPraise(String userId) {
		showProgressDialog("");

		if (rankEntry == null) {
			rankEntry = new GetSpeecheValuationChapterRankEntry(getActivity(),
					this);
		}
		// Sends one praise for the user in this chapter; the result arrives in
		// onSpeecheValuationChapterPraiseNum.
		rankEntry.saveEngEvalPraiseNum(userId, catalogId, "1");
	}

	@Override
	public void onSpeecheValuationChapterPraiseNum(String end,
			String des) {
		// Only end code "0" triggers a reload; any other result just closes the dialog.
		dismissProgressDialog();
		// The entry reports only the outcome, so the ranking is loaded again to show the new
		// praise count.
		if (end.equals("0")) {
			// Clearing must come first, since the ranking request is skipped while rows remain.
			rankBeans.clear();
			adapter.notifyDataSetChanged();
			getSpeecheValuationChapterRank();
		}
	}

	@Override
	public void onSpeecheValuationChapterRankFinish(String end,
			String des, int totalCount, String descript,
			List<SpeecheValuationRankBean> rankList) {

		// The pull-refresh indicator and loading view are cleared for every result before the end
		// code picks what to show: -2 shows an empty state, -1 shows an error toast and a retry
		// view, and 0 shows the new list.
		rankListView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		if (end.equals("-2")) {
			// 数据为空
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "暂无排行信息");
		} else if (end.equals("-1")) {
			// 错误
			CommonUtils.showShortToast(getActivity(), des);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, des);
		} else if (end.equals("0")) {

			// rankBeans now refers to the returned list itself, so later clear() calls act on that
			// list.
			rankBeans = rankList;
			adapter.setDataList(rankList);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		if (intent.getAction().equals("SpeecheRankAction"))
		{
			// A matching muluId only empties rankBeans without redrawing, and the next
			// fragmentVisiable then reloads because the list is empty.
			String muluId = intent.getExtras().getString("muluId");
			if (catalogId.equals(muluId))
			{
				// 清除数据
				rankBeans.clear();
			}
		}
	}
	
}
