// Stand-in for the Singular attribution SDK's standard event names (closed SDK, not served by
// the registry): only the constants that the app uses; the app sends each by its toString().
package com.singular.sdk;

public enum Events {
    sngLogin,
    sngCompleteRegistration,
    sngCheckoutInitiated
}
