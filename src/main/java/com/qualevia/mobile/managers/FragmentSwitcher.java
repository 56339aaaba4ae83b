package com.qualevia.mobile.managers;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qualevia.online.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressWarnings({"unused"})
public class FragmentSwitcher {

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TabMode {
    }

    // Increases on every generated tag, so two fragments of the same class get different tags, for
    // example Foo1 then Foo2. It counts per switcher, not across switchers.
    private int tagCounter;
    /**
     * See {@link #FragmentSwitcher(FragmentManager, int, List)} for details.
     */
    @IdRes
    int containerId;
    /**
     * The {@link List} of tab {@link Fragment}s.
     */
    private List<Fragment> fragments;
    /**
     * The index of current tab.
     */
    int currentIndex = -1;
    /**
     * A reference of the {@link Fragment} corresponding to the current tab.
     */
    private Fragment currentFragment;
    /**
     * The listener that is called when a tab changes.
     */
    private OnSwitchListener listener;
    /**
     * Used for specifying the animation of the fragment transactions.
     */
    @TabMode
    private int transitMode = -1;

    private final FragmentManager fragmentManager;

    @Retention(RetentionPolicy.SOURCE)
    private @interface ContainerMode {
    }

    /**
     * Constructor using a {@code containerId} parameter to specify
     * the ID of the container that will hold the fragments.
     * <p>
     * {@link Fragment}s you pass through {@code fragments} are the tabs.
     * The index of a single {@link Fragment} is its corresponding tab's position.
     * To switch to a tab, use {@link #switchTo(int)} and for accessing the current
     * {@link Fragment}, use {@link #getCurrentFragment()}.
     * <p>
     * If you want to replace the {@link Fragment} at certain position that is being used
     * as a tab you can do it with {@link #replaceFragment(int, Fragment)}.
     * <p>
     * Don't forget to initialize your tabs inside the Constructor.
     * <p>
     * Fragment state is maintained automatically. Meaning when you switch back and
     * forth between tabs, the {@link Fragment}s will not be recreated
     *
     * @param fragmentManager The {@link androidx.appcompat.app.AppCompatActivity}'s or parent {@link Fragment}'s
     *                        {@link FragmentManager}.
     * @param containerId     The resId of the layout container that the fragments will be shown in.
     *                        Ex: R.id.YOUR_FRAGMENT_CONTAINER.
     * @param fragments       A list of fragments being used as tabs.
     */
    public FragmentSwitcher(@NonNull FragmentManager fragmentManager, @IdRes int containerId,
                            @NonNull List<? extends Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        //noinspection unchecked
        this.fragments = (List<Fragment>) fragments;
    }

    /**
     * @param fragmentManager The {@link androidx.appcompat.app.AppCompatActivity}'s or parent {@link Fragment}'s
     *                        {@link FragmentManager}.
     * @param containerId     The resId of the layout container that the fragments will be shown in.
     *                        Ex: R.id.YOUR_FRAGMENT_CONTAINER.
     * @param fragments       A list of fragments being used as tabs.
     * @param transitMode     The transition used for the fragment transactions.
     */
    public FragmentSwitcher(@NonNull FragmentManager fragmentManager, @IdRes int containerId,
                            @NonNull List<? extends Fragment> fragments, @TabMode int transitMode) {
        this(fragmentManager, containerId, fragments);
        this.transitMode = transitMode;
    }

    /**
     * Generates a unique tag to identify the {@link Fragment}.
     */
    private String generateTag(Fragment fragment) {
        // Tag is the class name followed by the next counter value.
        return fragment.getClass().getName() + ++tagCounter;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        return currentFragment != null ? currentFragment : null;
    }

    /**
     * Replaces an existing {@link Fragment} at a given index. The index of a
     * {@link Fragment} is its position within the {@link #fragments}.
     */
    public void replaceFragment(int index, Fragment fragment) {

        // An index past the end is ignored without error; a negative index makes fragments.remove
        // throw.
        if (fragments == null || fragments.size() - 1 < index) return;

        // The list is updated first, so a later switchTo to this index finds the new fragment.
        Fragment current = fragments.remove(index);
        fragments.add(index, fragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // an unset mode (-1) stays unset: androidx.fragment looks -1 up as an animation and throws
        if (transitMode != FragmentTransaction.TRANSIT_UNSET) transaction.setTransition(transitMode);

        // Only the visible tab gets the new fragment put in place now; any other tab picks it up
        // on its next switchTo.
        if (index == currentIndex) {
            transaction.remove(getCurrentFragment());
            transaction.add(containerId, fragment, generateTag(fragment));
            currentFragment = fragment;

        } else {
            transaction.remove(current);
        }

        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Set your {@link OnSwitchListener}
     *
     * @param listener The {@link OnSwitchListener}
     */
    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }


    /**
     * Used for switching tabs
     *
     * @param index The index of the tab
     */
    public void switchTo(int index) {

        // Only the upper bound is checked here; a negative index fails later in fragments.get.
        if (index >= fragments.size()) {
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized. "
                    + "Make sure to create all of the tabs you need in the Constructor");
        }

        // Check if currentIndex is the same as index
        // Make sure we are in the correct state
        if (currentIndex == index) return;
        // currentIndex starts at -1, so the first call always proceeds, even to tab 0. Repeated
        // calls with the same index return above without a transaction or a callback.
        currentIndex = index;


        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // The outgoing fragment, if any, is handled in the same transaction as the incoming one,
        // so both changes commit together.
        if (getCurrentFragment() != null)
            transaction.hide(currentFragment);

        currentFragment = fragments.get(currentIndex);

        if (!currentFragment.isAdded()) {
            transaction.add(containerId, currentFragment);
        } else {
            transaction.show(currentFragment);
        }


        transaction.commitAllowingStateLoss();

        // Fires only when the index actually changed, after the transaction has been committed.
        if (listener != null)
            listener.onSwitched(currentFragment, currentIndex);


    }

    /**
     * Used for listening to various callbacks from {@link FragmentSwitcher}
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnSwitchListener {

        /**
         * Called when the current {@link Fragment} is done switching.
         *
         * @param currentFragment The new {@link Fragment}. Meaning the newly selected <br>
         *                        {@link Fragment} will be the {@code currentFragment}.
         * @param index           The {@link Fragment}'s position inside the tab list
         */
        void onSwitched(Fragment currentFragment, int index);

        /**
         * Called when the current {@link Fragment} changes within the current tab.
         *
         * @param currentFragment The currently selected {@link Fragment}.
         */
        void onPrimary(Fragment currentFragment);
    }
}
