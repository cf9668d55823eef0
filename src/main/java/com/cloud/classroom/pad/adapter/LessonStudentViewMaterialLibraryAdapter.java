/*
 * Renders the student-side view of lesson materials, one row per MaterialLibraryWebFileBean.
 * setUrlList and clearData replace the adapter's list and redraw. getView binds each row through a
 * cached ViewHolder, picking the icon, one purpose label and the download badge from the bean.
 * Unlike the teacher-side adapter, these rows never change the bean: taps on the icon and the
 * collect button are only passed to the OnLessonStudentViewMaterialGridListener when one is set.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class LessonStudentViewMaterialLibraryAdapter extends BaseAdapter{
	private List<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();
	private LayoutInflater inflater;
	/**
	 * May stay null; both tap handlers check it first and do nothing without it.
	 */
	private OnLessonStudentViewMaterialGridListener mOnLessonStudentViewMaterialGridListener;
	
	public interface OnLessonStudentViewMaterialGridListener {
		void onFile(MaterialLibraryWebFileBean fileBean);
		void onCollect(MaterialLibraryWebFileBean fileBean);
	}
	
	public void setLessonMaterialGridListener(OnLessonStudentViewMaterialGridListener OnLessonStudentViewMaterialGridListener) {
		mOnLessonStudentViewMaterialGridListener = OnLessonStudentViewMaterialGridListener;
	}
	
	public LessonStudentViewMaterialLibraryAdapter(Context ctx) {
		inflater = (LayoutInflater) ctx
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	/**
	 * set data
	 * @param MaterialLibraryWebFileList
	 */
	public void setUrlList(List<MaterialLibraryWebFileBean> MaterialLibraryWebFileList) {
		// Clearing and then copying means null input leaves the list empty. The beans are shared
		// references, not copies.
		mMaterialLibraryWebFileList.clear();
		if(MaterialLibraryWebFileList != null){
			mMaterialLibraryWebFileList.addAll(MaterialLibraryWebFileList);
		}
		notifyDataSetChanged();
	}
	public void clearData(){
		mMaterialLibraryWebFileList.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mMaterialLibraryWebFileList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; getView reads the list by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured as final so the icon and collect handlers act on this position's bean, even
		// after the row view is reused.
		final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = mMaterialLibraryWebFileList.get(position);
		ViewHolder viewHolder;
		// Child lookups happen only for a newly inflated row. Recycled rows take their ViewHolder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_lessons_student_view_materiallibrary_file_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.lessonsFileImageDownLoad = (ImageView) convertView
			.findViewById(R.id.lessons_materiallibrary_file_adapter_image_download);
			
			viewHolder.lessonsFileImageLoading = (TextView) convertView
			.findViewById(R.id.lessons_materiallibrary_file_loading);
			
			viewHolder.lessonsFileImage = (ImageView) convertView
			.findViewById(R.id.lessons_materiallibrary_file_adapter_image);
			
			viewHolder.lessonsFileName =(TextView) convertView
            .findViewById(R.id.lessons_materiallibrary_file_name);
			
			viewHolder.lessonsFileAttributeVisible =(TextView) convertView
            .findViewById(R.id.materiallibrary_file_attribute_text);
			
			viewHolder.lessonsFileCollect =(TextView) convertView
            .findViewById(R.id.materiallibrary_file_collect);

			
			convertView.setTag(viewHolder);
		} else {  

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags the icon view with its row index as a string. It is refreshed on every bind, so a
		// recycled view always carries its current position.
		viewHolder.lessonsFileImage.setTag("" + position);
		// Same URL choice as the teacher view. External items use the material URL, and also as
		// the icon only when the search type is image. Internal items use the product URL and
		// icon, and other sources leave both empty.
		String mFileUrl ="";
		String mFileIconUrl ="";
		
		if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {
			if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
				// 有Icon
				mFileIconUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
			} else {
				// 啥都没有
				mFileIconUrl = "";
			}
			mFileUrl=mMaterialLibraryWebFileBean.getMaterialUrl();
		} else if (mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")) {
			mFileUrl=mMaterialLibraryWebFileBean.getProductUrl();
			mFileIconUrl=mMaterialLibraryWebFileBean.getProductIcon();
		}

		String fileSuffix = IntentBuilder.getFileSuffix(mFileUrl);
		fileSuffix = CommonUtils.nullToString(fileSuffix);
		viewHolder.lessonsFileName.setText(CommonUtils.nullToString(
				mMaterialLibraryWebFileBean.getMaterialName(), "未命名文件"));
		mFileIconUrl = CommonUtils.nullToString(mFileIconUrl);
		// An icon URL loads remotely with R.drawable.jpg as the placeholder. Without one, the
		// suffix of the file URL selects a local type icon through FileIconHelper.
		if (!mFileIconUrl.equals("")) {
			// 有Icon
			UrlImageViewHelper.setUrlDrawable(viewHolder.lessonsFileImage, mFileIconUrl,
					R.drawable.jpg, 3);

		} else {
			// 啥都没有
			viewHolder.lessonsFileImage.setImageResource(FileIconHelper
					.getFileIcon(fileSuffix));
		}
		
		// Handlers are set on each bind so they always point at the bean bound here, never at one
		// from an earlier use of the view.
		viewHolder.lessonsFileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnLessonStudentViewMaterialGridListener != null){
					mOnLessonStudentViewMaterialGridListener.onFile(mMaterialLibraryWebFileBean);
				}
			}
		});
		viewHolder.lessonsFileCollect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnLessonStudentViewMaterialGridListener != null){
					mOnLessonStudentViewMaterialGridListener.onCollect(mMaterialLibraryWebFileBean);
				}
			}
		});
		
		// The label priority is in-class, then preview, then review. If none is "1", the label is
		// cleared. The flags must not be null.
		if (mMaterialLibraryWebFileBean.getIsCurr().equals("1")) {
			viewHolder.lessonsFileAttributeVisible.setText(CommonUtils.nullToString("上课"));
		} else if (mMaterialLibraryWebFileBean.getIsPre().equals("1")){
			viewHolder.lessonsFileAttributeVisible.setText(CommonUtils.nullToString("预习"));
		} else if (mMaterialLibraryWebFileBean.getIsRev().equals("1")) {
			viewHolder.lessonsFileAttributeVisible.setText(CommonUtils.nullToString("复习"));
		} else {
			viewHolder.lessonsFileAttributeVisible.setText("");
		}
		
		// Same order as the teacher view: an existing file hides both indicators, and state 2
		// shows the downloading text. Anything else shows the download icon and clears any text
		// left over from a recycled row.
		if(mMaterialLibraryWebFileBean.isFileExist()){
			//存在
			viewHolder.lessonsFileImageDownLoad.setVisibility(View.GONE);
			viewHolder.lessonsFileImageLoading.setVisibility(View.GONE);
		}else if(mMaterialLibraryWebFileBean.getDownLoadState() == 2){
			//正在下载
			viewHolder.lessonsFileImageDownLoad.setVisibility(View.GONE);
			viewHolder.lessonsFileImageLoading.setText("正在下载");
			viewHolder.lessonsFileImageLoading.setVisibility(View.VISIBLE);
		}else{
			viewHolder.lessonsFileImageLoading.setText("");
			viewHolder.lessonsFileImageDownLoad.setVisibility(View.VISIBLE);
			viewHolder.lessonsFileImageLoading.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Holds one row's child views, created once per inflated row and kept in its tag.
	 */
	public class ViewHolder {
		public ImageView lessonsFileImageDownLoad;
		public TextView lessonsFileImageLoading;
		
		public ImageView lessonsFileImage;
		public TextView lessonsFileName;
		public TextView lessonsFileAttributeVisible;
		public TextView lessonsFileCollect;
		
	}
}
