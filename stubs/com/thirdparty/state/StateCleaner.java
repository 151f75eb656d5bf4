// Stand-in for the third-party StateCleaner: it holds no state here, so clearing does nothing.
package com.thirdparty.state;

public class StateCleaner {
    public static void clear() {
    }
}
