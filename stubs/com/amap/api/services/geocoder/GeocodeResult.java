// Stand-in for AMap search (com.amap.api.services.geocoder.GeocodeResult): the result of a forward
// geocode, which the app never asks for; it only appears in the listener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
