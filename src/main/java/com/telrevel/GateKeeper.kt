/*
 * Named boolean flag with value equality from the data class.
 */
package com.telrevel

data class GateKeeper(val name:String, val value:Boolean)
