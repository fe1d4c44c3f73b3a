package com.sydalin.garrotec.legacy.internal

class DalteZa (
    private val mUpperSquesky: String? = null,
    var upperNormal: String? = null,
    var lowerNormal: String? = null,
    private val mLowerBreathy: String? = null
    ) {
    /**
     * All four fields must match for equality, including the two private ones.
     */
    override fun equals(other: Any?): Boolean {
        // Check if both objects are the same instance in memory
        if (this === other) return true

        // Check if the object being compared is of the same type
        if (other !is DalteZa) return false

        // Compare properties of both objects
        return mUpperSquesky == other.mUpperSquesky &&
                upperNormal == other.upperNormal &&
                lowerNormal == other.lowerNormal &&
                mLowerBreathy == other.mLowerBreathy
    }

    override fun hashCode(): Int {
        // In Kotlin, hashCode on a null String? returns 0, so unset fields never throw here.
        var result = mUpperSquesky.hashCode()
        result = 31 * result + upperNormal.hashCode()
        result = 31 * result + lowerNormal.hashCode()
        result = 31 * result + mLowerBreathy.hashCode()
        return result
    }
    /**
     * The labels keep the m prefix for upperNormal and lowerNormal.
     */
    override fun toString(): String {
        return "DalteZa(" +
                "mUpperSquesky=$mUpperSquesky" +
                ", mUpperNormal=$upperNormal" +
                ", mLowerNormal=$lowerNormal" +
                ", mLowerBreathy=$mLowerBreathy" +
                ')'
    }

}
