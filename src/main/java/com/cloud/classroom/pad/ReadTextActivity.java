/*
 * Shows a plain-text book one page at a time. onCreate checks that the file exists, builds a
 * TxtBook and starts ReadTextCatalogLoadTask on a new thread. handleMessage with what 1 then
 * flattens the catalog's chapters into one pages list, with a parallel pageChapters list.
 * refreshPage draws a single page and updates the counter, the seek bar and the bookmark icon. The
 * prev and next buttons call refreshPage directly, while catalog entries and bookmarks post a
 * ReadTextPageTask to the handler. Static accessors take the activity as their argument and expose
 * its fields and page helpers.
 */
package com.cloud.classroom.pad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.db.ReadTxtBookMarkColumnDatabaseHelper;
import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment;
import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment.OnBookMoreInfoFragmentClickListener;
import com.cloud.classroom.pad.ui.TxtReadView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.ReadTextBookMarkClickListener;
import unnamed.ReadTextCatalogLoadTask;
import unnamed.ReadTextCloseClickListener;
import unnamed.ReadTextDialogClickListener;
import unnamed.ReadTextMenuClickListener;
import unnamed.ReadTextMoreInfoClickListener;
import unnamed.ReadTextNightModeClickListener;
import unnamed.ReadTextPageTask;
import unnamed.ReadTextSeekBarListener;
import unnamed.ReadTextSettingsClickListener;

/**
 * 文本书阅读：后台分章分页，翻页、跳页、目录和书签、夜间模式、字号
 */
public class ReadTextActivity extends BaseActivity implements Handler.Callback, OnBookMoreInfoFragmentClickListener {
	/**
	 * These are the Intent extra keys read in onCreate; FilePath and BookName are read without
	 * defaults, and FileId defaults to an empty string.
	 */
	public static final String FilePath = "FilePath";
	public static final String BookName = "BookName";
	public static final String FileId = "FileId";

	/**
	 * Each source line is cut into rows of at most CharsPerLine characters, and each page holds at
	 * most LinesPerPage rows. For example, 40 rows give pages of 18, 18 and 4 rows.
	 */
	private static final int LinesPerPage = 18;
	private static final int CharsPerLine = 36;
	/**
	 * A line whose whole content after leading spaces looks like 第十二章… or Chapter 3… counts as a
	 * chapter title.
	 */
	private static final Pattern ChapterTitle = Pattern.compile("^\\s*(第[0-9零一二三四五六七八九十百千]+[章节回卷].*|Chapter\\s+\\d+.*)$");

	private String filePath = "";
	private String bookName = "";
	private String fileId = "";
	private TxtBook txtBook;
	private ArrayList<TxtCatalogBean> catalog = new ArrayList<TxtCatalogBean>();
	/**
	 * pages and pageChapters are parallel lists: entry i of pageChapters is the chapter index of
	 * global page i. handleMessage rebuilds both together.
	 */
	private ArrayList<TxtCatalogBean.PageBean> pages = new ArrayList<TxtCatalogBean.PageBean>();
	private ArrayList<Integer> pageChapters = new ArrayList<Integer>();
	/**
	 * pageIndex is the global page shown, counted across all chapters; refreshPage keeps
	 * chapterIndex in step with it.
	 */
	private int pageIndex = 0;
	private int chapterIndex = 0;
	/**
	 * The callback is this activity, so messages reach handleMessage on the thread that built the
	 * activity.
	 */
	private Handler handler = new Handler(this);
	private TxtReadView readView;
	private TextView pageText;
	private View bottomMenu;
	private View sideMenu;
	private View moreInfoContainer;
	private View anchorView;
	private ImageView bookMarkIcon;
	private SeekBar pageSeekBar;
	private TxtPopup menuWindow;
	private TxtPopup settingsWindow;
	private TxtPageAdapter pageAdapter = new TxtPageAdapter();
	private TxtBookMoreInfoFragment moreInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_text);
		Bundle extras = getIntent().getExtras();
		filePath = extras.getString(FilePath);
		bookName = extras.getString(BookName);
		fileId = extras.getString(FileId, "");
		readView = (TxtReadView) findViewById(R.id.read_text_view);
		pageText = (TextView) findViewById(R.id.read_text_page);
		bottomMenu = findViewById(R.id.read_text_bottom_menu);
		sideMenu = findViewById(R.id.read_text_side_menu);
		moreInfoContainer = findViewById(R.id.fragmentContainerForMoreInfo);
		anchorView = findViewById(R.id.read_text_title);
		bookMarkIcon = (ImageView) findViewById(R.id.read_text_book_mark);
		pageSeekBar = (SeekBar) findViewById(R.id.read_text_seekbar);
		((TextView) findViewById(R.id.read_text_title)).setText(bookName);
		findViewById(R.id.read_text_close).setOnClickListener(new ReadTextCloseClickListener(this));
		bookMarkIcon.setOnClickListener(new ReadTextBookMarkClickListener(this));
		findViewById(R.id.read_text_menu).setOnClickListener(new ReadTextMenuClickListener(this));
		findViewById(R.id.read_text_settings).setOnClickListener(new ReadTextSettingsClickListener(this));
		findViewById(R.id.read_text_catalog).setOnClickListener(new ReadTextMoreInfoClickListener(this));
		findViewById(R.id.read_text_night).setOnClickListener(new ReadTextNightModeClickListener(this));
		findViewById(R.id.read_text_prev).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				turnPage(-1);
			}
		});
		findViewById(R.id.read_text_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				turnPage(1);
			}
		});
		readView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both menus take the opposite of the bottom menu's current visibility, so they
				// show and hide together.
				int visibility = bottomMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				bottomMenu.setVisibility(visibility);
				sideMenu.setVisibility(visibility);
			}
		});
		pageSeekBar.setOnSeekBarChangeListener(new ReadTextSeekBarListener(this));
		// Each popup item dismisses its popup before running the paired listener; the settings
		// popup changes the font size by 2 sp up or down.
		menuWindow = new TxtPopup(this, new String[] { "目录书签", "夜间模式" }, new View.OnClickListener[] {
				new ReadTextMoreInfoClickListener(this), new ReadTextNightModeClickListener(this) });
		settingsWindow = new TxtPopup(this, new String[] { "字号+", "字号-" }, new View.OnClickListener[] {
				new FontSizeClickListener(2), new FontSizeClickListener(-2) });
		// If the file is missing, txtBook stays null and no loading starts.
		if (!new File(filePath).isFile()) {
			new AlertDialog.Builder(this).setMessage("文件不存在").setPositiveButton("确定", new ReadTextDialogClickListener(this)).show();
			return;
		}
		txtBook = new TxtBook(filePath);
		readView.setText("正在打开...");
		// Starts ReadTextCatalogLoadTask on a separate thread, so onCreate returns while 正在打开...
		// is shown.
		new Thread(new ReadTextCatalogLoadTask(this)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what 1 is handled, and a failed read shows an error dialog instead of pages.
		// Otherwise every chapter's pages are appended in order: chapters with 3 and 2 pages give
		// pages 0 to 4 and pageChapters [0,0,0,1,1].
		if (msg.what == 1) {
			if (txtBook != null && txtBook.readFailed) {
				new AlertDialog.Builder(this).setMessage("文件读取失败").setPositiveButton("确定", new ReadTextDialogClickListener(this)).show();
				return true;
			}
			pages.clear();
			pageChapters.clear();
			for (TxtCatalogBean chapter : catalog) {
				for (TxtCatalogBean.PageBean page : chapter.getPageBeanList()) {
					pages.add(page);
					pageChapters.add(chapter.getIndex());
				}
			}
			// The maximum equals the page count because refreshPage sets progress to pageIndex +
			// 1, so progress runs from 1 to the page count.
			pageSeekBar.setMax(pages.size());
			refreshPage(this, 0);
		}
		return true;
	}

	private void turnPage(int step) {
		// A step that would leave the range is ignored, so prev on the first page and next on the
		// last page do nothing.
		if (pageIndex + step >= 0 && pageIndex + step < pages.size()) {
			refreshPage(this, pageIndex + step);
		}
	}

	/**
	 * 书本：读出文本（UTF-8，否则GBK），按章节标题分章，每章按行宽和行数分页
	 */
	public static class TxtBook {
		private String path;
		private boolean readFailed = false;

		public TxtBook(String path) {
			this.path = path;
		}

		/**
		 * Reads the whole file into one array sized by the file length and decodes it as strict
		 * UTF-8. If any byte sequence is malformed, the same bytes are decoded as GBK instead.
		 */
		private String readText() throws Exception {
			File file = new File(path);
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int offset = 0;
			while (offset < data.length) {
				offset += in.read(data, offset, data.length - offset);
			}
			in.close();
			try {
				return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
						.decode(ByteBuffer.wrap(data)).toString();
			} catch (CharacterCodingException e) {
				return new String(data, "GBK");
			}
		}

		/**
		 * Splits the text into chapters, and a read failure sets readFailed and yields an empty
		 * list. The first line always opens a chapter, named after that line if it is a title and
		 * 开始 otherwise. Because every line adds at least one row, each later title line closes the
		 * current chapter through addPages and opens a new one. Title lines stay in their own
		 * chapter's rows, and the last chapter is flagged with setLastCatalog.
		 */
		public ArrayList<TxtCatalogBean> getTxtCatalog() {
			ArrayList<TxtCatalogBean> chapters = new ArrayList<TxtCatalogBean>();
			String[] lines;
			try {
				// Carriage returns are dropped, so CRLF text splits like LF text. An empty file
				// splits into one empty line, so it still yields one chapter with one empty page.
				lines = readText().replace("\r", "").split("\n");
			} catch (Exception e) {
				readFailed = true;
				lines = new String[0];
			}
			TxtCatalogBean chapter = null;
			Vector<String> rows = new Vector<String>();
			for (int i = 0; i < lines.length; i++) {
				if (chapter == null || (ChapterTitle.matcher(lines[i]).matches() && rows.size() > 0)) {
					if (chapter != null) {
						addPages(chapter, rows);
					}
					String name = ChapterTitle.matcher(lines[i]).matches() ? lines[i].trim() : "开始";
					chapter = new TxtCatalogBean(name, i);
					// The index equals the chapter's position in the returned list, which is what
					// getCurrentChapter uses when it reads catalog by chapterIndex.
					chapter.setIndex(chapters.size());
					chapters.add(chapter);
					rows = new Vector<String>();
				}
				String line = lines[i];
				// The do-while keeps an empty line as one empty row, and an 80-character line
				// becomes rows of 36, 36 and 8 characters.
				do {
					rows.add(line.substring(0, Math.min(CharsPerLine, line.length())));
					line = line.substring(Math.min(CharsPerLine, line.length()));
				} while (line.length() > 0);
			}
			if (chapter != null) {
				addPages(chapter, rows);
				chapter.setLastCatalog(true);
			}
			return chapters;
		}

		/**
		 * Cuts a chapter's rows into pages of LinesPerPage rows, numbered from 0 within the
		 * chapter. The end row number is the start line index plus the wrapped row count, so a
		 * start of 10 with 40 rows gives 50.
		 */
		private static void addPages(TxtCatalogBean chapter, Vector<String> rows) {
			ArrayList<TxtCatalogBean.PageBean> pageList = new ArrayList<TxtCatalogBean.PageBean>();
			for (int start = 0; start < rows.size(); start += LinesPerPage) {
				pageList.add(new TxtCatalogBean.PageBean(new Vector<String>(rows.subList(start,
						Math.min(rows.size(), start + LinesPerPage))), pageList.size()));
			}
			chapter.setEndRowNumber(chapter.getStartRowNumber() + rows.size());
			chapter.setTotalPageNum(pageList.size());
			chapter.setPageBeanList(pageList);
		}
	}

	/**
	 * 页面显示：日间或夜间配色，显示指定页
	 */
	public class TxtPageAdapter {
		/**
		 * This value is only stored and returned; setLightState changes the colors, and passing
		 * true picks the first color of each pair.
		 */
		private boolean light = false;

		public boolean isTurnOnLight() {
			return light;
		}

		public void turnOnLight(boolean light) {
			this.light = light;
		}

		public void setLightState(boolean light) {
			readView.setBackgroundColor(light ? Color.parseColor("#FF222222") : Color.parseColor("#FFF5ECD7"));
			readView.setTextColor(light ? Color.parseColor("#FFAAAAAA") : Color.parseColor("#FF333333"));
		}

		/**
		 * Out-of-range indexes are ignored; otherwise the page's rows are joined with newlines
		 * into one text.
		 */
		public void notifyDataSetChanged(int index) {
			if (index < 0 || index >= pages.size()) {
				return;
			}
			readView.setText(TextUtils.join("\n", pages.get(index).getContent()));
		}
	}

	/**
	 * 弹出菜单：一行按钮
	 */
	public static class TxtPopup extends PopupWindow {
		public TxtPopup(Context context, String[] names, View.OnClickListener[] listeners) {
			// The fourth argument makes the popup focusable. Names and listeners are paired by
			// position, so listeners needs at least as many entries as names.
			super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			LinearLayout layout = (LinearLayout) getContentView();
			layout.setBackgroundColor(Color.parseColor("#EE333333"));
			for (int i = 0; i < names.length; i++) {
				TextView item = new TextView(context);
				item.setText(names[i]);
				item.setTextColor(Color.WHITE);
				item.setTextSize(16);
				item.setGravity(Gravity.CENTER);
				item.setPadding(24, 16, 24, 16);
				final View.OnClickListener listener = listeners[i];
				item.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
						listener.onClick(v);
					}
				});
				layout.addView(item);
			}
		}

		public void show(View anchor, int yOffset) {
			// Opens below the anchor with no horizontal shift, lowered by yOffset pixels.
			showAsDropDown(anchor, 0, yOffset);
		}
	}

	private class FontSizeClickListener implements View.OnClickListener {
		private int step;

		FontSizeClickListener(int step) {
			this.step = step;
		}

		public void onClick(View v) {
			// getTextSize returns pixels, so dividing by scaledDensity gives sp before adding the
			// step. The result is kept between 12 and 40 sp: 18 + 2 gives 20, and 40 + 2 stays 40.
			float size = readView.getTextSize() / getResources().getDisplayMetrics().scaledDensity + step;
			readView.setTextSize(Math.max(12, Math.min(40, size)));
		}
	}

	@Override
	public void OnOutlineItem(TxtCatalogBean txtCatalogBean) {
		moreInfoContainer.setVisibility(View.GONE);
		// pageChapters.indexOf finds the first global page of the chosen chapter, for example 3
		// for chapter 1 when chapter 0 has three pages. The page task is posted to the handler
		// rather than run inline.
		handler.post(new ReadTextPageTask(this, pageChapters.indexOf(txtCatalogBean.getIndex()), txtCatalogBean.getIndex()));
	}

	@Override
	public void closeMenu() {
		moreInfoContainer.setVisibility(View.GONE);
	}

	@Override
	public void OnBookMarkBean(BookMarkBean bookMarkBean) {
		moreInfoContainer.setVisibility(View.GONE);
		// The bookmark's page and chapter are stored as strings and parsed here, and a non-numeric
		// value throws NumberFormatException.
		int page = Integer.parseInt(bookMarkBean.getPageNUM());
		handler.post(new ReadTextPageTask(this, page, Integer.parseInt(bookMarkBean.getCatalogNum())));
	}

	/**
	 * 显示第pageIndex页，更新页码、进度条和书签标记
	 */
	public static void refreshPage(ReadTextActivity activity, int pageIndex) {
		// With no pages, no index is valid, so the view is cleared and the counter shows 0/0.
		if (activity.pages.size() == 0) {
			activity.readView.setText("");
			activity.pageText.setText("0/0");
			return;
		}
		// The index is clamped into the page range, so a request for page 50 of 40 pages shows
		// page 39. chapterIndex then follows from pageChapters.
		activity.pageIndex = Math.max(0, Math.min(pageIndex, activity.pages.size() - 1));
		activity.chapterIndex = activity.pageChapters.get(activity.pageIndex);
		activity.pageAdapter.notifyDataSetChanged(activity.pageIndex);
		activity.pageSeekBar.setProgress(activity.pageIndex + 1);
		activity.pageText.setText((activity.pageIndex + 1) + "/" + activity.pages.size());
		// The icon shows its marked state when the database has a record for this user, file id,
		// path, chapter and global page. The last argument is 1 when a file id exists and 0
		// otherwise.
		boolean marked = ReadTxtBookMarkColumnDatabaseHelper.hasRecord(activity, getUserId(activity), activity.fileId,
				activity.filePath, "" + activity.chapterIndex, "" + activity.pageIndex, "" + activity.chapterIndex,
				getBookMarkId(activity) == null ? "0" : "1");
		activity.bookMarkIcon.setImageResource(marked ? R.drawable.readingbook_book_mark_sell_p : R.drawable.readingbook_book_mark_sell);
	}

	public static void loadPage(ReadTextActivity activity, int pageIndex, int chapterIndex) {
		// The chapterIndex argument is not passed on, because refreshPage derives the chapter from
		// the page.
		refreshPage(activity, pageIndex);
	}

	public static String getBookMarkId(ReadTextActivity activity) {
		// An empty file id counts as none and gives null.
		return TextUtils.isEmpty(activity.fileId) ? null : activity.fileId;
	}

	public static String getFileId(ReadTextActivity activity) {
		return activity.fileId;
	}

	public static String getFilePath(ReadTextActivity activity) {
		return activity.filePath;
	}

	public static String getUserId(ReadTextActivity activity) {
		return activity.getUserModule().getUserId();
	}

	public static TxtCatalogBean getCurrentChapter(ReadTextActivity activity) {
		// This works only once catalog holds a chapter at position chapterIndex.
		return activity.catalog.get(activity.chapterIndex);
	}

	public static int getPageIndex(ReadTextActivity activity) {
		return activity.pageIndex;
	}

	public static void setPageIndex(ReadTextActivity activity, int pageIndex) {
		// Sets the index without clamping or drawing, unlike refreshPage.
		activity.pageIndex = pageIndex;
	}

	public static int getChapterIndex(ReadTextActivity activity) {
		return activity.chapterIndex;
	}

	public static ImageView getBookMarkIcon(ReadTextActivity activity) {
		return activity.bookMarkIcon;
	}

	public static View getBottomMenu(ReadTextActivity activity) {
		return activity.bottomMenu;
	}

	public static View getSideMenu(ReadTextActivity activity) {
		return activity.sideMenu;
	}

	public static View getMoreInfoContainer(ReadTextActivity activity) {
		return activity.moreInfoContainer;
	}

	public static TxtBookMoreInfoFragment getMoreInfoFragment(ReadTextActivity activity) {
		return activity.moreInfoFragment;
	}

	public static void setMoreInfoFragment(ReadTextActivity activity, TxtBookMoreInfoFragment fragment) {
		activity.moreInfoFragment = fragment;
	}

	public static ArrayList<TxtCatalogBean> getCatalog(ReadTextActivity activity) {
		return activity.catalog;
	}

	public static void setCatalog(ReadTextActivity activity, ArrayList<TxtCatalogBean> catalog) {
		activity.catalog = catalog;
	}

	public static TxtBook getTxtBook(ReadTextActivity activity) {
		return activity.txtBook;
	}

	public static Handler getHandler(ReadTextActivity activity) {
		return activity.handler;
	}

	public static TxtPopup getMenuWindow(ReadTextActivity activity) {
		return activity.menuWindow;
	}

	public static TxtPopup getSettingsWindow(ReadTextActivity activity) {
		return activity.settingsWindow;
	}

	public static View getAnchorView(ReadTextActivity activity) {
		return activity.anchorView;
	}

	/**
	 * Returns the same object as getPageAdapter, since one TxtPageAdapter handles both the colors
	 * and the page text.
	 */
	public static TxtPageAdapter getLightManager(ReadTextActivity activity) {
		return activity.pageAdapter;
	}

	public static TxtPageAdapter getPageAdapter(ReadTextActivity activity) {
		return activity.pageAdapter;
	}

	public static SeekBar getPageSeekBar(ReadTextActivity activity) {
		return activity.pageSeekBar;
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
		// A null token removes every pending callback and message on this handler, including
		// posted page tasks.
		handler.removeCallbacksAndMessages(null);
	}
}
