/*
 * Hands a shared class-notes entry from a blog item to the friends-circle click listener. The
 * listener receives both the blog bean and the note through OnShareAttendLessonsNotes.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleShareManager;

public class ShareAttendNotesClickListener implements View.OnClickListener {
    private final AttendClassNoteBean attendNote;
    private final FriendsCircleBaseListener$OnFriendsCircleClickListener listener;
    private final FriendsCirclrBlogBean bean;
    final FriendsCircleShareManager manager;

    public ShareAttendNotesClickListener(FriendsCircleShareManager friendsCircleShareManager, final FriendsCircleBaseListener$OnFriendsCircleClickListener finalListener, final AttendClassNoteBean finalAttendNote, final FriendsCirclrBlogBean finalBean) {
        this.manager = friendsCircleShareManager;
        listener = finalListener;
        attendNote = finalAttendNote;
        bean = finalBean;
    }

    @Override
    public void onClick(View v) {
        // Both the listener and the note must be non-null for the call to happen. The blog bean is
        // not checked, so it can reach the callback as null, for example when the bean passed to
        // the constructor was null.
        if (listener != null && attendNote != null) {
            listener.OnShareAttendLessonsNotes(bean, attendNote);
        }
    }
}
