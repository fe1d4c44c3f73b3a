/*
 * Packs many unrelated orderings into one Comparator, with kind choosing which one compare
 * applies. Each branch casts both arguments to its own type, so passing any other type throws
 * ClassCastException. Several branches reverse the arguments to sort in descending order.
 */
package app.comparators

import androidx.compose.ui.node.LayoutNode
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.google.firebase.firestore.core.FieldFilter
import com.google.firebase.firestore.model.DocumentKey
import com.google.firebase.firestore.model.FieldIndex
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.model.mutation.MutationBatch
import com.google.firebase.firestore.util.Util
import java.io.File
import java.util.Comparator
import kotlin.Pair

class SortComparator(private val kind: Int) : Comparator<Any> {

    /**
     * compare is a single when expression; branches that return early leave the whole function
     * with that value.
     */
    override fun compare(left: Any?, right: Any?): Int = when (kind) {
        0 -> {
            val lhsNode = left as LayoutNode
            val rhsNode = right as LayoutNode

            val zIndex1 = lhsNode.H.r.H
            val zIndex2 = rhsNode.H.r.H
            when (zIndex1) {
                zIndex2 -> compareValues(lhsNode.x(), rhsNode.x())
                else -> zIndex1.compareTo(zIndex2)
            }
        }

        1 -> {
            val lhs = left as Pair<Int, Int>
            val rhs = right as Pair<Int, Int>
            (lhs.second - lhs.first) - (rhs.second - rhs.first)
        }

        2 -> {
            val lastModifiedLhs = (left as File).lastModified()
            val lastModifiedRhs = (right as File).lastModified()
            // The arguments are reversed, so the most recently modified file comes first.
            lastModifiedRhs.compareTo(lastModifiedLhs)
        }

        3 -> {
            val keyLhs = (left as CrashlyticsReport.CustomAttribute).b()
            val keyRhs = (right as CrashlyticsReport.CustomAttribute).b()
            keyLhs.compareTo(keyRhs)
        }

        4 -> {
            val lhs = left as File
            val rhs = right as File
            // Reversed name order, so for example "b" sorts before "a".
            rhs.name.compareTo(lhs.name)
        }

        5 -> {
            val lhs = left as File
            val rhs = right as File
            // Only the first CrashlyticsReportPersistence.f characters are compared. A shorter
            // name throws StringIndexOutOfBoundsException.
            lhs.name.substring(0, CrashlyticsReportPersistence.f)
                .compareTo(rhs.name.substring(0, CrashlyticsReportPersistence.f))
        }

        6 -> {
            val lhs = left as ByteArray
            val rhs = right as ByteArray
            // Length decides first, so any shorter array sorts before a longer one. Equal lengths
            // compare signed bytes, so [1,2] vs [1,3] gives -1 and a negative byte sorts before a
            // positive one.
            when {
                lhs.size == rhs.size -> {
                    for (i in lhs.indices) {
                        val elementLhs: Byte = lhs[i]
                        val elementRhs: Byte = rhs[i]
                        if (elementLhs != elementRhs) {
                            return elementLhs - elementRhs
                        }
                    }
                    return 0
                }

                else -> lhs.size - rhs.size
            }
        }

        7 -> {
            val lhs = left as Long
            val rhs = right as Long
            // Reversed, so larger longs come first.
            rhs.compareTo(lhs)
        }

        8 -> {
            val lhs = left as FieldIndex
            val rhs = right as FieldIndex
            val value =
                lhs.f().d().compareTo(rhs.f().d())
            // A tie on the first key is broken by c().
            if (value == 0) lhs.c().compareTo(rhs.c())
            else value
        }

        9 -> {
            val lhs = left as MutationBatch
            val rhs = right as MutationBatch
            Util.d(lhs.a, rhs.a)
        }

        10 -> (left as DocumentKey).compareTo(right as DocumentKey)

        11 -> {
            val lhs = left as MutableDocument
            val rhs = right as MutableDocument
            (FieldIndex.IndexOffset.e(lhs))
                .compareTo(FieldIndex.IndexOffset.e(rhs))
        }

        12 -> {
            val lhs = left as FieldFilter
            val rhs = right as FieldFilter
            lhs.c.compareTo(rhs.c)
        }

        // Kinds 13 and 14 both apply the natural ordering and give the same results.
        13 -> (left as Comparable<Any>).compareTo(right as Comparable<Any>)

        14 -> {
            val lhs = left as Comparable<Any>
            val rhs = right as Comparable<Any>
            lhs.compareTo(rhs)
        }

        15 -> {
            val lhs = left as WebvttCueInfo
            val rhs = right as WebvttCueInfo
            lhs.b.compareTo(rhs.b)
        }

        16 -> {
            val lhs = left as Format
            val rhs = right as Format
            // The result is right minus left, so the order is descending.
            rhs.h - lhs.h
        }

        17 -> {
            val lhs = left as Int
            val rhs = right as Int
            // -1 marks an unset value and sorts before any set value
            when {
                // Example: [3, -1, 1] sorts to [-1, 1, 3].
                lhs == -1 -> if (rhs == -1) 0 else -1
                rhs == -1 -> +1
                else -> lhs - rhs
            }
        }

        18 -> {
            val lhs = left as Int
            val rhs = right as Int
            // Every pair compares equal. Kotlin's sortWith is stable, so sorting with this keeps
            // the list order.
            0
        }

        else -> {
            val lhs = left as CacheSpan
            val rhs = right as CacheSpan
            val lhsLastTouchTimestamp = lhs.e
            val rhsLastTouchTimestamp = rhs.e
            // Unequal values put the smaller first without subtracting into the result; equal ones
            // defer to CacheSpan's own compareTo.
            if ((lhsLastTouchTimestamp - rhsLastTouchTimestamp) == 0L) {
                lhs.compareTo(rhs)
            } else {
                if (lhsLastTouchTimestamp < rhsLastTouchTimestamp) -1 else +1
            }
        }
    }
}
