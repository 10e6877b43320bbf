package app.gems;

import androidx.lifecycle.LiveData;

/**
 * The user's gem wallet: the balance, spending (the consumable event posts true when the balance
 * is too low, false when the spend went through) and crediting.
 */
public interface AdPlacement {
    LiveData<Boolean> getConsumableEvent();

    LiveData<Integer> getBalance();

    void spend(int amount);

    void refund(int amount);
}
