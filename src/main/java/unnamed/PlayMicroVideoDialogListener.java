/*
 * Handles the accept or decline choice on a common dialog shown for a video at a given path.
 * Accepting shows a loading message, gives the path to the fragment's video view, focuses it and
 * sets play state 1. Declining finishes the hosting activity.
 */
package unnamed;

import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

/**
 * 对话框的监听器
 */
public class PlayMicroVideoDialogListener implements CommonDialog$OnCommonDialog {
	private final String videoPath;
	final PlayMicroVideoFragment fragment;

	public PlayMicroVideoDialogListener(final PlayMicroVideoFragment playmicrovideofragment, String path) {
		super();
		fragment = playmicrovideofragment;
		videoPath = path;
	}

	@Override
	public void OnClick(boolean isAccept, CommonDialog commonDialog) {
		if (isAccept) {
			PlayMicroVideoFragment.getLoadingView(fragment).setLoadingState("\u6b63\u5728\u52aa\u529b\u4e3a\u60a8\u52a0\u8f7d\u89c6\u9891...");
			PlayMicroVideoFragment.getVideoView(fragment).setVideoPath(videoPath);
			PlayMicroVideoFragment.getVideoView(fragment).requestFocus();
			PlayMicroVideoFragment.setPlayState(fragment, 1);
		} else {
			fragment.getActivity().finish();
		}
	}
}
