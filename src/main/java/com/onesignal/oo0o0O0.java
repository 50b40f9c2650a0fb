/*
 * Keeps one lazily created channel object per kind (push, email, SMS) in a static map keyed by the
 * nested enum. Tag reads, purchase posts, server responses, listener registration and a
 * per-channel call all go through these channels. Each getter creates its entry on first use under
 * a shared lock, so any method here may create channels. OooO0Oo reads tags from the push
 * channel's state under that channel's own lock, and OooO0oo writes response fields into the push
 * channel's state. OooO0oO and OooO0o0 apply one call to all three channels, in push, email, SMS
 * order.
 */
package com.onesignal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringConcat;

public final class oo0o0O0 {
  
  public interface OooO00o_2 {
    void OooO00o();
    
    void OooO0O0();
  }
  
  /**
   * Lock held only while a missing channel entry is created, so concurrent first calls still build
   * one instance per kind.
   */
  public static final Object OooO00o = new Object();
  public static HashMap<OooO0O0_2, o00OOOOo> OooO0O0 = new HashMap<>();
  
  
  /**
   * Optionally requests the tags from the server, then returns the locally known non-empty tags.
   */
  public static o00OOOOo.OooO0O0_2 OooO0Oo(boolean fromServer) {
    
    // Fetched first so that the request callback and the locked read below use the same push
    // channel.
    o00OOO0O_2 pushChannel = OooO0O0();
    
    // The request hands the push channel to its callback and passes a 60000 timeout; the local
    // read below runs whether or not a request was sent.
    if (fromServer)
      o00O0.OooO0O0(StringConcat.concatFour("players/", o00O00.OooOo0(), "?app_id=", o00O00.OooOOoo()), null,
          null, new o00OOO0_2(pushChannel), 60000, "CACHE_KEY_GET_TAGS");
    
    synchronized (pushChannel.OooO00o) {
      boolean subscribed = o00OOO0O_2.OooOOO0;
      OooOO0O.o00O0O_2 userState = pushChannel.OooOOo().OooO0o();
      JSONObject tags;
      // With no tags entry, the result carries null tags rather than an empty object.
      if (!userState.OooOO0O("tags")) {
        tags = null;
      } else {
        tags = new JSONObject();
        JSONObject allTags = userState.OooOOO0();
        Iterator<String> keys = allTags.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          try {
            Object value = allTags.get(key);
            // Empty-string values are dropped, so a tag set to "" is left out of the result; a key
            // whose read throws JSONException is skipped.
            if (!"".equals(value))
              tags.put(key, value);
          } catch (JSONException e) {}
        }
      }
      return new o00OOOOo.OooO0O0_2(subscribed, tags);
    }
  }
  
  public static void OooO0o(JSONObject jsonObject, o00O0.OooO0o_2 responseHandler) {
    ArrayList<o00OOOOo> channels = new ArrayList<>();
  
    // The push channel always gets the purchase; email and SMS are added only when their o00O00
    // fields are non-empty, so responseHandler may be called once per channel.
    channels.add(OooO0O0());
    
    if(!TextUtils.isEmpty(o00O00.OooO))
      channels.add(OooO00o());
  
    if(!TextUtils.isEmpty(o00O00.OooOO0))
      channels.add(OooO0OO());
    
    for (o00OOOOo channel : channels)
      o00O0.OooO0OO("players/" + channel.OooOOO0() + "/on_purchase", jsonObject, responseHandler);
  }
  
  public static void OooO0oo(JSONObject response) {
    o00OOOOo channel = OooO0O0();
    try {
      JSONObject dependValues = new JSONObject();
      // putOpt skips null, so a response without identifier adds no key; device_type is copied
      // only when present, because optInt would give 0 for a missing key.
      dependValues.putOpt("identifier", response.optString("identifier", null));
      if (response.has("device_type"))
        dependValues.put("device_type", response.optInt("device_type"));
      dependValues.putOpt("parent_player_id", response.optString("parent_player_id", null));
      channel.OooOOoo().OooO0Oo(dependValues);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // This is a separate try, so a failure in the first block still lets these sync values be
    // merged.
    try {
      JSONObject syncValues = new JSONObject();
      if (response.has("subscribableStatus"))
        syncValues.put("subscribableStatus", response.optInt("subscribableStatus"));
      if (response.has("androidPermission"))
        syncValues.put("androidPermission", response.optBoolean("androidPermission"));
      o00OO_2 currentState = channel.OooOOoo();
      // The merge writes into the state's JSONObject in place, so it runs under the lock shared
      // through o00OO_2.
      synchronized (o00OO_2.OooO0Oo_2) {
        JSONObject values = currentState.OooO0O0;
        o000O.o00O0O_2.OooOo00(values, syncValues, values, null);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
  public static o00OOO00_2 OooO00o() {
    // The unlocked check skips locking once the entry exists; the null recheck inside the lock
    // stops two threads that both saw it missing from each putting an instance.
    if (!OooO0O0.containsKey(OooO0O0_2.EMAIL) || OooO0O0.get(OooO0O0_2.EMAIL) == null) {
      synchronized (OooO00o) {
        if (OooO0O0.get(OooO0O0_2.EMAIL) == null)
          OooO0O0.put(OooO0O0_2.EMAIL, new o00OOO00_2());
      }
    }
    
    return (o00OOO00_2) OooO0O0.get(OooO0O0_2.EMAIL);
  }
  
  public static o00OOO0O_2 OooO0O0() {
    if (!OooO0O0.containsKey(OooO0O0_2.PUSH) || OooO0O0.get(OooO0O0_2.PUSH) == null) {
      synchronized (OooO00o) {
        if (OooO0O0.get(OooO0O0_2.PUSH) == null)
          OooO0O0.put(OooO0O0_2.PUSH, new o00OOO0O_2());
      }
    }
    
    return (o00OOO0O_2) OooO0O0.get(OooO0O0_2.PUSH);
  }
  
  public static o0o0Oo_2 OooO0OO() {
    if (!OooO0O0.containsKey(OooO0O0_2.SMS) || OooO0O0.get(OooO0O0_2.SMS) == null) {
      synchronized (OooO00o) {
        if (OooO0O0.get(OooO0O0_2.SMS) == null)
          OooO0O0.put(OooO0O0_2.SMS, new o0o0Oo_2());
      }
    }
    
    return (o0o0Oo_2) OooO0O0.get(OooO0O0_2.SMS);
  }
  
  /**
   * Registers the same listener on all three channels, creating any channel that does not exist
   * yet.
   */
  public static void OooO0oO(o00Oo0_2.OooO0o_2 channelListener) {
    OooO0O0().Oooo00o(channelListener);
    OooO00o().Oooo00o(channelListener);
    OooO0OO().Oooo00o(channelListener);
  }
  
  public static void OooO0o0() {
    OooO0O0().OooOo00();
    OooO00o().OooOo00();
    OooO0OO().OooOo00();
  }
  
  public enum OooO0O0_2 {
    PUSH,
    EMAIL,
    SMS
  }
  
}
