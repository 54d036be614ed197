/*
 * Tracks fragments by int index in a SparseArray and drives one FragmentManager container so that,
 * after showFragment, only the chosen tracked fragment is visible. addFragment adds each fragment
 * hidden. showFragment hides every other tracked fragment and shows the chosen one in a single
 * transaction. removeFragment drops the fragment from both the map and the manager. currentIndex
 * records the last shown index and is reset to -1 when that fragment is removed. Every transaction
 * uses commitAllowingStateLoss, so it also runs after the host has saved its state.
 */
package app.util;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Keeps one fragment per index in a container view and shows one of them at a time.
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * -1 marks that no tracked fragment is currently shown.
     */
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public boolean hasFragment(int index) {
        return fragments.get(index) != null;
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    /** Adds the fragment to the container, hidden, under the index; a null fragment is not added. */
    public void addFragment(Fragment fragment, int index) {
        if (fragment == null) {
            return;
        }
        fragments.put(index, fragment);
        // The tag is "page_" followed by the index, for example "page_2" for index 2.
        fragmentManager.beginTransaction().add(containerId, fragment, "page_" + index).hide(fragment)
                .commitAllowingStateLoss();
    }

    /** Shows the fragment of the index and hides the others. */
    public void showFragment(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.valueAt(i) != fragment) {
                transaction.hide(fragments.valueAt(i));
            }
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentIndex = index;
    }

    public void removeFragment(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            return;
        }
        fragments.remove(index);
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (currentIndex == index) {
            currentIndex = -1;
        }
    }

    /** The index last shown, -1 before any is shown or after it is removed. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        // When currentIndex is -1, the SparseArray lookup finds nothing and returns null.
        return fragments.get(currentIndex);
    }
}
