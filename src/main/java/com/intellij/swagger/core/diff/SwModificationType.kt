/*
 * Ranks how severe a specification change is, so levels can be compared by weight through
 * isEqualOrHigher.
 */
package com.intellij.swagger.core.diff

enum class SwModificationType(val weight: Int) {
    NO_CHANGES(-1),
    BACKWARD_COMPATIBLE(1),
    DEPRECATION(2),
    CONDITIONAL_BACKWARD_INCOMPATIBLE(3),
    BACKWARD_INCOMPATIBLE(100);

    /**
     * True for every level except NO_CHANGES, whose weight of -1 is below all the others.
     */
    fun hasNotableChanges(): Boolean = weight != NO_CHANGES.weight

    fun isEqualOrHigher(other: SwModificationType): Boolean = weight >= other.weight
}
