/*
 * Declares one call that turns a Request and a boolean into a JSONObject.
 */
package com.se;

import com.re.Request;

import org.json.JSONObject;

public interface JsonParser {
    JSONObject parse (Request request, boolean result) ;
}
