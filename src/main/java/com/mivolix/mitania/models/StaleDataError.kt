/*
 * Exception with no message or cause, which callers can tell apart only by its type.
 */
package com.mivolix.mitania.models

class StaleDataError  : Exception(){

}
