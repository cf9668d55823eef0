/*
 * Hands the chapter bean bound to a song row to the adapter's download listener when the row's
 * control is tapped.
 */
package unnamed;

public class AudioSongDownloadListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.AudioSongListAdapter adapter;
  private final com.cloud.classroom.bean.TextBookChapterBean bean;
  public AudioSongDownloadListener(final com.cloud.classroom.pad.adapter.AudioSongListAdapter adapter, final com.cloud.classroom.bean.TextBookChapterBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // If the adapter has no download listener set, the tap is simply ignored.
    if (adapter.getAudioRecordDownLaodListener(adapter) != null) {adapter.getAudioRecordDownLaodListener(adapter).onAudioRecordDownLaod(bean);}
  }
  
}
