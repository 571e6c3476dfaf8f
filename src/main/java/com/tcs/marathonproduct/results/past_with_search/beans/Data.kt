package com.tcs.marathonproduct.results.past_with_search.beans

/** A runner's row in the past results of an event. */
data class Data(
    var firstName: String? = null,
    var lastName: String? = null,
    var rank: String? = null,
    var timeFinish: String? = null,
    var bibNumber: String? = null,
    var club: String? = null,
    var eventName: String? = null
)
