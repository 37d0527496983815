package com.sdk.growthbook;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int androidx_startup = 2131886189;
    }

}
