// Stand-in for the Facebook Audience Network SDK (not served by any registry): common ad type.
package com.facebook.ads;

public interface Ad {
}
