package com.tcs.marathonproduct.results.past_with_search.beans

/** A runner found by a past-results name search. */
data class VentureResult(
    var firstName: String? = null,
    var lastName: String? = null,
    var placeFinish: String? = null,
    var timeFinish: String? = null,
    var bibNumber: String? = null,
    var club: String? = null,
    var className: String? = null
)
