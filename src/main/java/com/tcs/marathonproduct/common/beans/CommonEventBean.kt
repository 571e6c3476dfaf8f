/*
 * Mutable holder whose four nullable properties all start as null and stay null unless a caller
 * sets them.
 */
package com.tcs.marathonproduct.common.beans

import com.tcs.marathonproduct.common.beans.masterdata_events.CategoryDetail

/** One event of an event drop-down: its title and id, and for current results its categories and api name. */
class CommonEventBean {
    var title: String? = null
    var eventId: String? = null
    var categoryDetailList: List<CategoryDetail>? = null
    var apiName: String? = null
}
