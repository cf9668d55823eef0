// Stand-in for MuPDF's document viewer (a native renderer that can't be had here): it opens the
// PDF file, counts its pages from the file's page objects, shows the current page number with
// page turning, and hosts BookPdfMoreInfoFragment for the outline and the bookmarks. No page is
// drawn.
package com.artifex.mupdfdemo;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdf.BookPdfMoreInfoFragment;
import com.artifex.mupdf.OnPageChangeListener;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.db.ReadPdfBookMarkColumnDatabaseHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFActivity extends BaseActivity implements BookPdfMoreInfoFragment.OnBookMoreInfoFragmentClickListener,
		OnPageChangeListener {
	public static final String FilePath = "FilePath";
	public static final String BookName = "BookName";
	public static final String FileId = "FileId";

	private String filePath;
	private String fileId;
	private int pageCount;
	private int page;
	private TextView pageView;
	private FrameLayout moreInfoContainer;
	private BookPdfMoreInfoFragment moreInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		filePath = getIntent().getStringExtra(FilePath);
		fileId = CommonUtils.nullToString(getIntent().getStringExtra(FileId));
		// MuPDF gets the page count by parsing the document, while this stub counts pattern
		// matches in the raw bytes and gives 0 for a file it cannot read.
		pageCount = countPages(filePath);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra(BookName));
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		root.addView(title);
		pageView = new TextView(this);
		pageView.setGravity(Gravity.CENTER);
		pageView.setTextSize(24);
		pageView.setBackgroundColor(Color.WHITE);
		root.addView(pageView, new LinearLayout.LayoutParams(-1, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		root.addView(buttons);
		addButton(buttons, "上一页", new View.OnClickListener() {
			public void onClick(View v) {
				OnPageChangeClick(page - 1);
			}
		});
		addButton(buttons, "下一页", new View.OnClickListener() {
			public void onClick(View v) {
				OnPageChangeClick(page + 1);
			}
		});
		addButton(buttons, "书签", new View.OnClickListener() {
			public void onClick(View v) {
				ReadPdfBookMarkColumnDatabaseHelper.insert(MuPDFActivity.this, getUserModule().getUserId(), filePath, fileId,
						"第" + (page + 1) + "页");
				CommonUtils.showShortToast(MuPDFActivity.this, "已添加书签");
			}
		});
		addButton(buttons, "目录", new View.OnClickListener() {
			public void onClick(View v) {
				showMoreInfo();
			}
		});
		FrameLayout content = new FrameLayout(this);
		content.addView(root);
		moreInfoContainer = new FrameLayout(this);
		moreInfoContainer.setId(View.generateViewId());
		moreInfoContainer.setVisibility(View.GONE);
		content.addView(moreInfoContainer, new FrameLayout.LayoutParams(-1, -1));
		setContentView(content);
		if (pageCount == 0) {
			pageView.setText("无法打开该文件");
		} else {
			OnPageChangeClick(0);
		}
	}

	private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
	}

	/**
	 * 页数：文件中 /Type /Page 对象的个数
	 */
	private static int countPages(String path) {
		try {
			File file = new File(path);
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			Matcher matcher = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(data, "ISO-8859-1"));
			int count = 0;
			while (matcher.find()) {
				count++;
			}
			return count;
		} catch (Exception e) {
			return 0;
		}
	}

	private void showMoreInfo() {
		moreInfoContainer.setVisibility(View.VISIBLE);
		if (moreInfoFragment == null) {
			// The outline passed in is always empty here, while MuPDF reads a document's outline
			// from the file, so only bookmarks lead to pages.
			moreInfoFragment = BookPdfMoreInfoFragment.newInstance(new ArrayList<OutlineItem>(),
					getUserModule().getUserId(), filePath, fileId);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(moreInfoContainer.getId(), moreInfoFragment);
			transaction.commitAllowingStateLoss();
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	@Override
	public void OnPageChangeClick(int pagenum) {
		if (pagenum >= 0 && pagenum < pageCount) {
			page = pagenum;
			pageView.setText("第" + (page + 1) + "页 / 共" + pageCount + "页");
		}
	}

	@Override
	public void OnOutlineItem(OutlineItem item) {
		closeMenu();
		OnPageChangeClick(item.page);
	}

	@Override
	public void OnBookMarkBean(BookMarkBean bean) {
		closeMenu();
		OnPageChangeClick(Integer.parseInt(bean.getBookMark().replaceAll("\\D", "")) - 1);
	}

	@Override
	public void closeMenu() {
		moreInfoContainer.setVisibility(View.GONE);
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
