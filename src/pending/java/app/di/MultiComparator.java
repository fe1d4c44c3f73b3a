/*
 * A Comparator whose behaviour is chosen by kind at construction, with target holding the
 * function, selector array or comparator it delegates to. Kinds 0 to 3 and any other value call
 * target on both values and take the int of the returned number. Kind 4 compares by a chain of
 * keys, kind 5 orders Firestore documents with a key tiebreak, and kind 6 compares map entries by
 * their values.
 */
package app.di;

import androidx.collection.MutableIntList;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import app.comparators.SortComparator;

import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.util.Util;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiComparator implements Comparator {
    // Selects how the target is used to compare two values
    public final int kind;
    public final Object target;

    public MultiComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                // For this kind, and for kinds 1, 2 and any unlisted kind, target must be a
                // ComparisonFunction; any other type causes a ClassCastException.
                return ((Number) ((ComparisonFunction) target).invoke(o1, o2)).intValue();
            case 1:
                return ((Number) ((ComparisonFunction) target).invoke(o1, o2)).intValue();
            case 2:
                return ((Number) ((ComparisonFunction) target).invoke(o1, o2)).intValue();
            case 3: {
                MutableIntList ignored = AndroidComposeViewAccessibilityDelegateCompat.N;
                return ((Number) ((Function2) target).invoke(o1, o2)).intValue();
            }
            case 4: {
                // First non-zero comparison of the selected keys wins
                Function1[] selectors = (Function1[]) target;
                // If the selector array is empty or all keys are equal, the result stays 0. For
                // example, selectors for last name then first name, comparing ("Lee","Ann") with
                // ("Lee","Bo"): the last names tie, and the first names give a negative result.
                int result = 0;
                for (Function1 selector : selectors) {
                    // compareValues orders null before any non-null key, so a missing key sorts
                    // first.
                    int diff = ComparisonsKt.compareValues((Comparable) selector.invoke(o1), (Comparable) selector.invoke(o2));
                    if (diff != 0) {
                        result = diff;
                        break;
                    }
                }
                return result;
            }
            case 5: {
                Document first = (Document) o1;
                Document second = (Document) o2;
                int comparison = ((Comparator) target).compare(first, second);
                // Falls back to document key order when target reports a tie, so two documents
                // with different keys never compare as equal and the sort order is deterministic.
                return comparison == 0 ? first.getKey().compareTo(second.getKey()) : comparison;
            }
            case 6: {
                Map.Entry firstEntry = (Map.Entry) o1;
                Map.Entry secondEntry = (Map.Entry) o2;
                int ignored = Util.a;
                Object firstValue = firstEntry.getValue();
                Object secondValue = secondEntry.getValue();
                // Keys are ignored here, so two entries with equal values compare as 0 whatever
                // their keys.
                return ((SortComparator) target).compare(firstValue, secondValue);
            }
            default:
                return ((Number) ((ComparisonFunction) target).invoke(o1, o2)).intValue();
        }
    }
}
