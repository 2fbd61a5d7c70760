/*
 * One page of earnings nodes together with its paging information.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelEarningsList(var pageInfo:PageInfo?=null,var nodes:List<Earnings>?=null)
