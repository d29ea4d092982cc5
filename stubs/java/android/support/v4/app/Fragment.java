/*
 * Stand-in for the Android support library's Fragment (Google's repository can't be reached
 * here): zxing-android-embedded 3.5.0's IntentIntegrator names it; androidx replaces it.
 */
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this one only subclasses androidx's Fragment.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
