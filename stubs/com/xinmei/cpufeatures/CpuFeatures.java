// Stands in for the maker's native CPU-features library (com.xinmei.cpufeatures): whether the CPU
// offers the features the fast keyboard paths need. Without the native part, no.
package com.xinmei.cpufeatures;

public final class CpuFeatures {
    public static boolean supported = false;

    private CpuFeatures() {
    }
}
