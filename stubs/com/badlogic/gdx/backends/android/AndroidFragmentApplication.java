// Stands in for libGDX's AndroidFragmentApplication (com.badlogic.gdx.backends.android, the engine
// is not on the class path here): a plain Fragment that runs no GL scene.
package com.badlogic.gdx.backends.android;

import androidx.fragment.app.Fragment;

public class AndroidFragmentApplication extends Fragment {

    /** What the hosting activity offers the libGDX fragment; exit() closes the host. */
    public interface Callbacks {
        default void exit() {
        }
    }
}
