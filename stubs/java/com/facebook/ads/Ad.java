// Stand-in for the Audience Network SDK's Ad: the ad service is not rebuilt here.
package com.facebook.ads;

public interface Ad {
}
