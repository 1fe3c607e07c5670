/*
 * When the results element closes, optionally reorders the collected entries and then hands the
 * Queue to the Request as its payload. Sorting runs only on one build variant. It uses a Collator
 * for the app's current language and a FieldComparator given that language's index. Any exception
 * during sorting is logged under the parser's log tag.
 */
package app.xml.listeners;

import android.content.Context;
import android.sax.EndElementListener;

import app.log.Logger;
import app.model.Queue;
import app.model.Request;
import app.util2.CommonFunctions;
import app.util2.VariantChecks;

import java.text.Collator;
import java.util.Collections;
import java.util.Locale;

public class ResultSorter implements EndElementListener {
        private final Request callback;
        private final Queue results;
        private final Context context;
        private final ResponseParser state;

        public ResultSorter(ResponseParser state, Context context, Queue results, Request callback) {
            this.state = state;
            this.context = context;
            this.results = results;
            this.callback = callback;
        }

        @Override
        public void end() {
            if (VariantChecks.isGoCore()) {
                try {
                    int val = CommonFunctions.getLanguageIndex(CommonFunctions.getAppLocalLanguage(context));
                    Collator collator = Collator.getInstance(new Locale(CommonFunctions.getAppLocalLanguage(context)));
                    // The comparator receives this listener, the language index and the
                    // locale-aware collator, so the order follows that language's collation rules
                    // rather than plain string order.
                    Collections.sort(results.entries, new FieldComparator(this, val, collator));
                } catch (Exception e) {
                    Logger.logToMainFile(state.logTag, e.getMessage());
                }
            }

            // Runs on every variant, and after sorting where sorting applies, so a sorting failure
            // still delivers the results.
            callback.setPayload(results);

        }


    }
