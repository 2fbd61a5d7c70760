/*
 * Handles the browser redirect that ends an authorization flow. It reads the state query parameter
 * from the incoming URI and uses it to fetch both the stored request and the PendingIntent saved
 * for that state. It then turns the URI's query into either an error payload or a success payload.
 * The payload travels as an extra on a new Intent sent through that PendingIntent, and the
 * activity then finishes. The request and PendingIntent must have been stored under the same state
 * before the redirect arrives.
 */
package net.openid.appauth;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import h.d.e0.a;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import l.b.a.c;
import l.b.a.d_2;
import l.b.a.f_2;
import l.b.a.j_2;
import l.b.a.q;
import l.b.a.r;
import l.b.a.s;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectUriReceiverActivity extends Activity {

    public j_2 f = s.a;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri responseUri = getIntent().getData();
        String state = responseUri.getQueryParameter("state");

        // Both lookups use the state taken from the redirect URI as the key; when the server
        // echoes no state, getQueryParameter gives null and that null becomes the key.
        r authIntentStore = r.a();
        q.d("Retrieving original request for state %s", state);
        c request = authIntentStore.a.remove(state);
        r pendingIntentStore = r.a();
        q.d("Retrieving pending intent for scheme %s", state);
        PendingIntent completeIntent = pendingIntentStore.b.remove(state);

        // Without a stored request there is nothing to pair the response with, so the activity
        // finishes without sending anything.
        if (request == null) {
            Object[] objArr = {state};
            q.b().c(6, null, "Response received for unknown request with state %s", objArr);
            finish();
            return;
        }

        Intent dataIntent;
        // The mere presence of an error parameter decides the branch, even when its value is
        // empty, so a URI carrying both error and code takes the error path.
        if (responseUri.getQueryParameterNames().contains("error")) {
            String errorName = responseUri.getQueryParameter("error");

            AuthorizationException ex = AuthorizationException.a.j.get(errorName);
            // Error names the lookup does not know fall back to one default value, which is then
            // combined with the raw name, description and URI.
            if (ex == null) {
                ex = AuthorizationException.a.i;
            }

            String errorDesc = responseUri.getQueryParameter("error_description");
            String errorUriStr = responseUri.getQueryParameter("error_uri");
            // error_uri is optional; it is parsed only when present, and the exception otherwise
            // gets a null URI.
            Uri errorUri = errorUriStr != null ? Uri.parse(errorUriStr) : null;

            ex = AuthorizationException.f(ex, errorName, errorDesc, errorUri);

            dataIntent = new Intent();
            dataIntent.putExtra("net.openid.appauth.AuthorizationException", ex.h());
        } else {
            a.m(request, "authorization request cannot be null");
            new LinkedHashMap<>();
            // Each optional field below follows the same rule: if absent, it stays null and is
            // passed on as null; if present, it goes through a.l with a message saying it must not
            // be empty.
            String responseState = responseUri.getQueryParameter("state");
            if (responseState != null) {
                a.l(responseState, "state must not be empty");
            }
            String tokenType = responseUri.getQueryParameter("token_type");
            if (tokenType != null) {
                a.l(tokenType, "tokenType must not be empty");
            }
            String authorizationCode = responseUri.getQueryParameter("code");
            if (authorizationCode != null) {
                a.l(authorizationCode, "authorizationCode must not be empty");
            }
            String accessToken = responseUri.getQueryParameter("access_token");
            if (accessToken != null) {
                a.l(accessToken, "accessToken must not be empty");
            }
            String expiresInStr = responseUri.getQueryParameter("expires_in");
            Long expiresIn;
            if (expiresInStr != null) {
                // A non-numeric expires_in makes Long.parseLong throw NumberFormatException, which
                // is not caught here.
                expiresIn = Long.parseLong(expiresInStr);
            } else {
                expiresIn = null;
            }
            // expires_in is relative seconds; store an absolute time in millis
            Long expiresAt;
            if (expiresIn == null) {
                expiresAt = null;
            } else {
                // For example, expires_in=3600 read at 1,000,000 ms gives 3,600,000 + 1,000,000 =
                // 4,600,000 ms.
                long currentTimeMillis = System.currentTimeMillis();
                expiresAt = TimeUnit.SECONDS.toMillis(expiresIn) + currentTimeMillis;
            }
            String idToken = responseUri.getQueryParameter("id_token");
            if (idToken != null) {
                a.l(idToken, "idToken cannot be empty");
            }
            String scopeParam = responseUri.getQueryParameter("scope");
            String[] scopes;
            String scope;
            // The pattern treats any run of spaces as one separator, so "openid  email" yields
            // [openid, email] before reaching a.Q; an empty or absent scope stays null.
            if (!TextUtils.isEmpty(scopeParam) && (scopes = scopeParam.split(" +")) != null) {
                scope = a.Q(Arrays.asList(scopes));
            } else {
                scope = null;
            }
            // everything that is not a built-in parameter is kept as an additional parameter
            Set<String> builtInParams = d_2.j;
            Map<String, String> additionalParams = new LinkedHashMap<>();
            // Android's getQueryParameter returns only the first value, so a name repeated in the
            // query keeps just its first value here.
            for (String paramName : responseUri.getQueryParameterNames()) {
                if (!builtInParams.contains(paramName)) {
                    additionalParams.put(paramName, responseUri.getQueryParameter(paramName));
                }
            }
            Map<String, String> checkedParams = a.j(additionalParams, d_2.j);
            d_2 response = new d_2(request, responseState, tokenType, authorizationCode, accessToken, expiresAt,
                    idToken, scope, Collections.unmodifiableMap(checkedParams), null);

            dataIntent = new Intent();
            JSONObject responseJson = new JSONObject();
            // The JSON mirrors the response field by field. The originating request is nested
            // under "request", and its configuration is nested again inside that, so both can be
            // rebuilt from the one string.
            c responseRequest = response.a_4;
            JSONObject requestJson = new JSONObject();
            f_2 configuration = responseRequest.a_4;
            JSONObject configurationJson = new JSONObject();
            a.b0(configurationJson, "authorizationEndpoint", configuration.a_4.toString());
            a.b0(configurationJson, "tokenEndpoint", configuration.b.toString());
            AuthorizationServiceDiscovery discovery = configuration.c;
            // discoveryDoc is written only when discovery data exists, so its key is absent
            // otherwise.
            if (discovery != null) {
                a.c0(configurationJson, "discoveryDoc", discovery.a_4);
            }
            a.c0(requestJson, "configuration", configurationJson);
            a.b0(requestJson, "clientId", responseRequest.b);
            a.b0(requestJson, "responseType", responseRequest.e);
            a.b0(requestJson, "redirectUri", responseRequest.f.toString());
            a.d0(requestJson, "display", responseRequest.c_3);
            a.d0(requestJson, "scope", responseRequest.g);
            a.d0(requestJson, "state", responseRequest.h_3);
            a.d0(requestJson, "codeVerifier", responseRequest.i);
            a.d0(requestJson, "codeVerifierChallenge", responseRequest.j);
            a.d0(requestJson, "codeVerifierChallengeMethod", responseRequest.k);
            a.d0(requestJson, "responseMode", responseRequest.l_3);
            a.c0(requestJson, "additionalParameters", a.W(responseRequest.m));
            a.c0(responseJson, "request", requestJson);
            a.d0(responseJson, "state", response.b);
            a.d0(responseJson, "token_type", response.c_3);
            a.d0(responseJson, "code", response.d);
            a.d0(responseJson, "access_token", response.e);
            Long responseExpiresAt = response.f;
            a.m(responseJson, "json must not be null");
            a.m("expires_at", "field must not be null");
            // expires_at is written directly with JSONObject.put and only when it is non-null, so
            // a response without expires_in has no expires_at key.
            if (responseExpiresAt != null) {
                try {
                    responseJson.put("expires_at", responseExpiresAt);
                } catch (JSONException e) {
                    // The key is a literal and the value a finite Long, so put has no reason to
                    // fail; the catch only satisfies the checked exception.
                    throw new IllegalStateException("JSONException thrown in violation of contract", e);
                }
            }
            a.d0(responseJson, "id_token", response.g_3);
            a.d0(responseJson, "scope", response.h_3);
            a.c0(responseJson, "additional_parameters", a.W(response.i));
            dataIntent.putExtra("net.openid.appauth.AuthorizationResponse", responseJson.toString());
        }
        q.a("Forwarding redirect");

        try {
            // send merges the supplied Intent into the PendingIntent's own, so the extra put above
            // reaches whatever component created it, with result code 0.
            completeIntent.send(this, 0, dataIntent);
        } catch (PendingIntent.CanceledException ex) {
            // A cancelled PendingIntent is not retried; the activity still finishes below.
            q.b().c(6, ex, "Unable to send pending intent", new Object[0]);
        }
        // Every path ends in finish, so the activity never stays on the back stack after a
        // redirect.
        finish();
        return;
    }
}
