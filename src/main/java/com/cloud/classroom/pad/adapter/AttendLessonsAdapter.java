/*
 * Shows lesson beans in a list where each row holds up to itemCount beans side by side, so row p
 * covers bean indexes p*itemCount onward. getCount rounds the bean count up to whole rows. getView
 * fetches that row's beans through getPrepareLessons, which returns null past the end. A per-row
 * ItemViewHolder keeps three LsnsBoardItem slots; each slot is hidden first and shown again only
 * when bindViewData fills it and wires its buttons to the shared listener field. The
 * isStudentGoLesson flag, fixed at construction, decides whether the cache button can ever appear.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class AttendLessonsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public OnAttendLessonsItemClickListener listener;
	private List<PrepareLessonsBean> datalist = new ArrayList<PrepareLessonsBean>();
	
	private boolean isStudentGoLesson = false;
	
	/**
	 * Beans per row; it must be above zero because getCount divides by it, and with the default of
	 * 2 only the first two slots of a row are filled.
	 */
	private int itemCount = 2;
	
	/**
	 * Does not refresh the list, so the new width only shows after the next notifyDataSetChanged;
	 * call it before setDatalist.
	 */
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, then redraws; the list must not be null
	 * since getCount reads its size.
	 */
	public void setDatalist(List<PrepareLessonsBean> datalist) {
		this.datalist = datalist;
		notifyDataSetChanged();
	}
	
	public AttendLessonsAdapter(Context mContext, boolean isStudentGoLesson) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.isStudentGoLesson = isStudentGoLesson;
	}

	public void setListener(OnAttendLessonsItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Ceiling division: 5 beans with itemCount 2 give 5/2 = 2, plus 1 for the remainder, so 3
		// rows with the last one half filled.
		int count = datalist.size() / itemCount;
		if (datalist.size() % itemCount != 0) {
			count += 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// With itemCount 2, row 2 starts at bean 4; with 5 beans, bean 4 fills slot 1 and
		// getPrepareLessons(5) returns null, leaving slot 2 empty.
		int startIndex = position * itemCount;
		PrepareLessonsBean mPrepareLessonsBean1 = getPrepareLessons(startIndex);
		PrepareLessonsBean mPrepareLessonsBean2 = getPrepareLessons(startIndex + 1);
		PrepareLessonsBean mPrepareLessonsBean3 = null;
		// A third slot is filled only when itemCount is at least 3.
		if (itemCount >= 3) {
			mPrepareLessonsBean3 = getPrepareLessons(startIndex + 2);
		}
		ItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_attend_lessons_list_item, null);
			viewHolder = new ItemViewHolder(itemCount, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		// A recycled row may still show beans from another position, so every slot is hidden
		// before binding. INVISIBLE rather than GONE keeps an empty slot's space in the layout.
		viewHolder.lsnsBoardItem1.lsnsItemView.setVisibility(View.INVISIBLE);
		viewHolder.lsnsBoardItem2.lsnsItemView.setVisibility(View.INVISIBLE);
		// The third slot's view is null when the inflated layout has no such id, so it is checked
		// before use.
		if (viewHolder.lsnsBoardItem3.lsnsItemView != null) {
			viewHolder.lsnsBoardItem3.lsnsItemView.setVisibility(View.INVISIBLE);
		}

		if (mPrepareLessonsBean1 != null) {
			viewHolder.lsnsBoardItem1.bindViewData(mPrepareLessonsBean1);
		}
		if (mPrepareLessonsBean2 != null) {
			viewHolder.lsnsBoardItem2.bindViewData(mPrepareLessonsBean2);
		}
		if (mPrepareLessonsBean3 != null) {
			viewHolder.lsnsBoardItem3.bindViewData(mPrepareLessonsBean3);
		}
		return convertView;
	}

	/**
	 * Takes a bean index, not a row position, and returns null at or past the end so getView can
	 * leave trailing slots empty.
	 */
	public PrepareLessonsBean getPrepareLessons(int position) {
		int totalCount = datalist.size();
		return position < totalCount ? datalist.get(position) : null;
	}

	/**
	 * Built once per inflated row and stored as its tag, so later getView calls reuse the found
	 * views instead of searching the layout again.
	 */
	private class ItemViewHolder {
		public LsnsBoardItem lsnsBoardItem1 = new LsnsBoardItem();
		public LsnsBoardItem lsnsBoardItem2;
		public LsnsBoardItem lsnsBoardItem3;
		public Typeface typeFace;
		
		public ItemViewHolder(int length, View convertView) {
			// loaded first so the item initializers can apply it
			typeFace = ClassRoomApplication.getInstance().getTypeFace();

			initItemView1(convertView);
			lsnsBoardItem2 = new LsnsBoardItem();
			initItemView2(convertView);
			
			lsnsBoardItem3 = new LsnsBoardItem();
			// Slot 3 is looked up even when itemCount is below 3; getView binds it only when a
			// third bean was fetched.
			initItemView3(convertView);
		}

		public void initItemView1(View view) {
			lsnsBoardItem1.lsnsItemView = (RelativeLayout) view.findViewById(R.id.attend_lessons_item1);
			lsnsBoardItem1.lsnsDesc = (TextView) view.findViewById(R.id.lsnsDesc1);
			lsnsBoardItem1.whoClass = (TextView) view.findViewById(R.id.whoClass1);
			lsnsBoardItem1.lsnsWeek = (TextView) view.findViewById(R.id.lsnsWeek1);
			lsnsBoardItem1.deleteLsns = (ImageView) view.findViewById(R.id.deleteLsns1);
			lsnsBoardItem1.cacheLsns = (ImageView) view.findViewById(R.id.cacheLsns1);

			if(typeFace != null) {
				lsnsBoardItem1.lsnsWeek.setTypeface(typeFace);
			}
		}

		public void initItemView2(View view) {
			lsnsBoardItem2.lsnsItemView = (RelativeLayout) view.findViewById(R.id.attend_lessons_item2);
			lsnsBoardItem2.lsnsDesc = (TextView) view.findViewById(R.id.lsnsDesc2);
			lsnsBoardItem2.whoClass = (TextView) view.findViewById(R.id.whoClass2);
			lsnsBoardItem2.lsnsWeek = (TextView) view.findViewById(R.id.lsnsWeek2);
			lsnsBoardItem2.deleteLsns = (ImageView) view.findViewById(R.id.deleteLsns2);
			lsnsBoardItem2.cacheLsns = (ImageView) view.findViewById(R.id.cacheLsns2);
			
			if(typeFace != null) {
				lsnsBoardItem2.lsnsWeek.setTypeface(typeFace);
			}
		}

		public void initItemView3(View view) {
			lsnsBoardItem3.lsnsItemView = (RelativeLayout) view.findViewById(R.id.attend_lessons_item3);
			lsnsBoardItem3.lsnsDesc = (TextView) view.findViewById(R.id.lsnsDesc3);
			lsnsBoardItem3.whoClass = (TextView) view.findViewById(R.id.whoClass3);
			lsnsBoardItem3.lsnsWeek = (TextView) view.findViewById(R.id.lsnsWeek3);
			lsnsBoardItem3.deleteLsns = (ImageView) view.findViewById(R.id.deleteLsns3);
			lsnsBoardItem3.cacheLsns = (ImageView) view.findViewById(R.id.cacheLsns3);

			if(typeFace != null) {
				if(lsnsBoardItem3.lsnsWeek != null) {
					lsnsBoardItem3.lsnsWeek.setTypeface(typeFace);
				}
			}
		}
	}

	public interface OnAttendLessonsItemClickListener {
		/**
		 * 处理点击效果
		 */
		public void OnAttendLessonsItem(PrepareLessonsBean mPrepareLessonsBean);

		public void OnCacheLsns(PrepareLessonsBean mPrepareLessonsBean);
		
		public void DeleteCacheLsns(PrepareLessonsBean mPrepareLessonsBean);
	}

	private class LsnsBoardItem {
		public RelativeLayout lsnsItemView; // 条目
		public TextView lsnsDesc; // 课程名
		public TextView whoClass; // 第几节课
		public TextView lsnsWeek; // 时间
		public ImageView cacheLsns; // 缓存课程
		public ImageView deleteLsns;

		public void bindViewData(PrepareLessonsBean mPrepareLessonsBean) {
			lsnsItemView.setVisibility(View.VISIBLE);
			lsnsWeek.setText(CommonUtils.nullToString(mPrepareLessonsBean.getGoclassTime()));
			lsnsDesc.setText(CommonUtils.nullToString(mPrepareLessonsBean.getLsnsName()));
			whoClass.setText(CommonUtils.nullToString("第" + mPrepareLessonsBean.getWhoClass() + "节"));

			// Handlers are replaced on every bind so a recycled card reports the bean it now
			// shows. The listener field is read at click time, so a later setListener also reaches
			// rows already on screen.
			lsnsItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnAttendLessonsItem(mPrepareLessonsBean);
					}
				}
			});

			cacheLsns.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnCacheLsns(mPrepareLessonsBean);
					}
				}
			});
			deleteLsns.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.DeleteCacheLsns(mPrepareLessonsBean);
					}
				}
			});

			// the cache button is only offered to teachers, for archives state "0"
			if (isStudentGoLesson) {
				cacheLsns.setVisibility(View.GONE);
			} else {
				// getArchives must not be null here; a value other than "0" or "1" leaves the
				// visibility from the card's previous binding.
				if (mPrepareLessonsBean.getArchives().equals("0")) {
					cacheLsns.setVisibility(View.VISIBLE);
				} else if (mPrepareLessonsBean.getArchives().equals("1")) {
					cacheLsns.setVisibility(View.GONE);
				}
			}
		}
	}
}
