package com.qualevia.mobile.managers;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps one fragment back stack per tab. Each stack starts with the caller's fragment as its root;
 * push and pop work on the current tab's stack, and switching tabs leaves the other stacks intact.
 * switchTab must run once before pushFragment, popFragment or getCurrentStack, because currentTab
 * starts at -1 and tabStacks.get(-1) throws.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class StackFragmentManager {

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StackMode {
    }

    // Increases on every generated tag, so the same fragment class can be pushed more than once
    // without a tag clash.
    private int tagCounter;

    /**
     * See {@link #StackFragmentManager(FragmentManager, int, List)} for details.
     */
    @IdRes
    private int containerId;

    /**
     * The {@link List} of tab {@link Stack<Fragment>}s.
     */
    private final List<Stack<Fragment>> tabStacks;

    /**
     * The index of current tab.
     */
    int currentTab = -1;

    /**
     * A reference of the {@link Fragment} corresponding to the current tab.
     */
    private Fragment currentFragment;

    /**
     * The listener that is called when a tab changes.
     */
    private OnTabChangeListener listener;

    /**
     * Used for specifying the animation of the fragment transactions
     * the stack supports.
     */
    @StackMode
    private int transitMode = -1;

    private final FragmentManager fragmentManager;

    @Retention(RetentionPolicy.SOURCE)
    private @interface PrivateStackMode {
    }

    /**
     * Constructor using a {@code containerId} parameter to specify
     * the ID of the container that will hold the fragments.
     * <p>
     * Every {@link Fragment} you pass through {@code fragments} list is the default
     * root of each {@link Stack<Fragment>}.
     * To switch to a {@link Stack<Fragment>}, use {@link #switchTab(int)} and for accessing
     * the current {@link Fragment}, use {@link #getCurrentFragment()}.
     * <p>
     * If you want to replace the default root of a {@link Stack<Fragment>} you can do it with
     * {@link #replaceRoot(int, Fragment)}. Replacing a root is useful when you want to create
     * a new {@link Stack<Fragment>} as a result of a previous one.
     * <p>
     * Don't forget to initialize your tabs <b>inside</b> the Constructor.
     * <p>
     * Fragment state is maintained automatically. Meaning when you switch back and
     * forth between tabs, the {@link Fragment}s will not be recreated
     *
     * @param fragmentManager The {@link androidx.appcompat.app.AppCompatActivity}'s or parent {@link Fragment}'s {@link FragmentManager}
     * @param containerId     The resId of the layout container that the fragments will be shown in.
     *                        Ex: R.id.YOUR_FRAGMENT_CONTAINER.
     * @param fragments       A list of fragments being used as tabs.
     */
    public StackFragmentManager(@NonNull FragmentManager fragmentManager, @IdRes int containerId,
                                @NonNull List<? extends Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // The caller's list is copied into new stacks, so later changes to that list do not affect
        // the tabs. An empty list leaves no tabs, and every switchTab then throws.
        tabStacks = new ArrayList<>(fragments.size());

        for (Fragment fragment : fragments) {
            Stack<Fragment> stack = new Stack<>();
            stack.add(fragment);
            tabStacks.add(stack);
        }
    }

    /**
     * This is very similar to {@link #StackFragmentManager(FragmentManager, int, List)} with the only addition of
     * a {@code transitMode} which is used to define the animation of <i>every</i> fragment
     * transaction this stack supports.
     * <p>
     * See {@link #StackFragmentManager(FragmentManager, int, List)} for details.
     *
     * @param fragmentManager The {@link androidx.appcompat.app.AppCompatActivity}'s or parent {@link Fragment}'s {@link FragmentManager}
     * @param containerId     The resId of the layout container that the fragments will be shown in.
     *                        Ex: R.id.YOUR_FRAGMENT_CONTAINER.
     * @param fragments       A list of fragments being used as tabs.
     * @param transitMode     The transition used for the fragment transactions.
     */
    public StackFragmentManager(@NonNull FragmentManager fragmentManager, @IdRes int containerId,
                                @NonNull List<Fragment> fragments, @StackMode int transitMode) {
        this(fragmentManager, containerId, fragments);
        this.transitMode = transitMode;
    }

    /**
     * Detaches a {@link Fragment} from the container transaction if it's not {@code null}.
     * This, instead of doing a {@link FragmentTransaction#remove(Fragment)}, allows to preserve the
     * state of an entire {@link Stack<Fragment>}.
     * <p>
     * This way, when switching back and forth between tabs, the {@link Fragment}s of a
     * {@link Stack<Fragment>} won't be recreated.
     */
    private void detachCurrent(FragmentTransaction transaction) {
        // With nothing cached this falls back to the current tab's stack, so currentTab must
        // already be valid.
        Fragment current = getCurrentFragment();
        if (current != null)
            transaction.detach(current);
    }

    /**
     * Generates a unique tag to identify the {@link Fragment}.
     */
    private String generateTag(Fragment fragment) {
        return fragment.getClass().getName() + ++tagCounter;
    }

    /**
     * Attaches the top {@link Fragment} of the current tab stack if it's not {@code null}.
     */
    @Nullable
    private Fragment attachTopFragment(FragmentTransaction transaction) {
        // The top entry is looked up in the fragment manager by its getTag() value rather than used
        // directly. Null comes back when the stack is empty or the manager holds no match, and
        // callers then add the fragment themselves.
        Stack<Fragment> stack = tabStacks.get(currentTab);
        Fragment top = null;
        if (!stack.isEmpty()) {
            top = fragmentManager.findFragmentByTag(stack.peek().getTag());
            if (top != null)
                transaction.attach(top);
        }
        return top;
    }

    /**
     * Call this method when you need to pop to the root {@link Fragment} of a tab stack.
     * <p>
     * The root {@link Fragment} is the initial {@link Fragment} of each tab's {@link Stack<Fragment>}.
     */
    public void popToRoot() {
        // Nothing to do before the first switchTab.
        if (currentTab < 0) return;
        Stack<Fragment> stack = tabStacks.get(currentTab);

        // If the stack size > 1 there is something to pop
        if (stack.size() > 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Set the transaction's animation
            transaction.setTransition(transitMode);

            // Each fragment above the root is popped; those found in the manager by getTag() are also
            // removed.
            while (stack.size() > 1) {
                Fragment top = fragmentManager.findFragmentByTag(stack.peek().getTag());
                stack.pop();
                if (top != null) {
                    transaction.remove(top);
                }
            }

            // After the loop only the root is left, so this reuses the root if the manager already
            // holds it.
            Fragment root = attachTopFragment(transaction);

            // Top fragment is already added via the manager
            if (root != null)
                transaction.commit();


                // If root isn't added to the fragment manager, check if it's in the stack
                // Add it to the transaction and commit it
            else if (!stack.isEmpty()) {
                root = stack.peek();
                transaction.add(containerId, root, root.getTag());
                transaction.commit();
            }

            tabStacks.set(currentTab, stack);
            currentFragment = root;

            if (listener != null)
                listener.onPrimary(root);
        }
    }

    /**
     * Returns the {@link Fragment} that either was set as primary by using
     * {@link #switchTab(int)} or added using {@link #pushFragment(Fragment)}.
     */
    @Nullable
    public Fragment getCurrentFragment() {
        // A cached currentFragment takes priority; otherwise the current stack's top is looked up
        // in the manager. Without a cached fragment, currentTab must be 0 or more.
        if (currentFragment != null)
            return currentFragment;

        if (!tabStacks.get(currentTab).isEmpty())
            return fragmentManager.findFragmentByTag(tabStacks.get(currentTab).peek().getTag());

        return null;
    }

    /**
     * Returns the current tab's {@link Stack<Fragment>}
     */
    public Stack<Fragment> getCurrentStack() {
        // Returns the live stack rather than a copy, and throws while currentTab is still -1.
        return tabStacks.get(currentTab);
    }

    /**
     * Used for popping a {@link Fragment} from the current tab stack.
     * <p>
     * This allows you to go back one step at a time along the stack you created.
     * See {@link #pushFragment(Fragment)} for details.
     */
    public void popFragment() {
        // Does nothing when there is no current fragment or only the root is left.
        Fragment current = getCurrentFragment();
        if (current != null && tabStacks.get(currentTab).size() > 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(transitMode);
            transaction.remove(current);

            Stack<Fragment> stack = tabStacks.get(currentTab);
            // The root is never popped, so the stack keeps at least one entry.
            if (!stack.isEmpty()) {
                stack.pop();
            }

            // The new top is reused if the manager already holds it; otherwise it is added to the
            // container below.
            Fragment previous = attachTopFragment(transaction);

            // If previous isn't added to the fragment manager, check if it's in the stack
            // Add it to the transaction and commit it
            if (previous == null && !stack.isEmpty()) {
                previous = stack.peek();
                transaction.add(containerId, previous, previous.getTag());
            }
            transaction.commit();
            fragmentManager.executePendingTransactions();

            // Update the reference
            currentFragment = previous;


            if (listener != null)
                listener.onPrimary(previous);
        }
    }

    /**
     * Used for pushing a {@link Fragment} to the current tab stack.
     * <p>
     * Don't forget to call {@link #popFragment()} from your current {@link Fragment}
     * when you decide to go back using the <i>hardware/software</i> back button.
     */
    public void pushFragment(Fragment fragment) {
        // A null fragment is ignored.
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(transitMode);

            // Detach the current or top fragment so every fragment of a stack's state is maintained
            detachCurrent(transaction);

            // Pushed fragments get a generated tag, so one class can appear several times in a
            // stack.
            transaction.add(containerId, fragment, generateTag(fragment));
            transaction.commit();
            fragmentManager.executePendingTransactions();

            // The stack changes only after the transaction; this throws if currentTab is still -1.
            tabStacks.get(currentTab).push(fragment);
            // Update reference

            currentFragment = fragment;

            if (listener != null)
                listener.onPrimary(fragment);
        }
    }


    /**
     * Used to replace a {@link #tabStacks} root {@link Fragment}.
     * <p>
     * This allows you to recreate the indexed {@link Stack<Fragment>} as a result of a previous one.
     */
    public void replaceRoot(int index, Fragment fragment) {
        // index must be in range, or tabStacks.get throws. The whole old stack is dropped, so
        // fragments pushed above the old root are no longer tracked. A tab that is not current
        // adds its new root on its next switchTab, because the manager does not yet hold it.
        Stack<Fragment> oldStack = tabStacks.get(index);
        // Remove the old fragments the manager still holds; the current tab's shown fragment is
        // removed below
        FragmentTransaction cleanup = fragmentManager.beginTransaction();
        for (Fragment old : oldStack) {
            Fragment held = fragmentManager.findFragmentByTag(old.getTag());
            if (held != null && !(index == currentTab && held == currentFragment))
                cleanup.remove(held);
        }
        cleanup.commitAllowingStateLoss();
        // Pop off the old root
        if (!oldStack.isEmpty())
            oldStack.pop();

        // Create a new Stack<Fragment> and add the root
        Stack<Fragment> newStack = new Stack<>();
        newStack.add(fragment);

        // Remove the old fragment stack then set the new one
        tabStacks.remove(index);
        // Removing and inserting at the same index keeps every other tab in its position.
        tabStacks.add(index, newStack);

        // If index is the same as currentTab we must replace the fragment on the fly
        if (index == currentTab) {
            // Read after the swap, so this is normally the cached currentFragment of the old
            // stack.
            Fragment current = getCurrentFragment();

            // Begin the transaction
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(transitMode);

            // Detach current if it's not null
            detachCurrent(transaction);

            // remove() the found or cached current
            transaction.remove(current);

            // Add the new root
            transaction.add(containerId, fragment, generateTag(fragment));
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            // Update
            currentFragment = fragment;
        }
    }

    /**
     * Set a {@link OnTabChangeListener}
     */
    public void setListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The main switch method. Use it for directing the flow to a specific tab.
     * The implementation of the method doesn't necessarily need to be inside a callback
     * from the bottom bar item, it can be anywhere you need to navigate to.
     * <p>
     * Be sure to call {@link #setListener(OnTabChangeListener)}
     * to receive the callbacks correctly.
     *
     * @param index An int value which represents the tab's index.
     */
    public void switchTab(int index) {

        //tabStacks should be pre-initialized
        if (index >= tabStacks.size()) {
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized. "
                    + "Make sure to create all of the tabs you need in the Constructor");
        }

        // Handle multiple taps
        if (currentTab == index) return;

        // Update the currentTab
        currentTab = index;

        // Create a ft
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // currentTab already points at the new tab here, yet detachCurrent and getCurrentFragment
        // still return the old tab's fragment because it is cached. On the first switch nothing is
        // cached, so the new tab's top is looked up instead.
        transaction.setTransition(transitMode);

        // Detach the current or top fragment so every fragment of a stack's state is maintained
        detachCurrent(transaction);

        // Get the reference

        Fragment current = getCurrentFragment();

        // Reuses the new tab's top if the manager already holds it from an earlier visit, which
        // keeps that fragment's state.
        Fragment top = attachTopFragment(transaction);


        // The top fragment is added to the manager in this case
        if (top != null) {
            transaction.commitAllowingStateLoss();

        } else {
            // Otherwise the top is added with a new generated tag. peek throws on an empty stack.
            top = tabStacks.get(currentTab).peek();
            transaction.add(containerId, top, generateTag(top));
            transaction.commitAllowingStateLoss();
        }

        // Update reference
        currentFragment = top;

        // Fires on every real tab change; repeated taps on the same tab return early and never
        // reach it.
        if (listener != null)
            listener.onSwitched(top, currentTab);
    }

    /**
     * Used for listening to
     * various callbacks from {@link StackFragmentManager}
     * <p>
     * Remember to add a listener to your {@link StackFragmentManager}
     * for their callbacks to work properly
     */
    public interface OnTabChangeListener {

        /**
         * Called when the current {@link Fragment} is done switching
         *
         * @param currentFragment The new {@link Fragment}. Meaning the newly selected
         *                        {@link Fragment} will be the {@code currentFragment}
         * @param index           The {@link Fragment}'s tab position represented by an integer.
         */
        void onSwitched(Fragment currentFragment, int index);

        /**
         * Called when the current {@link Fragment} changes within the current tab stack
         *
         * @param currentFragment The currently selected {@link Fragment}
         */
        void onPrimary(Fragment currentFragment);
    }
}
