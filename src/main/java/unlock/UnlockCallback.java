package unlock;

/**
 * Told how an unlock-by-ad dialog ended for its item: the reward was earned, or no ad could be
 * loaded. Returning true means the callback handled it.
 */
public interface UnlockCallback {
    boolean onUnlocked(Object item);

    boolean onAdLoadFailed(Object item);
}
