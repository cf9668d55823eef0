/*
 * Click listener for banner images that does nothing; it keeps the adapter reference but never
 * reads it.
 */
package unnamed;

public class BannerImageClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.BannerViewPageImageAdapter adapter;
  
  public BannerImageClickListener(final com.cloud.classroom.pad.adapter.BannerViewPageImageAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // empty
  }
  
}
