package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import com.wallpaper.live.hd.theme.keyboard.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the keyboard as Android does: the service created through its ServiceController, its input
 * view made and set, input started in an editor (doStartInput, as the system's startInput) and the
 * input view started; keys are tapped on the key view.
 */
final class KeyboardHost {
    final ServiceController<LatinIME> controller = Robolectric.buildService(LatinIME.class).create();
    final LatinIME ime = controller.get();
    ViewGroup inputView;

    /** Shows the keyboard on an editor, making its input view the first time. */
    ViewGroup showOn(InputConnection connection, EditorInfo info) throws Exception {
        if (inputView == null) {
            // The system's window token for the keyboard's window (InputMethod.attachToken).
            Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
            setToken.setAccessible(true);
            setToken.invoke(ime.getWindow(), new Binder());
        }
        Method start = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        start.setAccessible(true);
        start.invoke(ime, connection, info, false);
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        inputView = (ViewGroup) ime.getInputView();
        return inputView;
    }

    KeyboardView keys() {
        return inputView.findViewById(R.id.keyboard_view);
    }

    /** Presses (down) the key of that code; up() lets it go. */
    MotionEvent down(int code) {
        KeyboardView view = keys();
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                long now = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                        view.getPaddingLeft() + key.x + key.width / 2f, view.getPaddingTop() + key.y + key.height / 2f, 0);
                view.onTouchEvent(down);
                return down;
            }
        }
        throw new IllegalArgumentException("no key " + code);
    }

    void up(MotionEvent down) {
        MotionEvent up = MotionEvent.obtain(down.getDownTime(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, down.getX(), down.getY(), 0);
        keys().onTouchEvent(up);
    }

    /** Taps the keys one after the other, each let through to the editor before the next. */
    void tap(int... codes) {
        for (int code : codes) {
            up(down(code));
            ShadowLooper.idleMainLooper();
        }
    }

    void destroy() {
        controller.destroy();
    }

    static EditorInfo textEditor(String packageName) {
        EditorInfo info = new EditorInfo();
        info.packageName = packageName;
        info.inputType = InputType.TYPE_CLASS_TEXT;
        info.fieldId = 1;
        return info;
    }

    /** Another app's text field as its InputConnection shows it: the text, the delete key, and the images it is sent. */
    static final class Field extends BaseInputConnection {
        final Editable text = Editable.Factory.getInstance().newEditable("");
        final List<InputContentInfo> contents = new ArrayList<>();

        Field() {
            super(new View(RuntimeEnvironment.getApplication()), true);
            Selection.setSelection(text, 0);
        }

        @Override
        public Editable getEditable() {
            return text;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                deleteSurroundingText(1, 0);
            }
            return true;
        }

        @Override
        public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
            contents.add(info);
            return true;
        }
    }
}
