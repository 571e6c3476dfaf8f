package com.tcs.marathonproduct.common.beans.masterdata_events

/** A category of an event in the master data. */
data class CategoryDetail(
    var id: String = "",
    var name: String = ""
)
