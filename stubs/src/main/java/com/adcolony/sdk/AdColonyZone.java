// Stand-in for the AdColony SDK (not served from Maven): the zone a not-filled request was for.
package com.adcolony.sdk;

public class AdColonyZone {
}
