/*
 * Shows a picture book page by page in a ViewPager, with a unit index, a brightness bar and resume
 * at the last page read. onCreate reads the product from the intent, wires the views and asks
 * GetReadingBookEntry for the unit list. That callback stores the units and then requests the page
 * list. The page-list callback closes the progress dialog, builds the pager adapter over the
 * product's local directory and restores the saved page. Each page change updates the "n/total"
 * label and saves the position under the product id, which the next launch reads back.
 */
package com.cloud.classroom.pad;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.entry.GetReadingBookEntry;
import com.cloud.classroom.entry.GetReadingBookEntry.GetReadingBookListener;
import com.cloud.classroom.pad.adapter.ReadViewPageAdapter;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.ReadingBookUnitFragment;
import com.cloud.classroom.pad.fragments.ReadingBookUnitFragment$OnClickReadingBookUnitListener;
import com.cloud.classroom.pad.sharedpreferences.ReadingBookPreferences;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrightnessSeekBarListener;
import unnamed.ReadingBookClickListener;

/**
 * 点读绘本：按页浏览（图片缓存在解压目录下），单元目录跳转，亮度调节，记住上次读到的页
 */
public class ReadingBookActivity extends BaseActivity implements GetReadingBookListener,
		ReadingBookUnitFragment$OnClickReadingBookUnitListener, ViewPager.OnPageChangeListener, View.OnClickListener {

	private ProductResourceBean productResource;
	private GetReadingBookEntry readingBookEntry;
	/**
	 * Filled once by the unit-list callback; the units button does nothing while it is empty.
	 */
	private ArrayList<ReadingUnitBean> unitList = new ArrayList<ReadingUnitBean>();
	/**
	 * Replaced by the server's page list; its size drives the page label and the limit on the
	 * restored page.
	 */
	private List<ReadingPageBean> pageList = new ArrayList<ReadingPageBean>();
	private ViewPager viewPager;
	private TextView pageText;
	private SeekBar brightnessSeekBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reading_book);
		productResource = (ProductResourceBean) getIntent().getExtras().getSerializable("ProductResourceBean");
		((TextView) findViewById(R.id.reading_book_title)).setText(CommonUtils.nullToString(productResource.getProductName()));
		viewPager = (ViewPager) findViewById(R.id.reading_book_pager);
		pageText = (TextView) findViewById(R.id.reading_book_page);
		brightnessSeekBar = (SeekBar) findViewById(R.id.reading_book_brightness);
		// The range is 0 to 255 and starts at the top; changes go to a BrightnessSeekBarListener
		// built with this activity.
		brightnessSeekBar.setMax(255);
		brightnessSeekBar.setProgress(255);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
		viewPager.setOnPageChangeListener(this);
		findViewById(R.id.reading_book_back).setOnClickListener(this);
		findViewById(R.id.reading_book_units).setOnClickListener(this);
		findViewById(R.id.reading_book_detail).setOnClickListener(new ReadingBookClickListener(this));
		readingBookEntry = new GetReadingBookEntry(this, this);
		// The dialog stays up across both requests and is closed only in onReadingPageListFinish.
		showProgressDialog(this, "正在加载...");
		readingBookEntry.getReadingUnitList(productResource.getProductId());
	}

	@Override
	public void onReadingUnitListFinish(String resultCode, String message, List<ReadingUnitBean> units) {
		// The result code is not checked here, so a failed or empty unit list still moves on to
		// the page request, just with no units.
		if (units != null) {
			unitList.addAll(units);
		}
		readingBookEntry.getReadingPageList(productResource.getProductId(), "");
	}

	@Override
	public void onReadingPageListFinish(String resultCode, String message, List<ReadingPageBean> pages) {
		dismissProgressDialog();
		// Stops on any code other than "0", a null list or an empty one. Only code "-1" shows the
		// server's message; every other case shows the fixed no-content text, and the pager is
		// left without an adapter.
		if (!resultCode.equals("0") || pages == null || pages.size() == 0) {
			CommonUtils.showShortToast(this, resultCode.equals("-1") ? message : "该绘本还没有内容");
			return;
		}
		pageList = pages;
		String localPath = ProductOperationUtils.getProductLocalFilePath(productResource);
		// Removes "/" plus the name returned by getUrlContrainFileName. When that name is the last
		// path segment, a path like a/b/book.zip becomes a/b, the directory handed to the adapter.
		String cachePath = localPath.replace("/" + CommonUtils.getUrlContrainFileName(localPath), "");
		viewPager.setAdapter(new ReadViewPageAdapter(this, pageList, cachePath));
		int page = ReadingBookPreferences.getReStorePageNum(this, productResource.getProductId());
		// A saved index past the end falls back to the first page; for example, a saved 12 with 10
		// pages opens page 0.
		page = page < pageList.size() ? page : 0;
		viewPager.setCurrentItem(page);
		// Called directly so the label and saved position are set for the first page without
		// relying on the pager reporting the selection.
		onPageSelected(page);
	}

	@Override
	public void OnClickUnit(ReadingUnitBean bean) {
		// Moves through the pager, so the page-change listener updates the label and the saved
		// page.
		viewPager.setCurrentItem(bean.getStartPage());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reading_book_back) {
			finish();
		} else if (v.getId() == R.id.reading_book_units && unitList.size() > 0) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(R.id.reading_book_unit_container, ReadingBookUnitFragment.newInstance(unitList));
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so position 0 of 10 pages reads "1/10".
		pageText.setText((position + 1) + "/" + pageList.size());
		ReadingBookPreferences.catchData(this, productResource.getProductId(), position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * These static accessors hand out private fields to code that only holds an activity
	 * reference.
	 */
	public static SeekBar getBrightnessSeekBar(ReadingBookActivity activity) {
		return activity.brightnessSeekBar;
	}

	public static ProductResourceBean getProductResource(ReadingBookActivity activity) {
		return activity.productResource;
	}

	/**
	 * 打开产品详情
	 */
	public static void openProduct(Activity activity, String productId) {
		// Builds a bare resource with only the id, type "reading" and isSub "0", and lets
		// ProductOperationUtils open it.
		ProductResourceBean bean = new ProductResourceBean();
		bean.setProductId(productId);
		bean.setProductType("reading");
		bean.setIsSub("0");
		ProductOperationUtils.openProductResource(activity, bean, null);
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
		// Calls cancelEntry on the entry that loads units and pages.
		readingBookEntry.cancelEntry();
	}
}
