package com.tcs.marathonproduct.results.current.beans

/** The body of a current-results request: a category of an event, with the saved event selection. */
data class ResultsCurrentRequestBody(
    var categoryId: String? = null,
    var sportCode: String? = null,
    var eventId: String? = null,
    var apiName: String? = null,
    var savedSelection: String? = null
)
