/*
 * After a layout pass, sizes a content area of about 4:3 inside the disk layout and places the
 * pipe and disk images from that area's size. The listener then removes itself, so the sizing runs
 * only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.utils.ScreenResolutionUtils;
import com.cloud.classroom.utils.ViewAttributeUtils;

/**
 * Audio界面的布局监听
 * <p>
 * 布局完成后按容器尺寸设置唱针和唱片图片的位置
 */
public class ProductAudioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProductAudioRecordFragment fragment;

	public ProductAudioLayoutListener(final ProductAudioRecordFragment productaudiorecordfragment) {
		super();
		fragment = productaudiorecordfragment;
	}

	@Override
	public void onGlobalLayout() {
		int ai[] = new int[2];
		ProductAudioRecordFragment.getDiskLayout(fragment).getLocationOnScreen(ai);

		// A container at least 1.33 times as wide as tall takes its full height, otherwise its
		// full width. For example, 1000x600 has a ratio of 1.67, giving height 600 and width 798,
		// while 800x800 gives width 800 and height 600.
		if ((double) ProductAudioRecordFragment.getDiskLayout(fragment).getWidth() / (double) ProductAudioRecordFragment.getDiskLayout(fragment).getHeight() >= 1.33D) {
			ProductAudioRecordFragment.setContentHeight(fragment, (float) ProductAudioRecordFragment.getDiskLayout(fragment).getHeight());
			ProductAudioRecordFragment.setContentWidth(fragment, (float) ((double) ProductAudioRecordFragment.getContentHeight(fragment) * 1.33D));
		} else {
			ProductAudioRecordFragment.setContentWidth(fragment, ProductAudioRecordFragment.getDiskLayout(fragment).getWidth());
			ProductAudioRecordFragment.setContentHeight(fragment, (float) ((double) ProductAudioRecordFragment.getContentWidth(fragment) * 0.75D));
		}

		// Pipe arguments are 0, then 4% of the content height, 47% of the width and 31% of the
		// height. With a 798x600 area these are 0, 24, 375 and 186.
		ViewAttributeUtils.setImageActualSpirit(ScreenResolutionUtils.getTargetRectF(0, (int) ((double) ProductAudioRecordFragment.getContentHeight(fragment) * 0.04D), (int) ((double) ProductAudioRecordFragment.getContentWidth(fragment) * 0.47D), (int) ((double) ProductAudioRecordFragment.getContentHeight(fragment) * 0.31D)), "pipe", R.drawable.pipe, ProductAudioRecordFragment.getPipeImage(fragment));
		// Disk arguments are 26% of the content width, 0, and the content height passed twice.
		// With a 798x600 area these are 207, 0, 600 and 600.
		ViewAttributeUtils.setImageActualSpirit(ScreenResolutionUtils.getTargetRectF((int) ((double) ProductAudioRecordFragment.getContentWidth(fragment) * 0.26D), 0, (int) ProductAudioRecordFragment.getContentHeight(fragment), (int) ProductAudioRecordFragment.getContentHeight(fragment)), "disk", R.drawable.disk, ProductAudioRecordFragment.getDiskImage(fragment));

		ProductAudioRecordFragment.getDiskLayout(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
