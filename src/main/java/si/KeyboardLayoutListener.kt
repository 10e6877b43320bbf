package si

/** Marks a screen whose layout follows the soft keyboard (the DIY editor moves its input field). */
interface KeyboardLayoutListener
