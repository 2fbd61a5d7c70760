/*
 * Captures List<ReportModel> as a runtime type so Gson can deserialize it.
 */
package com.mivolix.mitania.helpers

import com.google.gson.reflect.TypeToken
import com.mivolix.mitania.models.responseModels.ReportModel

class ReportOptionsListType: TypeToken<List<ReportModel>>()
