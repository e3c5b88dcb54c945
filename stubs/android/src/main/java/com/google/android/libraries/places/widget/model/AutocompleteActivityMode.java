// Stand-in for the Google Places SDK, which is not served: the search screen is always full screen.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN }
