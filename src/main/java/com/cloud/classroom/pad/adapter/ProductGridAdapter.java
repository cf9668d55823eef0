/*
 * Lays out products as a list of rows, each row showing up to rowNumber products side by side.
 * getCount turns the flat product list into a row count. getView maps a row to its product indices
 * through getProduct, which yields null past the end so that trailing slots can be hidden. Either
 * setDataList overload replaces the list and refreshes, and the click and long-click listeners
 * registered through the setters receive the product behind whichever image was tapped.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.bean.BoutiqueProductResourceBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Products per row. getCount divides by it, so it must be positive; getView always fills slots
	 * 1 to 3 and fills slots 4 and 5 only when this is 5.
	 */
	private int rowNumber = 3;

	private List<ProductResourceBean> mProductResourceList = new ArrayList<ProductResourceBean>();

	public ProductGridAdapter(Context mContext) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Does not refresh the view, so the row count changes only when the list is next refreshed.
	 */
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	@Override
	public int getCount() {
		// Ceiling division: 7 products at 3 per row give 7/3 = 2 full rows plus 1 for the
		// remainder, so 3 rows; 6 products give exactly 2.
		return mProductResourceList.size() / rowNumber + (mProductResourceList.size() % rowNumber != 0 ? 1 : 0);
	}

	@Override
	public ProductResourceBean getItem(int position) {
		// Indexes the flat product list directly; getView does not call this and reads products
		// through getProduct instead.
		return mProductResourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Row p covers products p*rowNumber up to p*rowNumber+rowNumber-1: at 3 per row, row 2
		// holds indices 6, 7 and 8, and with 7 products that row gets index 6 and two nulls.
		final ProductResourceBean mProductResourceBean1 = getProduct(position * rowNumber + 0);
		final ProductResourceBean mProductResourceBean2 = getProduct(position * rowNumber + 1);
		final ProductResourceBean mProductResourceBean3 = getProduct(position * rowNumber + 2);
		
		final ProductResourceBean mProductResourceBean4;
		final ProductResourceBean mProductResourceBean5;

		// For rows of 3 the fourth and fifth beans stay null, so those slots are hidden if the
		// layout has them.
		if(rowNumber == 5) {
			mProductResourceBean4 = getProduct(position * rowNumber + 3);
			mProductResourceBean5 = getProduct(position * rowNumber + 4);
		} else {
			mProductResourceBean4 = null;
			mProductResourceBean5 = null;
		}
		
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.adapter_product_book_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.textbookImage1 = (ImageView) convertView.findViewById(R.id.textbook_image1);
			viewHolder.textbookImage2 = (ImageView) convertView.findViewById(R.id.textbook_image2);
			viewHolder.textbookImage3 = (ImageView) convertView.findViewById(R.id.textbook_image3);
			
			// These may be null when the inflated layout has no fourth or fifth slot, which is why
			// they are checked before use below.
			viewHolder.textbookImage4 = (ImageView) convertView.findViewById(R.id.textbook_image4);
			viewHolder.textbookImage5 = (ImageView) convertView.findViewById(R.id.textbook_image5);
			
			viewHolder.textbookText1 = (TextView) convertView.findViewById(R.id.textbook_text1);
			viewHolder.textbookText2 = (TextView) convertView.findViewById(R.id.textbook_text2);
			viewHolder.textbookText3 = (TextView) convertView.findViewById(R.id.textbook_text3);
			
			viewHolder.textbookText4 = (TextView) convertView.findViewById(R.id.textbook_text4);
			viewHolder.textbookText5 = (TextView) convertView.findViewById(R.id.textbook_text5);

			viewHolder.textbookView1 = (LinearLayout) convertView.findViewById(R.id.soundbook_item_1);
			viewHolder.textbookView2 = (LinearLayout) convertView.findViewById(R.id.soundbook_item_2);
			viewHolder.textbookView3 = (LinearLayout) convertView.findViewById(R.id.soundbook_item_3);
			
			viewHolder.textbookView4 = (LinearLayout) convertView.findViewById(R.id.soundbook_item_4);
			viewHolder.textbookView5 = (LinearLayout) convertView.findViewById(R.id.soundbook_item_5);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The first slot has no null check. Every row counted by getCount has at least one
		// product, because the last row exists only for a non-zero remainder.
		UrlImageViewHelper.setUrlDrawable(viewHolder.textbookImage1,mProductResourceBean1.getProductIcon(),R.drawable.default_textbook, 3);
		viewHolder.textbookText1.setText(CommonUtils.nullToString(mProductResourceBean1.getProductName()));

		if (mProductResourceBean2 != null) {
			// INVISIBLE rather than GONE keeps an empty slot's space in the row.
			viewHolder.textbookView2.setVisibility(View.VISIBLE);
			viewHolder.textbookText2.setText(CommonUtils.nullToString(mProductResourceBean2.getProductName()));
			UrlImageViewHelper.setUrlDrawable(viewHolder.textbookImage2,mProductResourceBean2.getProductIcon(),R.drawable.default_textbook, 3);
		} else {
			viewHolder.textbookView2.setVisibility(View.INVISIBLE);
		}

		if (mProductResourceBean3 != null) {
			viewHolder.textbookView3.setVisibility(View.VISIBLE);
			UrlImageViewHelper.setUrlDrawable(viewHolder.textbookImage3,mProductResourceBean3.getProductIcon(),R.drawable.default_textbook, 3);
			viewHolder.textbookText3.setText(CommonUtils.nullToString(mProductResourceBean3.getProductName()));
		} else {
			viewHolder.textbookView3.setVisibility(View.INVISIBLE);
		}
		
		// Guarded because findViewById returns null when the inflated layout lacks this slot.
		if(viewHolder.textbookImage4 != null) {
			if (mProductResourceBean4 != null) {
				viewHolder.textbookView4.setVisibility(View.VISIBLE);
				UrlImageViewHelper.setUrlDrawable(viewHolder.textbookImage4,mProductResourceBean4.getProductIcon(),R.drawable.default_textbook, 3);
				viewHolder.textbookText4.setText(CommonUtils.nullToString(mProductResourceBean4.getProductName()));
			} else {
				viewHolder.textbookView4.setVisibility(View.INVISIBLE);
			}
		}
		
		if(viewHolder.textbookImage5 != null) {
			if (mProductResourceBean5 != null) {
				viewHolder.textbookView5.setVisibility(View.VISIBLE);
				UrlImageViewHelper.setUrlDrawable(viewHolder.textbookImage5,mProductResourceBean5.getProductIcon(),R.drawable.default_textbook, 3);
				viewHolder.textbookText5.setText(CommonUtils.nullToString(mProductResourceBean5.getProductName()));
			} else {
				viewHolder.textbookView5.setVisibility(View.INVISIBLE);
			}
		}

		// Listeners are set on every bind because a recycled row view now shows different
		// products; each closure captures this row's final beans.
		viewHolder.textbookImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnProductClick(mProductResourceBean3);
				}
			}
		});
		viewHolder.textbookImage3.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longListener != null) {
					longListener.OnProductLongClick(mProductResourceBean3);
				}
				// Returning true consumes the long press, so the click listener is not also called
				// for it.
				return true;
			}
		});

		viewHolder.textbookImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnProductClick(mProductResourceBean1);
				}
			}
		});
		viewHolder.textbookImage1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longListener != null) {
					longListener.OnProductLongClick(mProductResourceBean1);
				}
				return true;
			}
		});
		viewHolder.textbookImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnProductClick(mProductResourceBean2);
				}
			}
		});
		viewHolder.textbookImage2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longListener != null) {
					longListener.OnProductLongClick(mProductResourceBean2);
				}
				return true;
			}
		});
		
		if(viewHolder.textbookImage4 != null) {
			viewHolder.textbookImage4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnProductClick(mProductResourceBean4);
					}
				}
			});
			viewHolder.textbookImage4.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (longListener != null) {
						longListener.OnProductLongClick(mProductResourceBean4);
					}
					return true;
				}
			});
		}
		
		if(viewHolder.textbookImage5 != null) {
			viewHolder.textbookImage5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnProductClick(mProductResourceBean5);
					}
				}
			});
			viewHolder.textbookImage5.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (longListener != null) {
						longListener.OnProductLongClick(mProductResourceBean5);
					}
					return true;
				}
			});
		}

		return convertView;
	}

	public void setLongListener(OnProductLongClickListener longListener) {
		this.longListener = longListener;
	}

	public void setDataList(List<ProductResourceBean> mProductResourceList) {
		// A null list is ignored and the previous data stays shown.
		if(mProductResourceList != null) {
			this.mProductResourceList = mProductResourceList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Both listeners are optional; every handler checks for null before calling them.
	 */
	private OnProductLongClickListener longListener;
	private OnProductClickListener listener;

	
	public void setListener(OnProductClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the product at a flat index, or null when the index is at or past the end; getView
	 * relies on the null to hide empty slots in the last row.
	 */
	public ProductResourceBean getProduct(int position) {
		int totalCount = mProductResourceList.size();
		return position < totalCount ? mProductResourceList.get(position) : null;
	}

	/**
	 * Caches the five image, container and label views of a row, so findViewById runs once per
	 * inflated row.
	 */
	public class ViewHolder {
		public ImageView textbookImage1;
		public ImageView textbookImage2;
		public ImageView textbookImage3;
		public ImageView textbookImage4;
		public ImageView textbookImage5;

		public LinearLayout textbookView1;
		public LinearLayout textbookView2;
		public LinearLayout textbookView3;
		public LinearLayout textbookView4;
		public LinearLayout textbookView5;

		public TextView textbookText1;
		public TextView textbookText2;
		public TextView textbookText3;
		public TextView textbookText4;
		public TextView textbookText5;

	}

	public interface OnProductClickListener {
		void OnProductClick(ProductResourceBean product);
	}

	public interface OnProductLongClickListener {
		void OnProductLongClick(ProductResourceBean product);
	}


	/**
	 * Flattens each group's product list into one list, in order, and drops entries marked as list
	 * titles, so the grid shows only real products. An ArrayList of ProductResourceBean still
	 * resolves to the other overload, since the element types differ.
	 */
	public void setDataList(ArrayList<BoutiqueProductResourceBean> mBoutiqueProductResourceBeanList) {
		if(mBoutiqueProductResourceBeanList != null) {
			List<ProductResourceBean> mProductResourceTempList = new ArrayList<ProductResourceBean>();
			for(BoutiqueProductResourceBean mBoutiqueProductResourceBean : mBoutiqueProductResourceBeanList) {
				List<ProductResourceBean> mProductResourceList = mBoutiqueProductResourceBean.getProductResourceList();
				for(ProductResourceBean mProductResourceBean : mProductResourceList) {
					if(!mProductResourceBean.isListTitle()) {
						mProductResourceTempList.add(mProductResourceBean);
					}
				}
			}
			this.mProductResourceList = mProductResourceTempList;
			notifyDataSetChanged();
		}
	}

}
