/*
 * Models one selectable landing module whose equality compares all five properties by value.
 */
package app.landing

class SelectedLandingOptions(
    var moduleId: Int,
    var moduleNames: String,
    var sortOrder: Int,
    var groupId: Int,
    var moduleNmSwedish: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires the exact runtime class, so a subclass instance is never equal to a base
        // instance.
        if (javaClass != other?.javaClass) return false

        other as SelectedLandingOptions

        if (moduleId != other.moduleId) return false
        if (moduleNames != other.moduleNames) return false
        if (sortOrder != other.sortOrder) return false
        if (groupId != other.groupId) return false
        if (moduleNmSwedish != other.moduleNmSwedish) return false

        return true
    }

    // sortOrder and groupId are not part of the hash
    override fun hashCode(): Int {
        // Equal objects always match on these three fields, so they produce the same hash.
        var result = moduleId
        result = 31 * result + moduleNames.hashCode()
        result = 31 * result + moduleNmSwedish.hashCode()
        return result
    }
}
