package com.bralerix.inputmethod.keyboard.ui.model.fun;

/** The keyboard's fun panel. */
public class FunModel {
    /** Its pages. */
    public enum FunType { FUN_TYPE_EMOJI, FUN_TYPE_EMOTICON, FUN_TYPE_STICKER }
}
