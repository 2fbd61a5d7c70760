/*
 * Exception subclass that holds only the message passed to its constructor.
 */
package com.mivolix.mitania.models

class SponsorChannelFailure(message :String)  : Exception(message){

}
