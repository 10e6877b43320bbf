/*
 * Checks SuggestionTextFilter.sanitize and the last suggestion it keeps. A two-word phrase passes
 * and is stored. Blank input returns null and keeps the stored phrase. Five words return null and
 * clear it.
 */
package app.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The sticker suggestion takes short phrases only: more than four words clear it. */
public class SuggestionTextFilterTest {

    @Test
    public void keepsUpToFourWordsAndDropsLongerText() {
        SuggestionTextFilter filter = new SuggestionTextFilter();
        assertEquals("good morning", filter.sanitize("good morning"));
        assertEquals("good morning", filter.getLastSuggestion());

        assertNull(filter.sanitize("   "));
        assertEquals("good morning", filter.getLastSuggestion());

        assertNull(filter.sanitize("a b c d e"));
        assertNull(filter.getLastSuggestion());
    }
}
