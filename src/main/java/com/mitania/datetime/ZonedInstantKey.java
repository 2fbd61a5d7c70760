/*
 * Holds an instant, a time zone and an int offset as one key with final fields. equals and
 * hashCode use the same three fields and handle nulls, so the key works in hash maps.
 */
package com.mitania.datetime;

import org.joda.time.DateTimeZone;
import org.joda.time.Instant;

public class ZonedInstantKey {
	public final Instant instant;
	public final DateTimeZone zone;
	public final int offset;

	public ZonedInstantKey(DateTimeZone zone, Instant instant, int offset) {
		this.zone = zone;
		this.instant = instant;
		this.offset = offset;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj){
			return true;
		}

		if(obj == null){
			return false;
		}

		if(obj instanceof ZonedInstantKey){
			ZonedInstantKey that = (ZonedInstantKey)obj;

			// Two null instants count as equal; a null instant and a non-null one do not.
			if(this.instant == null){
				if(that.instant != null){
					return false;
				}
			} else

			if(!this.instant.equals(that.instant)){
				return false;
			}

			if(this.offset != that.offset){
				return false;
			}

			if(this.zone == null){
				if(that.zone != null){
					return false;
				}
			} else

			if(!this.zone.equals(that.zone)){
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public int hashCode(){
		int result = 1;

		// Null fields hash as 0. A key with a null instant, zero offset and a null zone hashes to
		// 31*31*31 = 29791.
		int instantCode = this.instant != null ? this.instant.hashCode() : 0;
		result = result * 31 + instantCode;
		result = result * 31 + this.offset;
		int zoneCode = this.zone != null ? this.zone.hashCode() : 0;
		result = result * 31 + zoneCode;

		return result;
	}
}
