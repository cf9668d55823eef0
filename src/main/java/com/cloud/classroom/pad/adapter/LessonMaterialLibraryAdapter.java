/*
 * Renders the teacher-side list of lesson materials, one row per MaterialLibraryWebFileBean, and
 * lets each row edit its bean's flags in place. setUrlList and clearData replace the adapter's own
 * list and trigger a redraw. getView then binds each row through a cached ViewHolder, choosing the
 * icon, the download badge and the flag images from the bean. Taps on the purpose toggles and the
 * student-visibility toggle change the bean objects directly and redraw. Taps on the icon and the
 * delete button are handed to the OnLessonMaterialGridListener when one is set. Since
 * ArrayList.addAll copies references, the caller's list holds the same beans and sees these edits.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class LessonMaterialLibraryAdapter extends BaseAdapter{
	/**
	 * The adapter's own list of rows. Only setUrlList fills it and only setUrlList and clearData
	 * empty it, so getCount and getView always work from the same contents.
	 */
	private List<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();
	private LayoutInflater inflater;
	/**
	 * Optional callback, which may be null. Both places that forward a tap check it first, so rows
	 * still render without a listener, but delete and open taps then do nothing.
	 */
	private OnLessonMaterialGridListener mOnAttachmentGridListener;
	
	/**
	 * Each callback receives the bean of the tapped row, captured when that row was last bound in
	 * getView.
	 */
	public interface OnLessonMaterialGridListener {
		void onFile(MaterialLibraryWebFileBean fileBean);
		void onAudioDes(MaterialLibraryWebFileBean fileBean);
		void onDeleteFile(MaterialLibraryWebFileBean fileBean);
	}
	
	/**
	 * Can be called before or after data is set. Rows bound earlier also use the new listener,
	 * because their click handlers read this field at tap time.
	 */
	public void setLessonMaterialGridListener(OnLessonMaterialGridListener OnAttachmentGridListener) {
		mOnAttachmentGridListener = OnAttachmentGridListener;
	}
	
	public LessonMaterialLibraryAdapter(Context ctx) {
		inflater = (LayoutInflater) ctx
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	/**
	 * set data
	 * @param MaterialLibraryWebFileList
	 */
	public void setUrlList(List<MaterialLibraryWebFileBean> MaterialLibraryWebFileList) {
		// Clearing first and then copying means a null argument leaves an empty list rather than
		// the old rows. The beans themselves are shared with the caller, not duplicated.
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
		// Returns the position boxed as an Integer, not the bean; getView looks rows up by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured as final so each click handler below acts on the bean bound here. When the view
		// is recycled for another position, the next bind replaces these handlers.
		final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = mMaterialLibraryWebFileList.get(position);
		ViewHolder viewHolder;
		// Child views are inflated and looked up only for a fresh row. A recycled row reuses the
		// ViewHolder stored in its tag, which avoids repeating the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_lessons_materiallibrary_file_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.lessonsFileImage = (ImageView) convertView
			.findViewById(R.id.lessons_materiallibrary_file_adapter_image);
			
			viewHolder.lessonsFileImageDownLoad = (ImageView) convertView
			.findViewById(R.id.lessons_materiallibrary_file_adapter_image_download);
			
			viewHolder.lessonsFileImageLoading = (TextView) convertView
			.findViewById(R.id.lessons_materiallibrary_file_loading);
			
			viewHolder.lessonsFileDelete = (ImageView) convertView
			.findViewById(R.id.lessons_materiallibrary_file_delete);
			
			viewHolder.lessonsFileName =(TextView) convertView
            .findViewById(R.id.lessons_materiallibrary_file_name);
			
			
			viewHolder.lessonsFileAttributePreviewImage =(ImageView) convertView
            .findViewById(R.id.materiallibrary_file_file_attribute_preview_image);
			
			viewHolder.lessonsFileAttributeReviewViewImage =(ImageView) convertView
            .findViewById(R.id.materiallibrary_file_file_attribute_review_image);
			
			viewHolder.lessonsFileAttributeAttendClassViewImage =(ImageView) convertView
            .findViewById(R.id.materiallibrary_file_file_attribute_attendclass_image);
			viewHolder.lessonsFileAttributePreviewView =(LinearLayout) convertView
            .findViewById(R.id.materiallibrary_file_file_attribute_preview_view);
			
			viewHolder.lessonsFileAttributeReviewView =(LinearLayout) convertView
            .findViewById(R.id.materiallibrary_file_file_attribute_review_view);
			
			viewHolder.lessonsFileAttributeAttendClassView =(LinearLayout) convertView
            .findViewById(R.id.materiallibrary_file_file_attribute_attendclass_view);
			
			
			viewHolder.lessonsFileAttributeStudentVisibleView =(LinearLayout) convertView
            .findViewById(R.id.materiallibrary_file_attribute_student_see_view);

			viewHolder.lessonsFileAttributeStudentVisible =(ImageView) convertView
            .findViewById(R.id.materiallibrary_file_attribute_student_see_image);
			
			convertView.setTag(viewHolder);
		} else {  

			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Flags are the strings "0" or "1" and must not be null, because equals is called on them.
		// Any other value sets no image, so a recycled row keeps the image from its previous bean.
		if (mMaterialLibraryWebFileBean.getIsCurr().equals("0")) {
			viewHolder.lessonsFileAttributeAttendClassViewImage.setImageResource(R.drawable.materiallibrary_file_attribute_unchecked);
		} else if (mMaterialLibraryWebFileBean.getIsCurr().equals("1")) {
			viewHolder.lessonsFileAttributeAttendClassViewImage.setImageResource(R.drawable.materiallibrary_file_attribute_checked);
		} 
		
		if (mMaterialLibraryWebFileBean.getIsPre().equals("0")) {
			viewHolder.lessonsFileAttributePreviewImage.setImageResource(R.drawable.materiallibrary_file_attribute_unchecked);
		} else if (mMaterialLibraryWebFileBean.getIsPre().equals("1")) {
			viewHolder.lessonsFileAttributePreviewImage.setImageResource(R.drawable.materiallibrary_file_attribute_checked);
		} 
		
		if (mMaterialLibraryWebFileBean.getIsRev().equals("0")) {
			viewHolder.lessonsFileAttributeReviewViewImage.setImageResource(R.drawable.materiallibrary_file_attribute_unchecked);
		} else if (mMaterialLibraryWebFileBean.getIsRev().equals("1")) {
			viewHolder.lessonsFileAttributeReviewViewImage.setImageResource(R.drawable.materiallibrary_file_attribute_checked);
		} 
		
		
		// Student visibility uses separate on and off drawables. As with the flags above, a value
		// other than "0" or "1" leaves the previous image in place.
		if (mMaterialLibraryWebFileBean.getIsSee().equals("1")) {
			
			viewHolder.lessonsFileAttributeStudentVisible.setImageResource(R.drawable.materiallibrary_file_attribute_student_see_image_on);
		} else if (mMaterialLibraryWebFileBean.getIsSee().equals("0")) {
			viewHolder.lessonsFileAttributeStudentVisible.setImageResource(R.drawable.materiallibrary_file_attribute_student_see_image_off);
		} 
		
		// The file URL and icon URL are chosen by source. An external item uses its material URL
		// for the file, and also as the icon, but only when its search type is image. An internal
		// item uses its product URL and product icon. Any other source leaves both empty.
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

		// The suffix is taken from the chosen file URL and passed through CommonUtils.nullToString
		// before use. For example, an external item whose search type is not image gets no icon
		// URL, so this suffix selects a built-in type icon below.
		String fileSuffix = IntentBuilder.getFileSuffix(mFileUrl);
		fileSuffix = CommonUtils.nullToString(fileSuffix);
		viewHolder.lessonsFileName.setText(CommonUtils.nullToString(
				mMaterialLibraryWebFileBean.getMaterialName(), "未命名文件"));
		// A non-empty icon URL loads a remote image, with R.drawable.jpg as the placeholder. An
		// empty one falls back to FileIconHelper's icon for the suffix.
		mFileIconUrl = CommonUtils.nullToString(mFileIconUrl);
		if (!mFileIconUrl.equals("")) {
			// 有Icon
			UrlImageViewHelper.setUrlDrawable(viewHolder.lessonsFileImage, mFileIconUrl,
					R.drawable.jpg, 3);

		} else {
			// 啥都没有
			viewHolder.lessonsFileImage.setImageResource(FileIconHelper
					.getFileIcon(fileSuffix));
		}

		// The download badge checks in order: a file that already exists hides both indicators,
		// state 2 shows the downloading text, and any other state shows the download icon. The
		// last branch resets the text so a recycled row does not keep an old label.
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
		
		// Listeners are reattached on every bind so they refer to this row's bean. Removal is left
		// to the listener; this adapter's list is not changed here.
		viewHolder.lessonsFileDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnAttachmentGridListener != null){
					mOnAttachmentGridListener.onDeleteFile(mMaterialLibraryWebFileBean);
				}
				
			}
		});
		// Switches visibility between "1" and "0" on the bean and then redraws. Any other value is
		// left as it is, though the grid is still redrawn.
		viewHolder.lessonsFileAttributeStudentVisibleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMaterialLibraryWebFileBean.getIsSee().equals("1")) {
					mMaterialLibraryWebFileBean.setIsSee("0");
				} else if (mMaterialLibraryWebFileBean.getIsSee().equals("0")) {
					mMaterialLibraryWebFileBean.setIsSee("1");
				}
				notifyDataSetChanged();
			}
		});

		viewHolder.lessonsFileImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnAttachmentGridListener != null){
					mOnAttachmentGridListener.onFile(mMaterialLibraryWebFileBean);
				}
			}
		});
		// Preview, in-class and review act as a single choice. Tapping one that is "0" sets it to
		// "1" and the other two to "0", and tapping one already set changes nothing, so these taps
		// never clear all three. Example: isPre "0", isCurr "1", isRev "0" becomes "1", "0", "0".
		viewHolder.lessonsFileAttributePreviewView.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mMaterialLibraryWebFileBean.getIsPre().equals("0")) {
							mMaterialLibraryWebFileBean.setIsPre("1");
							mMaterialLibraryWebFileBean.setIsCurr("0");
							mMaterialLibraryWebFileBean.setIsRev("0");
						}
						notifyDataSetChanged();
					}
				}
		);
		
		// Same single-choice rule, here leaving in-class as the only flag set to "1".
		viewHolder.lessonsFileAttributeAttendClassView.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mMaterialLibraryWebFileBean.getIsCurr().equals("0")) {
							mMaterialLibraryWebFileBean.setIsPre("0");
							mMaterialLibraryWebFileBean.setIsCurr("1");
							mMaterialLibraryWebFileBean.setIsRev("0");
						}
						notifyDataSetChanged();
					}
				}
		);
		// Same rule for review. notifyDataSetChanged runs even when nothing changed, so every tap
		// redraws the grid.
		viewHolder.lessonsFileAttributeReviewView.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mMaterialLibraryWebFileBean.getIsRev().equals("0")) {
							mMaterialLibraryWebFileBean.setIsPre("0");
							mMaterialLibraryWebFileBean.setIsCurr("0");
							mMaterialLibraryWebFileBean.setIsRev("1");
						}
						notifyDataSetChanged();
					}
				}
		);
		return convertView;
	}
	/**
	 * Caches one row's child views; it is stored in the row's tag when the row is first inflated.
	 */
	public class ViewHolder {
		public ImageView lessonsFileImage;
		public ImageView lessonsFileImageDownLoad;
		public TextView lessonsFileImageLoading;
		
		public ImageView lessonsFileDelete;
		public TextView lessonsFileName;
		
		public ImageView lessonsFileAttributePreviewImage;
		public ImageView lessonsFileAttributeReviewViewImage;
		public ImageView lessonsFileAttributeAttendClassViewImage;
		public LinearLayout lessonsFileAttributePreviewView;
		public LinearLayout lessonsFileAttributeReviewView;
		public LinearLayout lessonsFileAttributeAttendClassView;
		
		public LinearLayout lessonsFileAttributeStudentVisibleView;
		public ImageView lessonsFileAttributeStudentVisible;
	}
}
