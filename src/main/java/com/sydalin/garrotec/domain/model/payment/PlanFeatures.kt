/*
 * Pairs a feature image URL with its description and gives the pair value equality, so equal
 * strings mean equal objects and equal hashes.
 */
package com.sydalin.garrotec.domain.model.payment

class PlanFeatures (
    @JvmField var planFeatureImageUrl: String,
    @JvmField var planFeatureDescription: String,


    ) {
    /**
     * Both properties are var, so changing one after the object is placed in a HashSet or used as
     * a map key makes it unfindable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanFeatures) return false

        if (planFeatureImageUrl != other.planFeatureImageUrl) return false
        if (planFeatureDescription != other.planFeatureDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = planFeatureImageUrl.hashCode()
        result = 31 * result + planFeatureDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanFeatures(planFeatureImageUrl=$planFeatureImageUrl, planFeatureDescription=$planFeatureDescription)"
    }
}
