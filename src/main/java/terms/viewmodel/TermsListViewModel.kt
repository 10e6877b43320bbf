/*
 * Builds the list of terms groups for a list screen and publishes it through LiveData. On the IO
 * dispatcher it parses a JSON string from remote config into TermsResources and then appends two
 * built-in groups built from string-array resources. If parsing fails, only the built-in groups
 * are published. loadTermsIfEmpty starts this work only when the current list is null or empty.
 */
package terms.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.application.AppContext
import com.bralerix.terms.model.Terms
import com.bralerix.terms.model.TermsResources
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.RemoteConfig

/**
 * Terms list ViewModel
 */
class TermsListViewModel : ViewModel() {
    private val mutableTerms = MutableLiveData<List<TermsResources>>()

    val terms: LiveData<List<TermsResources>> = mutableTerms

    /**
     * Pairs names with ids by index, so each ids array must be at least as long as its names
     * array; for example, names [a, b] and ids [x, y] give Terms(a, x) and Terms(b, y).
     */
    private fun addBuiltInTerms(terms: MutableList<TermsResources>) {
        val names =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.terms_trendy3)
        val ids =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.terms_trendy3_id)
        val content = mutableListOf<Terms>()
        names.forEachIndexed { index, name ->
            content.add(Terms(name, ids[index]))
        }
        // This group is appended after any remote groups, with fixed text, a name and a number
        // passed as literals.
        terms.add(
            TermsResources(
                content,
                "\ud83d\udc9c\ud835\udd38\u211d\ud835\udd44\ud835\udd50\u2077\u27ec\u27ed\ud83d\udc9c\nH\u0338o\u0338w\u0338 Y\u0338o\u0338u\u0338 L\u0338i\u0338k\u0338e\u0338 T\u0338h\u0338a\u0338t\u0338\u2766 \n\ud835\udd4e\ud835\udd56 \ud835\udd44\ud835\udd66\ud835\udd64\ud835\udd65 \ud835\udd42\ud835\udd5a\ud835\udd5d\ud835\udd5d \ud835\udd4b\ud835\udd59\ud835\udd5a\ud835\udd64 \ud835\udd43\ud835\udd60\ud835\udd67\ud835\udd56\u2764\ufe0f \n\ud835\udddb\ud835\uddfc\ud835\ude01\ud835\ude01\ud835\uddf2\ud835\uddff\u2764\ufe0f\u200d\ud83d\udd25 \ud835\ude82\ud835\udea0\ud835\ude8e\ud835\ude8e\ud835\ude9d\ud835\ude8e\ud835\ude9b\ud83c\udf6c \ud835\ude3e\ud835\ude64\ud835\ude64\ud835\ude61\ud835\ude5a\ud835\ude67\u2744\ufe0f \ud835\udd39\ud835\udd66\ud835\udd65\ud835\udd65\ud835\udd56\ud835\udd63\ud83e\udd5e \ud835\ude0e\ud835\ude26\ud835\ude35 \ud835\ude2a\ud835\ude35\ud83d\udd7a \ud835\ude61\ud835\ude5a\ud835\ude69 \ud835\ude5e\ud835\ude69 \ud835\ude67\ud835\ude64\ud835\ude61\ud835\ude61\ud83c\udfb6 ",
                "Trendy3",
                1
            )
        )

        // The same index pairing as above, applied to the second built-in group.
        val namesLove =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.terms_love)
        val idsLove =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.terms_love_id)
        val contentLove = mutableListOf<Terms>()
        namesLove.forEachIndexed { index, name ->
            contentLove.add(Terms(name, idsLove[index]))
        }
        terms.add(
            TermsResources(
                contentLove,
                "\ud835\ude78\ud835\ude7d \ud835\ude70 \ud835\ude81\ud835\ude7e\ud835\ude7e\ud835\ude7c \ud835\ude75\ud835\ude84\ud835\ude7b\ud835\ude7b \ud835\ude7e\ud835\ude75 \ud835\ude70\ud835\ude81\ud835\ude83\n\ud835\ude78'\ud835\ude73 \ud835\ude82\ud835\ude83\ud835\ude78\ud835\ude7b\ud835\ude7b \ud835\ude82\ud835\ude83\ud835\ude70\ud835\ude81\ud835\ude74 \ud835\ude70\ud835\ude83 \ud835\ude88\ud835\ude7e\ud835\ude84",
                "Love",
                1
            )
        )
    }

    /**
     * The resource reads in addBuiltInTerms also run on this IO context.
     */
    private suspend fun loadCommonTerms() = withContext(Dispatchers.IO) {
        val json = RemoteConfig.getInstance().getString("common_terms")
        val res = mutableListOf<TermsResources>()
        // runCatching turns any exception from parsing into a failed Result instead of letting it
        // propagate.
        val t = runCatching {
            LoganSquare.parseList(json, TermsResources::class.java)
        }
        // Both branches add the built-ins: three remote groups give a list of five, and malformed
        // JSON gives a list of two.
        if (t.isSuccess) {
            res.addAll(t.getOrThrow())
            addBuiltInTerms(res)
        }
        if (t.isFailure) {
            addBuiltInTerms(res)
        }
        res
    }

    fun loadTermsIfEmpty() {
        val value = terms.value
        // The value stays null until a load completes, so a second call made while a load is
        // running starts another load.
        if (value.isNullOrEmpty()) {
            viewModelScope.launch {
                // The value is assigned in viewModelScope, which runs on the main dispatcher, so
                // setting value directly is allowed here.
                mutableTerms.value = async { loadCommonTerms() }.await()
            }
        }
    }
}
