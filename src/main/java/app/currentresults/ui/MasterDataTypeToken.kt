package app.currentresults.ui

import com.google.gson.reflect.TypeToken
import com.tcs.marathonproduct.common.beans.masterdata_events.MasterDatum

import java.util.ArrayList

/** Gson type of a list of master data entries */class MasterDataTypeToken :
    TypeToken<ArrayList<MasterDatum>>()
