package unnamed;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextPageTask implements Runnable {
    final ReadTextActivity activity;
    private final int chapterIndex;
    private final int pageIndex;

    public ReadTextPageTask(ReadTextActivity proxyInstance, int newPageIndex, int newChapterIndex) {
        activity = proxyInstance;
        pageIndex = newPageIndex;
        chapterIndex = newChapterIndex;
    }

    @Override
    public void run() {
        ReadTextActivity.loadPage(activity, pageIndex, chapterIndex);
    }
}
