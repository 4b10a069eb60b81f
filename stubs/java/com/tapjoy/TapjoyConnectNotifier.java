/* Stand-in for Tapjoy's SDK: told how a connect ended. */
package com.tapjoy;

public interface TapjoyConnectNotifier {

    void connectSuccess();

    void connectFail();
}
