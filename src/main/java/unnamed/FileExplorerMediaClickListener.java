/*
 * Opens one attachment through the adapter's tool listener. The media type string fixed at
 * construction chooses between the photo, audio and video callbacks.
 */
package unnamed;

public class FileExplorerMediaClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter;
  private final com.cloud.classroom.bean.AttachBean bean;
private final java.lang.String mediaType;
  public FileExplorerMediaClickListener(final com.cloud.classroom.pad.adapter.FileExplorerGridAdapter adapter, final java.lang.String mediaType, final com.cloud.classroom.bean.AttachBean bean) {
    this.adapter = adapter;
    this.bean = bean;
    this.mediaType = mediaType;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // Only the exact strings "image", "sound" and "video" match, and any other type does nothing.
    // A null type throws NullPointerException at this call.
    if (mediaType.equals("image")) {
      // Each branch checks for the tool listener separately, so a missing listener turns a
      // matching type into a no-op.
      if (adapter.getOnToolListener() != null) {
        adapter.getOnToolListener().onPhoto(bean);
      }
    } else if (mediaType.equals("sound")) {
      if (adapter.getOnToolListener() != null) {
        adapter.getOnToolListener().onAudio(bean);
      }
    } else if (mediaType.equals("video")) {
      if (adapter.getOnToolListener() != null) {
        adapter.getOnToolListener().onVideo(bean);
      }
    }
  }
  
}
