/*
 * Wraps one int that is set at construction; there is no setter, so it cannot change afterward.
 */
package app.home.adapter;

public final class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
