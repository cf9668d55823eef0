/*
 * Routes the teacher's attend-class and lesson-preparation screens through a shared fragment
 * stack. A menu choice in OnConditionListItemClick clears the stack and opens one root list page.
 * From there, the pages call back through the listener methods, which stack detail, edit,
 * new-preparation and material-picker pages on top. Each page is cached in its own field: it is
 * built on first open and set to null when closed or cleared, so the next open builds a fresh one.
 * OnFragmentBack and OnMaterialLibraryFileListFinish pop the top page and pass refresh requests or
 * picked files to the page now on top.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.cloud.classroom.pad.application.FragmentManagerStack;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;

import java.util.ArrayList;

/**
 * 授课备课页面切换管理
 *
 */
@SuppressLint("CommitTransaction")
public class TeacherAttendClassFragmentManager implements
        OnTeacherAttendClassFragmentListener {

    /**
     * Owns the order of open pages; every open goes through its addFragment and every close
     * through removeFragment or clearFragment.
     */
    private FragmentManagerStack mFragmentManagerStack;

    /**
     * Supplies a new FragmentTransaction for each push or pop; the stack, not this class, decides
     * what the transaction does.
     */
    private FragmentManager mFragmentManager;

    /**
     * The page fields below are each null while that page is not open, and are reset to null on
     * close so stale instances are not reused.
     */
    private AttendLessonsListFragment mAttendLessonsListFragment;

    private AttendLessonsDetailFragment mAttendLessonsDetailFragment;

    private MaterialLibraryFileListFragment mMaterialLibraryFileListFragment;

    private View aboveView;

    private Activity activity;

    /**
     * A second instance of the same material list class, built in add mode (true) so it can hand a
     * selection back, kept apart from the browse-mode list in mMaterialLibraryFileListFragment.
     */
    private MaterialLibraryFileListFragment mAddMaterialLibraryFileListFragment;

    private NewPreparationLessonsFragment mNewPreparationLessonsFragment;

    private PreparationLessonsListFragment mPreparationLessonsListFragment;

    private PreparationLessonsViewFragment mPreparationLessonsViewFragment;

    private EditPreparationLessonsFragment mEditPreparationLessonsFragment;

    private AddToAttendLessonsConditionsFragment mAddToAttendLessonsConditionsFragment;

    private EditAttendLessonsDetailFragment mEditAttendLessonsDetailFragment;

    private AttendLessonsHistoryListFragment mAttendLessonsHistoryListFragment;

    public TeacherAttendClassFragmentManager(FragmentManager mFragmentManager, Activity activity,
                                             FragmentManagerStack mFragmentManagerStack, View aboveView) {
        this.mFragmentManagerStack = mFragmentManagerStack;
        this.mFragmentManager = mFragmentManager;
        this.aboveView = aboveView;
        this.activity = activity;

    }

    /**
     * Indices 0 to 3 map to attend, prepare, material library and attend history; any other index
     * still clears the stack and opens nothing, leaving it empty.
     */
    public void OnConditionListItemClick(int childPosition) {
        // Clearing first means each menu choice starts a new stack with its root page at the
        // bottom, instead of stacking on top of the previous section.
        clearFragment();
        switch (childPosition) {
            case 0: //上课
                attendLessonsListFragment();
                break;
            case 1: //备课
                preparationLessonsListFragment();
                break;
            case 2: //资料
                // Opened with an empty selection list because the menu entry browses the library
                // rather than picking files for another page.
                materialLibraryFileListFragment(false, new ArrayList<MaterialLibraryWebFileBean>());
                break;
            case 3: //上课历史
                attendLessonsHistoryListFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Every open method follows this pattern: start a transaction, build the page only if its
     * field is null, register this class as its listener, then push it.
     */
    public void attendLessonsListFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mAttendLessonsListFragment) {
            // The listener must be set at creation, since the page reports clicks and back presses
            // through it.
            mAttendLessonsListFragment = AttendLessonsListFragment.newInstance(false, false);
            mAttendLessonsListFragment.setListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mAttendLessonsListFragment, false);
    }

    /**
     * The bean and flag reach the page only when it is first created; if the field still holds a
     * page, the existing page is pushed as it is.
     */
    public void attendLessonsDetailFragment(PrepareLessonsBean mPrepareLessonsBean, boolean isGoLessonHistory) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mAttendLessonsDetailFragment) {
            mAttendLessonsDetailFragment = AttendLessonsDetailFragment.newInstance(mPrepareLessonsBean, isGoLessonHistory);
            mAttendLessonsDetailFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mAttendLessonsDetailFragment, false);
    }

    public void editAttendLessonsDetailFragment(PrepareLessonsBean mPrepareLessonsBean) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mEditAttendLessonsDetailFragment) {
            mEditAttendLessonsDetailFragment = EditAttendLessonsDetailFragment.newInstance(mPrepareLessonsBean);
            mEditAttendLessonsDetailFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mEditAttendLessonsDetailFragment, false);
    }

    /**
     * The page is always built with false here, the browse mode, unlike
     * addMaterialLibraryFileListFragment which builds with true.
     */
    public void materialLibraryFileListFragment(boolean addMaterialFileState, ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mMaterialLibraryFileListFragment) {
            mMaterialLibraryFileListFragment = MaterialLibraryFileListFragment.newInstance(false, mSelectMaterialFileList);
            mMaterialLibraryFileListFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mMaterialLibraryFileListFragment, false);
    }

    /**
     * The given list is the files already chosen by the calling page, passed in so the picker can
     * start from them.
     */
    public void addMaterialLibraryFileListFragment(ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mAddMaterialLibraryFileListFragment) {
            mAddMaterialLibraryFileListFragment = MaterialLibraryFileListFragment.newInstance(true, mSelectMaterialFileList);
            mAddMaterialLibraryFileListFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mAddMaterialLibraryFileListFragment, false);
    }

    public void preparationLessonsListFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mPreparationLessonsListFragment) {
            mPreparationLessonsListFragment = PreparationLessonsListFragment.newInstance();
            mPreparationLessonsListFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mPreparationLessonsListFragment, false);
    }

    public void preparationLessonsViewFragment(PrepareLessonsBean mPrepareLessonsBean, boolean isEdit) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mPreparationLessonsViewFragment) {
            mPreparationLessonsViewFragment = PreparationLessonsViewFragment.newInstance(mPrepareLessonsBean);
            mPreparationLessonsViewFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mPreparationLessonsViewFragment, false);
    }

    public void newPreparationLessonsFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mNewPreparationLessonsFragment) {
            // No bean is passed because a new preparation starts empty.
            mNewPreparationLessonsFragment = NewPreparationLessonsFragment.newInstance(null, true);
            mNewPreparationLessonsFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mNewPreparationLessonsFragment, false);
    }

    public void editPreparationLessonsFragment(PrepareLessonsBean mPrepareLessonsBean) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mEditPreparationLessonsFragment) {
            mEditPreparationLessonsFragment = EditPreparationLessonsFragment.newInstance(mPrepareLessonsBean, true);
            mEditPreparationLessonsFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mEditPreparationLessonsFragment, false);
    }

    public void addToAttendLessonsConditionsFragment(PrepareLessonsBean mPrepareLessonsBean) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mAddToAttendLessonsConditionsFragment) {
            mAddToAttendLessonsConditionsFragment = AddToAttendLessonsConditionsFragment.newInstance(mPrepareLessonsBean);
            mAddToAttendLessonsConditionsFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mAddToAttendLessonsConditionsFragment, false);
    }

    public void attendLessonsHistoryListFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (null == mAttendLessonsHistoryListFragment) {
            mAttendLessonsHistoryListFragment = AttendLessonsHistoryListFragment.newInstance();
            mAttendLessonsHistoryListFragment.setTeacherAttendClassFragmentListener(this);
        }

        mFragmentManagerStack.addFragment(ft, mAttendLessonsHistoryListFragment, false);
    }

    /**
     * The stack is cleared before the pages are released, so no released page is still on screen.
     */
    public void clearFragment() {
        mFragmentManagerStack.clearFragment(mFragmentManager);

        if (null != mAttendLessonsListFragment) {
            mAttendLessonsListFragment.release();
            mAttendLessonsListFragment = null;
        }

        if (null != mAttendLessonsDetailFragment) {
            // The attend detail page and the history list use releaseResources while the others
            // use release; the method name must match each class.
            mAttendLessonsDetailFragment.releaseResources();
            // Nulling each field after release makes the next open build a new page instead of
            // reusing a released one.
            mAttendLessonsDetailFragment = null;
        }

        if (null != mMaterialLibraryFileListFragment) {
            mMaterialLibraryFileListFragment.release();
            mMaterialLibraryFileListFragment = null;
        }
        if (null != mPreparationLessonsListFragment) {
            mPreparationLessonsListFragment.release();
            mPreparationLessonsListFragment = null;
        }
        if (null != mAddMaterialLibraryFileListFragment) {
            mAddMaterialLibraryFileListFragment.release();
            mAddMaterialLibraryFileListFragment = null;
        }
        if (null != mNewPreparationLessonsFragment) {
            mNewPreparationLessonsFragment.release();
            mNewPreparationLessonsFragment = null;
        }

        if (null != mPreparationLessonsViewFragment) {
            mPreparationLessonsViewFragment.release();
            mPreparationLessonsViewFragment = null;
        }
        if (null != mEditPreparationLessonsFragment) {
            mEditPreparationLessonsFragment.release();
            mEditPreparationLessonsFragment = null;
        }
        if (null != mAddToAttendLessonsConditionsFragment) {
            mAddToAttendLessonsConditionsFragment.release();
            mAddToAttendLessonsConditionsFragment = null;
        }
        if (null != mEditAttendLessonsDetailFragment) {
            mEditAttendLessonsDetailFragment.release();
            mEditAttendLessonsDetailFragment = null;
        }
        if (null != mAttendLessonsHistoryListFragment) {
            mAttendLessonsHistoryListFragment.releaseResources();
            mAttendLessonsHistoryListFragment = null;
        }
    }

    @Override
    public void OnAttendLessonsDetail(PrepareLessonsBean mPrepareLessonsBean, boolean isHistory) {
        attendLessonsDetailFragment(mPrepareLessonsBean, isHistory);
    }

    /**
     * fragmentTag names the page that is closing: 1 attend detail, 2 attend edit, 3 new
     * preparation, 4 preparation view, 5 preparation edit, 6 add-to-attend conditions.
     * hasWebOperation says whether that page changed data on the server, so the page beneath must
     * refresh.
     */
    @Override
    public void OnFragmentBack(int fragmentTag, boolean hasWebOperation) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        switch (fragmentTag) {
            case 1:
                mAttendLessonsDetailFragment = null;
                break;
            // Tags 2 to 6 call release on their field without a null check, so each tag may only
            // be sent while that page is open.
            case 2:
                //授课-》编辑
                mEditAttendLessonsDetailFragment.release();
                mEditAttendLessonsDetailFragment = null;
                // After an edit, the attend detail page beneath reloads its data only when the
                // edit reached the server.
                if (null != mAttendLessonsDetailFragment && hasWebOperation) {
                    mAttendLessonsDetailFragment.loadPrepareLessonsData(hasWebOperation);
                }
                break;
            case 3:
                mNewPreparationLessonsFragment.release();
                if (hasWebOperation) {
                    // Clearing the list's view data makes the preparation list below show fresh
                    // data after a new preparation was saved.
                    mPreparationLessonsListFragment.clearViewData();
                }
                mNewPreparationLessonsFragment = null;
                break;
            case 4:
                mPreparationLessonsViewFragment.release();
                if (hasWebOperation) {
                    mPreparationLessonsListFragment.clearViewData();
                }
                mPreparationLessonsViewFragment = null;
                break;
            case 5:
                mEditPreparationLessonsFragment.release();
                mEditPreparationLessonsFragment = null;
                // For example, saving an edit opened from the preparation view sends tag 5 with
                // true, so the view page reloads; with false it keeps what it shows.
                if (null != mPreparationLessonsViewFragment && hasWebOperation) {
                    mPreparationLessonsViewFragment.loadPrepareLessonsData(hasWebOperation);
                }
                break;
            case 6:
                mAddToAttendLessonsConditionsFragment.release();
                mAddToAttendLessonsConditionsFragment = null;
                if (null != mPreparationLessonsViewFragment && hasWebOperation) {
                    // After adding a lesson to the attend schedule, the preparation view is
                    // released and the list cleared, so the view's data is not shown again.
                    mPreparationLessonsViewFragment.release();
                    mPreparationLessonsListFragment.clearViewData();
                }
                break;
            default:
                break;
        }

        // The pop runs after the switch for every tag, including unknown ones, so the top page is
        // always removed once.
        mFragmentManagerStack.removeFragment(ft);
    }

    @Override
    public void OnMaterialLibraryFileListSelect(boolean addMaterialFileState, ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList) {
        addMaterialLibraryFileListFragment(mSelectMaterialFileList);
    }

    @Override
    public void OnMaterialLibraryFileListFinish(ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList) {
        //关闭当前Fragment
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The picker must be popped before getTopFragment is read, so that the top is the page
        // that opened the picker, not the picker itself.
        mFragmentManagerStack.removeFragment(ft);

        mAddMaterialLibraryFileListFragment.release();
        mAddMaterialLibraryFileListFragment = null;
        // 选择结果交给打开素材库的页面, 即现在栈顶的页面
        Object top = mFragmentManagerStack.getTopFragment();
        // Matches the new top by identity to a tag. For example, with a stack of preparation list,
        // new preparation and picker, popping the picker leaves new preparation on top, giving 3.
        // Any other top gives 1, which no branch below handles, so the selection is dropped.
        int fragmentTag = top == mNewPreparationLessonsFragment ? 3 : top == mEditAttendLessonsDetailFragment ? 2 : top == mEditPreparationLessonsFragment ? 5 : 1;
        // Each branch also checks for null, since a page that has been cleared cannot receive the
        // result.
        if (null != mNewPreparationLessonsFragment && fragmentTag == 3) {
            mNewPreparationLessonsFragment.setAddMaterialLibraryBeanResult(mSelectMaterialFileList);
        }
        if (null != mEditAttendLessonsDetailFragment && fragmentTag == 2) {
            mEditAttendLessonsDetailFragment.setAddMaterialLibraryBeanResult(mSelectMaterialFileList);
        }
        if (null != mEditPreparationLessonsFragment && fragmentTag == 5) {
            mEditPreparationLessonsFragment.setAddMaterialLibraryBeanResult(mSelectMaterialFileList);
        }
    }

    @Override
    public void OnPreparationLessonsDetail(PrepareLessonsBean mPrepareLessonsBean, boolean isEdit) {
        preparationLessonsViewFragment(mPrepareLessonsBean, isEdit);
    }

    @Override
    public void OnPreparationLessonsEdit(PrepareLessonsBean mPrepareLessonsBean) {
        editPreparationLessonsFragment(mPrepareLessonsBean);
    }

    @Override
    public void OnAddToAttendLessons(PrepareLessonsBean mPrepareLessonsBean) {
        addToAttendLessonsConditionsFragment(mPrepareLessonsBean);
    }

    @Override
    public void OnEditAttendLessonsDetail(PrepareLessonsBean mPrepareLessonsBean) {
        editAttendLessonsDetailFragment(mPrepareLessonsBean);
    }

    @Override
    public void NewPreparationLessons() {
        newPreparationLessonsFragment();
    }

}
