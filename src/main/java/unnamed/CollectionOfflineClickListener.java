/*
 * Sends a tap on an offline collection item to the adapter's product listener as an open event,
 * with the tapped view and the item's resource bean.
 */
package unnamed;

public class CollectionOfflineClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.CollectionOfflineGridAdapter adapter;
  private final com.cloud.classroom.bean.ProductResourceBean bean;
  public CollectionOfflineClickListener(final com.cloud.classroom.pad.adapter.CollectionOfflineGridAdapter adapter, final com.cloud.classroom.bean.ProductResourceBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // Nothing happens when no listener is set. The delete control uses this same listener but
    // calls its delete callback.
    if (adapter.getOfflineProductClickListener(adapter) != null) {adapter.getOfflineProductClickListener(adapter).onOfflineProductClick(v, bean);}
  }
  
}
