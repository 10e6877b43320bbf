/*
 * Finds the generated binding classes by listing the directory that holds the compiled
 * GemsEntryBinding. The first test inflates every binding that has a static inflate. The second
 * inflates every layout the data-binding mapper knows. Both then check by reflection that every
 * public view or nested-binding field was set. Problems go into the shared failures list instead
 * of stopping the run, so one failing assertion reports every broken layout. Inflation uses a
 * theme-wrapped context and a FrameLayout parent without attaching, so one parent serves every
 * layout.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates every binding's layout and checks that each bound view is found. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
  /** 72 view bindings + UnlockLayoutBinding, 32 + ItemCategoryBinding bases, 33 implementations. */
  private static final int BINDING_CLASSES = 139;

  private final LayoutInflater inflater = LayoutInflater.from(
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
  private final ViewGroup parent = new FrameLayout(inflater.getContext());
  private final List<String> failures = new ArrayList<>();

  @Test
  public void everyViewBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
    // A compiled class found on disk gives the package directory to list. A class loaded from a
    // jar gives a jar URI, which new File rejects.
    File dir = new File(GemsEntryBinding.class.getResource("GemsEntryBinding.class").toURI())
        .getParentFile();
    int classes = 0, inflated = 0;
    for (String file : dir.list()) {
      // Keeps classes named …Binding, …BindingImpl or …Binding2, so generated implementation
      // classes are counted along with their bases.
      if (!file.endsWith("Binding.class") && !file.matches(".*Binding(Impl|2)\\.class")) continue;
      Class<?> type = Class.forName("app.binding." + file.replace(".class", ""));
      classes++;
      // Every matching class counts toward BINDING_CLASSES, but only ViewBinding types go on to be
      // inflated.
      if (!ViewBinding.class.isAssignableFrom(type)) continue;
      Method inflate;
      try {
        inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
      } catch (NoSuchMethodException e) {
        continue; // bind() only: included or stub layouts, bound by the bindings that hold them
      }
      try {
        // inflate is static, hence the null receiver.
        check(type.getSimpleName(), inflate.invoke(null, inflater, parent, false));
        inflated++;
      } catch (Throwable e) {
        // Reflection wraps the layout's error in InvocationTargetException. cause() unwraps it so
        // the report names the real error.
        failures.add(type.getSimpleName() + ": " + cause(e));
      }
    }
    // The parts named on the field add up: 72 + 1 + 32 + 1 + 33 = 139.
    assertEquals("binding classes in app.binding", BINDING_CLASSES, classes);
    // 65 view bindings (8 more are bind()-only) and 38 data bindings have inflate().
    assertEquals("bindings with inflate()", 103, inflated + failures.size());
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  @Test
  public void everyDataBindingLayoutInflatesThroughTheMapper() throws Exception {
    // Reads the mapper's private static layoutIdCodes table. Its keys are layout resource ids,
    // used below for both the entry name and inflation.
    Field codes = Class.forName("com.synovik.inputmethod.DataBinderMapperImpl")
        .getDeclaredField("layoutIdCodes");
    codes.setAccessible(true);
    SparseIntArray layouts = (SparseIntArray) codes.get(null);
    // Adding or removing a data-binding layout changes this count and fails the test.
    assertEquals(33, layouts.size());
    for (int i = 0; i < layouts.size(); i++) {
      String name = inflater.getContext().getResources().getResourceEntryName(layouts.keyAt(i));
      try {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), parent, false);
        // DataBindingUtil.inflate gives null when it has no binding for the layout. That is
        // recorded as a failure rather than skipped.
        if (binding == null) failures.add(name + ": no binding");
        else check(name, binding);
      } catch (Throwable e) {
        failures.add(name + ": " + cause(e));
      }
    }
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  /** Every public view or nested-binding field, up the class chain, must be set. */
  private void check(String name, Object binding) throws IllegalAccessException {
    // Climbs from the concrete class through its superclasses and stops at ViewDataBinding. Fields
    // declared on generated base classes are checked along with the implementation's own, and the
    // library's own fields are never inspected.
    for (Class<?> c = binding.getClass(); c != null && c != ViewDataBinding.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (!Modifier.isPublic(f.getModifiers()) || Modifier.isStatic(f.getModifiers())) continue;
        // Only View and ViewBinding fields matter, so any other public field is passed over.
        if (!View.class.isAssignableFrom(f.getType()) && !ViewBinding.class.isAssignableFrom(f.getType())) continue;
        Object value = f.get(binding);
        // A nested binding is checked recursively with its path as prefix, for example
        // "XBinding.header.title is null".
        if (value == null) failures.add(name + "." + f.getName() + " is null");
        else if (value instanceof ViewBinding) check(name + "." + f.getName(), value);
      }
    }
  }

  /**
   * Throwable.getCause gives null once there is no further cause, so the loop ends at the
   * innermost throwable.
   */
  private static String cause(Throwable e) {
    while (e.getCause() != null) e = e.getCause();
    return e.toString();
  }
}
