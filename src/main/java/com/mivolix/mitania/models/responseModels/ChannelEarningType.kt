/*
 * Groups one channel with its lifetime total and earnings lists.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelEarningType(var channel:Channel?=null,var lifeTimeEarningsLocal:Float?=null,var earnings:List<EarningsType>?=null,var earningsLocal:List<EarningsType>?=null)
