/*
 * Keeps a list of fragments added to one container view and shows only the one most recently
 * pushed. push hides every tracked fragment, then either shows an existing fragment of the
 * requested class or creates and adds a new one; back removes the top fragment and shows the one
 * under it. The list and the FragmentManager are changed in the same method, so they stay in step.
 * Every method that changes fragments commits its own transaction with state loss allowed, so it
 * does not throw after the host's state is saved.
 */
package cn.com.norronix.tools.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Stack;

public class FragmentStack<E extends Fragment> {
    FragmentManager mFragmentManager;
    @IdRes
    int mContainerViewId;
    /**
     * Tracked fragments in push order; the last element is treated as the current one, and lookups
     * by class return the first match.
     */
    Stack<Fragment> stackes = new Stack<>();

    public FragmentStack(FragmentManager mFragmentManager, @IdRes int mContainerViewId) {
        this.mFragmentManager = mFragmentManager;
        this.mContainerViewId = mContainerViewId;
    }

    public void push(Class<E> tagClass) {
        push(false, tagClass, null);
    }

    public void push(Class<E> tagClass, Bundle data) {
        push(false, tagClass, data);
    }

    /**
     * When isCoverLast is true, a new instance is added even if one of that class is already
     * tracked, so duplicates can stack up. Any exception, such as newInstance failing on a class
     * without an accessible no-arg constructor, is printed and swallowed, and the transaction is
     * then never committed.
     */
    public void push(boolean isCoverLast, Class<E> tagClass, Bundle data) {
        try {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // Every tracked fragment is hidden first, including the one about to be shown, so
            // after the later show only the target is visible.
            hideAll(fragmentTransaction);
            Fragment tFragment = isExist(tagClass);
            if (isCoverLast || tFragment == null) {
                Fragment fragment = tagClass.newInstance();
                // The new fragment is recorded in the list before the transaction commits.
                stackes.add(fragment);
                if (null != data) {
                    fragment.setArguments(data);
                }
                fragmentTransaction.add(this.mContainerViewId, fragment);
            } else {
                if (null != data) {
                    // setArguments throws once the fragment's state is saved, so new data is merged
                    // into its existing arguments instead.
                    Bundle args = tFragment.getArguments();
                    if (args != null) {
                        args.putAll(data);
                    } else if (!tFragment.isStateSaved()) {
                        tFragment.setArguments(data);
                    }
                }
                fragmentTransaction.show(tFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the first fragment of exactly that class and hides nothing, so other fragments
     * stay visible; with no match an empty transaction is still committed.
     */
    public void show(Class<E> className) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        for (Fragment tFragment : stackes) {
            if ( tFragment.getClass().equals(className)) {
                fragmentTransaction.show(tFragment);
                break;
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void remove(Class<E> className) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        for (Fragment tFragment : stackes) {
            if ( tFragment.getClass().equals(className)) {
                fragmentTransaction.remove(tFragment);
                // Removing from the list inside the for-each is safe only because the break right
                // after it stops the iteration.
                stackes.remove(tFragment);
                break;
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Never pops the last fragment, so the caller can handle back itself. Example: with [A, B] it
     * removes B, shows A and returns true; with [A] or an empty list it returns false.
     */
    public boolean back() {
        if (stackes.size() > 1) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(stackes.lastElement());
            stackes.remove(stackes.size() - 1);
            fragmentTransaction.show(stackes.lastElement());
            fragmentTransaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Throws NoSuchElementException when nothing has been pushed.
     */
    public Fragment getCurrent() {
        return stackes.lastElement();
    }

    public int holdCount() {
        return stackes == null ? 0 : stackes.size();
    }

    private void hideAll(FragmentTransaction fragmentTransaction) {
        for (Fragment tFragment : stackes) {
            fragmentTransaction.hide(tFragment);
        }
    }

    /**
     * Compares the exact runtime class, so an instance of a subclass does not match its parent
     * class.
     */
    private Fragment isExist(Class<?> className) {
        if (stackes != null) {
            for (Fragment tFragment : stackes) {
                if ( tFragment.getClass().equals(className)) {
                    return tFragment;
                }
            }
        }
        return null;
    }
}
