/*
 * Captures the generic type List<PractiseLessonParams> for Gson, which a plain class literal
 * cannot express.
 */
package com.sydalin.garrotec.ui.features.practice

import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams

class PractiseLessonParamsListType : TypeToken<List<PractiseLessonParams>>()
{
}
