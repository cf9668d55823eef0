/*
 * Holds a page index and a chapter index captured at construction and, when run, asks the reading
 * activity to load that page; the constructor takes page before chapter.
 */
package unnamed;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextPageTask implements Runnable {
    final ReadTextActivity activity;
    private final int chapterIndex;
    private final int pageIndex;

    public ReadTextPageTask(ReadTextActivity activity, int newPageIndex, int newChapterIndex) {
        this.activity = activity;
        pageIndex = newPageIndex;
        chapterIndex = newChapterIndex;
    }

    @Override
    public void run() {
        ReadTextActivity.loadPage(activity, pageIndex, chapterIndex);
    }
}
