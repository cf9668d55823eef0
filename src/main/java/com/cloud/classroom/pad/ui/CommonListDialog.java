/*
 * Centered dialog that lists strings in a ListView, with the item-click listener supplied by the
 * caller. setDatalist must run before the first show, because onCreate builds the adapter from the
 * stored array and listener only once. Later calls only change the fields.
 */
package com.cloud.classroom.pad.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.CommonListDialogAdapter;

public class CommonListDialog extends AlertDialog
{
  private Context context;
  private ListView listView;
  private String[] dataList;
  private CommonListDialogAdapter adapter;
  private AdapterView.OnItemClickListener itemClickListener;

  public CommonListDialog(Context context)
  {
    super(context);
    this.context = context;
  }

  public CommonListDialog(Context context, int theme)
  {
    super(context, theme);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_list_dialog);
    this.listView = ((ListView)findViewById(R.id.common_list_dialog_listview));
    this.adapter = new CommonListDialogAdapter(this.context, this.dataList);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(this.itemClickListener);
    setDialogAttributes();
  }

  /**
   * A null listener leaves the list without a click handler.
   */
  public void setDatalist(String[] dataList, AdapterView.OnItemClickListener itemClickListener)
  {
    this.dataList = dataList;
    this.itemClickListener = itemClickListener;
  }

  public void setDialogAttributes()
  {
    Window window = getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    new DisplayMetrics();
    // The width is 55% of the screen width: 1280 pixels gives 704.
    attributes.width = ((int)(0.55D * this.context.getResources().getDisplayMetrics().widthPixels));

    window.setAttributes(attributes);
    window.setGravity(Gravity.CENTER);
  }

  @Override
  public void show()
  {
    super.show();
  }
}
