package com.shaders

import com.mivolix.mitania.helpers.ShaderRetriever
import com.nexus.math.EffectType
import com.nexus.math.loadAssetBitmap
import com.raltaren.LookupTableFilter

/**
 * The curves shader with its colour table read from an asset image.
 */
class CurvesFilter(filterEnabled: Boolean, lutAssetPath: String) :
    LookupTableFilter(loadAssetBitmap(lutAssetPath), filterEnabled, ShaderRetriever.getShaderString(EffectType.curves))
