/*
 * Holds an optional category name and gives it as a one-key map; toString shows a null name as
 * "null".
 */
package com.mivolix.mitania.models.requestModels

class PatchCategory(val name : String?){
    fun toMap():Map<String, String?>{
        return mapOf("name" to name)
    }


    override fun toString(): String {
        return name.toString()
    }
}
