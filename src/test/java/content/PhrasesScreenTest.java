/*
 * Checks phrase packs as loaded by TermsListViewModel, which merges packs from RemoteConfig with
 * built-in packs. loadPacks starts loading, waits for the list to arrive, and returns it. One test
 * opens the first pack, checks its three phrases, and checks that Download shows Add and that
 * TermsStore records the pack as added. The other test checks that a built-in pack starts out
 * added and is gone after it is deleted.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.terms.model.TermsResources;
import com.bralerix.terms.ui.TermsContentActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import store.TermsStore;
import terms.viewmodel.TermsListViewModel;

@RunWith(RobolectricTestRunner.class)
public class PhrasesScreenTest {

    private List<TermsResources> loadPacks() throws Exception {
        TermsListViewModel lists = new TermsListViewModel();
        // loadTermsIfEmpty starts the load, and the value stays null until it finishes, so the
        // wait on the next line runs for up to 10 seconds.
        lists.loadTermsIfEmpty();
        Waits.until(() -> lists.getTerms().getValue() != null);
        return lists.getTerms().getValue();
    }

    @Test
    public void packFromRemoteConfigOpensShowsItsPhrasesAndIsAddedByDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<TermsResources> packs = loadPacks();
        assertEquals("Greetings", packs.get(0).getSubCategory());

        TermsContentActivity activity = Robolectric.buildActivity(TermsContentActivity.class,
                TermsContentActivity.Companion.createIntent(context, packs.get(0))).setup().get();
        RecyclerView phrases = activity.findViewById(R.id.rv_terms_content);
        // A measure spec of 0 means unspecified with size 0. After this, layout at 320 by 1000
        // binds the rows, so position 0 has a view holder.
        phrases.measure(0, 0);
        phrases.layout(0, 0, 320, 1000);
        assertEquals(3, phrases.getAdapter().getItemCount());
        TextView first = phrases.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_terms);
        assertEquals("Good morning!", first.getText().toString());

        activity.findViewById(R.id.tv_terms_download).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_terms_add).getVisibility());
        // TermsStore is updated after the click, so the test waits for the pack to show as added
        // instead of checking only once.
        Waits.until(() -> TermsStore.isAdded(packs.get(0)));
    }

    @Test
    public void builtInPacksAreOnTheKeyboardUntilDeleted() throws Exception {
        // Index 3 is expected to be the built-in "Love" pack, which counts as added before any
        // download.
        TermsResources love = loadPacks().get(3);
        assertEquals("Love", love.getSubCategory());
        assertTrue(TermsStore.isAdded(love));
        TermsStore.deleteTerms(love);
        // The delete takes effect asynchronously, so the test waits for it before the final check.
        Waits.until(() -> !TermsStore.isAdded(love));
        assertFalse(TermsStore.isAdded(love));
    }
}
