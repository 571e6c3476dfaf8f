package com.tcs.marathonproduct.common.beans.masterdata_events

/** One event of the "masterdata" preference, which the remote configuration writes. */
data class MasterDatum(
    var eventName: String? = null,
    var eventId: String? = null,
    var categoryDetails: List<CategoryDetail> = ArrayList(),
    var apiName: String? = null
)
