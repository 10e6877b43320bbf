/*
 * Checks text-art packs from TalleTorListViewModel, where packs from RemoteConfig come before the
 * built-in ones. One test opens the first pack, checks its three arts, checks that Download saves
 * the pack to TalleTorCache under its subcategory name, and checks that Add replaces the screen
 * with the keyboard try screen. The other test saves and then removes a built-in pack, waiting for
 * the cache's key list to change each time.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.talletor.model.TalleTorResources;
import com.bralerix.talletor.ui.TalleTorContentActivity;
import com.bralerix.ui.KeyboardTryActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import obledor.TalleTorCache;
import talletor.TalleTorListViewModel;

@RunWith(RobolectricTestRunner.class)
public class TextArtScreenTest {

    @Test
    public void packFromRemoteConfigOpensShowsItsArtsAndIsAddedByDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TalleTorListViewModel lists = new TalleTorListViewModel();
        lists.loadIfEmpty();
        // The LiveData value is null until loading finishes, and Waits.until gives up after 10
        // seconds.
        Waits.until(() -> lists.getTextArts().getValue() != null);
        List<TalleTorResources> packs = lists.getTextArts().getValue();
        // RemoteConfig "text_art" packs first, the built-in packs last.
        assertEquals("Hearts", packs.get(0).getSubCategory());
        assertEquals("Fun4", packs.get(packs.size() - 1).getSubCategory());

        TalleTorContentActivity activity = Robolectric.buildActivity(TalleTorContentActivity.class,
                TalleTorContentActivity.Companion.newIntent(context, packs.get(0))).setup().get();
        RecyclerView arts = activity.findViewById(R.id.rv_text_art_content);
        // This is an unspecified measure and then a fixed layout, which binds the first rows so
        // position 0 can be read.
        arts.measure(0, 0);
        arts.layout(0, 0, 320, 1000);
        assertEquals(3, arts.getAdapter().getItemCount());
        TextView first = arts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text_art);
        assertEquals("(✿ ♥‿♥)", first.getText().toString());

        View download = activity.findViewById(R.id.tv_text_art_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_text_art_add).getVisibility());
        // The pack is written to the cache asynchronously, so the test waits until the key list
        // holds its subcategory name.
        Waits.until(() -> TalleTorCache.loadKeyList(false).contains("Hearts"));
        assertTrue(TalleTorCache.loadResources("Hearts").getContent().size() == 3);

        // Add opens the keyboard try screen in place of this one.
        activity.findViewById(R.id.tv_text_art_add).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyboardTryActivity.class.getName(), next.getComponent().getClassName());
        // The content screen finishes as it starts the try screen, so the try screen takes its
        // place in the back stack.
        assertTrue(activity.isFinishing());
        EditText edit = Robolectric.buildActivity(KeyboardTryActivity.class, next).setup().get()
                .findViewById(R.id.et_keyboard_try);
        assertTrue(edit.isShown());
    }

    @Test
    public void aBuiltInPackAddedBackIsRemovedAgain() throws Exception {
        TalleTorResources pack = new TalleTorResources(new ArrayList<>(), "", "Fun4", 1);
        // The pack is removed first, so the save that follows starts from a state where the key is
        // absent.
        TalleTorCache.INSTANCE.removeResource(pack);
        TalleTorCache.INSTANCE.saveResource(pack);
        Waits.until(() -> TalleTorCache.loadKeyList(false).contains("Fun4"));
        TalleTorCache.INSTANCE.removeResource(pack);
        // After the second removal, the key must leave the list again, which shows that a built-in
        // pack that was saved back can still be removed.
        Waits.until(() -> !TalleTorCache.loadKeyList(false).contains("Fun4"));
    }
}
