/*
 * Decides which fragment of the student attend-class area is shown, pushing fragments onto a
 * shared FragmentManagerStack and acting as listener for each fragment it creates. It caches one
 * instance per fragment type, built lazily and reused until clearFragment or a back event nulls
 * it. A condition-list selection clears everything and shows one of three root lists. Item events
 * from those lists return here as listener calls that open a lesson detail or a note fragment, and
 * back events pop the stack. After a back event from the note fragment that reports web changes,
 * the notes list is reset.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.cloud.classroom.pad.application.FragmentManagerStack;
import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;

@SuppressLint("CommitTransaction")
public class StudentAttendClassragmentManager implements
		OnStudentAttendClassFragmentListener,
		AttendLessonsNotesFragment.OnAttendLessonsNotesFragmentBackListener {

	/**
	 * The stack that every show and back method pushes to or pops from.
	 */
	private FragmentManagerStack mFragmentManagerStack;
	private FragmentManager mFragmentManager;
	/**
	 * One cached instance per fragment type; null means the next request builds a new one.
	 */
	private AttendLessonsNotesListFragment mAttendLessonsNotesListFragment;
	private StudentAttendLessonsHistoryListFragment mStudentAttendLessonsHistoryListFragment;
	private AttendLessonsNotesFragment mAttendLessonsNotesFragment;
	private StudentAttendLessonsDetailFragment mAttendLessonsDetailFragment;
	private StudentAttendLessonsListFragment mStudentAttendLessonsListFragment;
	private Activity activity;
	private View aboveView;

	public StudentAttendClassragmentManager(FragmentManager mFragmentManager, Activity activity,
			FragmentManagerStack mFragmentManagerStack, View aboveView) {

		this.mFragmentManagerStack = mFragmentManagerStack;
		this.mFragmentManager = mFragmentManager;
		this.aboveView = aboveView;
		this.activity = activity;
	}

	/**
	 * Clears the stack and releases every cached fragment before showing the chosen root list: 0
	 * is the lesson list, 1 the notes list and 2 the history list. Any other position leaves the
	 * area empty after the clear.
	 */
	public void OnConditionListItemClick(int childPosition) {
		mFragmentManagerStack.clearFragment(mFragmentManager);
		clearFragment();
		switch (childPosition) {
		case 0:
			studentAttendLessonsListFragment();
			break;
		case 1:
			attendLessonsNotesListFragment();
			break;
		case 2:
			studentAttendLessonsHistoryListFragment();
			break;

		}
	}

	/**
	 * Reuses the cached notes list if present, so its loaded pages survive; a new instance gets
	 * this manager as its listener.
	 */
	public void attendLessonsNotesListFragment() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mAttendLessonsNotesListFragment == null) {
			mAttendLessonsNotesListFragment = AttendLessonsNotesListFragment
					.newInstance();
			mAttendLessonsNotesListFragment.setListener(this);
		}
		mFragmentManagerStack.addFragment(ft, mAttendLessonsNotesListFragment,
				false);
	}
	
	public void studentAttendLessonsHistoryListFragment() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mStudentAttendLessonsHistoryListFragment == null) {
			mStudentAttendLessonsHistoryListFragment = StudentAttendLessonsHistoryListFragment
					.newInstance();
			mStudentAttendLessonsHistoryListFragment
					.setOnAttendClassFragmentListener(this);
		}
		mFragmentManagerStack.addFragment(ft,
				mStudentAttendLessonsHistoryListFragment, false);
	}
	
	/**
	 * When a notes fragment is already cached, it is shown again unchanged and the new bean is not
	 * passed to it; only a fresh instance receives the note.
	 */
	public void attendLessonsNotesFragment(
			AttendClassNoteBean mAttendClassNoteBean) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mAttendLessonsNotesFragment == null) {
			mAttendLessonsNotesFragment = AttendLessonsNotesFragment
					.newInstance(mAttendClassNoteBean);
			mAttendLessonsNotesFragment.setStudentAttendClassListener(this);
			mAttendLessonsNotesFragment
					.setFragmentBackListener(StudentAttendClassragmentManager.this);
		}
		mFragmentManagerStack.addFragment(ft, mAttendLessonsNotesFragment,
				false);
	}

	/**
	 * Shares the mAttendLessonsNotesFragment cache with attendLessonsNotesFragment, so whichever
	 * call created it is reused until a back event or clearFragment nulls it.
	 */
	public void attendMaterialLibraryWebFileFragment(PrepareLessonsBean mPrepareLessonsBean,
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mAttendLessonsNotesFragment == null) {
			mAttendLessonsNotesFragment = AttendLessonsNotesFragment
					.newInstance(mPrepareLessonsBean,mMaterialLibraryWebFileBean);
			mAttendLessonsNotesFragment.setStudentAttendClassListener(this);
			mAttendLessonsNotesFragment
					.setFragmentBackListener(StudentAttendClassragmentManager.this);
		}
		mFragmentManagerStack.addFragment(ft, mAttendLessonsNotesFragment,
				false);
	}
	
	/**
	 * Cancels the background work of each cached fragment and nulls its reference, so later
	 * navigation builds new instances; this method itself leaves the stack untouched.
	 */
	public void clearFragment() {
		if (mAttendLessonsNotesListFragment != null) {
			mAttendLessonsNotesListFragment.releaseAsyncTask();
			mAttendLessonsNotesListFragment = null;
		}
		if (mAttendLessonsNotesFragment != null) {
			mAttendLessonsNotesFragment.releaseAsyncTask();
			mAttendLessonsNotesFragment = null;
		}
		if (mStudentAttendLessonsHistoryListFragment != null) {
			mStudentAttendLessonsHistoryListFragment.release();
			mStudentAttendLessonsHistoryListFragment = null;
		}
		if (mStudentAttendLessonsListFragment != null) {
			mStudentAttendLessonsListFragment.release();
			mStudentAttendLessonsListFragment = null;
		}
		
		if (mAttendLessonsDetailFragment != null) {
			mAttendLessonsDetailFragment.release();
			mAttendLessonsDetailFragment = null;
		}
	}

	@Override
	public void OnAttendClassNoteDetail(AttendClassNoteBean mAttendClassNoteBean) {
		attendLessonsNotesFragment(mAttendClassNoteBean);
	}

	public void attendLessonsDetailFragment(PrepareLessonsBean mPrepareLessonsBean,boolean isGoLessonHistory) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mAttendLessonsDetailFragment == null) {
			mAttendLessonsDetailFragment = StudentAttendLessonsDetailFragment
					.newInstance(mPrepareLessonsBean,isGoLessonHistory);
			mAttendLessonsDetailFragment
					.setTeacherAttendClassFragmentListener(StudentAttendClassragmentManager.this);
		}

		mFragmentManagerStack.addFragment(ft, mAttendLessonsDetailFragment,
				false);
	}

	public void studentAttendLessonsListFragment() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mStudentAttendLessonsListFragment == null) {
			mStudentAttendLessonsListFragment = StudentAttendLessonsListFragment
					.newInstance(true,false);
			mStudentAttendLessonsListFragment.setListener(this);
		}
		mFragmentManagerStack.addFragment(ft,
				mStudentAttendLessonsListFragment, false);
	}
	
	/**
	 * Pops the top fragment. Tag 1 also drops the cached detail fragment, so the next detail
	 * request builds one for the new lesson; other tags only pop.
	 */
	@Override
	public void OnFragmentBack(int fragmentTag, boolean hasWebOperation) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		mFragmentManagerStack.removeFragment(ft);
		switch (fragmentTag) {
		case 1:
			mAttendLessonsDetailFragment = null;
			break;

		}
	}

	@Override
	public void OnAttendLessonsDetail(final PrepareLessonsBean mPrepareLessonsBean, boolean isHistory) {
		attendLessonsDetailFragment(mPrepareLessonsBean, isHistory);
		
	}
	
	@Override
	public void OnEditAttendLessonsDetail(PrepareLessonsBean mPrepareLessonsBean) {
		
	}

	@Override
	public void OnCollentMaterialLibraryWebFile(
			PrepareLessonsBean mPrepareLessonsBean,
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {

		attendLessonsNotesFragment(mPrepareLessonsBean,mMaterialLibraryWebFileBean);
	}

	private void attendLessonsNotesFragment(
			PrepareLessonsBean mPrepareLessonsBean,
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		attendMaterialLibraryWebFileFragment(mPrepareLessonsBean,mMaterialLibraryWebFileBean);
	}

	@Override
	public void OnAttendLessonsNotesFragmentBack(int fragmentTag,
			boolean hasWebOperation) {

		// Pops the note fragment and drops its cache, so the next opened or new note gets a fresh
		// instance with its own bean.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		mFragmentManagerStack.removeFragment(ft);
		if (mAttendLessonsNotesFragment != null) {
			mAttendLessonsNotesFragment = null;
		}
		mFragmentManagerStack.getTopFragment();
		// After web changes, the list's loaded notes and keyword are cleared and its onResume is
		// called, so its next fetch starts from the first page.
		if (hasWebOperation && mAttendLessonsNotesListFragment!=null) {
			mAttendLessonsNotesListFragment.clearNotesListData();
			mAttendLessonsNotesListFragment.onResume();
		}
	}

	@Override
	public void OnNewAttendClassNote() {

		// Passes a null note for a new note; if a notes fragment is still cached, that instance is
		// reused instead.
		attendLessonsNotesFragment(null);
	}
}
